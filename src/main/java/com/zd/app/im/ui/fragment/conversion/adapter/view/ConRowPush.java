/*
 * Shows a pushed notice card whose message body is JSON parsed with Gson into a Share2Con. The
 * card shows an icon, title, digest and formatted time. bindContent fills the views and wires the
 * title, icon, content area and "see all" view, as well as onContentClick, to openLink. openLink
 * hands the stored link to QrCodeHandler's handleScanResult.
 */
package com.zd.app.im.ui.fragment.conversion.adapter.view;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zd.app.im.pojo.Share2Con;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.MessageBody;
import com.zd.im.chat.XsyMessage;

import app.chat.message.adapter.ConversationAdapter;
import app.util.ImageLoader;
import app.im.util.MoneyFormatUtils;
import qrcode.QrCodeHandler;

// 推送消息
public class ConRowPush extends BaseConRow {

    /**
     * One Gson instance per row, used only to parse the body in bindContent.
     */
    public Gson plainGson = new Gson();

    /**
     * Null until bindContent parses a body into it, and stays null when parsing yields null.
     */
    public Share2Con share;

    public TextView titleView;
    public LinearLayout contentLayout;
    public TextView pushTimeView;
    public ImageView iconView;
    public TextView descView;
    public TextView seeAllView;

    public ConRowPush(Fragment fragment, XsyMessage msg, int position, ConversationAdapter adapter) {
        super(fragment, msg, position, adapter);
    }

    @Override
    public void onContentClick() {
        openLink();
    }

    @Override
    public void findViews() {
        titleView = findViewById(R.id.new_push_title);
        contentLayout = findViewById(R.id.new_push_content);
        pushTimeView = findViewById(R.id.new_push_time);
        iconView = findViewById(R.id.new_push_img);
        descView = findViewById(R.id.new_push_des);
        seeAllView = findViewById(R.id.new_push_see_all);
    }

    @Override
    public void inflateLayout() {
        inflater.inflate(R.layout.push_notice_new, this);
    }

    @Override
    public void bindContent() {
        MessageBody body = message.getBody();
        // Gson returns null for an empty body, and then the views are left unfilled and no click
        // listeners are set. A body that is not valid JSON makes fromJson throw.
        share = plainGson.fromJson(body.getMessage(), Share2Con.class);
        if (share == null) {
            return;
        }
        ImageLoader.loadImage(activity, share.mIocLink, iconView);
        descView.setText(share.mDigst);
        titleView.setText(share.mTitle);
        pushTimeView.setText(MoneyFormatUtils.formatTime(share.mTime));

        seeAllView.setOnClickListener(v-> openLink());
        titleView.setOnClickListener(v-> openLink());
        iconView.setOnClickListener(v-> openLink());
        contentLayout.setOnClickListener(v-> openLink());
    }

    @Override
    public void onSendSuccess() {
        adapter.scheduleRefresh();
    }

    public final void openLink(){
        // Does nothing until a Share2Con with a non-empty link has been parsed, so clicks before
        // bindContent, or on an unparsed body, are ignored.
        if (share != null && !TextUtils.isEmpty(share.mLink)) {
            QrCodeHandler.getInstance(context).handleScanResult(share.mLink);
        }
    }
}
