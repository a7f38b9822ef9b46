/*
 * Looks up views in the inflated source hierarchy, stores them in fields of the NewWalletActivity
 * target, and attaches click listeners to seven views that all forward to target.onClick. The
 * constructor needs the layout to exist already, and it runs on the UI thread. unbind reverses the
 * binding: it clears every field it set on the target and detaches the seven listeners. The seven
 * view fields in this class exist so unbind can reach the clicked views again, because the target
 * keeps a field for only one of them.
 */
package com.zd.app.my.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.app.ui.view.CountView;
import com.zd.app.ui.view.NoScrollGridView;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableScrollView;
import com.zongdashangcheng.app.R;

public class NewWalletActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, which treats null as "already unbound" and
     * throws on a second call.
     */
    public NewWalletActivity target;

    /**
     * These hold the views that got click listeners, each set once in the constructor, so unbind
     * can detach those listeners later.
     */
    public View viewDianzitihuoquan;
    public View viewZhanghuchongzhi;
    public View viewZhanghuzhuanzhang;
    public View viewHuikuanguanli;
    public View viewBangdingyinhangka;
    public View viewChongzhimima;
    public View viewGerenshoukuan;

    @UiThread
    public NewWalletActivity_ViewBinding(final NewWalletActivity target, View source) {
        this.target = target;

        // This is reused for each listener view, so each lookup is copied into its own field
        // before the next one overwrites it.
        View view;
        // findRequiredView throws IllegalStateException quoting this description if the id is
        // absent, so a layout missing any id fails at bind time rather than later as a null field.
        view = Utils.findRequiredView(source, R.id.dianzitihuoquan, "field 'dianzitihuoquan' and method 'onClick'");
        // castView checks that the found view is a RelativeLayout and throws otherwise. This is
        // the only clickable view that is also kept as a field on the target.
        target.dianzitihuoquan = Utils.castView(view, R.id.dianzitihuoquan, "field 'dianzitihuoquan'", RelativeLayout.class);
        viewDianzitihuoquan = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
        // target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each findRequiredViewAsType does a lookup plus a type check. A missing id or a different
        // widget class throws here, naming the field in the message.
        target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", CountView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.wallet_conf, "field 'mGridView'", NoScrollGridView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.walletItemOneTitle = Utils.findRequiredViewAsType(source, R.id.wallet_item_one_title, "field 'walletItemOneTitle'", TextView.class);
        target.walletItemOne = Utils.findRequiredViewAsType(source, R.id.wallet_item_one, "field 'walletItemOne'", CountView.class);
        target.walletNum3 = Utils.findRequiredViewAsType(source, R.id.wallet_num_3, "field 'walletNum3'", NoScrollGridView.class);
        // The three numbered groups bind the same four kinds of view for separate items: an
        // ImageView, then three TextViews. Their ids differ only in the trailing digit 1, 2 or 3.
        target.walletNum4Walletlogo1 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_walletlogo1, "field 'walletNum4Walletlogo1'", ImageView.class);
        target.walletNum4Walletname1 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_walletname1, "field 'walletNum4Walletname1'", TextView.class);
        target.walletNum4Yue1 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_yue1, "field 'walletNum4Yue1'", TextView.class);
        target.walletNum4YueXiaoshu1 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_yue_xiaoshu1, "field 'walletNum4YueXiaoshu1'", TextView.class);
        target.walletNum4Walletlogo2 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_walletlogo2, "field 'walletNum4Walletlogo2'", ImageView.class);
        target.walletNum4Walletname2 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_walletname2, "field 'walletNum4Walletname2'", TextView.class);
        target.walletNum4Yue2 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_yue2, "field 'walletNum4Yue2'", TextView.class);
        target.walletNum4YueXiaoshu2 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_yue_xiaoshu2, "field 'walletNum4YueXiaoshu2'", TextView.class);
        target.walletNum4Walletlogo3 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_walletlogo3, "field 'walletNum4Walletlogo3'", ImageView.class);
        target.walletNum4Walletname3 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_walletname3, "field 'walletNum4Walletname3'", TextView.class);
        target.walletNum4Yue3 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_yue3, "field 'walletNum4Yue3'", TextView.class);
        target.walletNum4YueXiaoshu3 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_yue_xiaoshu3, "field 'walletNum4YueXiaoshu3'", TextView.class);
        target.walletNum4 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4, "field 'walletNum4'", LinearLayout.class);
        target.yueName = Utils.findRequiredViewAsType(source, R.id.yue_name, "field 'yueName'", TextView.class);
        target.zhuanzhang = Utils.findRequiredViewAsType(source, R.id.zhuanzhang, "field 'zhuanzhang'", TextView.class);
        target.walletNum4WalletLin = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_wallet_lin, "field 'walletNum4WalletLin'", LinearLayout.class);
        target.walletNum4WalletLin2 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_wallet_lin2, "field 'walletNum4WalletLin2'", LinearLayout.class);
        target.walletNum4WalletLin3 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_wallet_lin3, "field 'walletNum4WalletLin3'", LinearLayout.class);
        target.lYuE = Utils.findRequiredViewAsType(source, R.id.lYuE, "field 'lYuE'", LinearLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
        // These two fields are typed as the custom PullToRefreshLayout and PullableScrollView, so
        // the layout must use exactly those classes for these ids or the cast check throws.
        target.refreshViews = Utils.findRequiredViewAsType(source, R.id.refresh_views, "field 'refreshViews'", PullToRefreshLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", PullableScrollView.class);
        // From here on the views only get listeners. The description mentions the method alone
        // because the target has no field for them.
        view = Utils.findRequiredView(source, R.id.zhanghuchongzhi, "method 'onClick'");
        viewZhanghuchongzhi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhanghuzhuanzhang, "method 'onClick'");
        viewZhanghuzhuanzhang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.huikuanguanli, "method 'onClick'");
        viewHuikuanguanli = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bangdingyinhangka, "method 'onClick'");
        viewBangdingyinhangka = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chongzhimima, "method 'onClick'");
        viewChongzhimima = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gerenshoukuan, "method 'onClick'");
        viewGerenshoukuan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and then the field is nulled, so a second unbind call
        // hits the check and throws instead of repeating the work.
        NewWalletActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the target's fields releases its references to the view tree once the screen is
        // done with it.
        target.dianzitihuoquan = null;
        target.yue = null;
        target.mGridView = null;
        target.topView = null;
        target.back = null;
        target.title = null;
        target.walletItemOneTitle = null;
        target.walletItemOne = null;
        target.walletNum3 = null;
        target.walletNum4Walletlogo1 = null;
        target.walletNum4Walletname1 = null;
        target.walletNum4Yue1 = null;
        target.walletNum4YueXiaoshu1 = null;
        target.walletNum4Walletlogo2 = null;
        target.walletNum4Walletname2 = null;
        target.walletNum4Yue2 = null;
        target.walletNum4YueXiaoshu2 = null;
        target.walletNum4Walletlogo3 = null;
        target.walletNum4Walletname3 = null;
        target.walletNum4Yue3 = null;
        target.walletNum4YueXiaoshu3 = null;
        target.walletNum4 = null;
        target.yueName = null;
        target.zhuanzhang = null;
        target.walletNum4WalletLin = null;
        target.walletNum4WalletLin2 = null;
        target.walletNum4WalletLin3 = null;
        target.lYuE = null;
        target.titleBar = null;
        target.refreshViews = null;
        target.scrollView = null;

        // Removing each listener breaks the link from the view to the anonymous listener, which
        // holds the target. Nulling the field afterwards drops this object's own reference.
        viewDianzitihuoquan.setOnClickListener(null);
        viewDianzitihuoquan = null;
        viewZhanghuchongzhi.setOnClickListener(null);
        viewZhanghuchongzhi = null;
        viewZhanghuzhuanzhang.setOnClickListener(null);
        viewZhanghuzhuanzhang = null;
        viewHuikuanguanli.setOnClickListener(null);
        viewHuikuanguanli = null;
        viewBangdingyinhangka.setOnClickListener(null);
        viewBangdingyinhangka = null;
        viewChongzhimima.setOnClickListener(null);
        viewChongzhimima = null;
        viewGerenshoukuan.setOnClickListener(null);
        viewGerenshoukuan = null;
    }
}
