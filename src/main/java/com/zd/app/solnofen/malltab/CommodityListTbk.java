/*
 * Shows a paged product list that can be sorted, filtered and switched between a list and a grid
 * layout. initData(Bundle) reads the launching intent's extras into the query fields. Then
 * initView binds the views and sort tabs, and initData() builds the filter chips, adapters and
 * refresh listeners before sending the first request. Each user action changes the shared query
 * fields and page, then calls reFresh or loadMore, which pass them to the view model's repository;
 * results come back through onDataChange or onInterceptDataError. isRefresh records which layout
 * and gesture started a request so the matching one is finished.
 */
package com.zd.app.solnofen.malltab;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.solnofen.R;
import com.zd.app.newmvvm.base.BaseActivity;
import com.zd.app.solnofen.commt.bean.SelectBean;
import com.zd.app.solnofen.malltab.adapter.IntegralAdapter;
import com.zd.app.solnofen.malltab.adapter.IntegralAdapters;
import com.zd.app.solnofen.malltab.homelisttbk.HomeListTbk;
import com.zd.app.solnofen.viewmodel.MainViewModle;
import com.zd.app.ui.view.NoScrollGridView;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.TitleBarView;

import lib.core.app.AccountManager;
import app.ui.list.SelectAdapter;
import app.ui.model.ProductItem2;
import lib.core.common.base.util.StatusBarUtils;
import app.shop.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommodityListTbk extends BaseActivity<MainViewModle> implements View.OnClickListener {

    /**
     * True while the list layout (ptrl) is visible and false while the grid layout (ptrls) is; the
     * switch button flips it.
     */
    public boolean pd = true;
    public TitleBarView titleBarView;
    /**
     * ptrl wraps the ListView and ptrls wraps the GridView; only one is visible at a time, and
     * each has its own refresh and load-more listener.
     */
    public PullToRefreshLayout ptrl, ptrls;
    public ListView listview;
    public GridView gridview;
    public View nodata;
    public RelativeLayout havadata;
    /**
     * 自动调转到关键字查询
     */
    public boolean isToSearch = true;

    /**
     * Sort key and direction sent with every request; they stay "rand" and ascending until a sort
     * tab or popup option replaces them, and the popup's first option sets both to empty strings.
     */
    public String order_type = "rand";
    /**
     * Filled from intent extras in initData(Bundle), where getStringExtra can leave cid or keyword
     * null if the extra is missing; has_coupon stays "2" and is_tmall "" until the filter chips
     * switch them to "1".
     */
    public String cid = "", keyword = "", order = "asc", has_coupon = "2", is_tmall = "", title = "";
    public String fromActivity = "";
    /**
     * Set only when the screen is launched with fromActivity "productlists" and a non-empty JSON
     * "params" extra; otherwise it stays null.
     */
    public Map<String, String> otherParams;

    public ImageView qiehuan;
    public PopupWindow pop;
    /**
     * Read once when the activity object is built; shaixuanpop uses it to decide whether the
     * profit sort option is shown.
     */
    public Account loginUser = AccountManager.getInstance().getAccount();

    public ImageView top_img, top_img1, top_img3, top_img4, img1,
            img2, img3, img4;
    public TextView top_text, top_text1, top_text3, top_text4;


    public IntegralAdapter adapter;
    public IntegralAdapters adapters;

    /**
     * Holds the results of every loaded page; it is cleared when page 1 arrives and is passed
     * whole to both adapters.
     */
    public List<ProductItem2> productEntityList;
    /**
     * Page numbers start at 1; reFresh resets the page to 1 and loadMore advances it before
     * sending the request.
     */
    public int page = 1;
    public NoScrollGridView selectgridview;
    public SelectAdapter selectadapter;
    public List<SelectBean> list = new ArrayList<>();
    public Intent intent;
    /**
     * Records which gesture started the current request: 1 list refresh, 2 list load-more, 3 grid
     * refresh, 4 grid load-more. It starts at 1 so the first load finishes the list layout's
     * refresh.
     */
    public int isRefresh = 1;

    /**
     * The page is advanced before the request; on failure onInterceptDataError rolls it back, so
     * if page 3 fails it returns to 2 and the next pull asks for page 3 again.
     */
    private void loadMore() {
        page = page + 1;
        getViewModel().getmRespository().loadProductList(page, cid, keyword, order_type, order, has_coupon, is_tmall, otherParams);
    }

    /**
     * Resets all four tab labels to the default color and three arrows to the neutral icon; each
     * caller then highlights its own tab. top_img is not touched.
     */
    private void clear() {
        top_text.setTextColor(ContextCompat.getColor(this, R.color.default_text_three_color));
        top_text1.setTextColor(ContextCompat.getColor(this, R.color.default_text_three_color));
        top_text3.setTextColor(ContextCompat.getColor(this, R.color.default_text_three_color));
        top_text4.setTextColor(ContextCompat.getColor(this, R.color.default_text_three_color));

        top_img1.setImageResource(R.mipmap.njiantou);
        top_img3.setImageResource(R.mipmap.njiantou);
        top_img4.setImageResource(R.mipmap.njiantou);
    }

    /**
     * Asks for page 1 with the current query fields, so onDataChange replaces productEntityList
     * instead of adding to it.
     */
    private void reFresh() {
        page = 1;
        getViewModel().getmRespository().loadProductList(page, cid, keyword, order_type, order, has_coupon, is_tmall, otherParams);
    }

    /**
     * Index of the selected option in the sort popup, from 0 to 3; shaixuanpop shows the matching
     * checkmark.
     */
    public int zhIndex = 0;

    /**
     * Builds the sort popup on the first call and reuses it after that, so listener setup and the
     * login check for the profit option run only once. Each option closes the popup, highlights
     * the first tab, sets order_type, order and zhIndex, and reloads from page 1.
     */
    private void shaixuanpop() {
        if (pop == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.shaixuanpop_tbk, null);
            img1 = view.findViewById(R.id.img1);
            img2 = view.findViewById(R.id.img2);

            img3 = view.findViewById(R.id.img3);
            img4 = view.findViewById(R.id.img4);

            // The popup fills the screen with a see-through background, and focusable plus outside
            // touchable lets a tap outside close it.
            pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setAnimationStyle(R.style.POPAnimationPreview);

            pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pop.update();
            // Tapping this area only closes the popup and leaves the sort unchanged.
            view.findViewById(R.id.top).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            });
            view.findViewById(R.id.btLinearLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                    clear();
                    top_text.setTextColor(ContextCompat.getColor(CommodityListTbk.this, R.color.color_c12c20));

                    // Both fields become empty strings here, not "rand"; this option is zhIndex 0.
                    order_type = "";
                    order = "";
                    zhIndex = 0;
                    reFresh();

                }
            });
            view.findViewById(R.id.btLinearLayout1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                    clear();
                    top_text.setTextColor(ContextCompat.getColor(CommodityListTbk.this, R.color.color_c12c20));

                    order_type = "coupon";
                    order = "desc";

                    zhIndex = 1;
                    reFresh();

                }
            });
            view.findViewById(R.id.btLinearLayout2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                    clear();
                    top_text.setTextColor(ContextCompat.getColor(CommodityListTbk.this, R.color.color_c12c20));

                    order_type = "coupon";
                    order = "asc";
                    zhIndex = 2;
                    reFresh();

                }
            });
            LinearLayout btLinearLayout3 = view.findViewById(R.id.btLinearLayout3);
            // The profit-descending option appears only for a logged-in account with a non-empty
            // userName; otherwise it is hidden and gets no listener.
            if (loginUser != null && !TextUtils.isEmpty(loginUser.userName)) {
                btLinearLayout3.setVisibility(View.VISIBLE);
                btLinearLayout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                        clear();
                        top_text.setTextColor(ContextCompat.getColor(CommodityListTbk.this, R.color.color_c12c20));

                        order_type = "profit";
                        order = "desc";
                        zhIndex = 3;
                        reFresh();

                    }
                });
            } else {
                btLinearLayout3.setVisibility(View.GONE);
            }

        }

        // All checkmarks are hidden first, then only the one for the current zhIndex is shown; any
        // other value leaves none visible.
        img1.setVisibility(View.GONE);
        img2.setVisibility(View.GONE);
        img3.setVisibility(View.GONE);
        img4.setVisibility(View.GONE);
        switch (zhIndex) {
            case 0:
                img1.setVisibility(View.VISIBLE);
                break;
            case 1:
                img2.setVisibility(View.VISIBLE);
                break;
            case 2:
                img3.setVisibility(View.VISIBLE);
                break;
            case 3:
                img4.setVisibility(View.VISIBLE);
                break;
            default:
        }
        int version = Build.VERSION.SDK_INT;

        // Below API 24 the popup drops down straight from qiehuan. From API 24 on it is placed at
        // an exact screen y: with qiehuan at y 200 and 48 px tall, the popup's top is at 248.
        if (version < Build.VERSION_CODES.N) {
            pop.showAsDropDown(qiehuan);
        } else {
            int[] location = new int[2];
            qiehuan.getLocationOnScreen(location);
            pop.showAtLocation(qiehuan, Gravity.NO_GRAVITY, 0, location[1] + qiehuan.getHeight());

            pop.update();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Created before any request so onDataChange always has a list to add to.
        productEntityList = new ArrayList<>();

        if (getIntent() != null) {
            fromActivity = getIntent().getStringExtra("fromActivity");
            title = getIntent().getStringExtra("title");
            isToSearch = getIntent().getBooleanExtra("isToSearch", true);

            // fromActivity decides which extras are read: "class" reads only cid, "keyword" reads
            // keyword and cid, and "productlists" parses the JSON params map. Any other value
            // keeps the defaults.
            if ("class".equals(fromActivity)) {//栏目搜索
                cid = getIntent().getStringExtra("cid");
            } else if ("keyword".equals(fromActivity)) {// 关键字搜索
                keyword = getIntent().getStringExtra("keyword");
                cid = getIntent().getStringExtra("cid");
            } else if ("productlists".equals(fromActivity)) {
                String params = getIntent().getStringExtra("params");

                if (!TextUtils.isEmpty(params)) {
                    // Bad JSON is caught and printed, and otherParams stays null.
                    try {
                        Gson gson = new Gson();
                        otherParams = gson.fromJson(params, new TypeToken<Map<String, Object>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // initView must run first, because initData() adds listeners to the views it finds and
        // ends by sending the first request.
        initView();
        initData();
    }

    @Override
    public int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_commoditylist_tbk;
    }

    public void initView() {

        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));

        titleBarView = findViewById(R.id.title_bar);
        qiehuan = findViewById(R.id.qiehuan);

        ptrl = findViewById(R.id.refresh_view);
        ptrls = findViewById(R.id.refresh_views);
        listview = findViewById(R.id.list_view);
        gridview = findViewById(R.id.grid_view);
        top_img = findViewById(R.id.top_img);
        top_img1 = findViewById(R.id.top_img1);
        top_img3 = findViewById(R.id.top_img3);
        top_img4 = findViewById(R.id.top_img4);
        top_text = findViewById(R.id.top_text);
        top_text1 = findViewById(R.id.top_text1);
        top_text3 = findViewById(R.id.top_text3);
        top_text4 = findViewById(R.id.top_text4);

        nodata = findViewById(R.id.nodata);
        havadata = findViewById(R.id.product_data);


        // This first tab opens the sort popup instead of switching a direction.
        findViewById(R.id.top_text_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shaixuanpop();
            }
        });
        findViewById(R.id.top_text1_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
                top_img1.setImageResource(R.mipmap.njiantou2);
                top_text1.setTextColor(ContextCompat.getColor(CommodityListTbk.this, R.color.color_c12c20));
                // Rotation works as the toggle: 0 switches to 180 with order "desc", 180 switches
                // back to 0 with "asc". With a 40 px wide arrow the pivot is 20, so it turns in
                // place.
                if (top_img1.getRotation() == 0) {
                    top_img1.setPivotX(top_img1.getWidth() / 2);
                    top_img1.setPivotY(top_img1.getHeight() / 2);
                    top_img1.setRotation(180);
                    order = "desc";
                } else {
                    top_img1.setPivotX(top_img1.getWidth() / 2);
                    top_img1.setPivotY(top_img1.getHeight() / 2);
                    top_img1.setRotation(0);
                    order = "asc";
                }
                order_type = "tk_rate";
                reFresh();
            }
        });
        // Works like the previous tab but sorts by total_sales; the first tap sorts in descending
        // order.
        findViewById(R.id.top_text3_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
                top_img3.setImageResource(R.mipmap.njiantou2);
                top_text3.setTextColor(ContextCompat.getColor(CommodityListTbk.this, R.color.color_c12c20));
                if (top_img3.getRotation() == 0) {
                    top_img3.setPivotX(top_img3.getWidth() / 2);
                    top_img3.setPivotY(top_img3.getHeight() / 2);
                    top_img3.setRotation(180);
                    order = "desc";

                } else {
                    top_img3.setPivotX(top_img3.getWidth() / 2);
                    top_img3.setPivotY(top_img3.getHeight() / 2);
                    top_img3.setRotation(0);
                    order = "asc";

                }
                order_type = "total_sales";
                reFresh();
            }
        });

        // The price tab uses a different arrow icon and the opposite mapping: rotation 0 turns to
        // 180 with "asc", and back to 0 with "desc", so the first tap sorts ascending.
        findViewById(R.id.top_text4_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
                top_img4.setImageResource(R.mipmap.njiantou1);
                top_text4.setTextColor(ContextCompat.getColor(CommodityListTbk.this, R.color.color_c12c20));
                if (top_img4.getRotation() == 0) {
                    top_img4.setPivotX(top_img4.getWidth() / 2);
                    top_img4.setPivotY(top_img4.getHeight() / 2);
                    top_img4.setRotation(180);
                    order = "asc";
                } else {
                    top_img4.setPivotX(top_img4.getWidth() / 2);
                    top_img4.setPivotY(top_img4.getHeight() / 2);
                    top_img4.setRotation(0);
                    order = "desc";
                }
                order_type = "price";
                reFresh();
            }
        });
        // When both keyword and title are given, title is set second, so the bar shows the title.
        if (keyword != null && keyword.length() > 0) {
            titleBarView.setText(keyword);
        }
        if (!TextUtils.isEmpty(title)) {
            titleBarView.setText(title);
        }

        selectgridview = findViewById(R.id.selectgridview);

    }

    @SuppressLint("InvalidR2Usage")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptDataError(String key, String message) {
        // Only a failed load-more (2 or 4) moved the page forward, so only then is it rolled back,
        // and it never drops below 1.
        if ((isRefresh == 2 || isRefresh == 4) && page > 1) {
            page = page - 1;
        }
        showError();
        return false;
    }

    @Override
    public void onDataChange(String key, Object data) {
        // Only the product list key is handled and other keys are ignored; the data is cast to a
        // list of ProductItem2 without a check.
        if (key.equals("GET_TBK_PRODUCT_LIST")) {
            List<ProductItem2> productEntities = (List<ProductItem2>) data;

            // Page 1 replaces the stored list; a later page that comes back empty adds nothing and
            // shows a toast.
            if (page == 1) {
                productEntityList.clear();
            } else {
                if (productEntities.size() == 0) {
                    ToastUtils.show(R.string.tbkmal_string_61);
                }
            }
            productEntityList.addAll(productEntities);
            // Passes the whole stored list, not just the new page.
            showProductList(productEntityList);

        }
    }

    /**
     * Finishes the refresh or load-more of whichever layout started the request, passing 1 to the
     * finish call, while showProductList passes 0 on success.
     */
    public void showError() {
        if (isRefresh == 1) {
            ptrl.refreshFinish(1);
        } else if (isRefresh == 2) {
            ptrl.loadMoreFinish(1);
        } else if (isRefresh == 3) {
            ptrls.refreshFinish(1);
        } else if (isRefresh == 4) {
            ptrls.loadMoreFinish(1);
        }
    }

    public void showProductList(List<ProductItem2> productEntities) {

        if (isRefresh == 1) {
            ptrl.refreshFinish(0);
        } else if (isRefresh == 2) {
            ptrl.loadMoreFinish(0);
        } else if (isRefresh == 3) {
            ptrls.refreshFinish(0);
        } else if (isRefresh == 4) {
            ptrls.loadMoreFinish(0);
        }

        // Both adapters get the same list, so switching layouts shows the same items without a
        // reload. An empty stored list shows the no-data view and may leave the screen through
        // showReSearch.
        if (productEntities != null && productEntities.size() > 0) {

            adapter.setItems(productEntities);
            adapters.setItems(productEntities);
            nodata.setVisibility(View.GONE);
            havadata.setVisibility(View.VISIBLE);
        } else {
            nodata.setVisibility(View.VISIBLE);
            havadata.setVisibility(View.GONE);
            showReSearch();
        }
        adapter.notifyDataSetChanged();
        adapters.notifyDataSetChanged();
    }

    /**
     * 没有结果的时候自动调转下一个
     */
    private void showReSearch() {
        // Passes isToSearch false to the next screen along with keyword, cid and title, then
        // finishes this one, so this screen hands off at most once.
        if (isToSearch) {
            intent = new Intent(this, HomeListTbk.class);
            intent.putExtra("fromActivity", "keyword");
            intent.putExtra("keyword", keyword);
            intent.putExtra("cid", cid);
            intent.putExtra("title", title);
            intent.putExtra("isToSearch", false);
            startActivity(intent);
            finish();
        }
    }

    public void initData() {

        // The click handler below finds a chip's filter by comparing its title text with string
        // resources, so chip titles and those strings must stay in step.
        SelectBean selectBean = new SelectBean();
        selectBean.setTitle(getString(R.string.tbkmal_string_62));
        SelectBean selectBean1 = new SelectBean();
        selectBean1.setTitle(getString(R.string.tbkmal_string_63));
        list.add(selectBean);
        list.add(selectBean1);

        selectadapter = new SelectAdapter(this, list);
        selectgridview.setAdapter(selectadapter);
        selectgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Selection is switched first, so the branches below read the new state: selected
                // sets has_coupon or is_tmall to "1", and unselected puts back "2" or "". Any chip
                // click then reloads page 1, even if its title matches neither.
                list.get(position).setSelect(!list.get(position).isSelect());
                selectadapter.notifyDataSetChanged();
                if (list.get(position).getTitle().equals(getString(R.string.tbkmal_string_64))) {
                    if (list.get(position).isSelect()) {//已经选中 查有券商品
                        has_coupon = "1";
                    } else {
                        has_coupon = "2";
                    }

                } else if (list.get(position).getTitle().equals(getString(R.string.tbkmal_string_65))) {//天猫
                    if (list.get(position).isSelect()) {
                        is_tmall = "1";
                    } else {
                        is_tmall = "";
                    }

                }
                reFresh();
            }
        });
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                CommodityListTbk.this.finish();
            }

            @Override
            public void onRightClick() {
            }
        });

        //切换列表与网格显示
        qiehuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the visible layout and the button icon, and tells the adapter now shown to
                // redraw the shared list; no request is sent.
                if (pd) {
                    ptrl.setVisibility(View.GONE);
                    ptrls.setVisibility(View.VISIBLE);
                    qiehuan.setImageResource(R.mipmap.productlist_listview);
                    adapters.notifyDataSetChanged();
                    pd = false;
                } else {
                    ptrls.setVisibility(View.GONE);
                    ptrl.setVisibility(View.VISIBLE);
                    qiehuan.setImageResource(R.mipmap.productlist_gridview);
                    adapter.notifyDataSetChanged();
                    pd = true;
                }
            }
        });


        // isRefresh is set before each request so the response or error finishes this layout's
        // matching gesture.
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                isRefresh = 1;
                reFresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                isRefresh = 2;
                loadMore();
            }
        });
        ptrls.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                isRefresh = 3;
                reFresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                isRefresh = 4;
                loadMore();
            }
        });
        // The adapters are created before the final reFresh, so the first response has adapters to
        // receive it.
        adapter = new IntegralAdapter(this);
        listview.setAdapter(adapter);

        adapters = new IntegralAdapters(this);
        gridview.setAdapter(adapters);

        reFresh();

    }
}
