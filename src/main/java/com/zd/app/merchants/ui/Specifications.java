/*
 * Lets a merchant pick specification values for a product category and enter price fields for each
 * resulting variant, then hands them back to the calling screen as a JSON string and as a
 * parcelable bean list. Loading runs in a fixed order. initData posts the price-system request
 * (tag 2), and its response sets the field template and the row adapter and then posts the
 * specification request (tag 1). That response fills the group list and builds rows. Whenever a
 * selection changes, addValueToItem rebuilds the rows in datas, pairing values from different
 * groups and prefilling them from the edit list passed in. On confirm, values come from the row
 * grids, or from the template fields when the switch is off, and are returned through setResult.
 */
package com.zd.app.merchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.app.ActivityRouter;
import com.zd.app.base.view.SlideSwitchButton;
import com.zd.app.mall.BaseActivity;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.ChooseSpecIdBean;
import com.zd.app.merchants.beans.SpecAttributeBean;
import com.zd.app.merchants.beans.SpecificationsBean;
import com.zd.app.merchants.beans.SpecificationsEditBean;
import com.zd.app.merchants.beans.SpecificationsFieldBean;
import com.zd.app.merchants.beans.SpecificationsTiXiBean;
import com.zd.app.merchants.beans.SpecificationsTopBean;
import com.zd.app.merchants.ui.releases.Releases;
import com.zd.app.my.view.NoDataView;
import com.zd.app.ui.view.NoScrollGridView;
import com.zd.app.ui.view.NoScrollListView;
import com.zd.app.ui.view.TitleBarView;

import base.shared.app.api.ApiUrls;
import app.ui.adapter.SpecificationListAdapter;
import app.ui.adapter.SpecificationEditAdapter;
import app.ui.adapter.BatchSpecificationAdapter;
import app.net.core.MessageListener;
import app.net.core.JsonHttpClient;
import app.shared.core.widget.callback.ItemActionListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the confirm, batch and scan buttons, and as the HTTP
 * listener; the two requests are told apart by the integer tag passed to postJson (1 for
 * specifications, 2 for the price system).
 */
public class Specifications extends BaseActivity implements View.OnClickListener, MessageListener {

    public TitleBarView titleBarView;
    /**
     * Shows the specification groups held in listdata; checking or unchecking a child fires
     * onSelectionChanged, which rebuilds the rows.
     */
    public NoScrollListView listview;
    /**
     * Shows one editable row per entry of datas; saveListData and the scan result read its child
     * views by position, so child view i must belong to row i.
     */
    public NoScrollListView listviews;
    /**
     * Grid bound directly to the field template, so values typed here become the template values
     * that the batch button copies and that noGuige validates.
     */
    public NoScrollGridView piliangNoScrollGridView;
    public SpecificationListAdapter adapter;
    public BatchSpecificationAdapter piliangAdapter;
    public SpecificationEditAdapter adapters;
    /**
     * Groups from the tag 1 response; each child's select flag is the only record of what is
     * checked.
     */
    public List<SpecificationsBean> listdata = new ArrayList<>();
    public JsonHttpClient httpclient;
    public Intent intent;
    public SlideSwitchButton have_format;
    public String leimuId;
    public ScrollView dataScrollView;
    public NoDataView no;
    /**
     * Rows being edited, each holding its own copies of the template fields; product_id is either
     * "groupId:childId" or, for a pair, "groupId:childId;groupId:childId".
     */
    public List<SpecificationsEditBean> datas = new ArrayList<>();
    /**
     * Parallel to datas: entry i holds row i's values as strings in field order; it is built by
     * saveListData or noGuige and read by the confirm handler.
     */
    public List<List<String>> editlist = new ArrayList<>();
    /**
     * Price-system field template from the tag 2 response; it stays null until that response
     * arrives, and row building, the batch button and confirm all dereference it.
     */
    public List<SpecificationsFieldBean> field;
    /**
     * Target of the next scan result: a row position set by the row adapter, or -1 meaning the
     * first field of the batch grid.
     */
    public int index;
    /**
     * Request code for the QR scanner; its result is routed to a row or to the batch grid by
     * index.
     */
    public final int TAKE_QR = 1;
    /**
     * Request code for the add-specification screen; a successful result reloads both requests.
     */
    public final int SHUAXIN = 2;

