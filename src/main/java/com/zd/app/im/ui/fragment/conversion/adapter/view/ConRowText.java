/*
 * Renders a text chat message as either a single emoji image or emoji-rendered text. bindContent
 * asks EmojiFunctionProvider whether the whole body maps to an image resource. If it does, the
 * image is shown over a transparent bubble; otherwise the text is shown in a bubble coloured by
 * direction. A long press on the emoji image opens the context menu activity for this row's
 * position, and its result returns to the fragment under ConversionFragment's request code.
 */
package com.zd.app.im.ui.fragment.conversion.adapter.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zd.app.im.ui.dialog.conmenu.ContextMenu;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.view.bubble.BubbleLayout;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.MessageBody;
import com.zd.im.chat.XsyMessage;

import app.chat.contract.MessageUtils;
import app.chat.message.adapter.ConversationAdapter;
import app.im.emoji.EmojiFunctionProvider;
import shared.core.app.chat.util.EmojiTextUtil;

public class ConRowText extends BaseConRow {
    public TextView contentView;

    public ImageView emojiView;


    public ConRowText(Fragment fragment, XsyMessage message, int position, ConversationAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    @Override
    public void onSendSuccess() {
        adapter.scheduleRefresh();
    }

    @Override
    public void findViews() {
        contentView = (TextView) findViewById(R.id.con_chat_content);
        emojiView = (ImageView) findViewById(R.id.emoji_img);
        // bubbleLayout is inherited, and bindContent skips all binding if it or either view is
        // missing from the inflated layout.
        bubbleLayout = (BubbleLayout) findViewById(R.id.text_bubble);
    }

    @Override
    public void onContentClick() {

    }

    /**
     * 填充布局
     */
    @Override
    public void inflateLayout() {

        int id = R.layout.row_sent_message;
        if (MessageUtils.isReceived(message)) {
            id = R.layout.row_received_message;
        }

        inflater.inflate(id, this);
    }

    @Override
    public void bindContent() {
        MessageBody body = message.getBody();
        // emoji
        Integer emoji = EmojiFunctionProvider.getEmojiResId(3, body.getMessage());
        // A null or non-positive result means the body is not a known single emoji, and the null
        // checks on the three views guard layouts that lack any of their ids.
        if (emojiView != null && contentView != null && bubbleLayout != null) {
            if (emoji != null && emoji > 0) {
                emojiView.setImageResource(emoji);
                emojiView.setVisibility(View.VISIBLE);
                // Hiding the text view and making the bubble background transparent lets the image
                // stand alone without a coloured bubble behind it.
                contentView.setVisibility(View.GONE);
                // 设置气泡背景色透明
                bubbleLayout.setBgColor(android.R.color.transparent);
            } else {
                emojiView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);

                // Each text branch sets the bubble colour explicitly: left colour when received,
                // right colour when sent. A text bind therefore never keeps the transparent
                // background from an emoji bind.
                if (MessageUtils.isReceived(message)) {
                    bubbleLayout.setBgColor(R.color.left_bubble);
                } else {
                    bubbleLayout.setBgColor(R.color.right_bubble);
                }

                // Emoji rendering uses mode 1 with the view's current text size, so inline emoji
                // match the text font.
                contentView.setText(EmojiTextUtil.getEmojiText(1, context.getApplicationContext(), contentView.getTextSize(), body.getMessage()));
            }

            // 长按事件
            emojiView.setOnLongClickListener((v) ->
            {
                // The menu receives the position, the TXT type ordinal, the direction and true.
                // This listener is attached only to the emoji image, so long-pressing the text
                // view does not reach this path.
                fragment.startActivityForResult(new Intent(activity, ContextMenu.class).putExtras(ContextMenu.getBundle(position, XsyMessage.Type.TXT.ordinal(), MessageUtils.isReceived(message), true)), ConversionFragment.REQUEST_CODE_CONTEXT_MENU);
                // Returning true consumes the long press so no click follows it.
                return true;
            });
        }
    }

}
