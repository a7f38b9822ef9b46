/*
 * Shows a paged product list that can be viewed as a list or a grid and filtered by category,
 * keyword, a sort code and a tmall-only flag. initView reads the launch extras and binds the
 * views. initData then wires the filter chips, the title bar and pull-to-refresh, and puts both
 * adapters over the one shared allitem list. Each sort or filter action resets page to 1 and calls
 * getdata, and results return through onDataChange, which replaces or appends rows and advances
 * page. An empty first page shows the empty view and, while isToSearch holds, relaunches a keyword
 * search with the same keyword, category and title before closing this screen.
 */
package com.zd.app.solnofen.malltab.homelisttbk;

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

import com.zd.app.lg4e.entity.Account;
import com.zd.app.my.view.NoDataView;
import com.zd.app.solnofen.R;
import com.zd.app.newmvvm.base.BaseActivity;
import com.zd.app.solnofen.commt.bean.SelectBean;
import com.zd.app.solnofen.malltab.CommodityListTbk;
import com.zd.app.solnofen.malltab.adapter.HomeListAdapter;
import com.zd.app.solnofen.malltab.adapter.HomeListAdapters;
import com.zd.app.solnofen.malltab.bean.HomeListBean;
import com.zd.app.solnofen.viewmodel.MainViewModle;
import com.zd.app.ui.view.NoScrollGridView;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.TitleBarView;

import app.ui.list.SelectAdapter;
import lib.core.app.AccountManager;
import lib.core.common.base.util.StatusBarUtils;
import app.shop.ui.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表
 */
public class HomeListTbk extends BaseActivity<MainViewModle> implements View.OnClickListener {
    /**
     * ptrl wraps the list view and ptrls the grid view; only one of them is visible at a time, and
     * both share one refresh listener and are finished by each result.
     */
    public TitleBarView titleBarView;
    public PullToRefreshLayout ptrl, ptrls;//下拉刷新上拉加载
    public ListView listview;//列表
    public NoDataView no;
    public ImageView qiehuan;//切换视图
    public RelativeLayout product_data;//视图
    public HomeListAdapter adapter;
    /**
     * Both adapters read this one list, so switching between list and grid needs only a notify. It
     * is cleared only when a page-1 result arrives, so old rows stay visible while a refresh is in
     * flight.
     */
    public List<HomeListBean.HomeListDataBean> allitem = new ArrayList<>();
    /**
     * Next page to request. It is reset to 1 by every refresh, sort or filter change, and
     * incremented only after a non-empty result.
     */
    public int page = 1;
    public String type = "";//cid
    /**
     * The codes this class sets are "0", "1", "2", "3", "4" and "5", each passed unchanged to the
     * repository.
     */
    public String sort = "0";//排序方式
    public String is_tmall = "";//是否仅返回天猫商品 1为是
    public GridView gridview;
    public HomeListAdapters adapters;
    /**
     * True while the list view is shown and false while the grid is shown; qiehuan flips it.
     */
    public boolean pd = true;
    /**
     * Read from the extras with a default of true. When it is false, an empty first page only
     * shows the empty view and stays on this screen.
     */
    public boolean isToSearch = true;
    public ImageView top_img3, top_img1, top_img;
    public TextView top_text3, top_text1, top_text;
    public NoScrollGridView selectgridview;
    public SelectAdapter selectadapter;
    public PopupWindow pop;
    /**
     * Read once, when the activity is constructed. Because the popup is built only once, a later
     * login does not change which rows it offers.
     */
    public Account loginUser = AccountManager.getInstance().getAccount();
    /**
     * Picks how initView reads the extras: "keyword" or "productlists". Any other value, or none,
     * leaves keyword and type at their defaults.
     */
    public String fromActivity = "";// 从哪个页面跳转过来
    public String title = "";//标题
    public String keyword = "";//搜索关键字

    /**
     * Filter chips for selectgridview; initData adds a single entry.
     */
    public List<SelectBean> list = new ArrayList<>();

