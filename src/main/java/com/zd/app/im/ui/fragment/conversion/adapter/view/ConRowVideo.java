/*
 * Renders a video message row with a thumbnail and plays the video on tap, downloading it first
 * when no local copy exists. bindContent stores the message body in videoBody, which
 * onContentClick later reads, so the row must be bound before it is tapped. A tap on a received
 * one-to-one message also sends a read ack. The download registers a status callback on the
 * message: progress updates the loading circle, success stores the local path and starts playback,
 * and failure deletes the file at the stored path. Playback hands the file to an external app
 * through an ACTION_VIEW intent.
 */
package com.zd.app.im.ui.fragment.conversion.adapter.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.zd.app.im.ui.view.bubble.BubbleLayout;
import com.zd.app.ui.view.LodingCircleView;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.MessageBody;
import com.zd.im.chat.XsyMessage;

import app.chat.contract.MessageUtils;
import app.chat.message.adapter.ConversationAdapter;
import app.util.ImageLoader;
import imsdk.ImClient;
import lib.core.chat.MessageStatusCallback;

import java.io.File;

public class ConRowVideo extends BaseConRow{
    public ImageView contentView;
    public TextView sizeView;
    public TextView lengthView;
    public MessageBody videoBody;
    /**
     * The last known local video path. onContentClick sets it before deciding whether to download,
     * and the download callbacks read and overwrite it.
     */
    public String localPath;
    public LodingCircleView progressView;


    public ConRowVideo(Fragment fragment, XsyMessage message, int position, ConversationAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    @Override
    public void onSendSuccess() {
        adapter.scheduleRefresh();
    }

    @Override
    public void findViews() {
        contentView = (ImageView) findViewById(R.id.chatting_content_iv);
        sizeView = (TextView) findViewById(R.id.chatting_size_iv);
        lengthView = (TextView) findViewById(R.id.chatting_length_iv);
        bubbleLayout = (BubbleLayout) findViewById(R.id.vedio_bubble);
        progressView = (LodingCircleView) findViewById(R.id.download_progress);
    }

    @Override
    public void onContentClick() {
        // The ack applies only to received, not-yet-acked messages in one-to-one chats. An ack
        // that throws is printed and does not stop playback.
        if(message !=null && message.direct() == XsyMessage.Direct.RECEIVE && !message.isAcked() &&  message.getChatType() == XsyMessage.ChatType.Chat){
            try {
                ImClient.getInstance().chatManager().ackMessageRead(message.getFrom(),message.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The assignment happens even when the file is missing, so a later download failure
        // deletes whatever partial file sits at that same path.
        if ((localPath = videoBody.getLocalUrl()) != null && new File(localPath).exists()) {
            showLocalVideo(localPath);
        }else {
            downloadVideo();
        }
    }

    /**
     * 填充布局
     */
    @Override
    public void inflateLayout() {
        int id = R.layout.row_sent_video;
        if (MessageUtils.isReceived(message)) {
            id = R.layout.row_received_video;
        }
        inflater.inflate(id, this);
    }

    @Override
    public void bindContent() {
        videoBody = message.getBody();
        String localUrl = videoBody.getLocalThumb();
        Log.d("ConRowVideo", "localThumb=" + localUrl + ",mVideoBody.getThumbnailUrl()=" + videoBody.getThumbnailUrl());
        // No thumbnail is loaded when the local thumb path is null. Otherwise the local file is
        // used if it exists, and the remote thumbnail URL if it does not.
        if (localUrl != null) {
            ImageLoader.loadImage(context, new File(localUrl).exists() ? localUrl : videoBody.getThumbnailUrl(), contentView);
        }

        if (message.direct() == XsyMessage.Direct.RECEIVE) {
            // While a received message's thumbnail is still downloading or pending, the error
            // placeholder replaces whatever image was just requested.
            if (videoBody.thumbnailDownloadStatus() == MessageBody.EMDownloadStatus.DOWNLOADING ||
                    videoBody.thumbnailDownloadStatus() == MessageBody.EMDownloadStatus.PENDING ){
                contentView.setImageResource(R.drawable.load_pic_err);
            }
        }
    }
    public final void downloadVideo()
    {
        // The callback is registered before downloadAttachment so that progress and completion
        // reach this row. Progress and success update views through runOnUiThread, while the error
        // path touches only files and runs on whichever thread calls it.
        message.setMessageStatusCallback(new MessageStatusCallback() {
            @Override
            public void onProgress(int process, final String status) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                            // The progress view may be absent from the layout, in which case
                            // updates are skipped. Progress is applied without animation.
                            if (getProgressView(ConRowVideo.this) != null) {
                                Log.d("ConRowVideo", "process=" + process);
                                getProgressView(ConRowVideo.this).setProgress(process, false);
                            }
                    }
                });
            }

            @Override
            public void onSuccess() {
                activity.runOnUiThread(() -> {
                    // The body's local URL is read again after the download and replaces the path
                    // captured before it.
                    setLocalPath(ConRowVideo.this,message.getBody().getLocalUrl());
                    playVideo(ConRowVideo.this,getLocalPath(ConRowVideo.this));
                });
            }
            @Override
            public void onError(int i, String error) {
                //下载失败是删除文件
                String path = getLocalPath(ConRowVideo.this);
                // A null stored path is skipped, and no view changes on failure.
                if (path != null) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        });
        ImClient.getInstance().chatManager().downloadAttachment(message);
    }

    public final void showLocalVideo(String localPath) {
        Log.d("ConRowVideo", "showLocalVideo()" + localPath);
        Uri fileUri = Uri.parse(localPath);
        File exeFile = null;
        if (fileUri != null && fileUri.getScheme() != null && fileUri.getScheme().equals("file")) {
            Log.d("ConRowVideo", "fileUri.getPath()=" + fileUri.getPath());
            exeFile = new File(fileUri.getPath());
        } else {
            exeFile = new File(localPath);
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        //判断版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= 24) {
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //参数一：上下文, 参数二：Provider主机地址和配置文件中保持一致   参数三：共享的文件
            uri = FileProvider.getUriForFile(activity, "com.zongdashangcheng.app.fileprovider", exeFile);
            Log.d("ConRowVideo", "uri=" + uri);
            intent.setDataAndType(uri, "video/*");
        } else {
            // Before API 24 a raw file URI is passed, with the new-task flag set and read
            // permission added.
            uri = Uri.fromFile(exeFile);
            Log.d("ConRowVideo", "uri=" + uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "video/*");
        }
        // The intent names no target, so it goes to whichever installed app handles video MIME
        // types.
        activity.startActivity(intent);
    }


    /**
     * These static accessors let the anonymous download callbacks read and write this row's path
     * and progress view and start playback through a given row.
     */
    public static String getLocalPath(ConRowVideo row) {
        return row.localPath;
    }
    public static void playVideo(ConRowVideo row, String localPath) {
        row.showLocalVideo(localPath);
    }
    public static String setLocalPath(ConRowVideo row, String localPath) {
        return row.localPath = localPath;
    }
    public static LodingCircleView getProgressView(ConRowVideo row) {
        return row.progressView;
    }
}
