/*
 * Hosts a merchant's three product lists in a pager, with a sliding cursor under three tab labels
 * and a batch-edit mode for deleting, shelving or recategorizing selected items. The pd flag
 * tracks browse versus edit mode. The title bar's right action flips pd and swaps the edit and
 * edits panels, and selecting another page drops back to browse mode. Bulk actions pass through a
 * confirm dialog and go to whichever fragment sits at the pager's current index. The target
 * category for a recategorize comes back from Classification through onActivityResult. Tab labels
 * map to pages out of field order: view2 selects page 2 and view3 selects page 1.
 */
package com.zd.app.merchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zd.app.mall.BaseActivity;
import com.zd.app.merchants.R;
import com.zd.app.my.adapter.MyFragmentPagerAdapter;
import com.zd.app.merchants.fragment.CommodityManagementFragment1;
import com.zd.app.merchants.fragment.CommodityManagementFragment2;
import com.zd.app.merchants.fragment.CommodityManagementFragment3;
import com.zd.app.merchants.ui.releases.Releases;
import com.zd.app.my.abstracts.LazyViewPager;
import com.zd.app.ui.view.TitleBarView;

import app.util.DensityUtils;
import app.net.core.JsonHttpClient;
import app.net.core.MessageListener;
import app.ui.callback.IntHolder;
import app.common.core.ui.dialog.ConfirmDialog;

import java.util.ArrayList;

/**
 * 商家商品管理
 */
public class CommodityManagementActivity extends BaseActivity implements View.OnClickListener, MessageListener {

    //顶部
    public TitleBarView titleBarView; //标题栏
    public LinearLayout top;

    public CheckBox allselectCheckBox; //全选
    /**
     * edit shows in browse mode and edits in edit mode; both places that change pd swap these two
     * panels with it.
     */
    public LinearLayout edit, edits;

    public View image; //动画图片
    public int offset = 0;// 动画图片偏移量
    /**
     * Holds the pager index, not the label order. onPageSelected reads the old value to build the
     * cursor animation before overwriting it.
     */
    public int currIndex;// 当前页卡编号
    /**
     * Set by InitImage and used as the width of one cursor step, not as the cursor's drawn width.
     */
    public int bmpW;// 动画图片宽度
    public TextView view1, view2, view3;
    public LazyViewPager mPager; // 页卡内容
    public ArrayList<Fragment> fragmentList; // Tab页面列表
    public CommodityManagementFragment1 onSaleFragment;
    public CommodityManagementFragment2 offShelfFragment;
    public CommodityManagementFragment3 pendingFragment;

