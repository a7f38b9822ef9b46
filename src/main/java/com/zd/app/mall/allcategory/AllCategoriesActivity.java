/*
 * Shows one level of a merchant's category tree as a list and sends each tap either one level
 * deeper or to that category's product list. initData reads businessId and an optional parent_id
 * and title from the launching intent, wires the title bar and adapter, then asks AllCategoryModel
 * for the categories under parent_id. initEvent observes the model's result channel and refills
 * listData in place, switching between the list and the empty view. initData uses the views bound
 * in initView, so initView has to run first. The ceng value from the loaded data decides where a
 * tap leads.
 */
package com.zd.app.mall.allcategory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zd.app.mall.CommodityList;
import com.zd.app.mall.allcategory.viewmodel.AllCategoryModel;
import com.zd.app.merchants.beans.ClassificationBean;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.view.NoDataView;
import com.zd.app.shop.R;
import com.zd.app.ui.view.TitleBarView;

import core.shared.app.mall.entity.ApiResult;
import core.base.app.ui.adapter.CategoryAdapter;
import app.shop.ui.ToastUtils;
import app.shared.core.widget.callback.ItemActionListener;

import java.util.ArrayList;
import java.util.List;

public class AllCategoriesActivity extends BaseActivity<AllCategoryModel> {

    public TitleBarView titleBarView;

    public ListView listview;
    public NoDataView no;

    /**
     * The adapter holds this same list object, so results are copied into it with clear and addAll
     * rather than by assigning a new list; otherwise notifyDataSetChanged would redraw stale rows.
     */
    public List<ClassificationBean.ClassificationDataBean> listData =
            new ArrayList<>();
    public CategoryAdapter adapter;
    public String businessId;
    /**
     * Used when the launching intent has no non-empty parent_id extra; it is sent as the parent in
     * the category request.
     */
    public String parent_id = "0";
    /**
     * Starts as the launching intent but is overwritten with the drill-down intent built in
     * onItemClick.
     */
    public Intent intent;
    // level of the category tree reported by the first loaded item
    public int ceng = 0;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_all_categories;
    }

    @Override
    public void initData() {
        super.initData();

        intent = getIntent();
        // businessId is required: a null extra finishes the screen before any listener, adapter or
        // request is set up. An empty string still passes this check.
        businessId = getIntent().getStringExtra("businessId");
        if(businessId==null){
            finish();
            return;
        }
        // The title is only applied when a non-empty parent_id arrives, so the title bar text
        // changes only on drilled-down screens.
        if(!TextUtils.isEmpty(intent.getStringExtra("parent_id"))){
            parent_id = intent.getStringExtra("parent_id");
            titleBarView.setText(intent.getStringExtra("title"));
        }
        titleBarView
                .setOnTitleBarClickListener(
                        new TitleBarView.TitleBarClickListener() {
                            @Override
                            public void onRightClick() {

                            }

                            @Override
                            public void onLeftClick() {
                                AllCategoriesActivity.this.finish();
                            }
                        });

        adapter = new CategoryAdapter(this, listData);
        adapter.setItemActionListener(new ItemActionListener() {
            @Override
            public void onItemClick(int position) {

                // Example: if the loaded items report ceng 2, a tap opens another copy of this
                // screen with that item's id as parent_id. With ceng 1, or 0 before any data has
                // loaded, the tap opens CommodityList for that category instead.
                if(ceng>1){
                    intent = new Intent(AllCategoriesActivity.this,AllCategoriesActivity.class);
                    intent.putExtra("parent_id",listData.get(position).getCategory_id());
                    intent.putExtra("title",listData.get(position).getCategory_name());
                    // businessId is forwarded so the deeper screen passes the null check in
                    // initData and asks for the same merchant's categories.
                    intent.putExtra("businessId",businessId);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(AllCategoriesActivity.this, CommodityList.class);
                    intent.putExtra("fromActivity","business_class");
                    // Appending "" turns the category id into a String whatever its declared type,
                    // which is the form CommodityList is given here.
                    intent.putExtra("scateId", listData.get(position).getCategory_id()+"");
                    intent.putExtra("uid", businessId);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(int position) {

            }

            @Override
            public void onItemChildClick(int position) {

            }
        });
        listview.setAdapter(adapter);
        getData();

        initEvent();
    }

    public void initEvent(){
        getViewModel().getData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(@Nullable ApiResult apiResult) {

                // A status of 1 means success; any other status only shows the server message, and
                // the current list stays unchanged.
                if(apiResult.status == 1) {
                    if(apiResult.data==null){
                        return;
                    }
                    // Only results keyed "all_category" touch the list; successful results with
                    // any other key are ignored.
                    if(apiResult.key.equals("all_category")){
                        ClassificationBean classificationBean = (ClassificationBean) apiResult.data;
                        listData.clear();
                        listData.addAll(classificationBean.getData());
                        if(listData.size()==0){
                            setmyVisibilitys(false);
                        }else {
                            // The level is read from the first item alone, so a single tap rule
                            // covers every row on this screen.
                            ceng = listData.get(0).getCeng();
                            setmyVisibilitys(true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    ToastUtils.show(apiResult.message);
                }

            }
        });
    }
    /**
     * Shows the list when there is data and the empty view otherwise; exactly one of the two is
     * visible after each call.
     */
    private void setmyVisibilitys(boolean isHavaData){
        if(isHavaData) {
            listview.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        }else{
            listview.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public void initView(@Nullable View root) {
        super.initView(root);
        titleBarView =
                (TitleBarView) (findViewById(R.id.title_bar));
        listview = findViewById(R.id.list_view);
        no = (NoDataView) findViewById(R.id.no);
    }

    /**
     * Sends the current businessId and parent_id; the answer arrives through the observer
     * registered in initEvent, not as a return value.
     */
    private void getData(){
        getViewModel().getAllCategory(businessId,parent_id);
    }

}
