/*
 * Shows a file attachment with its name, size and state. bindContent stores the message body,
 * whose local URL getFilePath turns into a path. Received rows show whether that file exists, and
 * sent rows show their send status. A click opens an existing local file or starts a download,
 * whose callback updates the spinner and opens the file once it exists. A click on a received
 * one-to-one message that is not yet acked also sends a read ack.
 */
package com.zd.app.im.ui.fragment.conversion.adapter.view;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zd.app.im.ui.view.bubble.BubbleLayout;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.MessageBody;
import com.zd.im.chat.XsyMessage;

import app.chat.contract.MessageUtils;
import app.chat.message.adapter.ConversationAdapter;
import imsdk.ImClient;
import lib.core.chat.MessageStatusCallback;

import java.io.File;

public class ConRowFile extends BaseConRow {
	public TextView fileName, fileSize, fileState;
	public MessageBody messageBody;

	public ConRowFile(Fragment fragment, XsyMessage message, int position,
			ConversationAdapter adapter) {
		super(fragment, message, position, adapter);
	}


	private String getFilePath() {
		String filePath = messageBody.getLocalUrl();
		if (!TextUtils.isEmpty(filePath) && filePath.startsWith("file://")) {
			filePath = Uri.parse(filePath).getPath();
		}
		return filePath;
	}
	
	@Override
	public void onContentClick() {
		String filePath = getFilePath();
		Log.d("ConRowFile", "filePath=" + filePath);
		File file = new File(filePath);
		if (file.exists()) {
			// open files
			// 打开文件
			MessageUtils.openFileWithApp(file, activity);
		} else {
			startDownload();
		}
		// A read ack goes out only for a received one-to-one message that is not yet acked. A
		// failure is printed and does not stop the click.
		if (message.direct() == XsyMessage.Direct.RECEIVE && !message.isAcked() && message.getChatType() == XsyMessage.ChatType.Chat){
			try {
				ImClient.getInstance().getChatManager().ackMessageRead(message.getFrom(), message.getMsgId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void findViews() {
		fileSize = (TextView) findViewById(R.id.tv_file_size);
		fileState = (TextView) findViewById(R.id.tv_file_state);
		fileName = (TextView) findViewById(R.id.tv_file_name);
		tipText = (TextView) findViewById(R.id.percentage);
		bubbleLayout = (BubbleLayout) findViewById(R.id.file_bubble);
		sendingProgress=(ProgressBar) findViewById(R.id.con_pb_sending);
	}

	@Override
	public void inflateLayout() {
		// Received messages use the received layout; all others use the sent layout.
		inflater.inflate(MessageUtils.isReceived(message) ?
				R.layout.row_received_file : R.layout.row_sent_file, this);
	}

	@Override
	public void bindContent() {
		messageBody = message.getBody();
		String filePath = messageBody.getLocalUrl();
		if (!TextUtils.isEmpty(filePath) && filePath.startsWith("file://")) {
			filePath = Uri.parse(filePath).getPath();
		}
		Log.d("ConRowFile", "filePath=" + filePath);
		fileName.setText(messageBody.getFileName());
		fileSize.setText(messageBody.getFileSize());
		// Received files show downloaded or not downloaded, depending on whether the local file
		// exists right now. Sent files show their send status instead.
		if (message.direct() == XsyMessage.Direct.RECEIVE) {
			File file = new File(filePath);
			if (file.exists()) {
				Log.d("ConRowFile", "file exist");
				fileState.setText(R.string.have_downloaded);
			} else {
				fileState.setText(R.string.did_not_download);
			}

		}else updateSendStatusViews();
	}

	/**
	 * A finished upload asks the adapter to schedule a refresh.
	 */
	@Override
	public void onSendSuccess() {
		//upload file success
		adapter.scheduleRefresh();
	}


	/**
	 * download file
	 * 下载
	 */
	public final void startDownload() {
		// The spinner shows at once and is hidden again on error or success.
		sendingProgress.setVisibility(View.VISIBLE);

		// The callback is attached before downloadAttachment is called, so it is in place when the
		// download reports back. Each callback does its view work through runOnUiThread.
		message.setMessageStatusCallback(new MessageStatusCallback() {

			@Override
			public void onProgress(int progress, String status) {
				// The progress value is not shown; progress reports only keep the spinner visible.
				activity.runOnUiThread(() -> sendingProgress.setVisibility(View.VISIBLE));
			}

			@Override
			public void onError(int code, final String msg) {
				activity.runOnUiThread(() -> {
					sendingProgress.setVisibility(View.INVISIBLE);
					String st = getResources().getString(R.string.failed_to_download_file);
					// The error text from the callback is appended to the failure message.
					fragment.showMsg(st + msg);
				});
			}

			@Override
			public void onSuccess() {
				activity.runOnUiThread(() -> {
					sendingProgress.setVisibility(View.INVISIBLE);
					String filePath = getFilePathOf(ConRowFile.this);
					Log.d("ConRowFile", "onSuccess filePath=" + filePath);
					File file = new File(filePath);
					// Success counts only once the file is found at the local path; otherwise the
					// failure message is shown.
					if(!file.exists()) {
						String st = getResources().getString(R.string.failed_to_download_file);
						fragment.showMsg(st);
						return;
					}
					ConRowFile.getFileStateView(ConRowFile.this).setText(R.string.have_downloaded);
					MessageUtils.openFileWithApp(file, activity);
				});
			}
		});
		ImClient.getInstance().getChatManager().downloadAttachment(message);
	}


	/**
	 * Static accessors that the anonymous callback uses to reach this row's path and state view.
	 */
	public static String getFilePathOf(ConRowFile con){
		return con.getFilePath();
	}

	public static TextView getFileStateView(ConRowFile con){
		return con.fileState;
	}

	/**
	 * Maps send status to views. SUCCESS hides the spinner and status icon, FAIL shows the status
	 * icon, INPROGRESS shows the spinner, and any other status shows the status icon. tipText is
	 * hidden in every case and null-checked, since findViewById can return null.
	 */
	public void updateSendStatusViews() {
		switch (message.status()) {
			case SUCCESS:
				sendingProgress.setVisibility(View.INVISIBLE);
				if (tipText != null)
					tipText.setVisibility(View.INVISIBLE);
				msgStatusView.setVisibility(View.INVISIBLE);
				break;
			case FAIL:
				sendingProgress.setVisibility(View.INVISIBLE);
				if (tipText != null)
					tipText.setVisibility(View.INVISIBLE);
				msgStatusView.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				sendingProgress.setVisibility(View.VISIBLE);
				if (tipText != null)
					tipText.setVisibility(View.INVISIBLE);
				msgStatusView.setVisibility(View.INVISIBLE);
				break;
			default:
				sendingProgress.setVisibility(View.INVISIBLE);
				if (tipText != null)
					tipText.setVisibility(View.INVISIBLE);
				msgStatusView.setVisibility(View.VISIBLE);
		}
	}

}
