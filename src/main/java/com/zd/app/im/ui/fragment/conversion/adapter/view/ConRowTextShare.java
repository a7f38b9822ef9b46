/*
 * Renders a shared-content card in the chat. bindContent parses the MESSAGE_SHARE_DATA attribute
 * as JSON into the share field and fills the title, digest, icon and an optional type label. Taps
 * on the row body and on the icon follow the same route. Shares whose data_table is
 * live_video_rooms open the live player activity with the icon link and data id; any other share
 * passes its link to QrCodeHandler as if it were a scan result. A row that is unbound, or whose
 * attribute does not parse to an object, ignores taps.
 */
package com.zd.app.im.ui.fragment.conversion.adapter.view;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zd.app.ActivityRouter;
import com.zd.app.im.pojo.Share2Con;
import com.zd.app.im.ui.view.bubble.BubbleLayout;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.XsyMessage;

import app.chat.contract.MessageUtils;
import app.chat.message.adapter.ConversationAdapter;
import app.util.ImageLoader;
import qrcode.QrCodeHandler;

public class ConRowTextShare extends BaseConRow{
    public TextView contentView;
    public ImageButton iconButton;
    public TextView digestView;
    /**
     * Each row holds its own Gson instance, used only to parse the share attribute.
     */
    public Gson plainGson = new Gson();
    public TextView typeView;

    public ConRowTextShare(Fragment fragment, XsyMessage message, int position, ConversationAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    /**
     * Reads share, which only bindContent sets; without share data the tap does nothing.
     */
    @Override
    public void onContentClick() {
        if (share == null) {
            return;
        }
        if (share.data_table != null && share.data_table.equals("live_video_rooms")){
            // The player activity is resolved by class name through ActivityRouter, with the icon
            // link sent as "bgurl" and the shared data id as "roomId".
            Intent it = ActivityRouter.getIntent(context,"com.zd.lives.ui.activity.txlive.liveplayer.LivePlayerActivity");
            it.putExtra("bgurl",share.mIocLink);
            it.putExtra("roomId",share.data_id);
            context.startActivity(it);
        }else {
            openShareLink();
        }
    }

    @Override
    public void findViews() {
        contentView = (TextView) findViewById(R.id.share_chat_content);
        digestView = (TextView) findViewById(R.id.share_digst);
        typeView = (TextView) findViewById(R.id.tvType);
        iconButton = (ImageButton) findViewById(R.id.share_ico);
        bubbleLayout = (BubbleLayout) findViewById(R.id.share_bubble);
    }

    /**
     * 填充布局
     */
    @Override
    public void inflateLayout() {

        int id = R.layout.row_sent_share;
        if (MessageUtils.isReceived(message)) {
            id = R.layout.row_received_share;
        }

        inflater.inflate(id, this);
    }

    @Override
    public void bindContent() {
        String message_share_data = message.getStringAttribute("MESSAGE_SHARE_DATA", "");
        // With the empty default, Gson returns null, so a row without share data leaves its views
        // untouched and share stays null.
        share = plainGson.fromJson(message_share_data, Share2Con.class);
        if (share == null) {
            return;
        }
        digestView.setText(share.mDigst);
        ImageLoader.loadDefaultImage(activity, share.mIocLink, iconButton);
        contentView.setText(share.mTitle);
        // Only live-room shares show the type label; every other share clears and hides it.
        if (share.data_table != null && share.data_table.equals("live_video_rooms")){
            typeView.setText("直播分享");
            typeView.setVisibility(VISIBLE);
        }else {
            typeView.setText("");
            typeView.setVisibility(GONE);
        }


        // This applies the same routing as onContentClick to taps on the icon button. It is only
        // attached after share was found non-null.
        iconButton.setOnClickListener((v) ->
        {
            if (share.data_table != null && share.data_table.equals("live_video_rooms")){
                Intent it = ActivityRouter.getIntent(context,"com.zd.lives.ui.activity.txlive.liveplayer.LivePlayerActivity");
                it.putExtra("bgurl",share.mIocLink);
                it.putExtra("roomId",share.data_id);
                context.startActivity(it);
            }else {
                openShareLink();
            }
        });
    }

    /**
     * Set by bindContent and read by both tap paths and by openShareLink.
     */
    public Share2Con share;

    public final void openShareLink() {
        // A null or empty link does nothing. openShareLink itself reads share without a null
        // check, and both of its callers run only when share is non-null.
        if (!TextUtils.isEmpty(share.mLink)) {
            QrCodeHandler.getInstance(context).handleScanResult(share.mLink);
        }
    }

    @Override
    public void onSendSuccess() {
        adapter.scheduleRefresh();
    }
}