    public Intent intent;
    public JsonHttpClient httpclient; //http


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_commoditymanagement);
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        top = (LinearLayout) findViewById(R.id.top_product);
        // 分类
        view1 = (TextView) findViewById(R.id.tv_guid1);
        view2 = (TextView) findViewById(R.id.tv_guid2);
        view3 = (TextView) findViewById(R.id.tv_guid3);
        mPager = (LazyViewPager) findViewById(R.id.viewpager);
        image = findViewById(R.id.cursor);

        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.fenlei).setOnClickListener(this);

        edit = (LinearLayout) findViewById(R.id.edit);
        edits = (LinearLayout) findViewById(R.id.edits);
        allselectCheckBox = (CheckBox) findViewById(R.id.allselectCheckBox);
        findViewById(R.id.deleteButton).setOnClickListener(this);
        // Kept as a field because onRightClick changes its text and visibility per page.
        xiajiaButton = (Button) findViewById(R.id.xiajiaButton);
        xiajiaButton.setOnClickListener(this);
        findViewById(R.id.fenleiButton).setOnClickListener(this);
    }

    public Button xiajiaButton; //下架

    /**
     * true means browse mode and false means edit mode. onRightClick passes the value to setEdit
     * before flipping it, so a fragment gets true when editing starts and false when it ends.
     */
    public boolean pd = true;

    /**
     * 页面滑动监听
     *
     * @name PageChangeListener
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Computed once, when the listener is built, so InitImage must already have set bmpW.
         * Because offset stays 0, one step is exactly bmpW.
         */
        public int offsetWidth = offset * 2 + bmpW;

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            // Leaving a page in edit mode resets all three fragments, because the code does not
            // track which one was being edited.
            if (pd == false) {
                onSaleFragment.setEdit(pd);
                offShelfFragment.setEdit(pd);
                pendingFragment.setEdit(pd);

                pd = true;
                edits.setVisibility(View.GONE);
                edit.setVisibility(View.VISIBLE);
            }
            // Slides the cursor from the old slot to the new one by pager index. For example, with
            // bmpW 336, going from page 0 to page 2 animates x from 0 to 672.
            Animation anim = new TranslateAnimation(currIndex * offsetWidth, position * offsetWidth, 0, 0);
            currIndex = position;
            anim.setFillAfter(true);// True:图片停在动画结束位置
            anim.setDuration(200);
            image.startAnimation(anim);
            // Highlights the label that belongs to the new page index.
            changeColor(position);
        }
    }

    /**
     * 导航切换点击事件
     *
     * @name TabClickListener
     */
    public class TabClickListener implements View.OnClickListener {
        public int position = 0;

        public TabClickListener(int page) {
            // position is a pager index, so the label wired with 2 opens offShelfFragment.
            position = page;
        }

        public void onClick(View v) {
            mPager.setCurrentItem(position);
            // Colours the labels here as well as in onPageSelected, so the highlight updates even
            // when the page index does not change.
            changeColor(position);
        }
    }

    // 初始化图片
    private void InitImage() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // Splits the screen width minus 24dp into three steps. On a 1080px screen at 3x density,
        // (1080 - 72) / 3 = 336 px.
        bmpW = (dm.widthPixels - DensityUtils.dpToPx(this, 24f)) / 3;
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        // The cursor itself is drawn 28dp by 2dp whatever bmpW is; bmpW only sets how far it
        // moves.
        layoutParams.width = DensityUtils.dpToPx(this, 28f);
        layoutParams.height = DensityUtils.dpToPx(this, 2f);
        image.setLayoutParams(layoutParams);

    }


    // 导航切换颜色改变
    private void changeColor(int index) {
        int[] color = new int[3];
        // The slot whose index matches gets the stress colour and the other two get the plain text
        // colour.
        for (int i = 0; i < 3; i++) {
            if (i == index) {
                color[i] = getResources().getColor(R.color.default_stress_color);
            } else {
                color[i] = getResources().getColor(R.color.default_text_three_color);
            }
        }
        view1.setTextColor(color[0]);
        // view2 takes slot 2 and view3 takes slot 1, matching the pages their TabClickListeners
        // select. For index 2, view2 is highlighted.
        view2.setTextColor(color[2]);
        view3.setTextColor(color[1]);
    }


    @Override
    public void initData() {
        super.initData();
        InitImage();
        titleBarView.setRightTextColor(getResources().getColor(R.color.default_stress_color));
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
                xiajiaButton.setVisibility(View.VISIBLE);
                // Only the current page's fragment is switched; the other two keep their mode
                // until onPageSelected resets them.
                if (mPager.getCurrentItem() == 0) {
                    xiajiaButton.setText(getString(R.string.app_string_1154));
                    onSaleFragment.setEdit(pd);
                } else if (1 == mPager.getCurrentItem()) {
                    xiajiaButton.setText(getString(R.string.app_string_1154));
                    // Page 1 (pendingFragment) offers no shelve action, so the button is hidden
                    // there.
                    xiajiaButton.setVisibility(View.GONE);
                    pendingFragment.setEdit(pd);
                } else {
                    // Page 2 (offShelfFragment) labels the same button with a different string,
                    // matching the put-on-shelf prompt used in onClick.
                    xiajiaButton.setText(getString(R.string.app_string_305));
                    offShelfFragment.setEdit(pd);
                }
                // Flips the mode after setEdit has been called with the old value, and swaps the
                // panels to match.
                if (pd) {
                    pd = false;
                    edit.setVisibility(View.GONE);
                    edits.setVisibility(View.VISIBLE);
                } else {
                    pd = true;
                    edits.setVisibility(View.GONE);
                    edit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });


        view1.setOnClickListener(new TabClickListener(0));
        // Label order and page order differ on purpose: the second label opens page 2 and the
        // third opens page 1.
        view2.setOnClickListener(new TabClickListener(2));
        view3.setOnClickListener(new TabClickListener(1));
        /**
         * Tab页面列表
         */
        fragmentList = new ArrayList<Fragment>();
        onSaleFragment = new CommodityManagementFragment1();
        offShelfFragment = new CommodityManagementFragment2();
        pendingFragment = new CommodityManagementFragment3();

        // Pager order is onSaleFragment (0), pendingFragment (1), offShelfFragment (2). The page
        // switches below index fragments by this order, not by field name.
        fragmentList.add(onSaleFragment);
        fragmentList.add(pendingFragment);
        fragmentList.add(offShelfFragment);


        /**
         * 给ViewPager添加页面动态监听器
         */
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);// 设置当前显示标签页为第一页
        mPager.addOnPageChangeListener(new PageChangeListener());


        allselectCheckBox.setOnClickListener(this);

        // Each fragment receives the shared select-all box together with the label of the tab that
        // shows it.
        onSaleFragment.setAllSecletCheckBox(allselectCheckBox, view1);
        offShelfFragment.setAllSecletCheckBox(allselectCheckBox, view2);
        pendingFragment.setAllSecletCheckBox(allselectCheckBox, view3);

        httpclient = new JsonHttpClient(this);
        httpclient.addListener(this);

        // Asks the pager to keep up to three pages on each side of the current one, which covers
        // all three pages.
        mPager.setOffscreenPageLimit(3);
    }

    @Override
    public void OnMessageResponse(int id, String json) {

    }

    /**
     * 分类
     */
    public final int FENLEI = 7;
    public final int TYEP_SHUAXIN = 1; //刷新

    /**
     * 提示框
     */
    private void MyDialog(final int type, final String text, final String parent_id) {

        // type 1 deletes, type 2 calls XiaJiaAllShangpin and type 3 moves items to category
        // parent_id. parent_id is read only for type 3.
        final ConfirmDialog dialog = new ConfirmDialog(this, text);
        dialog.showDialog();
        dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                dialog.dismissDialog();
                switch (type) {
                    case 1://删除
                        // The target fragment is picked from the pager's index when the user
                        // confirms, not when the dialog opens.
                        switch (mPager.getCurrentItem()) {
                            case 0:
                                onSaleFragment.DeleteAllShangpin();
                                break;
                            case 1:
                                pendingFragment.DeleteAllShangpin();
                                break;
                            case 2:
                                offShelfFragment.DeleteAllShangpin();
                                break;
                        }

                        break;
                    case 2://下架

                        switch (mPager.getCurrentItem()) {
                            case 0:
                                onSaleFragment.XiaJiaAllShangpin();
                                break;
                            case 1:
                                pendingFragment.XiaJiaAllShangpin();
                                break;
                            case 2:
                                offShelfFragment.XiaJiaAllShangpin();

                                break;
                        }

                        break;
                    case 3://分类

                        switch (mPager.getCurrentItem()) {
                            case 0:
                                onSaleFragment.FenLeiAllShangpin(parent_id);
                                break;
                            case 1:
                                pendingFragment.FenLeiAllShangpin(parent_id);
                                break;
                            case 2:
                                offShelfFragment.FenLeiAllShangpin(parent_id);
                                break;
                        }

                        break;
                }
            }

            @Override
            public void onCancel() {
                dialog.dismissDialog();
            }
        });
    }

    /**
     * 监听
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add) {
            // Confirming opens the release screen and closes this one.
            final ConfirmDialog dialog = new ConfirmDialog(this, "确定添加新产品？");
            dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
                @Override
                public void onConfirm() {
                    dialog.dismissDialog();
                    intent = new Intent(CommodityManagementActivity.this, Releases.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onCancel() {
                    dialog.dismissDialog();
                }
            });
            dialog.showDialog();
        } else if (id == R.id.allselectCheckBox) {
            // Applies the box's new checked state to the current page's fragment only.
            switch (mPager.getCurrentItem()) {
                case 0:
                    onSaleFragment.setSelect(allselectCheckBox.isChecked());
                    break;
                case 1:
                    pendingFragment.setSelect(allselectCheckBox.isChecked());
                    break;
                case 2:
                    offShelfFragment.setSelect(allselectCheckBox.isChecked());
                    break;
            }
        } else if (id == R.id.deleteButton) {
            MyDialog(1, "确认删除选中商品?", "");
        } else if (id == R.id.xiajiaButton) {
            // Pages 0 and 1 ask to take items down and page 2 asks to put them up. All three
            // confirm as type 2, and the current fragment decides what that does.
            if (mPager.getCurrentItem() == 0) {
                MyDialog(2, "确认下架选中商品?", "");
            } else if (1 == mPager.getCurrentItem()) {
                MyDialog(2, "确认下架选中商品?", "");
            } else {
                MyDialog(2, "确认上架选中商品?", "");
            }
        } else if (id == R.id.fenleiButton) {
            intent = new Intent(CommodityManagementActivity.this, Classification.class);
            // Opened with pd and for result, so Classification can return a chosen category. The
            // fenlei button opens it plainly, with no result.
            intent.putExtra("pd", true);
            startActivityForResult(intent, FENLEI);
        } else if (id == R.id.fenlei) {
            intent = new Intent(CommodityManagementActivity.this, Classification.class);
            startActivity(intent);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super hands the fragments the results of the editors they opened.
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful return from the category picker opened under FENLEI.
        if (FENLEI == requestCode && RESULT_OK == resultCode) {
            Bundle bundle = data.getExtras();
            // Uses the chosen category's name in the prompt and passes its parent_id on to the
            // type 3 action.
            MyDialog(3, getString(R.string.app_string_306) + bundle.getString("name") + "?", bundle.getString("parent_id"));
        }
    }

    @Override
    public void succeed(Object callback) {
        if (callback instanceof IntHolder) {
            IntHolder holder = (IntHolder) callback;

            // Only an IntHolder carrying 14 triggers a refresh; other callbacks are ignored.
            if (holder.value == 14) {//刷新
                // Refreshes lists other than the current page. On page 0 or page 1 only
                // offShelfFragment reloads; on page 2 both onSaleFragment and pendingFragment
                // reload.
                switch (mPager.getCurrentItem()) {
                    case 0:
                        offShelfFragment.RefreshShangpin();
                        break;
                    case 1:
                        offShelfFragment.RefreshShangpin();
                        break;
                    case 2:
                        onSaleFragment.RefreshShangpin();
                        pendingFragment.RefreshShangpin();
                        break;
                }

            }
        }
    }
}
