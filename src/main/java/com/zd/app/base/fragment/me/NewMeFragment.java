/*
 * The account tab. initView builds a horizontal menu row whose items open the screens in
 * MENU_ROUTES, and initData subscribes to the view model's result stream before asking for data.
 * load requests the user info, the order counts and the shipments. Each reply comes back on that
 * one stream and is sent by its key to showUser, showCounts or showLogistics. The tab reloads each
 * time it becomes visible, and onViewClicked turns a clicked view id into the screen it opens.
 */
package com.zd.app.base.fragment.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.ActivityRouter;
import com.zd.app.base.fragment.me.adapter.CommonBarAdapter;
import com.zd.app.base.fragment.me.api.MeViewModel;
import com.zd.app.im.pojo.UserInfo;
import com.zd.app.my.beans.MeLogisticsBean;
import com.zd.app.my.view.CircularImage;
import com.zd.app.mvvm.base.BaseFragment;
import com.zongdashangcheng.app.R;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import core.shared.app.mall.entity.ApiResult;

/**
 * The Me tab: profile header, order counts by status, current shipments and the entries to the
 * account screens. Data comes from MeViewModel, whose results are told apart by their key.
 */
public class NewMeFragment extends BaseFragment<MeViewModel> {

    public ImageView topView;
    public CircularImage imgHeadLogo;
    public TextView name;
    public TextView rankTextView;
    public TextView bianhao;
    public TextView soucangnumTextView;
    public TextView guanzhunumTextView;
    public TextView zujinumTextView;
    /**
     * Order count badges, in the same order as the counts list that showCounts reads.
     */
    public TextView mWaitPayCount;
    public TextView mWaitSendCount;
    public TextView mWaitGetCount;
    public TextView mWaitRateCount;
    public TextView mShouhouCount;
    public ViewFlipper marqueeView;
    public RecyclerView meMenu;
    public ImageView signbtn;
    public TextView tvKanZhuanDengJi;

    public Unbinder unbinder;
    /**
     * The last shipment list shown in the marquee. Its indices match the flipper's children, which
     * lets a marquee click find the order of the item on screen.
     */
    public List<MeLogisticsBean> mLogistics;
    /** Live video switch from the app config; 0 hides live entries. */
    public int liveSwitch;

