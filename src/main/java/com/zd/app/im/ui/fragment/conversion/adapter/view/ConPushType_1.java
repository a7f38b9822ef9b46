/*
 * Shows a pushed notice message. The body is parsed as a RobotNotice, and its icon, title, first
 * key/value pair, subtitle and optional link are written into the row. The link appears only when
 * both its label and its app link are non-empty. Tapping it hands the app link and a chosen title
 * to QrCodeHandler.
 */
package com.zd.app.im.ui.fragment.conversion.adapter.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.im.pojo.RobotNotice;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.XsyMessage;

import app.util.ImageLoader;
import app.chat.message.adapter.ConversationAdapter;
import qrcode.QrCodeHandler;

import java.util.List;

/**
 * 推送的通知消息
 */
public class ConPushType_1 extends BaseConRow {
  public RoundImageView avatar;
  public TextView titleText;
  public LinearLayout titleLayout;
  public TextView subtitleText;
  public TextView balanceText;
  public TextView remarkText;
  public TextView linkText;

  public ConPushType_1(Fragment fragment, XsyMessage message, int position,
      ConversationAdapter adapter) {
    super(fragment, message, position, adapter);
  }

  @Override
  public void inflateLayout() {
    inflater.inflate(R.layout.row_received_notice_type_1, this);
  }

  @Override
  public void findViews() {
    avatar = (RoundImageView) findView(R.id.con_userhead);
    titleText = (TextView) findView(R.id.notice_title_1);
    titleLayout = (LinearLayout)findView(R.id.notice_title_parent);
    subtitleText = (TextView) findView(R.id.notice_sub_title_1);
    balanceText = (TextView) findView(R.id.change_balance);
    remarkText = (TextView) findView(R.id.change_remarket);
    linkText = (TextView) findView(R.id.wallet_see_content);
  }

  @Override
  public void bindContent() {
    final String text = message.getBody().getMessage();
    RobotNotice notice = gson.fromJson(text, RobotNotice.class);
    // A null parse returns before any view is touched, so the views keep whatever they already
    // show.
    if (notice == null) {
      return;
    }

    ImageLoader.loadImage(context, notice.mIco, avatar);

    titleText.setText(notice.mUrlTitleType);

    List<RobotNotice.Ext> ext = notice.mExt;
    // Only the first entry is shown; any further entries are ignored.
    if (ext != null && ext.size() > 0) {
      RobotNotice.Ext e = notice.mExt.get(0);
      balanceText.setText(e.mValue);
      subtitleText.setText(e.mKey);
    }

    remarkText.setText(notice.mSubTitle);
    if (!TextUtils.isEmpty(notice.mUrlTitle) && !TextUtils.isEmpty(notice.getAppLinkUrl())) {
      linkText.setVisibility(View.VISIBLE);
    } else {
      linkText.setVisibility(View.GONE);
    }

    // The label text is set even when the link is hidden.
    linkText.setText(notice.mUrlTitle);
    linkText.setOnClickListener(v->{
          // The title defaults to the title type but is replaced by the first entry's key when
          // that key is non-empty; for example, a key of "Balance" wins.
          String title = notice.mUrlTitleType;
          List<RobotNotice.Ext> exts = notice.mExt;
          if (exts != null && exts.size() > 0) {
              RobotNotice.Ext firstExt = notice.mExt.get(0);
        if (!TextUtils.isEmpty(firstExt.mKey)) {
            title = firstExt.mKey;
        }
      }
      // The lambda captures this bind's notice, so a tap always uses the notice parsed during that
      // bind.
      QrCodeHandler.getInstance(activity).handleScanResultWithTitle(notice.getAppLinkUrl(), title);
    });
  }

  @Override
  public void onContentClick() {
  }

  @Override
  public void onSendSuccess() {
  }

  /**
   * Wraps findViewById and returns null when the id is not in this row's layout.
   */
  public final View findView(@IdRes int id) {
      return findViewById(id);
  }
}
