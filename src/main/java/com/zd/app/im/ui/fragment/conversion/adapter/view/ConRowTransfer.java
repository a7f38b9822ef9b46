/*
 * Renders a money-transfer chat row. bindContent picks an icon from the MSG_TYPE attribute, shows
 * the TRANSFER_BANLANCE_TAG attribute as the amount and the body text as the greeting. A tap on
 * the row opens the transfer detail fragment for the message's CUSTOM_MSG_ID.
 */
package com.zd.app.im.ui.fragment.conversion.adapter.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zd.app.im.ui.fragment.transfer.detial.TransferDetialFragment;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.MessageBody;
import com.zd.im.chat.XsyMessage;

import app.chat.contract.MessageUtils;
import app.chat.message.adapter.ConversationAdapter;

public class ConRowTransfer extends BaseConRow {
    public RelativeLayout parentLayout;
    public TextView greetingView;
    public TextView balanceView;
    public ImageView iconView;

    public ConRowTransfer(Fragment fragment, XsyMessage message, int position, ConversationAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    @Override
    public void onSendSuccess() {
        adapter.scheduleRefresh();
    }

    @Override
    public void findViews() {
        parentLayout = (RelativeLayout) findViewById(R.id.transfer_parent);
        greetingView = (TextView) findViewById(R.id.transfer_greeting);
        balanceView = (TextView) findViewById(R.id.transfer_balance);
        iconView = (ImageView) findViewById(R.id.transfer_ico);
    }

    @Override
    public void onContentClick() {

    }

    /**
     * 填充布局
     */
    @Override
    public void inflateLayout() {
        int id = R.layout.row_sent_transfer;
        if (MessageUtils.isReceived(message)) {
            id = R.layout.row_received_transfer;
        }
        inflater.inflate(id, this);
    }

    @Override
    public void bindContent() {
        MessageBody body = message.getBody();

        // The id is read once at bind time and captured by the click handler, and a missing
        // attribute yields the empty string.
        String CUSTOM_MSG_ID = message.getStringAttribute("CUSTOM_MSG_ID", "");
        String MSG_TYPE = message.getStringAttribute("MSG_TYPE", "");
        // Transfer, collection and rejection each get their own icon. Any other type, or a missing
        // one, matches no case and leaves the image the layout already shows.
        switch (MSG_TYPE) {
            case "TRANSFER_BANLANCE": // 转账
                iconView.setImageResource(R.drawable.transfer_ico);
                break;
            case "TRANSFER_MONEY_COLLECTION": // 收款
                iconView.setImageResource(R.drawable.transfer_ico_colloect);
                break;
            case "TRANSFER_MONEY_COLLECTION_REJECT": // 退回
                iconView.setImageResource(R.drawable.transfer_ico_reject);
                break;
        }

        // The amount is shown exactly as stored in the attribute, with no number formatting, and
        // is blank when the attribute is absent.
        String balance = message.getStringAttribute("TRANSFER_BANLANCE_TAG", "");
        balanceView.setText(balance);

        greetingView.setText(body.getMessage());

        parentLayout.setOnClickListener((v) -> {
            // The detail fragment is addressed by its class name, with the captured custom message
            // id as its argument.
            fragment.targetFragment4S(TransferDetialFragment.class.getName(), CUSTOM_MSG_ID);
                });
    }
}