    /** Screens of the menu row, by position. */
    public static final String[] MENU_ROUTES = {"com.zd.app.my.Address", "com.zd.app.my.CustomerService",
            "com.zd.app.my.dynamic.MyDynamic", "com.zd.app.my.checkquanma.CheckQuanMaActivity",
            "com.zd.app.my.skill.SkillCenterActivity", "com.zd.app.my.MyPattern"};

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_new_me;
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
        unbinder = ButterKnife.bind(this, view);
        String[] names = getResources().getStringArray(R.array.me_menu_names);
        int[] icons = new int[names.length];
        // Every menu item uses the same icon. The icon array is sized to the names, so the adapter
        // gets two arrays of equal length.
        for (int i = 0; i < icons.length; i++) icons[i] = R.mipmap.me_menu_icon;
        meMenu.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Item i opens MENU_ROUTES[i], so the menu names must keep the same order as the routes
        // and must number no more than them.
        meMenu.setAdapter(new CommonBarAdapter(getContext(), names, icons,
                (v, position) -> startActivity(ActivityRouter.getIntent(getContext(), MENU_ROUTES[position]))));
    }

    @Override
    public void initData() {
        super.initData();
        getViewModel().observe(getViewModel().getData(), result -> {
            // Results without a key are dropped, and keys other than the three below pass through
            // the switch with no effect.
            if (result == null || result.key == null) return;
            switch (result.key) {
                case "userinfo":
                    // The instanceof checks skip a null or differently typed payload instead of
                    // showing it.
                    if (result.data instanceof UserInfo) showUser((UserInfo) result.data);
                    break;
                case "orderinfo":
                    if (result.data instanceof List) showCounts((List<Number>) result.data);
                    break;
                case "logistics":
                    if (result.data instanceof List) showLogistics((List<MeLogisticsBean>) result.data);
                    break;
            }
        });
        // Requests start only after the observer is registered.
        load();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists. In that case nothing loads here, and
        // initData does the first load.
        if (isVisibleToUser && getView() != null) load();
    }

    public void load() {
        getViewModel().getUserinfo();
        getViewModel().getOrderNum("");
        getViewModel().getLogistics();
    }

    public void showUser(UserInfo info) {
        // A null or empty nickname falls back to the username, and the number line shows the
        // username in every case.
        name.setText(TextUtils.isEmpty(info.getNickname()) ? info.getUsername() : info.getNickname());
        bianhao.setText(info.getUsername());
    }

    /** Counts come in the order waitPay, waitSend, waitConfirm, waitRate, after-sale. */
    public void showCounts(List<Number> counts) {
        TextView[] views = {mWaitPayCount, mWaitSendCount, mWaitGetCount, mWaitRateCount, mShouhouCount};
        for (int i = 0; i < views.length; i++) {
            // Missing or null entries count as 0, and a zero count hides its badge. For example,
            // counts [2, 0] show 2 on mWaitPayCount and hide the other four badges.
            int n = i < counts.size() && counts.get(i) != null ? counts.get(i).intValue() : 0;
            views[i].setText(String.valueOf(n));
            views[i].setVisibility(n > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void showLogistics(List<MeLogisticsBean> list) {
        mLogistics = list;
        // Old entries are removed first, so each reload replaces the marquee instead of adding to
        // it.
        marqueeView.removeAllViews();
        for (MeLogisticsBean bean : list) {
            TextView tv = new TextView(getContext());
            tv.setText(bean.getExpress_name() + " " + bean.getContext());
            marqueeView.addView(tv);
        }
        // An empty list hides the marquee.
        marqueeView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * This method and closeOffline do nothing while their view is not there.
     */
    public void closeSign() {
        if (signbtn != null) signbtn.setVisibility(View.GONE);
    }

    public void closeOffline() {
        if (getView() != null) getView().findViewById(R.id.xianxiadingdan).setVisibility(View.GONE);
    }

    public void setLiveSwitch(int liveSwitch) {
        this.liveSwitch = liveSwitch;
    }

    /**
     * pd is the tab index the orders screen opens on, and orderType is passed as given; ordinary
     * entries pass an empty string.
     */
    public void openOrders(int page, String orderType) {
        Intent intent = ActivityRouter.getIntent(getContext(), "com.zd.app.my.Orders");
        intent.putExtra("pd", page);
        intent.putExtra("orderType", orderType);
        startActivity(intent);
    }

    public void open(String route) {
        startActivity(ActivityRouter.getIntent(getContext(), route));
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.user_setting) {
            open("com.zd.app.my.setting.MySettingActivity");
        } else if (id == R.id.userinfo_lin) {
            open("com.zd.app.my.personal_info.PersonalInfoActivity");
        } else if (id == R.id.shoucangLinearLayout || id == R.id.shoucangLinearLayout1) {
            Intent intent = ActivityRouter.getIntent(getContext(), "com.zd.app.my.Collection");
            // shoucangLinearLayout opens type 0 and shoucangLinearLayout1 opens type 1.
            intent.putExtra("type", id == R.id.shoucangLinearLayout ? 0 : 1);
            startActivity(intent);
        } else if (id == R.id.zujiLinearLayout) {
            open("com.zd.app.my.history.History");
        } else if (id == R.id.all_order) {
            // The ids all_order, daifukuan, daifahuo, daishouhuo, daipingjia and shouhou open tabs
            // 0 to 5 in that order. xianxiadingdan opens tab 0 with orderType "offline".
            openOrders(0, "");
        } else if (id == R.id.daifukuan) {
            openOrders(1, "");
        } else if (id == R.id.daifahuo) {
            openOrders(2, "");
        } else if (id == R.id.daishouhuo) {
            openOrders(3, "");
        } else if (id == R.id.daipingjia) {
            openOrders(4, "");
        } else if (id == R.id.shouhou) {
            openOrders(5, "");
        } else if (id == R.id.xianxiadingdan) {
            openOrders(0, "offline");
        } else if (id == R.id.wallet) {
            open("com.zd.app.my.wallet.NewWalletActivity");
        } else if (id == R.id.gouwuche) {
            // This one is opened with startEmptyContentActivity and a class name, not through a
            // route Intent like the others.
            ActivityRouter.startEmptyContentActivity(getContext(), "com.zd.app.mall.shoppingcart.ShoppingCartFragment");
        } else if (id == R.id.kuaisumaidan) {
            open("com.zd.app.my.quickpayrecord.QuikPayRecordActivity");
        } else if (id == R.id.marquee_view) {
            if (mLogistics != null && !mLogistics.isEmpty()) {
                // The flipper's shown child picks the shipment, and Math.max keeps the index at 0
                // or more.
                int index = Math.max(0, marqueeView.getDisplayedChild());
                Intent intent = ActivityRouter.getIntent(getContext(), "com.zd.app.my.Logistics");
                intent.putExtra("orderId", mLogistics.get(index).getOrder_id());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in initView. It is null when initView never ran.
        if (unbinder != null) unbinder.unbind();
    }
}