    //  传入需要编辑的规格数据和选中id
    public String edit_spec;
    public String edit_spec_price;
    /**
     * Entries passed in for editing, matched to rows by comparing spec_value with a row's
     * product_id. A first entry with an empty spec_value marks a product without specifications.
     * Entries are removed when their single value is unchecked, and the list is replaced on
     * confirm.
     */
    public ArrayList<SpecAttributeBean> editSpecListBean = new ArrayList<>();
    /**
     * Group/child id pairs to check when the groups arrive; filled from the edit entries in
     * initData and rebuilt from the current checks on a reload.
     */
    public List<ChooseSpecIdBean> editChooseIdList = new ArrayList<>();
    public Gson gson = new Gson();
    /**
     * Sent as operate_type "edit" instead of "add" and passed to the row adapter.
     */
    public boolean isEdit = false;
    public String sell_type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_specifications);
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        // Category id, sent with the specification request and handed to the add-specification
        // screen.
        leimuId = intent.getStringExtra("id");
        this.isEdit = intent.getBooleanExtra("isEdit", false);
        sell_type = intent.getStringExtra("sell_type");
        // Absent when not editing, so it is replaced by an empty list and the later size checks
        // need no null test.
        editSpecListBean = intent.getParcelableArrayListExtra("edit_spec_price");
        if (editSpecListBean == null) {
            editSpecListBean = new ArrayList<>();
        }
        Logger.log("logN", leimuId+ "        "  + gson.toJson(editSpecListBean));
        //是编辑状态则 初始化选中的规格id
        if (editSpecListBean !=null && editSpecListBean.size()>0) {
            for (int i = 0; i < editSpecListBean.size(); i++) {
                String spec_value = editSpecListBean.get(i).getSpec_value();
                if (!TextUtils.isEmpty(spec_value)) {
                    // Example: spec_value "1:10;2:20" yields the pairs (1,10) and (2,20), both
                    // added to editChooseIdList; a part without a colon still adds a bean, but
                    // with no ids set, so it matches no group.
                    String[] split = spec_value.split(";");
                    for (int j = 0; j < split.length; j++) {
                        ChooseSpecIdBean  editChooseIdBean = new ChooseSpecIdBean();
                        String str = split[j];
                        String[] strings = str.split(":");
                        if (strings.length >= 2) {
                            editChooseIdBean.setpId(strings[0]);
                            editChooseIdBean.setCid(strings[1]);
                        }
                        editChooseIdList.add(editChooseIdBean);
                    }
                }
            }
        }

        // The right button opens the add-specification screen for this category; on RESULT_OK with
        // SHUAXIN both requests run again so new values appear.
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
                Intent intent =new  Intent(Specifications.this , AddCommoditySpecification.class);
                intent.putExtra("id", leimuId);
                startActivityForResult(intent,SHUAXIN);
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });

        adapter = new SpecificationListAdapter(this, listdata);
        listview.setAdapter(adapter);

        // Any check change rebuilds every row from scratch, then prefills them from the edit
        // entries.
        adapter.setOnItemActionListener(new ItemActionListener() {

            @Override
            public void onSelectionChanged(int pos) {
                addValueToItem();
            }

            @Override
            public void onItemDelete(int pos) {
            }

            @Override
            public void onScanCode(int pos) {
            }


        });

        httpclient = new JsonHttpClient(this);
        httpclient.addListener(this);

        intent = getIntent();
        // Only the price-system request is sent here; the specification request is sent from its
        // response, so field is set before any row is built.
        getJiaGeTiXi();

    }


    /**
     *  添加子规格值
     */
    public void addValueToItem() {
        // Collects one bean per checked child, in group order and then child order; that order
        // decides which pairs are formed below.
        List<SpecificationsEditBean> selectedRows = new ArrayList<>();
        for (int i = 0; i < listdata.size(); i++) {
            List<SpecificationsTopBean> child = listdata.get(i).getChild();
            for (int j = 0; j < child.size(); j++) {
                if (child.get(j).isSelect()){
                    SpecificationsEditBean bean = new SpecificationsEditBean();
                    bean.setSpec_group_name(listdata.get(i).getName());
                    bean.setSpec_group_id(listdata.get(i).getId());
                    bean.setProduct_name(child.get(j).getName());
                    bean.setProduct_id(child.get(j).getId());


                    // Each row gets its own copies of the template fields, so typing in one row
                    // does not change another row or the batch grid. New rows start with whatever
                    // the batch grid currently holds.
                    List<SpecificationsFieldBean> fieldCopies = new ArrayList<>();
                    for (SpecificationsFieldBean fieldTemplate : field) {
                        SpecificationsFieldBean fieldCopy = new SpecificationsFieldBean();
                        fieldCopy.setEdit(fieldTemplate.getEdit());
                        fieldCopy.setField(fieldTemplate.getField());
                        fieldCopy.setName(fieldTemplate.getName());
                        fieldCopy.setRequire(fieldTemplate.getRequire());
                        fieldCopy.setValue(fieldTemplate.getValue());
                        fieldCopies.add(fieldCopy);

                    }
                    bean.setField(fieldCopies);
                    selectedRows.add(bean);
                }  else {
                    // For an unchecked child, removes edit entries whose spec_value is exactly
                    // "groupId:childId", so an unchecked single-value row is not prefilled from
                    // old data again.
                    if (editSpecListBean.size() > 0) {
                        for (int x= 0 ; x<editSpecListBean.size();x++) {
                            String value  = listdata.get(i).getId() +":"+ child.get(j).getId();
                            if (value.equals(editSpecListBean.get(x).getSpec_value())) {
                                //是编辑状态 则把未勾选的（的）集合 从编辑的集合里去除
                                 editSpecListBean.remove(x);
                            }
                        }
                    }

                }
            }
        }


        // Pairs every two checked children from different groups. Example: group 1 has checked red
        // (10) and blue (11), group 2 has S (20); indices (0,2) and (1,2) give "red,S" with id
        // "1:10;2:20" and "blue,S" with id "1:11;2:20". Children of the same group are never
        // paired.
        datas.clear();
        for (int i = 0; i < selectedRows.size(); i++) {
            SpecificationsEditBean bean = selectedRows.get(i);
            for (int j = i; j < selectedRows.size(); j++) {
                SpecificationsEditBean bean1 = selectedRows.get(j);
                if (!bean.getSpec_group_id().equals(bean1.getSpec_group_id())) {
                    Log.d("xccv", "(" + i + "," + j + ")" + bean.hashCode() + "," + bean.getField().hashCode());
                    SpecificationsEditBean pair = new SpecificationsEditBean();
                    pair.setProduct_name(bean.getProduct_name() + "," + bean1.getProduct_name());
                    // The row id names both group/child pairs in selection order; this same string
                    // is matched against edit entries and sent back as spec_group.
                    pair.setProduct_id(bean.getSpec_group_id() + ":" + bean.getProduct_id() + ";" + bean1.getSpec_group_id() + ":" + bean1.getProduct_id());
                    List<SpecificationsFieldBean> fieldCopies = new ArrayList<>();
                    for (SpecificationsFieldBean fieldTemplate : field) {
                        SpecificationsFieldBean fieldCopy = new SpecificationsFieldBean();
                        fieldCopy.setEdit(fieldTemplate.getEdit());
                        fieldCopy.setField(fieldTemplate.getField());
                        fieldCopy.setName(fieldTemplate.getName());
                        fieldCopy.setRequire(fieldTemplate.getRequire());
                        fieldCopy.setValue(fieldTemplate.getValue());
                        fieldCopies.add(fieldCopy);

                    }
                    pair.setField(fieldCopies);
                    datas.add(pair);
                }
            }
        }



        //  是编辑状态则 初始化 子规格值
        if (editSpecListBean.size() > 0) {
            // Prefills each paired row from the edit entry whose spec_value equals the row id.
            // Only the named fields are copied; any other field keeps its template value.
            for (int i = 0; i < datas.size(); i++) {// 添加的规格
                for (int j = 0; j < editSpecListBean.size(); j++) {//编辑送过来的规格
                    if (editSpecListBean.get(j).getSpec_value().equals(datas.get(i).getProduct_id())) {
                        // 是编辑状态
                        //数据赋值
                        for ( int x= 0; x<datas.get(i).getField().size();x++) {
                            String field = datas.get(i).getField().get(x).getField();
                            if ("product_no".equals(field)) {
                                Log.d("xccc",datas.get(i).getField().hashCode()+"data(" +i+ ")(" + x + ")=("+j+")" + editSpecListBean.get(j).getProduct_no());
                                datas.get(i).getField().get(x).setValue(editSpecListBean.get(j).getProduct_no());
                            }
                            if ("supply_price".equals(field)) {
                                datas.get(i).getField().get(x).setValue(editSpecListBean.get(j).getSupply_price());
                            }
                            if ("sell_price".equals(field)) {
                                datas.get(i).getField().get(x).setValue(editSpecListBean.get(j).getSell_price());
                            }
                            if ("market_price".equals(field)) {
                                datas.get(i).getField().get(x).setValue(editSpecListBean.get(j).getMarket_price());
                            }
                            if ("pv".equals(field)) {
                                datas.get(i).getField().get(x).setValue(editSpecListBean.get(j).getPv());
                            }
                            if ("coupon".equals(field)) {
                                datas.get(i).getField().get(x).setValue(editSpecListBean.get(j).getCoupon());
                            }
                            if ("product_weight".equals(field)) {
                                datas.get(i).getField().get(x).setValue(editSpecListBean.get(j).getProduct_weight());
                            }
                            if ("asset_price".equals(field)) {
                                datas.get(i).getField().get(x).setValue(editSpecListBean.get(j).getAsset_price());
                            }
                            if ("stock".equals(field)) {
                                datas.get(i).getField().get(x).setValue(editSpecListBean.get(j).getStock());
                            }
                            if ("delivery_price".equals(field)) {
                                datas.get(i).getField().get(x).setValue(editSpecListBean.get(j).getDelivery_price());
                            }
                        }
                    }
                }
            }
        }


        // Nothing was paired because everything selected is in one group, or only one child is
        // selected. Each selected child then becomes its own row with the id "groupId:childId".
        // These rows reuse the beans from selectedRows rather than copies.
        if (datas.size() == 0) {
            // 添加的/编辑的  规格
            int size = selectedRows.size();
            for (int i = 0; i < size; i++) {
                SpecificationsEditBean bean= selectedRows.get(i);
                bean.setProduct_name(bean.getProduct_name());
                bean.setProduct_id(bean.getSpec_group_id() + ":" + bean.getProduct_id());
                datas.add(bean);
            }



            //  是编辑状态则 初始化 子规格值
            if (editSpecListBean.size() > 0) {
                // Same prefill for single-value rows, whose ids now have the "groupId:childId"
                // form.
                for (int i = 0; i < datas.size(); i++) {// 添加的规格
                    for (int j = 0; j < editSpecListBean.size(); j++) {//编辑送过来的规格
                        if (editSpecListBean.get(j).getSpec_value().equals(datas.get(i).getProduct_id())) {
                            // 是编辑状态
                            //数据赋值
                            for ( int x= 0; x<datas.get(i).getField().size();x++) {
                                String field = datas.get(i).getField().get(x).getField();
                                if ("product_no".equals(field)) {
                                    datas.get(i).getField().get(x).setValue(editSpecListBean.get(j).getProduct_no());
                                }
                                if ("supply_price".equals(field)) {
                                    datas.get(i).getField().get(x).setValue(editSpecListBean.get(j).getSupply_price());
                                }
                                if ("sell_price".equals(field)) {
                                    datas.get(i).getField().get(x).setValue(editSpecListBean.get(j).getSell_price());
                                }
                                if ("market_price".equals(field)) {
                                    datas.get(i).getField().get(x).setValue(editSpecListBean.get(j).getMarket_price());
                                }
                                if ("pv".equals(field)) {
                                    datas.get(i).getField().get(x).setValue(editSpecListBean.get(j).getPv());
                                }
                                if ("coupon".equals(field)) {
                                    datas.get(i).getField().get(x).setValue(editSpecListBean.get(j).getCoupon());
                                }
                                if ("product_weight".equals(field)) {
                                    datas.get(i).getField().get(x).setValue(editSpecListBean.get(j).getProduct_weight());
                                }
                                if ("asset_price".equals(field)) {
                                    datas.get(i).getField().get(x).setValue(editSpecListBean.get(j).getAsset_price());
                                }
                                if ("stock".equals(field)) {
                                    datas.get(i).getField().get(x).setValue(editSpecListBean.get(j).getStock());
                                }
                                if ("delivery_price".equals(field)) {
                                    datas.get(i).getField().get(x).setValue(editSpecListBean.get(j).getDelivery_price());
                                }
                            }

                        }
                    }
                }
            }




        }

        // adapters is created in the tag 2 response, so this method must not run before that
        // response.
        adapters.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        // These lookups must happen before initData, which registers a listener on titleBarView.
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        listview = (NoScrollListView) findViewById(R.id.listview);
        listviews = (NoScrollListView) findViewById(R.id.listviews);
        have_format = (SlideSwitchButton) findViewById(R.id.have_format);
        findViewById(R.id.okButton).setOnClickListener(this);
        dataScrollView = (ScrollView) findViewById(R.id.dataScrollView);
        no = (NoDataView) findViewById(R.id.no);
        piliangNoScrollGridView = (NoScrollGridView) findViewById(R.id.piliangNoScrollGridView);
        findViewById(R.id.piliangButton).setOnClickListener(this);
        findViewById(R.id.saomaTextView).setOnClickListener(this);

        //开关
        have_format.setDefaultState(true);
        have_format.setSlideListener((state, view) -> {
            if (state) {
                listview.setVisibility(View.VISIBLE);
                listviews.setVisibility(View.VISIBLE);
                findViewById(R.id.piliangButton).setVisibility(View.VISIBLE);

            } else {
                listview.setVisibility(View.GONE);
                listviews.setVisibility(View.GONE);
                findViewById(R.id.piliangButton).setVisibility(View.GONE);

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, leaving views and data unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_QR:
                    String value = data.getExtras().getString("content");
                    // Index -1 comes from the scan text view: the scanned text goes into the first
                    // template field, and the batch grid is refreshed to show it.
                    if (-1 == index) {//批量

                        field.get(0).setValue(value);
                        piliangAdapter.notifyDataSetChanged();

                    } else {
                        // For a row scan, the text is written straight into the first EditText of
                        // that row's grid, where saveListData later reads it.
                        GridView gridview = (GridView) listviews.getChildAt(index).findViewById(R.id.gridview);
                        EditText editText = (EditText) gridview.getChildAt(0).findViewById(R.id.editEditText);
                        editText.setText(value);
                    }
                    break;

                case SHUAXIN:
                    // Reloading the price system also clears the rows and then re-requests the
                    // specifications, which keeps the current checks.
                    getJiaGeTiXi();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.okButton) {
            boolean valid;
            // With the switch on, values are read from the row views; with it off, from the
            // template fields. Either way editlist and datas end up the same length.
            if (have_format.isOpen()) {
                valid = saveListData();
            } else {
                valid = noGuige();
            }
            if (valid) {
                JSONArray array = new JSONArray();
                try {
                    int size = datas.size();
                    for (int i = 0; i < size; i++) {
                        JSONObject object = new JSONObject();
                        int size1 = field.size();
                        for (int j = 0; j < size1; j++) {
                            // Keys come from the template's field names and values from editlist,
                            // so object i pairs row i's inputs with the field names by position.
                            object.put(field.get(j).getField(), editlist.get(i).get(j));
                        }
                        // In no-spec mode the single row has an empty name and id, so both keys
                        // are sent as empty strings.
                        object.put("spec_group_name", datas.get(i).getProduct_name());
                        object.put("spec_group", datas.get(i).getProduct_id());
                        array.put(object);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The intent is returned to the caller through setResult, carrying the JSON array
                // as "spec_price".
                intent = new Intent(this, Releases.class);
                intent.putExtra("spec_price", array.toString());
                Log.i("logN",array.toString() );

                editSpecListBean.clear();
                // The JSON is parsed back into SpecAttributeBean objects so that the caller can
                // pass them back in as "edit_spec_price" on the next edit.
                editSpecListBean = gson.fromJson(array.toString(), new TypeToken<ArrayList<SpecAttributeBean>>() {
                }.getType());

                // Where spec_value is empty, spec_group is copied into it. In no-spec mode both
                // are empty, which is the case the tag 1 handler detects as a product without
                // specifications.
                for (int i = 0; i < editSpecListBean.size(); i++) {
                    if (TextUtils.isEmpty( editSpecListBean.get(i).getSpec_value())) {
                        editSpecListBean.get(i).setSpec_value(editSpecListBean.get(i).getSpec_group());
                    }
                }
                Log.i("logN",gson.toJson(editSpecListBean) );
                intent.putParcelableArrayListExtra("spec_price_value", editSpecListBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (v.getId() == R.id.piliangButton) {
            // 批量传值
            if (datas.size() > 0) {
                // Copies template value j into field j of every row by index; this holds because
                // each row's field list was copied from field in the same order.
                int size = datas.size();
                for (int i = 0; i < size; i++) {
                    int size1 = field.size();
                    for (int j = 0; j < size1; j++) {
                        datas.get(i).getField().get(j).setValue(field.get(j).getValue());
                    }
                }
                adapters.notifyDataSetChanged();
            } else {
                // With no rows, a toast is shown only while the switch is on.
                if (have_format.isOpen()) {
                    toast("\u8bf7\u9009\u62e9\u89c4\u683c\uff01");
                }
            }
        } else if (v.getId() == R.id.saomaTextView) {
            // -1 routes the scan result to the batch grid instead of a row.
            index = -1;
            Intent intent = ActivityRouter.getStrContentActivity(this, "QRCodeFragment", "content");
            startActivityForResult(intent, TAKE_QR);
        }
    }

    //请求规格数据
    private void getGuiGe(String plevei) {
        // Asks for the specification groups of the given category; the response arrives in
        // OnMessageResponse with tag 1.
        String[] key = {"category_id"};
        String[] value = {plevei};
        String args = httpclient.buildArgs(key, value);
        httpclient.postJson(ApiUrls.SPECIFICATIONS, args, true, 1);
    }

    //请求价格体系数据
    private void getJiaGeTiXi() {
        // The operate_type sent depends only on isEdit; the response arrives with tag 2.
        String operate_type = "add";
        if ( isEdit ) {
            operate_type = "edit";
        }

        String[] key = {"sell_type", "operate_type"};
        String[] value = {sell_type, operate_type};
        String args = httpclient.buildArgs(key, value);
        httpclient.postJson(ApiUrls.PRICE_SYSTEM, args, true, 2);

    }

    @Override
    public void OnMessageResponse(int method, String responseString) {
        // Empty responses are ignored, so the views keep their previous state.
        if (!TextUtils.isEmpty(responseString)) {
            switch (method) {
                case 1:

                     //获取规格
                    List<SpecificationsBean> datas = httpclient.getGson().fromJson(responseString, new TypeToken<List<SpecificationsBean>>() {
                    }.getType());
                    // A non-empty listdata means a reload: the pairs to check become the children
                    // checked now, replacing the ones from the edit entries.
                    if (!listdata.isEmpty()) {
                        // On a reload, the pairs to pre-select are the children selected now.
                        editChooseIdList.clear();
                        for (SpecificationsBean group : listdata) {
                            for (SpecificationsTopBean child : group.getChild()) {
                                if (child.isSelect()) {
                                    ChooseSpecIdBean chosen = new ChooseSpecIdBean();
                                    chosen.setpId(group.getId());
                                    chosen.setCid(child.getId());
                                    editChooseIdList.add(chosen);
                                }
                            }
                        }
                    }
                    listdata.clear();
                    if (datas != null) {

                        setmyVisibilitys(true);
                        listdata.addAll(datas);
                        // Checks every child whose group id and child id match a pair. Example:
                        // pair (1,10) checks child 10 of group 1.
                        for (int i = 0; i < listdata.size(); i++) {
                            for (int j = 0; j < editChooseIdList.size(); j++) {
                                if (listdata.get(i).getId().equals(editChooseIdList.get(j).getpId())) {
                                    for (int m = 0; m < listdata.get(i).getChild().size(); m++) {
                                        SpecificationsTopBean topBean = listdata.get(i).getChild().get(m);
                                        if (editChooseIdList.get(j).getCid().equals(topBean.getId())) {
                                            topBean.setSelect(true);
                                        }
                                    }
                                }
                            }
                        }

                        //是编辑状态 则 初始化 规格值
                        if (editSpecListBean!=null && editSpecListBean.size()>0) {
                            //首个为空 则是 无规格 规格值赋默认值
                            if (TextUtils.isEmpty(editSpecListBean.get(0).getSpec_value())) {
                                // A first entry with an empty spec_value means the product was
                                // saved without specifications, so no rows are built and the
                                // template is filled instead.
                                EditNoguige();
                            } else {
                                 // Rows are built only when both the template and the groups are
                                 // present.
                                 if (field.size() > 0 && listdata.size() > 0) {
                                            addValueToItem();
                                       }
                            }

                        } else {
                            if (field.size() > 0 && listdata.size() > 0) {
                                addValueToItem();
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A response that parses to null shows the no-data view in place of the
                        // content.
                        setmyVisibilitys(false);
                    }


                    break;
                case 2:

                    //获取价格体系
                    SpecificationsTiXiBean tiXiBean = httpclient.getGson().fromJson(responseString, new TypeToken<SpecificationsTiXiBean>() {
                    }.getType());
                    // The template replaces any previous one; the batch grid is bound to these
                    // same objects, so typed values land in them.
                    field = tiXiBean.getField();
                    piliangAdapter = new BatchSpecificationAdapter(this, field, false);
                    piliangNoScrollGridView.setAdapter(piliangAdapter);

                    // Rows are cleared and a new adapter is bound to the same list object, so
                    // later rebuilds of datas show up after notifyDataSetChanged.
                    this.datas.clear();
                    adapters = new SpecificationEditAdapter(this, this.datas, isEdit);
                    adapters.setOnItemActionListener(new ItemActionListener() {
                        @Override
                        public void onScanCode(int pos) {
                            // A scan started from a row stores that row's position for
                            // onActivityResult.
                            index = pos;
                            Intent intent = ActivityRouter.getStrContentActivity(Specifications.this, "QRCodeFragment", "content");
                            startActivityForResult(intent, TAKE_QR);
                        }

                        @Override
                        public void onSelectionChanged(int pos) {

                        }

                        @Override
                        public void onItemDelete(int pos) {
                        }
                    });
                    listviews.setAdapter(adapters);


                    // The specification request is sent only now, so field is available when its
                    // response builds rows.
                    getGuiGe(leimuId);
                    break;


            }
        }
    }

    private boolean noGuige() {
        // Used when the switch is off: it validates the template values and turns them into a
        // single row.
        editlist.clear();
        List<String> listSpeci = new ArrayList<>();
        int size1 = field.size();
        for (int k = 0; k < size1; k++) {
            if (TextUtils.isEmpty(field.get(k).getValue())) {
                // A require value of "1" marks a mandatory field; the first empty one stops with a
                // toast naming it and returns false before editlist is filled.
                if ("1".equals(field.get(k).getRequire())) {
                    toast(field.get(k).getName() + "\u672a\u586b\u5199\uff01");
                    return false;
                } else {
                    listSpeci.add(field.get(k).getValue());
                }
            } else {
                listSpeci.add(field.get(k).getValue());
            }
        }
        editlist.add(listSpeci);
        // Replaces any spec rows with one row that has an empty name and id, so confirm emits
        // exactly one object.
        datas.clear();
        SpecificationsEditBean row = new SpecificationsEditBean();
        row.setProduct_name("");
        row.setProduct_id("");
        datas.add(row);

        return true;
    }

    private boolean saveListData() {
        editlist.clear();
        // Reads trimmed text from every row's EditTexts. The first empty mandatory field stops
        // with a toast and returns false; with no rows at all, another toast is shown and the
        // result is false.
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            // Assumes listviews has a child view for every row and each grid has one child per
            // field, in the same order as field.
            GridView grid = (GridView) listviews.getChildAt(i).findViewById(R.id.gridview);
            List<String> listSpeci = new ArrayList<>();
            int size1 = field.size();
            for (int k = 0; k < size1; k++) {
                EditText editText = (EditText) grid.getChildAt(k).findViewById(R.id.editEditText);
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if ("1".equals(field.get(k).getRequire())) {
                        toast(field.get(k).getName() + "\u672a\u586b\u5199\uff01");
                        return false;
                    } else {
                        listSpeci.add(editText.getText().toString().trim());
                    }
                } else {
                    listSpeci.add(editText.getText().toString().trim());
                }
            }
            editlist.add(listSpeci);
        }
        if (editlist.size() == 0) {
            toast("\u4fe1\u606f\u4e0d\u80fd\u4e3a\u7a7a\uff01");
            return false;
        }
        return true;
    }


    private void setmyVisibilitys(boolean yes) {
        // Shows the scroll content when specifications arrived and the no-data view otherwise.
        if (yes) {
            dataScrollView.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            dataScrollView.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }


    /**
     编辑回显时，没有规格值
     修改无规格参数值
     */
    private void EditNoguige() {
        // Switches to no-spec mode as the slide switch would, then copies the first edit entry
        // into the template fields so the batch grid shows them and noGuige validates them.
        have_format.setDefaultState(false);
        listview.setVisibility(View.GONE);
        listviews.setVisibility(View.GONE);
        findViewById(R.id.piliangButton).setVisibility(View.GONE);

        // Only fields named below take a stored value; any other template field keeps what the
        // server sent.
        if(editSpecListBean!=null && editSpecListBean.size() > 0) {
            SpecAttributeBean bean = editSpecListBean.get(0);
            for (SpecificationsFieldBean bean3 : field) {
                String field = bean3.getField();
                if ("product_no".equals(field)) {
                    bean3.setValue(bean.getProduct_no());
                }
                if ("supply_price".equals(field)) {
                    bean3.setValue(bean.getSupply_price());
                }
                if ("sell_price".equals(field)) {
                    bean3.setValue(bean.getSell_price());
                }
                if ("market_price".equals(field)) {
                    bean3.setValue(bean.getMarket_price());
                }
                if ("pv".equals(field)) {
                    bean3.setValue(bean.getPv());
                }
                if ("coupon".equals(field)) {
                    bean3.setValue(bean.getCoupon());
                }
                if ("product_weight".equals(field)) {
                    bean3.setValue(bean.getProduct_weight());
                }
                if ("asset_price".equals(field)) {
                    bean3.setValue(bean.getAsset_price());
                }
                if ("stock".equals(field)) {
                    bean3.setValue(bean.getStock());
                }
                if ("delivery_price".equals(field)) {
                    bean3.setValue(bean.getDelivery_price());
                }
                bean3.setValue(bean3.getValue());
            }
            // The batch grid is bound to the template objects, so refreshing it shows the copied
            // values.
            piliangAdapter.notifyDataSetChanged();
        }
    }




}
