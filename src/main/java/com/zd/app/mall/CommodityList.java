/*
 * Shows a product list screen that builds one shared request map from the launching intent, asks a
 * presenter to load products and filter options with it, and shows the results in a list or a grid
 * inside two pull-to-refresh layouts. onCreate fills paramsMap according to the fromActivity
 * extra, then sets the layout. initView binds the views and shows any keyword, and initData builds
 * the filter bean and drawer, wires the listeners and adapters, creates the presenter and fires
 * the first filter and product requests. Sort tabs, search results and the drawer's submit button
 * all change paramsMap and reload, and the presenter answers through setPopData, showProductList
 * and showError.
 */
package com.zd.app.mall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.mall.adapter.IntegralAdapter;
import com.zd.app.mall.adapter.IntegralAdapters;
import com.zd.app.mall.adapter.ShaiXuanPopListViewViewBinder;
import com.zd.app.mall.adapter.ShaixuanPopGvAdapter;
import com.zd.app.mall.bean.ShaixuanPopBean;
import com.zd.app.mall.shoppingcart.ShoppingCartFragment;
import com.zd.app.shop.R;
import com.zd.app.ui.multitype.MultiTypeAdapter;
import com.zd.app.ui.view.NoScrollGridView;
import com.zd.app.ui.view.PullToRefreshLayout;

import lib.core.app.widget.dialog.LoadingDialog;
import app.util.Logger;
import app.shop.ui.ProductListPresenter;
import app.shop.ui.ProductListView;
import app.shop.ui.ProductListPresenterImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 提供商品列表
 */

public class CommodityList extends BaseActivity implements View.OnClickListener,ProductListView {
    public static final String TAG = "CommodityList";

    public static final String PRODUCTLISTS = "productlists";//商品列表 需要值

    /**
     * Intent extra key whose value picks which branch in onCreate seeds paramsMap; several
     * constants below double as that value, as intent extra keys and as request keys (KEYWORD is
     * all three).
     */
    public static final String FROM_TYPE = "fromActivity";

    //跳转方式
    public static final String BUSINESS_CLASS = "business_class";//小店部分碎片更多跳转
    public static final String BUSINESS_TYPE = "business_type";//更多跳转  需要值
    public static final String CLASS = "class";//分类  需要值
    public static final String BRAND = "brand";//品牌列表 需要值
    public static final String INTEGRAL = "integral";//积分 无需值
    public static final String KEYWORD = "keyword";//搜索

    //请求参数字段
    public static final String UID = "uid";//商家编号 需要值
    public static final String CID = "cid";//分类  需要值
    public static final String PRODUCT_ID = "product_id";
    public static final String SELL_NUM = "sell_num";//销量
    public static final String SORT = "_sort";//降序 1  升序 0
    public static final String SELL_PRICE = "sell_price";//价格
    public static final String LOOK_NUM = "look_num";//人气
    public static final String TYPE = "stype";//类型  product 商品  2 积分
    public static final String ORDER = "_order";//排序类型  限制人气或销量或价格
    public static final String SCATE_ID = "scateId";//附带
    public static final String RECOMMEND = "recommend";//推荐

    public static final String BRAND_ID = "brand_id";//品牌

    //筛选条件
    public static final String PRICE_START = "priceStart";//开始价格
    public static final String PRICE_END = "priceEnd";//结束价格


    /**
     * Created in initData; every load passes it the shared paramsMap, so the refresh listeners
     * registered earlier only touch it when a gesture fires.
     */
    public ProductListPresenter mPresenter;

    public IntegralAdapter adapter;
    public IntegralAdapters adapters;

    public DrawerLayout drawer_layout;
    public TextView top_text, top_text1, top_text2, top_text3, seach_text;
    public ImageView top_img, top_img1, top_img2, top_img3, qiehuan;
    public LinearLayout linear_shaixuan;
    public PullToRefreshLayout ptrl;
    public PullToRefreshLayout ptrls;
    public ListView listview;
    public GridView gridview;
    public View nodata;
    public RelativeLayout havadata;
    public Intent intent;

    /**
     * False means ptrls is showing; each tap on qiehuan flips it along with which pull layout is
     * visible.
     */
    public boolean isGridMode = false;
    /**
     * Becomes 3 after the price tab is tapped once, and the code here never lowers it, so only
     * taps after the first can flip the price order.
     */
    public int settoppd = 0;

