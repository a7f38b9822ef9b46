/*
 * Shows the user's orders as six swipeable pages, one OrdersFragment per order status code, under
 * a horizontally scrolling strip of tab titles with an animated underline cursor. initView looks
 * up the views and reads the order-type extra, and initData relies on both when it builds the
 * fragments, wires the pager and opens the tab given by the "pd" extra. Each page change moves the
 * cursor and scrolls the strip so the chosen title is fully visible. It also recolours the titles
 * and asks that page's fragment to load. refreshData lets callers reload the page for an order
 * status and optionally switch to it.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.network.api.OrderService;
import app.util.DensityUtils;
import app.util.Logger;

import com.zd.app.mall.BaseActivity;
import com.zd.app.my.adapter.OrderViewPagerAdapter;
import com.zd.app.my.fragment.order.OrdersFragment;
import com.zd.app.shop.R;
import com.zd.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class Orders extends BaseActivity implements View.OnClickListener {
    public TextView view1;
    public TextView view2;
    public TextView view3;
    public TextView view4;
    public TextView view5;
    public TextView view6;
    public TextView view7;
    public LinearLayout llt_title;
    public HorizontalScrollView scroll_view;
    public OrderService mRepository = OrderService.getInstance();
    public ArrayList<OrdersFragment> fragmentList;
    public ViewPager fragment_view_pager;
    public View cursor;
    /**
     * Pager index the cursor currently sits under; onPageSelected reads it as the animation's
     * start point before overwriting it with the new index.
     */
    public int currentIndex;
    public TitleBarView titleBarView;
    public Intent intent;
    public int currentPag = 1;
    public int subTitleWidth;
    /**
     * titleBarHideOffset, hideTitleNum and firstHideSubTitle are computed once in initData from
     * the screen width, and onPageSelected reads them to decide where the title strip must scroll.
     */
    public int titleBarHideOffset;
    public int hideTitleNum;
    public int firstHideSubTitle;
    /**
     * Holds the order status code of each page at the same index as fragmentList, so indexOf turns
     * a status code into a pager position.
     */
    public List<Integer> ordersFragmentTree = new ArrayList<>();

    public static final String KEY_ORDER_TYPE = "orderType";
    /**
     * Passed unchanged to every OrdersFragment. initView turns a missing extra into an empty
     * string.
     */
    public String mOrderType = "";

    /**
     * Handles each page change in four steps: it slides the cursor, scrolls the title strip,
     * recolours the titles and triggers the fragment's data load.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {
            // The start x is taken from the previous index before currentIndex is updated; moving
            // from page 1 to page 3 with 255px tabs slides the cursor from 255 to 765.
            Animation animation = new TranslateAnimation(currentIndex * subTitleWidth, subTitleWidth * arg0, 0, 0);
            currentIndex = arg0;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(300);
            cursor.startAnimation(animation);
            llt_title.getChildAt(arg0).requestFocus();
            // hideTitleNum is non-zero only when the titles are wider than the screen, so nothing
            // scrolls when every title already fits.
            if (hideTitleNum > 0) {
                if (arg0 < hideTitleNum) {//移动到能看清的位置
                    // Scrolls back left when the chosen title's left edge, at subTitleWidth *
                    // index, lies left of the visible area.
                    if (scroll_view.getScrollX() > subTitleWidth * arg0) {

                        smoothScrollTo(subTitleWidth * arg0);
                    }
                }
                // With 255px tabs on a 1080px screen, the offset is 450, firstHideSubTitle is 4
                // and hideTitleNum is 2. Page 4 gives lossNum 1 and a scroll of 450 - 255 = 195.
                // Page 5 gives lossNum 0 and scrolls the full 450.
                int difference = arg0 - firstHideSubTitle;
                if (difference >= 0) {//到了被隐藏的地方，则移动到完全清晰的位置
                    int noHideTitleNum = difference + 1;
                    int lossNum = hideTitleNum - noHideTitleNum;
                    int lossLength = lossNum * subTitleWidth;
                    int offset = titleBarHideOffset - lossLength;
                    if (scroll_view.getScrollX() < offset) {
                        smoothScrollTo(offset);
                    }
                }
            }
            changeColor(arg0);
            // 这里的fragment是预加载的所有的fragment比如1，2，3预加载的最简单的fragment定义一个list集合，这样取出每个fragment
            OrdersFragment fragment = fragmentList.get(arg0);
            if (fragment != null) {
                Logger.debug("log", "fragment != null");
                // Runs on every selection, including a return to a page already visited.
                fragment.loadData();
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }

    /**
     * 改变字体颜色
     */
    private void changeColor(int select) {
        // The selected tab gets the stress colour and every other tab gets the secondary text
        // colour. The array is sized by fragmentList, which initData fills with six entries, one
        // per title view coloured below.
        int count = fragmentList.size();
        int colors[] = new int[count];
        for (int i = 0; i < count; i++) {
            if (i == select) {
                colors[i] = getResources().getColor(R.color.default_stress_color);
            } else {
                colors[i] = getResources().getColor(R.color.default_text_three_color);
            }
        }
        view1.setTextColor(colors[0]);
        view2.setTextColor(colors[1]);
        view3.setTextColor(colors[2]);
        view4.setTextColor(colors[3]);
        view5.setTextColor(colors[4]);
        view6.setTextColor(colors[5]);
    }

    /**
     * Animates the strip's scroll position rather than jumping. The Animation is started on
     * scroll_view only to receive per-frame callbacks, and applyTransformation calls scrollTo with
     * a value between the start and destX.
     */
    private void smoothScrollTo(final int destX) {
        final int startX = scroll_view.getScrollX();
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // interpolatedTime runs from 0 to 1; going from 0 to 450, it scrolls to 225 at
                // halfway and ends exactly on 450.
                int dx = destX - startX;
                scroll_view.scrollTo(startX + (int) (dx * interpolatedTime), 0);
            }
        };
        a.setDuration(300);
        scroll_view.startAnimation(a);
    }

    private void notifyDataSetChanged() {
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {

            @Override
            public void onRightClick() {
            }

            @Override
            public void onBack() {
                finish();
            }
        });
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);
        view4.setOnClickListener(this);
        view5.setOnClickListener(this);
        view6.setOnClickListener(this);
        view7.setOnClickListener(this);

        fragmentList = new ArrayList<>();
        // Status codes for the six pages in display order; the same codes fill ordersFragmentTree
        // so refreshData can find a page by code.
        int[] orders = new int[]{-1, 1, 2, 3, 4, 6};
        for (int i=0;i<orders.length;i++) {
            int order = orders[i];
            ordersFragmentTree.add(order);
            OrdersFragment fragment = OrdersFragment.newInstance(order, mOrderType);
            fragmentList.add(fragment);
        }
        fragment_view_pager.setAdapter(new OrderViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        fragment_view_pager.addOnPageChangeListener(new MyOnPageChangeListener());
        // The offscreen limit equals the page count, so the pager keeps all six pages alive while
        // the user switches between them.
        fragment_view_pager.setOffscreenPageLimit(fragmentList.size());

        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        // Each title is taken as 85dp wide, converted to pixels for this device.
        subTitleWidth = DensityUtils.dpToPx(this, 85.0F);
        // This is the total strip width minus the screen width, which is how far the strip can
        // scroll. Six 255px titles on a 1080px screen give 1530 - 1080 = 450. A negative value
        // means all titles fit, and the else branch then turns scrolling off.
        titleBarHideOffset = subTitleWidth * fragmentList.size() - width;
        if (titleBarHideOffset >= 0) {//大于0需要处理标题的移动，否则所有标题就显示在能完全看清的地方了
            for (int i = 0; i < fragmentList.size(); i++) {
                // Finds the first title whose right edge passes the screen edge. With 255px titles
                // on 1080px, i = 3 ends at 1020 and fits, while i = 4 ends at 1275, so
                // firstHideSubTitle is 4.
                if (width < subTitleWidth * (i + 1)) {
                    firstHideSubTitle = i;
                    break;
                }
            }
            hideTitleNum = fragmentList.size() - firstHideSubTitle;
        } else {
            titleBarHideOffset = 0;
            hideTitleNum = 0;
        }

        // Opens on the tab passed in the "pd" extra, or the first tab when it is absent.
        fragment_view_pager.setCurrentItem(intent.getIntExtra("pd", 0));
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        cursor = findViewById(R.id.cursor);
        view1 = (TextView) findViewById(R.id.tv_guid1);
        view2 = (TextView) findViewById(R.id.tv_guid2);
        view3 = (TextView) findViewById(R.id.tv_guid3);
        view4 = (TextView) findViewById(R.id.tv_guid4);
        view5 = (TextView) findViewById(R.id.tv_guid5);
        view6 = (TextView) findViewById(R.id.tv_guid6);
        view7 = (TextView) findViewById(R.id.tv_guid7);
        fragment_view_pager = (ViewPager) findViewById(R.id.fragment_view_pager);
        scroll_view = (HorizontalScrollView) findViewById(R.id.scroll_view);
        llt_title = (LinearLayout) findViewById(R.id.llt_title);

        mOrderType = getIntent().getStringExtra(KEY_ORDER_TYPE);
        if (mOrderType == null) {
            mOrderType = "";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_orders);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each title maps to its pager position, and the pager's page-change listener then does
        // the cursor, scroll and colour work.
        if (id == R.id.tv_guid1) {
            fragment_view_pager.setCurrentItem(0);
        } else if (id == R.id.tv_guid2) {
            fragment_view_pager.setCurrentItem(1);
        } else if (id == R.id.tv_guid3) {
            fragment_view_pager.setCurrentItem(2);
        } else if (id == R.id.tv_guid4) {
            fragment_view_pager.setCurrentItem(3);
        } else if (id == R.id.tv_guid5) {
            fragment_view_pager.setCurrentItem(4);
        } else if (id == R.id.tv_guid6) {
            fragment_view_pager.setCurrentItem(5);
        } else if (id == R.id.tv_guid7) {
            fragment_view_pager.setCurrentItem(6);
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData(int orderType, boolean changeTag) {

        // Looks up the page by status code, so passing 6 refreshes and, if changeTag is set, shows
        // page 5.
        int fragmentIndex = ordersFragmentTree.indexOf(orderType);
        OrdersFragment fragment = fragmentList.get(fragmentIndex);
        fragment.refreshData();

        if (changeTag) {
            fragment_view_pager.setCurrentItem(ordersFragmentTree.indexOf(orderType));
        }
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }
}
