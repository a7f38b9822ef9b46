/*
 * Renders a video-call record row as plain text. The layout follows the message direction, and
 * bindContent copies the body text into the text view without emoji processing. Taps do nothing,
 * and a successful send asks the adapter to schedule a refresh.
 */
package com.zd.app.im.ui.fragment.conversion.adapter.view;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zd.app.im.ui.view.bubble.BubbleLayout;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.MessageBody;
import com.zd.im.chat.XsyMessage;

import app.chat.contract.MessageUtils;
import app.chat.message.adapter.ConversationAdapter;

public class ConRowVedioCall extends BaseConRow{
    public TextView contentView;

    public ConRowVedioCall(Fragment fragment, XsyMessage message, int position, ConversationAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    @Override
    public void onSendSuccess() {
        adapter.scheduleRefresh();
    }

    @Override
    public void findViews() {
        bubbleLayout = (BubbleLayout) findViewById(R.id.vedio_call_bubble);
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    public void onContentClick() {

    }

    /**
     * 填充布局
     */
    @Override
    public void inflateLayout() {
        int id = R.layout.row_sent_video_call;
        if (MessageUtils.isReceived(message)) {
            id = R.layout.row_received_video_call;
        }
        inflater.inflate(id, this);
    }

    @Override
    public void bindContent() {
        MessageBody body = message.getBody();
        // The text is shown verbatim, unlike text rows, so no emoji rendering or text-size scaling
        // applies.
        contentView.setText(body.getMessage());
    }

}
