/*
 * Renders a red-packet chat row. It picks the sent or received layout, shows the message body as
 * emoji-rendered greeting text, and passes taps on the packet to the adapter's presenter along
 * with the message's custom id. Taps are handled by the listener that bindContent attaches to the
 * parent layout, not by onContentClick, which does nothing.
 */
package com.zd.app.im.ui.fragment.conversion.adapter.view;

import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.MessageBody;
import com.zd.im.chat.XsyMessage;

import app.chat.contract.MessageUtils;
import app.chat.message.adapter.ConversationAdapter;
import shared.core.app.chat.util.EmojiTextUtil;

public class ConRowReadPacket extends BaseConRow{
    public TextView greetingView;
    public RelativeLayout parentLayout;

    public ConRowReadPacket(Fragment fragment, XsyMessage message, int position, ConversationAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    @Override
    public void onSendSuccess() {
        // Once sending succeeds, the adapter is asked to schedule a refresh instead of this row
        // redrawing itself.
        adapter.scheduleRefresh();
    }

    @Override
    public void findViews() {
        greetingView = (TextView) findViewById(R.id.red_packet_greeting);
        parentLayout = (RelativeLayout) findViewById(R.id.red_packet_parent);
    }

    @Override
    public void onContentClick() {

    }

    /**
     * 填充布局
     */
    @Override
    public void inflateLayout() {

        int id = R.layout.row_sent_red_packet;
        // The received layout replaces the sent default only when MessageUtils reports the message
        // as received.
        if (MessageUtils.isReceived(message)) {
            id = R.layout.row_received_red_packet;
        }
        inflater.inflate(id, this);
    }

    @Override
    public void bindContent() {
        MessageBody body = message.getBody();
        // Body text goes through EmojiTextUtil with mode 1 and the view's current text size, so
        // inline emoji scale to the greeting font.
        greetingView.setText(EmojiTextUtil.getEmojiText(1, context.getApplicationContext(), greetingView.getTextSize(), body.getMessage()));

        parentLayout.setOnClickListener((v) -> {
            String CUSTOM_MSG_ID = message.getStringAttribute("CUSTOM_MSG_ID", "");
            // A message without a CUSTOM_MSG_ID attribute gets the empty default, and the tap is
            // ignored, so the presenter only ever receives a non-empty id.
            if (TextUtils.isEmpty(CUSTOM_MSG_ID)) {
                return;
            }
            adapter.getPresenter().loadRedPacket(message, CUSTOM_MSG_ID);
        });
    }
}