    /**
     * Sort direction sent under _sort, "0" or "1"; the three plain tabs force it to "0" and only
     * the price tab toggles it.
     */
    public String _sort = "0";
    public String fromType = "";

    /**
     * Remembers which layout and gesture started the last request, so showProductList and
     * showError finish the matching one; the value stays until the next gesture.
     */
    public int isRefresh = 0;//1、3下拉刷新 2、4上拉加载
    /**
     * One mutable map is sent with every product load, so keys such as _order, price bounds, ppath
     * and brand_id stay in effect until a later step overwrites or removes them.
     */
    public Map<String, Object> paramsMap = new HashMap<>();

    //筛选
    public ShaixuanPopBean shaixuanPopBean;
    public MultiTypeAdapter waicengAdapter;
    public NoScrollGridView gridViewUp;
    public ShaixuanPopGvAdapter popGvAdapter;
    public RecyclerView listViewDown;
    public Animation operatingAnim;
    public LinearInterpolator lin;

    /**
     * Built in onCreate only when an intent is present; showLoading and hideLoading rely on it
     * being non-null.
     */
    public LoadingDialog myProgressDialog;

    public ImageView pinpaiArrow;
    public LinearLayout pinpaiTitle, pinpaiAll;

    public boolean popDataIsSet = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an intent nothing is seeded and setView is never reached, so the views stay
        // unbound.
        if (getIntent() != null) {
            fromType = getIntent().getStringExtra(FROM_TYPE);
            Logger.log(TAG, fromType);
            if (BUSINESS_CLASS.equals(fromType)) {//小店部分  碎片更多跳转
                String uid = getIntent().getStringExtra("uid");
                // An absent or empty uid is sent as an empty string rather than left out of the
                // map.
                paramsMap.put(UID, !TextUtils.isEmpty(uid) ? uid : "");
                paramsMap.put(SCATE_ID, getIntent().getStringExtra(SCATE_ID));
            } else if (BUSINESS_TYPE.equals(fromType)) {//小店更多跳转  需要值

                paramsMap.put(UID, getIntent().getStringExtra("uid"));
                paramsMap.put(RECOMMEND, getIntent().getStringExtra("recommend"));

            } else if (CLASS.equals(fromType)) {// 分类用 需要值

                paramsMap.put(CID, getIntent().getStringExtra(CID));

            } else if (BRAND.equals(fromType)) { //品牌列表 需要值

                paramsMap.put(BRAND_ID, getIntent().getStringExtra(BRAND_ID));

            } else if (INTEGRAL.equals(fromType)) { //积分

                paramsMap.put(TYPE, "2");//积分

            } else if (KEYWORD.equals(fromType)) {//搜索

                paramsMap.put(KEYWORD, getIntent().getStringExtra(KEYWORD));
                String uid = getIntent().getStringExtra("uid");
                paramsMap.put(UID, !TextUtils.isEmpty(uid) ? uid : "");
            } else if(PRODUCTLISTS.equals(fromType)) {
                // The params extra is a JSON object whose entries replace the whole map; Gson
                // parses JSON numbers in a Map<String, Object> as Double, so numeric ids arrive as
                // values such as 12.0.
                String params = getIntent().getStringExtra("params");
                if(params != null && !TextUtils.isEmpty(params)){
                    try {
                        Gson gson = new Gson();
                        Logger.log(TAG,params);
                        paramsMap = gson.fromJson(params, new TypeToken<Map<String, Object>>() {
                        }.getType());
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                }
            }
            myProgressDialog = new LoadingDialog(this, "数据加载中...");

            // Added after any Gson replacement, so every launch path sends _sort "0" on the first
            // request.
            paramsMap.put(SORT, _sort);
            // paramsMap is already filled here, so initView can read the keyword from it.
            setView(R.layout.activity_commoditylist);
        }
    }

