/*
 * Wraps a title-less Dialog, laid out full width at the bottom of the screen, holding an input and
 * a send button. open stores the mode and id, clears the input, sets its hint and shows the
 * dialog. send reads the trimmed text and calls onReply with the stored id when mode is 1, and
 * onComment otherwise. Sending does not dismiss the dialog; callers do that with close.
 */
package com.zd.app.article;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.zongdashangcheng.app.R;

/**
 * Bottom input box for a comment. Mode 0 comments on the article (or on the comment shown);
 * mode 1 replies to the row of the given nickname and id. Blank text is not sent.
 */
public class FindCommandDialog {

    public interface OnSendListener {
        void onReply(String id, String content);

        void onComment(String content);
    }

    public Dialog dialog;
    public EditText input;
    public OnSendListener listener;
    public int mode;
    public String replyId;

    public FindCommandDialog(Activity activity) {
        dialog = new Dialog(activity);
        // Must come before setContentView, or the window feature request fails.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_find_command);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        input = dialog.findViewById(R.id.command_input);
        TextView send = dialog.findViewById(R.id.command_send);
        send.setOnClickListener(v -> send());
    }

    public void setOnSendListener(OnSendListener listener) {
        this.listener = listener;
    }

    public void open(int mode, String nickname, String id) {
        this.mode = mode;
        this.replyId = id;
        // Cleared on every open, so text from an earlier reply does not carry over.
        input.setText("");
        input.setHint(mode == 1 ? dialog.getContext().getString(R.string.reply) + " " + nickname
                : dialog.getContext().getString(R.string.say_something));
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }

    private void send() {
        String content = input.getText().toString().trim();
        // Whitespace-only text trims to empty and is not sent. Nothing is sent while no listener
        // is set.
        if (TextUtils.isEmpty(content) || listener == null) {
            return;
        }
        if (mode == 1) {
            listener.onReply(replyId, content);
        } else {
            listener.onComment(content);
        }
    }
}
