/*
 * Renders a voice-call record as a plain text row, with the layout chosen by comparing direct()
 * with RECEIVE. Unlike the other rows, a successful send triggers no adapter refresh.
 */
package com.zd.app.im.ui.fragment.conversion.adapter.view;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zd.app.im.ui.view.bubble.BubbleLayout;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.MessageBody;
import com.zd.im.chat.XsyMessage;

import app.chat.message.adapter.ConversationAdapter;

public class ConRowVoiceCall extends BaseConRow{
    public TextView contentView;

    public ConRowVoiceCall(Fragment fragment, XsyMessage message, int position, ConversationAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    @Override
    public void findViews() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        bubbleLayout = (BubbleLayout) findViewById(R.id.voice_call_bubble);
    }

    @Override
    public void onContentClick() {

    }

    /**
     * 填充布局
     */
    @Override
    public void inflateLayout() {
        int id = message.direct() == XsyMessage.Direct.RECEIVE ? R.layout.row_received_voice_call : R.layout.row_sent_voice_call;
        inflater.inflate(id, this);
    }

    @Override
    public void bindContent() {
        MessageBody body = message.getBody();
        // The body text is shown as is, with no emoji processing.
        contentView.setText(body.getMessage());
    }

    /**
     * Left empty, so a successful send of this row never asks the adapter to refresh.
     */
    @Override
    public void onSendSuccess() {

    }
}