    public void initView() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));

        Intent intent = getIntent();
        if (intent != null) {
            fromActivity = getIntent().getStringExtra("fromActivity");
            isToSearch = getIntent().getBooleanExtra("isToSearch", true);
            title = getIntent().getStringExtra("title");
            if ("keyword".equals(fromActivity)) {//关键字过来的
                // getStringExtra gives null for a missing key, so keyword and type can become null
                // here. initData turns an empty keyword back into "", but type stays as read.
                keyword = getIntent().getStringExtra("keyword");
                type = getIntent().getStringExtra("cid");
            } else if ("productlists".equals(fromActivity)) {//参数串过来的
                // The string is parsed into key=value pairs. For example, "keyword=abc;type=5"
                // gives {keyword=abc, type=5}. A piece without "=" or with nothing after it is
                // skipped, "a=b=c" keeps only b, and a repeated key keeps its last value.
                String params = getIntent().getStringExtra("params");
                Map<String, String> params_map = new HashMap<>();
                if (!TextUtils.isEmpty(params)) {
                    if (params.contains(";")) {
                        String[] params_arrs = params.split(";");
                        if (params_arrs != null && params_arrs.length > 0) {
                            for (int i = 0; i < params_arrs.length; i++) {
                                String info_item = params_arrs[i];
                                if (info_item.contains("=")) {
                                    String[] items = info_item.split("=");
                                    if (items != null && items.length > 1) {
                                        params_map.put(items[0], items[1]);
                                    }

                                }
                            }

                        }
                    } else {
                        // A string with no ";" is treated as a single pair.
                        if (params.contains("=")) {
                            String[] items = params.split("=");
                            if (items != null && items.length > 1) {
                                params_map.put(items[0], items[1]);
                            }
                        }
                    }
                    // Only the keyword and type keys are used; any other keys are ignored.
                    if (params_map.containsKey("keyword")) {
                        keyword = params_map.get("keyword");
                    }
                    if (params_map.containsKey("type")) {
                        type = params_map.get("type");
                    }
                }

            }
        }
        titleBarView = findViewById(R.id.title_bar);
        ptrl = findViewById(R.id.refresh_view);
        listview = findViewById(R.id.list_view);
        no = findViewById(R.id.no);
        product_data = findViewById(R.id.product_data);
        ptrls = findViewById(R.id.refresh_views);
        gridview = findViewById(R.id.grid_view);
        qiehuan = findViewById(R.id.qiehuan);
        qiehuan.setOnClickListener(this);
        top_img = findViewById(R.id.top_img);
        top_img1 = findViewById(R.id.top_img1);
        top_img3 = findViewById(R.id.top_img3);
        top_text = findViewById(R.id.top_text);
        top_text1 = findViewById(R.id.top_text1);
        top_text3 = findViewById(R.id.top_text3);
        findViewById(R.id.top_text_lin).setOnClickListener(this);
        findViewById(R.id.top_text1_lin).setOnClickListener(this);
        findViewById(R.id.top_text3_lin).setOnClickListener(this);

        selectgridview = findViewById(R.id.selectgridview);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView must run first, because initData uses the bound views and the title and keyword
        // read from the extras.
        initView();
        initData();
    }

    @Override
    public int initLayout(Bundle bundle) {
        return R.layout.activity_homelist_tbk;
    }

    public void initData() {
        if (!TextUtils.isEmpty(title)) {
            titleBarView.setText(title);
        }
        // When both are present, the keyword replaces the title in the bar.
        if (!TextUtils.isEmpty(keyword)) {
            titleBarView.setText(keyword);
        } else {
            // Turns null into "" so that getdata never sends a null keyword.
            keyword = "";
        }
        SelectBean bean = new SelectBean();
        bean.setTitle(getString(R.string.tbkmal_string_69));
        list.add(bean);
        selectadapter = new SelectAdapter(this, list);
        selectgridview.setAdapter(selectadapter);
        selectgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chip's selection is toggled on every tap.
                list.get(position).setSelect(!list.get(position).isSelect());
                selectadapter.notifyDataSetChanged();
                // is_tmall changes only for a chip whose title equals string 70. Tapping any other
                // chip only toggles its highlight and reloads page 1.
                if (list.get(position).getTitle().equals(getString(R.string.tbkmal_string_70))) {
                    if (list.get(position).isSelect()) {
                        is_tmall = "1";
                    } else {
                        is_tmall = "";
                    }
                }
                page = 1;
                getdata();
            }
        });

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                getdata();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more uses page as it stands, which a successful load has already advanced
                // to the next page.
                getdata();
            }
        });
        // The grid's layout reuses the list's listener, so pulls on either view run the same code.
        ptrls.setOnRefreshListener(ptrl.mListener);
        adapter = new HomeListAdapter(this, allitem);
        listview.setAdapter(adapter);

        adapters = new HomeListAdapters(this, allitem);
        gridview.setAdapter(adapters);
        // Setup makes no direct getdata call, so the first request depends on this call.
        ptrl.autoRefresh();
    }

    @Override
    @SuppressLint("InvalidR2Usage")
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.qiehuan) {
            // This swaps which refresh layout is visible and sets the icon to the other mode. Both
            // adapters already hold the same rows.
            if (pd) {
                ptrl.setVisibility(View.GONE);
                ptrls.setVisibility(View.VISIBLE);
                qiehuan.setImageResource(R.mipmap.productlist_listview);
                // 通知GridView更新数据
                adapters.notifyDataSetChanged();
                pd = false;
            } else {
                ptrls.setVisibility(View.GONE);
                ptrl.setVisibility(View.VISIBLE);
                qiehuan.setImageResource(R.mipmap.productlist_gridview);
                adapter.notifyDataSetChanged(); // 通知ListView更新数据
                pd = true;
            }

        } else if (i == R.id.top_text_lin) {

            shaixuanpop();


        } else if (i == R.id.top_text3_lin) {
            // Highlights the third header and requests sort "4" from page 1.
            clear();
            top_img3.setImageResource(R.mipmap.productlist_down);
            top_text3.setTextColor(ContextCompat.getColor(this, R.color.color_c12c20));
            sort = "4";
            page = 1;
            getdata();

        } else if (i == R.id.top_text1_lin) {
            // The arrow's rotation stores the direction. At 0° the arrow turns to 180° and sort
            // "1" is sent; the next tap turns it back to 0° and sends "2". clear() changes the
            // image but not the rotation, so the direction survives other sort choices.
            clear();
            top_text1.setTextColor(ContextCompat.getColor(this, R.color.color_c12c20));
            top_img1.setImageResource(R.mipmap.njiantou1);
            if (top_img1.getRotation() == 0) {
                // The pivot is set to the view's centre so that the arrow flips in place.
                top_img1.setPivotX(top_img1.getWidth() / 2);
                top_img1.setPivotY(top_img1.getHeight() / 2);
                top_img1.setRotation(180);
                sort = "1";
            } else {
                top_img1.setPivotX(top_img1.getWidth() / 2);
                top_img1.setPivotY(top_img1.getHeight() / 2);
                top_img1.setRotation(0);
                sort = "2";
            }
            page = 1;
            getdata();
        }
    }

    public ImageView img1, img2, img3, img4;

    /**
     * Which row of the popup shows its check mark. The rows set 0, 1 and 3; no code here sets 2.
     */
    public int zhIndex = 0;

    private void shaixuanpop() {
        // The popup is built lazily on first open and reused afterwards, so the type and login
        // checks below reflect the values at that first open.
        if (pop == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.shaixuanpop_tbk, null);
            img1 = view.findViewById(R.id.img1);
            img2 = view.findViewById(R.id.img2);
            img3 = view.findViewById(R.id.img3);
            img4 = view.findViewById(R.id.img4);

            pop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            pop.setAnimationStyle(R.style.POPAnimationPreview);
            // A semi-transparent black fills the full-screen window behind the rows.
            pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pop.update();

            // Tapping the area with id top dismisses the popup without changing the sort.
            view.findViewById(R.id.top).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pop.dismiss();
                }
            });

            // Selects sort "0", marks row 0 and highlights the first header.
            view.findViewById(R.id.btLinearLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pop.dismiss();
                    clear();
                    top_text.setTextColor(ContextCompat.getColor(HomeListTbk.this, R.color.color_c12c20));
                    top_img.setImageResource(R.mipmap.productlist_down);
                    sort = "0";
                    zhIndex = 0;
                    page = 1;
                    getdata();
                }
            });
            // Selects sort "3" and marks row 1.
            view.findViewById(R.id.btLinearLayout1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pop.dismiss();
                    clear();
                    top_text.setTextColor(ContextCompat.getColor(HomeListTbk.this, R.color.color_c12c20));
                    top_img.setImageResource(R.mipmap.productlist_down);
                    sort = "3";
                    zhIndex = 1;
                    page = 1;
                    getdata();

                }
            });
            // Row 2 is hidden whenever the popup is built.
            view.findViewById(R.id.btLinearLayout2).setVisibility(View.GONE);
            LinearLayout btLinearLayout3 = view.findViewById(R.id.btLinearLayout3);
            // Row 3 is hidden when type is "11". Otherwise it is shown only to a logged-in user
            // whose userName is non-empty, and it selects sort "5" and marks row 3.
            if ("11".equals(type)) {
                btLinearLayout3.setVisibility(View.GONE);
            } else {
                if (loginUser != null && !TextUtils.isEmpty(loginUser.userName)) {
                    btLinearLayout3.setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.texttextview)).setText(getString(R.string.tbkmal_string_71));
                    btLinearLayout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pop.dismiss();
                            clear();
                            top_text.setTextColor(ContextCompat.getColor(HomeListTbk.this, R.color.color_c12c20));
                            top_img.setImageResource(R.mipmap.productlist_down);
                            sort = "5";
                            zhIndex = 3;
                            page = 1;
                            getdata();
                        }
                    });
                } else {
                    btLinearLayout3.setVisibility(View.GONE);

                }
            }


        }

        // All marks are hidden first and then only the one for zhIndex is shown. This runs on
        // every open, not just the first.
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
        }
        // Below Android N the popup is anchored with showAsDropDown. From N on, it is placed at
        // x=0 just under qiehuan on screen. For example, if qiehuan's top is at y=300 and its
        // height is 120, the popup starts at y=420.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            pop.showAsDropDown(qiehuan);
        } else {
            int[] location = new int[2];
            qiehuan.getLocationOnScreen(location);
            pop.showAtLocation(qiehuan, Gravity.NO_GRAVITY, 0, location[1] + qiehuan.getHeight());
            pop.update();
        }
    }

    private void getdata() {
        // page is sent as a string and the other filters as stored. The result comes back through
        // onDataChange under the key GET_TBK_PRODUCT_LIST.
        getViewModel().getmRespository().loadProductListByParams(page + "", type, sort, keyword, is_tmall);
    }

    @Override
    public void onDataChange(String key, Object o) {
        // Results under any other key are ignored here.
        if (key.equals("GET_TBK_PRODUCT_LIST")) {
            List<HomeListBean.HomeListDataBean> dataBeans = (List<HomeListBean.HomeListDataBean>) o;
            // page == 1 marks a fresh load: its rows replace the list, and its size decides
            // between the data view and the empty view.
            if (page == 1) {
                ptrl.refreshFinish(0);// 刷新结束
                ptrls.refreshFinish(0);
                allitem.clear();
                if (dataBeans.size() > 0) {
                    setmyVisibilitys(true);
                } else {
                    // An empty first page leads to setmyVisibilitys(false), which can relaunch the
                    // search and close this screen.
                    setmyVisibilitys(false);
                }
            } else {
                ptrl.loadmoreFinish(0); // 加载更多操作结束
                ptrls.loadmoreFinish(0);
            }
            // A non-empty result advances page. For example, if page 1 returns 20 rows, page
            // becomes 2 and the next load-more requests 2. An empty result leaves page unchanged,
            // so another load-more asks for the same page again.
            if (dataBeans.size() > 0) {
                page++;
                allitem.addAll(dataBeans);
                adapter.notifyDataSetChanged();
                adapters.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(getString(R.string.nomore));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Nothing beyond the base class's teardown happens here.
        super.onDestroy();
    }

    @Override
    public boolean onInterceptDataError(String key, String errorData) {
        // page is left as it was: it only advanced after a successful load, so it still points
        // at the page that failed.
        // Both finish calls are made because the error gives no way to tell whether a refresh or a
        // load-more failed. The value 1 is passed here, where successful results pass 0.
        ptrl.refreshFinish(1);// 刷新结束
        ptrl.loadmoreFinish(1); // 加载更多操作结束
        ptrls.refreshFinish(1);
        ptrls.loadmoreFinish(1);
        return false;
    }

    /**
     * Resets all three sort headers to their unselected colour and icon. Each caller then
     * highlights its own choice after this call.
     */
    private void clear() {
        top_text.setTextColor(ContextCompat.getColor(this, R.color.default_text_three_color));
        top_text1.setTextColor(ContextCompat.getColor(this, R.color.default_text_three_color));
        top_text3.setTextColor(ContextCompat.getColor(this, R.color.default_text_three_color));
        top_img.setImageResource(R.mipmap.productlist_down1);
        top_img1.setImageResource(R.mipmap.njiantou);
        top_img3.setImageResource(R.mipmap.productlist_down1);
    }

    /**
     * Kept as a field so that showReSearch can reuse it for the launch.
     */
    public Intent intent;

    /**
     * 没有数据时跳转到关键字搜索结果页面，并关闭当前页面
     */
    private void showReSearch() {
        // The search is relaunched only when isToSearch is true.
        if (isToSearch) {
            intent = new Intent(this, CommodityListTbk.class);
            intent.putExtra("fromActivity", "keyword");
            intent.putExtra("keyword", keyword);
            intent.putExtra("cid", type);
            intent.putExtra("title", title);
            // Passes false so the launched screen receives isToSearch=false.
            intent.putExtra("isToSearch", false);
            startActivity(intent);
            // This screen is closed, so going back skips the empty list.
            finish();
        }
    }

    /**
     * 设置数据页面切换显示
     *
     * @param isData
     */
    private void setmyVisibilitys(boolean isData) {
        // Shows exactly one of the data container and the empty view.
        if (isData) {
            product_data.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            /***
             * 搜索没有商品,重新搜索一次
             */
            product_data.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
            showReSearch();
        }
    }

}
