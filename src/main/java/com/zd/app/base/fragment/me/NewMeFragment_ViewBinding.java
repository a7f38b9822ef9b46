/*
 * Binds the fragment's layout to its fields and click handling. The constructor looks up each
 * required view under the source view and stores typed references in the fragment's fields. It
 * also routes clicks on eighteen views to the fragment's single onViewClicked method. Each
 * clickable view is kept in a field of this object so that unbind can detach its listener later.
 * unbind runs once after the constructor: it nulls every fragment field that was set, removes the
 * listeners and drops the fragment reference, and a second call throws.
 */
package com.zd.app.base.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.app.my.view.CircularImage;
import com.zongdashangcheng.app.R;

public class NewMeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  public NewMeFragment target;

  /**
   * Each view* field holds a view that received a click listener, including views with no matching
   * field on the fragment. Keeping them here lets unbind reach each one without another lookup.
   */
  public View viewMarquee;

  public View viewSignbtn;

  public View viewUserSetting;

  public View viewUserinfoLin;

  public View viewShoucang;

  public View viewShoucang1;

  public View viewZuji;

  public View viewDaifukuan;

  public View viewDaifahuo;

  public View viewDaishouhuo;

  public View viewDaipingjia;

  public View viewShouhou;

  public View viewWallet;

  public View viewGouwuche;

  public View viewKuaisumaidan;

  public View viewXianxiadingdan;

  public View viewAllOrder;

  public View viewRenWu;

  @UiThread
  public NewMeFragment_ViewBinding(final NewMeFragment target, View source) {
    this.target = target;

    View view;
    // These are display-only views: each gets a typed reference on the fragment but no listener.
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", ImageView.class);
    target.imgHeadLogo = Utils.findRequiredViewAsType(source, R.id.img_head_logo, "field 'imgHeadLogo'", CircularImage.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.rankTextView = Utils.findRequiredViewAsType(source, R.id.rankTextView, "field 'rankTextView'", TextView.class);
    target.bianhao = Utils.findRequiredViewAsType(source, R.id.bianhao, "field 'bianhao'", TextView.class);
    target.soucangnumTextView = Utils.findRequiredViewAsType(source, R.id.soucangnumTextView, "field 'soucangnumTextView'", TextView.class);
    target.guanzhunumTextView = Utils.findRequiredViewAsType(source, R.id.guanzhunumTextView, "field 'guanzhunumTextView'", TextView.class);
    target.zujinumTextView = Utils.findRequiredViewAsType(source, R.id.zujinumTextView, "field 'zujinumTextView'", TextView.class);
    target.mWaitPayCount = Utils.findRequiredViewAsType(source, R.id.wait_pay_count, "field 'mWaitPayCount'", TextView.class);
    target.mWaitSendCount = Utils.findRequiredViewAsType(source, R.id.wait_send_count, "field 'mWaitSendCount'", TextView.class);
    target.mWaitGetCount = Utils.findRequiredViewAsType(source, R.id.wait_get_count, "field 'mWaitGetCount'", TextView.class);
    target.mWaitRateCount = Utils.findRequiredViewAsType(source, R.id.wait_rate_count, "field 'mWaitRateCount'", TextView.class);
    target.mShouhouCount = Utils.findRequiredViewAsType(source, R.id.shouhou_count, "field 'mShouhouCount'", TextView.class);
    // The marquee is both a field and a click target. It is found once as a plain View, cast
    // separately for the fragment's field, and that same instance is kept for unbind and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.marquee_view, "field 'marqueeView' and method 'onViewClicked'");
    target.marqueeView = Utils.castView(view, R.id.marquee_view, "field 'marqueeView'", ViewFlipper.class);
    viewMarquee = view;
    // The debouncing listener passes a click on to doClick only when no earlier click is still
    // pending, so rapid repeat taps reach the fragment once. The clicked view v is passed through,
    // so one handler serves every source.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.meMenu = Utils.findRequiredViewAsType(source, R.id.me_menu, "field 'meMenu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.signbtn, "field 'signbtn' and method 'onViewClicked'");
    target.signbtn = Utils.castView(view, R.id.signbtn, "field 'signbtn'", ImageView.class);
    viewSignbtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvKanZhuanDengJi = Utils.findRequiredViewAsType(source, R.id.tvKanZhuanDengJi, "field 'tvKanZhuanDengJi'", TextView.class);
    // From here on, the views get only a listener and no fragment field. This object's view* field
    // is the only reference kept for cleanup.
    view = Utils.findRequiredView(source, R.id.user_setting, "method 'onViewClicked'");
    viewUserSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_lin, "method 'onViewClicked'");
    viewUserinfoLin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoucangLinearLayout, "method 'onViewClicked'");
    viewShoucang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoucangLinearLayout1, "method 'onViewClicked'");
    viewShoucang1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zujiLinearLayout, "method 'onViewClicked'");
    viewZuji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These order-status entries follow the same pattern as the ones above, and their clicks go to
    // the same handler.
    view = Utils.findRequiredView(source, R.id.daifukuan, "method 'onViewClicked'");
    viewDaifukuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.daifahuo, "method 'onViewClicked'");
    viewDaifahuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.daishouhuo, "method 'onViewClicked'");
    viewDaishouhuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.daipingjia, "method 'onViewClicked'");
    viewDaipingjia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shouhou, "method 'onViewClicked'");
    viewShouhou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet, "method 'onViewClicked'");
    viewWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gouwuche, "method 'onViewClicked'");
    viewGouwuche = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kuaisumaidan, "method 'onViewClicked'");
    viewKuaisumaidan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xianxiadingdan, "method 'onViewClicked'");
    viewXianxiadingdan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_order, "method 'onViewClicked'");
    viewAllOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRenWu, "method 'onViewClicked'");
    viewRenWu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMeFragment target = this.target;
    // A null target means unbind already ran. Throwing here stops the code below from
    // dereferencing view* fields that are by then null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before any other work, so the check above trips on every later
    // call.
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be collected while the fragment
    // object lives on. Any later use of these fields then shows up as a null reference.
    target.topView = null;
    target.imgHeadLogo = null;
    target.name = null;
    target.rankTextView = null;
    target.bianhao = null;
    target.soucangnumTextView = null;
    target.guanzhunumTextView = null;
    target.zujinumTextView = null;
    target.mWaitPayCount = null;
    target.mWaitSendCount = null;
    target.mWaitGetCount = null;
    target.mWaitRateCount = null;
    target.mShouhouCount = null;
    target.marqueeView = null;
    target.meMenu = null;
    target.signbtn = null;
    target.tvKanZhuanDengJi = null;

    // Each listener captures the fragment, so removing it breaks the link from the view back to
    // the fragment. All eighteen view* fields are non-null here because the constructor either set
    // every one of them or threw.
    viewMarquee.setOnClickListener(null);
    viewMarquee = null;
    viewSignbtn.setOnClickListener(null);
    viewSignbtn = null;
    viewUserSetting.setOnClickListener(null);
    viewUserSetting = null;
    viewUserinfoLin.setOnClickListener(null);
    viewUserinfoLin = null;
    viewShoucang.setOnClickListener(null);
    viewShoucang = null;
    viewShoucang1.setOnClickListener(null);
    viewShoucang1 = null;
    viewZuji.setOnClickListener(null);
    viewZuji = null;
    viewDaifukuan.setOnClickListener(null);
    viewDaifukuan = null;
    viewDaifahuo.setOnClickListener(null);
    viewDaifahuo = null;
    viewDaishouhuo.setOnClickListener(null);
    viewDaishouhuo = null;
    viewDaipingjia.setOnClickListener(null);
    viewDaipingjia = null;
    viewShouhou.setOnClickListener(null);
    viewShouhou = null;
    viewWallet.setOnClickListener(null);
    viewWallet = null;
    viewGouwuche.setOnClickListener(null);
    viewGouwuche = null;
    viewKuaisumaidan.setOnClickListener(null);
    viewKuaisumaidan = null;
    viewXianxiadingdan.setOnClickListener(null);
    viewXianxiadingdan = null;
    viewAllOrder.setOnClickListener(null);
    viewAllOrder = null;
    viewRenWu.setOnClickListener(null);
    viewRenWu = null;
  }
}
