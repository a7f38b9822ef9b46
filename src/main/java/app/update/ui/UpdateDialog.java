/*
 * Shows an app-update prompt built from a VersionBean, with change notes, a progress bar with
 * status text, an action button and a close button. The host sets an OnActionListener and receives
 * plain integer action ids from button presses. It then drives the download view through
 * showStatus and updateProgress. onCreate must run before either of those is called, because the
 * view fields are looked up there.
 */
package app.update.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zd.app.base.fragment.mall.model.VersionBean;
import com.zd.app.common.R;

import app.dialog.list.TextListAdapter;

import java.util.ArrayList;
import java.util.List;

public class UpdateDialog extends Dialog {

    public ImageView closeButton;
    public TextView statusText = null;
    public TextView startUploadButton;
    public ProgressBar progressBar = null;
    public OnActionListener listener;


    public Context context;
    public VersionBean version;
    public TextListAdapter adapter;
    public ListView changeList;

    /**
     * Receives 0 from the action button and 1 after the close button dismisses the dialog. It
     * receives 2 from the action button once showStatus(0) has rebound that button.
     */
    public interface OnActionListener {

        void onAction(int actionId);
    }

    public UpdateDialog(Context context, VersionBean version) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.version = version;
    }

    public void setListener(OnActionListener listener) {

        this.listener = listener;
    }

    /**
     * Appends the percentage to a resource string, so 45 gives that string followed by 45%. The
     * bar moves to the same value.
     */
    public void updateProgress(int progress) {
        statusText.setText(context.getString(R.string.app_string_41) + progress + "%");
        progressBar.setProgress(progress);
    }

    /**
     * Status 0 switches to the progress view and rebinds the action button to send 2. Status 1
     * returns to the change list and rebinds the button to switch back to progress and send 0. Any
     * other value changes nothing.
     */
    public void showStatus(int status) {

        if (status == 0) {
            changeList.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            startUploadButton.setText(context.getString(R.string.app_string_42));
            startUploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAction(2);
                }
            });
        }
        if (status == 1) {
            changeList.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            startUploadButton.setText(context.getString(R.string.app_string_43));
            startUploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeList.setVisibility(View.GONE);
                    statusText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    listener.onAction(0);
                }
            });
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updata_dialog);
        closeButton = findViewById(R.id.close_dialog);
        startUploadButton = findViewById(R.id.start_upload);
        progressBar = findViewById(R.id.status_progressBar);
        statusText = findViewById(R.id.dialog_status_edittext);
        changeList = findViewById(R.id.change_list);

        // Back presses and outside taps cannot close the dialog; only the close button can.
        setCancelable(false);
        getWindow().setGravity(Gravity.CENTER);

        WindowManager.LayoutParams alp = getWindow().getAttributes();
        alp.alpha = 1;
        getWindow().setAttributes(alp);

        // Dismisses before notifying the listener. Like every handler here it has no null check,
        // so setListener must be called before any press.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onAction(1);
            }
        });
        startUploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction(0);
            }
        });

        // A value of 1 hides the close button, so action 1 can never be sent.
        if (version.getClient_force_update() == 1) {
            closeButton.setVisibility(View.GONE);
        }

        List<String> list = new ArrayList<>();

        // 更新说明以首字符开头，之后各条以 # 分隔
        if (!TextUtils.isEmpty(version.getClient_tips()) && version.getClient_tips().length() > 2) {
            // For example, tips "1a#b" become "a#b" and split into a and b. Tips of two characters
            // or fewer give an empty list.
            String[] changes = version.getClient_tips().substring(1).split("#");
            for (int i = 0; i < changes.length; i++) {
                list.add(changes[i]);
            }
        }
        adapter = new TextListAdapter(list);
        changeList.setAdapter(adapter);
    }
}