    @Override
    public void initData() {
        super.initData();

        // Must exist before initDrawerLayout, which hands its empty brand_list to the brand grid
        // adapter; setPopData later swaps in the server's bean.
        shaixuanPopBean = new ShaixuanPopBean();
        shaixuanPopBean.brand_list = new ArrayList<>();

        shaixuanPopBean.brand_list = new ArrayList<>();

        initDrawerLayout();

        // Uses views assigned in initView; these calls fail if initData runs before them.
        qiehuan.setOnClickListener(this);
        // ptrl reports codes 1 and 2 and ptrls codes 3 and 4, so the response callbacks know which
        // layout to close and whether it was a refresh or a load-more.
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                isRefresh = 1;
                mPresenter.loadProductList(paramsMap);//重设置为0 表示第一页
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                isRefresh = 2;
                mPresenter.loadMoreProductList(paramsMap);
            }
        });
        ptrls.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                isRefresh = 3;
                mPresenter.loadProductList(paramsMap);//重设置为0 表示第一页
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                isRefresh = 4;
                mPresenter.loadMoreProductList(paramsMap);
            }
        });
        // Both adapters get the same product list in showProductList, so switching between list
        // and grid shows current data without another request.
        adapter = new IntegralAdapter(this);
        listview.setAdapter(adapter);
        adapters = new IntegralAdapters(this);
        gridview.setAdapter(adapters);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });





        mPresenter = new ProductListPresenterImpl(this,this);

        //请求筛选
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put(CID, paramsMap.get(CID));
        requestMap.put(KEYWORD, paramsMap.get(KEYWORD));
        mPresenter.loadPopData(requestMap);

        mPresenter.loadProductList(paramsMap);

    }


    private void clear() {
        top_text.setTextColor(ContextCompat.getColor(this, R.color.default_text_three_color));
        top_text1.setTextColor(ContextCompat.getColor(this, R.color.default_text_three_color));
        top_text2.setTextColor(ContextCompat.getColor(this, R.color.default_text_three_color));
        top_text3.setTextColor(ContextCompat.getColor(this, R.color.default_text_three_color));
        top_img.setVisibility(View.INVISIBLE);
        top_img1.setVisibility(View.INVISIBLE);
        top_img2.setVisibility(View.INVISIBLE);
        top_img3.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.back).setOnClickListener(this);
        qiehuan = findViewById(R.id.qiehuan);
        linear_shaixuan = findViewById(R.id.shaixuan);
        linear_shaixuan.setOnClickListener(this);
        drawer_layout = findViewById(R.id.drawer_layout);
        findViewById(R.id.shoping_car).setOnClickListener(this);
        ptrl = findViewById(R.id.refresh_view);
        ptrls = findViewById(R.id.refresh_views);
        listview = findViewById(R.id.list_view);
        gridview = findViewById(R.id.grid_view);
        top_img = findViewById(R.id.top_img);
        top_img1 = findViewById(R.id.top_img1);
        top_img2 = findViewById(R.id.top_img2);
        top_img3 = findViewById(R.id.top_img3);
        top_text = findViewById(R.id.top_text);
        top_text1 = findViewById(R.id.top_text1);
        top_text2 = findViewById(R.id.top_text2);
        top_text3 = findViewById(R.id.top_text3);
        seach_text = findViewById(R.id.seach_text);
        nodata = findViewById(R.id.nodata);
        havadata = findViewById(R.id.product_data);
        findViewById(R.id.top_text_lin).setOnClickListener(this);
        findViewById(R.id.top_text1_lin).setOnClickListener(this);
        top_text2.setOnClickListener(this);
        findViewById(R.id.top_text3_lin).setOnClickListener(this);

        // String.valueOf turns a missing keyword into the text "null", which is why that literal
        // is checked before showing it.
        String keyword = String.valueOf(paramsMap.get(KEYWORD));
        if (keyword != null && !TextUtils.equals(keyword, "null") && keyword.length() > 0){
            seach_text.setText(keyword);
        }

        findViewById(R.id.search).setOnClickListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2000 is the request code used when Search is started.
        if (data != null && resultCode == RESULT_OK && requestCode == 2000) {//搜索
            String key = data.getStringExtra(KEYWORD);
            // An empty or null key shows the default hint text but is still stored in paramsMap.
            if(key != null && key.length() >0){
                seach_text.setText(key);
            }else{
                seach_text.setText(getString(R.string.mall_144));
            }

            paramsMap.put(KEYWORD, key);
            mPresenter.loadProductList(paramsMap);

            //请求筛选
            Map<String, Object> requestMap = new HashMap<>();
            requestMap.put(CID, paramsMap.get(CID));
            requestMap.put(KEYWORD, key);
            mPresenter.loadPopData(requestMap);
        }
    }

    public void setPresenter(ProductListPresenter presenter){
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        // Dispatches every click registered in initView and initData; each sort tab first resets
        // all four tab styles through clear and then highlights itself.
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.qiehuan) {
            // Coming from list mode it hides ptrl and shows ptrls; from grid mode it does the
            // reverse, and it refreshes the adapter of the layout it shows.
            if (isGridMode) {
                ptrl.setVisibility(View.GONE);
                ptrls.setVisibility(View.VISIBLE);
                qiehuan.setImageResource(R.mipmap.productlist_listview);
                adapters.notifyDataSetChanged();
                isGridMode = false;
            } else {
                ptrls.setVisibility(View.GONE);
                ptrl.setVisibility(View.VISIBLE);
                qiehuan.setImageResource(R.mipmap.productlist_gridview);
                adapter.notifyDataSetChanged();
                isGridMode = true;
            }
        } else if (id == R.id.shaixuan) { //抽屉开启
            drawer_layout.openDrawer(Gravity.END);
        } else if (id == R.id.top_text_lin) {
            clear();
            top_text.setTextColor(ContextCompat.getColor(this, R.color.default_stress_color));
            _sort = "0";
            // The default tab drops the sort field so the server uses its own order, while _sort
            // stays at "0".
            paramsMap.remove(ORDER);//移除之前的参数
            paramsMap.put(SORT,_sort);
            mPresenter.loadProductList(paramsMap);
        } else if (id == R.id.top_text1_lin) {
            clear();
            top_text1.setTextColor(ContextCompat.getColor(this, R.color.default_stress_color));
            _sort = "0";
            paramsMap.put(ORDER,LOOK_NUM);
            paramsMap.put(SORT,_sort);
            mPresenter.loadProductList(paramsMap);
        } else if (id == R.id.top_text2) {
            clear();
            top_text2.setTextColor(ContextCompat.getColor(this, R.color.default_stress_color));
            _sort = "0";
            paramsMap.put(ORDER,SELL_NUM);
            paramsMap.put(SORT,_sort);
            mPresenter.loadProductList(paramsMap);
        } else if (id == R.id.top_text3_lin) {
            clear();
            top_text3.setTextColor(ContextCompat.getColor(this, R.color.default_stress_color));
            top_img3.setVisibility(View.VISIBLE);
            // Price order toggles on the arrow's rotation. The first tap only shows the arrow and
            // keeps the current _sort; the second rotates it to 180 and sends "1"; the third
            // returns it to 0 and sends "0". Because another tab leaves the rotation alone, coming
            // back at 180 flips it to 0.
            if (settoppd == 3) {
                if (top_img3.getRotation() == 0) {
                    // Pivot at the centre so the 180 degree turn flips the arrow in place.
                    top_img3.setPivotX(top_img3.getWidth() / 2);
                    top_img3.setPivotY(top_img3.getHeight() / 2);
                    top_img3.setRotation(180);
                    _sort = "1";
                } else {
                    top_img3.setPivotX(top_img3.getWidth() / 2);
                    top_img3.setPivotY(top_img3.getHeight() / 2);
                    top_img3.setRotation(0);
                    _sort = "0";
                }
            }
            settoppd = 3;
            paramsMap.put(ORDER,SELL_PRICE);
            paramsMap.put(SORT,_sort);
            mPresenter.loadProductList(paramsMap);
        } else if (id == R.id.search) {
            intent = new Intent(this, Search.class);
            intent.putExtra(Search.KEY_TYPE, "product");
            // The current text is passed to the search screen only when it differs from the
            // placeholder string.
            if (!getString(R.string.mall_143).equals(seach_text.getText().toString())){
                intent.putExtra("key", seach_text.getText().toString());
            }

            startActivityForResult(intent, 2000);
        } else if (id == R.id.shoping_car) {
            // Opening the cart also finishes this screen, so back from the cart does not return
            // here.
            startActivity(ShoppingCartFragment.getIntent(this));
            finish();
        }
    }

    //筛选部分
    private void initDrawerLayout() {
        // Property groups go into a RecyclerView through a multi-type adapter keyed on Prop, and
        // brands go into a non-scrolling grid; both read the isChoice flags in shaixuanPopBean.
        waicengAdapter = new MultiTypeAdapter();
        waicengAdapter.register(ShaixuanPopBean.Prop.class, new ShaiXuanPopListViewViewBinder(this));
        popGvAdapter = new ShaixuanPopGvAdapter(this, shaixuanPopBean.brand_list);//初始化一下,使用时再加载
        listViewDown = (RecyclerView) findViewById(R.id.pop_list_view);
        gridViewUp = (NoScrollGridView) findViewById(R.id.pinpai_gv);
        pinpaiTitle = (LinearLayout) findViewById(R.id.ll_pinpai_title);
        pinpaiAll = (LinearLayout) findViewById(R.id.ll_pinpai_all);
        pinpaiArrow = (ImageView) findViewById(R.id.pinpai_arrow);
        listViewDown.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the list scrolls with the drawer content instead of on
        // its own.
        listViewDown.setNestedScrollingEnabled(false);
        listViewDown.setAdapter(waicengAdapter);
        gridViewUp.setAdapter(popGvAdapter);

        // The brand title toggles the brand grid between shown and hidden and swaps the arrow icon
        // to match.
        pinpaiTitle.setOnClickListener((View v) -> {
            if(gridViewUp.getVisibility() == View.GONE){
                gridViewUp.setVisibility(View.VISIBLE);
                pinpaiArrow.setImageResource(R.mipmap.arrow_up_grey);

            }else{
                pinpaiArrow.setImageResource(R.mipmap.arrow_down_grey);
                gridViewUp.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {//此处提交一些数据
            @Override
            public void onClick(View v) {
                // Must run first, because sbProps and sbBrand are only built by getPopData and are
                // read right below.
                getPopData();
                String startPrice = ((EditText)findViewById(R.id.start_price)).getText().toString();
                String endPrice = ((EditText)findViewById(R.id.end_price)).getText().toString();

                // Price bounds are stored as typed, so empty fields send empty strings.
                paramsMap.put(PRICE_END, endPrice);
                paramsMap.put(PRICE_START, startPrice);
                // When no brand is ticked and the screen was opened from a brand, the launching
                // brand id is kept so the brand filter survives a submit.
                paramsMap.put(BRAND_ID, sbBrand.length() == 0 && BRAND.equals(fromType) ? getIntent().getStringExtra(BRAND_ID) : sbBrand.toString());

                Log.i(TAG, "onClick: ppath======="+sbProps.toString());
                Log.i(TAG, "onClick: sbBrand======="+sbBrand.toString());

                paramsMap.put("ppath", sbProps.toString());
                paramsMap.put(BRAND_ID, sbBrand.length() == 0 && BRAND.equals(fromType) ? getIntent().getStringExtra(BRAND_ID) : sbBrand.toString());
                mPresenter.loadProductList(paramsMap);
                drawer_layout.closeDrawer(Gravity.END);

            }
        });

        // Reset clears the price fields and every isChoice flag, then redraws both adapters;
        // paramsMap and the product list keep the old filter until the next submit.
        findViewById(R.id.btChongZhi).setOnClickListener(new View.OnClickListener() {//重置部分

            @Override
            public void onClick(View v) {

                ((EditText)findViewById(R.id.start_price)).setText("");
                ((EditText)findViewById(R.id.end_price)).setText("");

                resetPopData();
                popGvAdapter.notifyDataSetChanged();
                waicengAdapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Comma-joined ids of the ticked brands, rebuilt on each submit.
     */
    public StringBuffer sbBrand;
    /**
     * Ticked property values as pid:vid pairs, each followed by a semicolon, sent under ppath.
     */
    public StringBuffer sbProps;

    private void getPopData() {
        // For example pid 5 with value 12 ticked and pid 7 with value 3 ticked gives "5:12;7:3;",
        // keeping the trailing semicolon.
        sbProps = new StringBuffer();
        if(shaixuanPopBean != null && shaixuanPopBean.props != null){
            for (int i = 0; i < shaixuanPopBean.props.size(); i++) {
                for (int j = 0; j < shaixuanPopBean.props.get(i).ext_prop_values.size(); j++) {
                    if (shaixuanPopBean.props.get(i).ext_prop_values.get(j).isChoice)
                        sbProps.append(shaixuanPopBean.props.get(i).pid).append(":").append(shaixuanPopBean.props.get(i).ext_prop_values.get(j).vid).append(";");//用";"号分开
                }
            }
        }
        // Each ticked brand is prefixed with a comma and the first one is dropped afterwards, so
        // ids 3 and 9 give ",3,9" and then "3,9"; with none ticked it stays empty.
        sbBrand = new StringBuffer();

        if(shaixuanPopBean != null && shaixuanPopBean.brand_list != null){
            for (int i = 0; i < shaixuanPopBean.brand_list.size(); i++) {
                if (shaixuanPopBean.brand_list.get(i).isChoice)
                    sbBrand.append(",").append(shaixuanPopBean.brand_list.get(i).brand_id);
            }
            if (sbBrand.length() > 0)
                sbBrand.deleteCharAt(0);
        }

    }

    private void resetPopData() {
        // Clears the choices in place on the current bean, which both drawer adapters hold, so a
        // notify is enough to redraw them.
        if(shaixuanPopBean != null && shaixuanPopBean.props != null){
            for (int i = 0; i < shaixuanPopBean.props.size(); i++) {
                for (int j = 0; j < shaixuanPopBean.props.get(i).ext_prop_values.size(); j++) {
                    shaixuanPopBean.props.get(i).ext_prop_values.get(j).isChoice = false;
                }
            }
        }
        if (shaixuanPopBean != null && shaixuanPopBean.brand_list != null) {
            for (int i = 0; i < shaixuanPopBean.brand_list.size(); i++) {
                shaixuanPopBean.brand_list.get(i).isChoice = false;
            }
        }
    }

    /**
     * 筛选
     */
    @Override
    public void setPopData(ShaixuanPopBean popData) {

        // The bean is replaced even when null, which then makes getPopData and resetPopData skip
        // their loops.
        this.shaixuanPopBean = popData;
        popDataIsSet = true;
        if(popData != null){
            // The brand section is hidden when the server sends no brands and shown otherwise.
            if(popData.brand_list == null || popData.brand_list.size() == 0){
                pinpaiAll.setVisibility(View.GONE);
            }else{
                pinpaiAll.setVisibility(View.VISIBLE);
            }
            waicengAdapter.setItems(this.shaixuanPopBean.props);
            waicengAdapter.notifyDataSetChanged();
            popGvAdapter.setData(this.shaixuanPopBean.brand_list);
        }else{
            // A null result empties both drawer adapters so options from an earlier keyword do not
            // linger.
            pinpaiAll.setVisibility(View.GONE);
            waicengAdapter.setItems(new ArrayList<>());
            popGvAdapter.setData(new ArrayList<>());
        }




    }


    @Override
    public void showError() {
        // Passes 1 to the layout that started the request, the same codes as in showProductList
        // where 0 is used.
        if (isRefresh == 1) ptrl.refreshFinish(1);
        else if (isRefresh == 2) ptrl.loadMoreFinish(1);
        else if (isRefresh == 3) ptrls.refreshFinish(1);
        else if (isRefresh == 4) ptrls.loadMoreFinish(1);
    }

    public void showLoading() {
        myProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        myProgressDialog.dismiss();
    }

    @Override
    public void showProductList(List<ProductEntity> productList) {
        if (isRefresh == 1) ptrl.refreshFinish(0);
        else if (isRefresh == 2) ptrl.loadMoreFinish(0);
        else if (isRefresh == 3) ptrls.refreshFinish(0);
        else if (isRefresh == 4) ptrls.loadMoreFinish(0);

        // A null or empty result shows the empty view and leaves the adapters holding their
        // previous data, which is hidden with the data container.
        if (productList != null && productList.size() > 0) {
            adapter.setData(productList);
            adapters.setData(productList);
            nodata.setVisibility(View.GONE);
            havadata.setVisibility(View.VISIBLE);
        } else {
            nodata.setVisibility(View.VISIBLE);
            havadata.setVisibility(View.GONE);
        }
        // Both adapters are notified whatever the result, so the hidden view is current when the
        // mode is switched.
        adapter.notifyDataSetChanged();
        adapters.notifyDataSetChanged();
    }

//动画
    private void fanzhuan(View view, boolean direction){
        // The direction picks one of two rotation animation resources; the linear interpolator
        // gives a constant speed and fillAfter keeps the view at its final angle.
        if(direction){
            operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_round_rotate1);
        }else{
            operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_round_rotate2);
        }
        lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        operatingAnim.setFillAfter(true);

        if (operatingAnim != null) {
            view.startAnimation(operatingAnim);
        }
    }

}
