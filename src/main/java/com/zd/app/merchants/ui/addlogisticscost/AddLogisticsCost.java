/*
 * Creates or edits a freight template made of a pricing type and a list of rows. Each row holds
 * first and last weight, prices and an area. The pricing types come from a config request and fill
 * a bottom dialog, and choosing a type swaps the rows shown. Each row's area is chosen by opening
 * Region for a result. On save the rows are checked and a name is asked for through an
 * InputDialog. The rows are then sent as Gson JSON through AddLogisticsCostViewModel, as an add
 * when no existing template was passed in and as an update when one was. A true result from either
 * call finishes with RESULT_OK.
 */
package com.zd.app.merchants.ui.addlogisticscost;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.AddLogisticsCostBean;
import com.zd.app.merchants.beans.FreightTypeBean;
import com.zd.app.merchants.beans.LogisticsCostListBean;
import com.zd.app.merchants.beans.LogisticsCostconfigBean;
import com.zd.app.merchants.ui.Region.Region;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.pojo.BottomListItemBean;
import com.zd.app.common.adapter.LogisticsCostAdapter;
import lib.core.app.ui.dialog.InputDialog;
import app.shared.core.widget.callback.ItemActionListener;
import com.zd.app.ui.view.BottomListDialog;
import com.zd.app.ui.view.TitleBarView;
import app.util.Logger;
import app.shop.ui.ToastUtils;
import app.core.net.ApiConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 添加物流运费
 */
public class AddLogisticsCost extends BaseActivity<AddLogisticsCostViewModel> implements View.OnClickListener{

    public TitleBarView titleBarView;
    public TextView yunfeitype;
    public ListView listview;
    public LinearLayout setLinearLayout;

    /**
     * Holds the launching intent first and is later overwritten with the intent that opens Region.
     */
    public Intent intent;

    public  LogisticsCostAdapter adapter;
    /**
     * Shared with the adapter; saveListData copies the typed EditText values into these beans
     * before they are checked or sent.
     */
    public List<AddLogisticsCostBean> zhongliangList = new ArrayList<>();
    public String yunfeiCode;//运费类型
    /**
     * Row whose area is being chosen; set in onAreaClick and read back in onActivityResult.
     */
    public int myposition; //item点击

    /**
     * Request code used to recognise the result coming back from Region.
     */
    public final int TYEP_DAQU = 0x01;

    public BottomListDialog mDialog;

    public String freightName = "";//物流名字
    /**
     * Non-null means edit mode, which makes Preservation send an update with this bean's id
     * instead of an add.
     */
    public LogisticsCostListBean editData =null; //传进来的值

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_addlogisticscost;
    }

    @Override
    public void initData() {
        super.initData();

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        yunfeitype.setOnClickListener(this);

        intent = getIntent();
         // The "freightId" extra carries a whole serializable bean, not just an id.
         editData = (LogisticsCostListBean) intent.getSerializableExtra("freightId");

        getViewModel().observe(getViewModel().getYunFeiConfig, new Observer<LogisticsCostconfigBean>() {
            @Override
            public void onChanged(@Nullable LogisticsCostconfigBean bean) {
                Logger.log("logN",String.valueOf(bean));
                // With a null or empty config mDialog stays null, and tapping the type field does
                // nothing.
                if(bean != null && bean.getFreight_type() !=null &&bean.getFreight_type().size() > 0){
                    List<BottomListItemBean> dialoglist = new ArrayList<BottomListItemBean>();
                    // In create mode no type code is set yet, so the first freight type becomes
                    // the default.
                    if(TextUtils.isEmpty(yunfeiCode)){
                        yunfeitype.setText(bean.getFreight_type().get(0).getName());
                        yunfeiCode = bean.getFreight_type().get(0).getCode();
                        if(bean.getFreight_type().get(0).getList().size() > 0){
                            listview.setVisibility(View.VISIBLE);
                        }
                    }

                    // Dialog labels are added in freight_type order, so a dialog position indexes
                    // freight_type directly; the type whose code matches yunfeiCode also supplies
                    // the rows handed to the adapter.
                    for(int i = 0; i < bean.getFreight_type().size(); i++){
                        FreightTypeBean freightType = bean.getFreight_type().get(i);
                        dialoglist.add(new BottomListItemBean(freightType.getName()));
                        if(!TextUtils.isEmpty(yunfeiCode) && yunfeiCode.equals(freightType.getCode())){
                            yunfeitype.setText(freightType.getName());
                            adapter.setItems(freightType.getList());
                        }
                    }
                    mDialog = new BottomListDialog(AddLogisticsCost.this, getString(R.string.app_string_1117), dialoglist);
                    mDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            mDialog.dismiss();
                            yunfeitype.setText(bean.getFreight_type().get(position).getName());
                            yunfeiCode = bean.getFreight_type().get(position).getCode();
                            adapter.setItems(bean.getFreight_type().get(position).getList());
                            // A type with no rows hides the list; any other type shows it.
                            if(bean.getFreight_type().get(position).getList().size() < 1){
                                listview.setVisibility(View.GONE);
                            }else{
                                listview.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        });

        // Hidden by default; the branches below and the config observer decide when it becomes
        // visible.
        listview.setVisibility(View.GONE);
        // In edit mode the type code comes from the bean, and appending "" turns it into a string.
        // Its saved rows are loaded, and type "0" also gets one blank row of type "0". In create
        // mode the list starts with one blank row of type "0".
        if (editData!= null) {
            yunfeiCode =editData.getFreight_type()+"";
            yunfeitype.setText(editData.getFreight_type_hint());
            zhongliangList.addAll(editData.getExt_list());
            if(!yunfeiCode.equals("0")){
                listview.setVisibility(View.VISIBLE);
            }else{
                addList("0");
            }
        }else{
            addList("0");
        }

        getViewModel().getYunFeiConfig();

        getViewModel().observe(getViewModel().getAddYunFei, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isResult) {
                // A true result finishes with RESULT_OK so the caller can refresh; any other
                // result shows a toast and stays on the screen.
                if(isResult){
                    setResult(RESULT_OK);
                    finish();
                }else{
                    ToastUtils.show(getString(R.string.caozuo_success));
                }
            }
        });

        // Same handling as the add result, for the update request.
        getViewModel().observe(getViewModel().getUpdateYunFei, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isResult) {
                if(isResult){
                    setResult(RESULT_OK);
                    finish();
                }else{
                    ToastUtils.show(getString(R.string.caozuo_success));
                }
            }
        });
    }

    @Override
    public void initView(@Nullable View rootView) {
        super.initView(rootView);
        titleBarView = findViewById(R.id.title_bar);
        yunfeitype = findViewById(R.id.jijiafangshi);
        listview = findViewById(R.id.listview);
        setLinearLayout = findViewById(R.id.setLinearLayout);

        LayoutInflater inflate =  LayoutInflater.from(this);
        View footView = inflate.inflate(R.layout.addlogisticscost_footview, null);
        footView.findViewById(R.id.addLinearLayout).setOnClickListener(this);
        adapter = new LogisticsCostAdapter(this,zhongliangList);
        adapter.setListener(new ItemActionListener() {
            @Override
            public void onFirstAction(int position) {

            }

            @Override
            public void onSecondAction(int position) {
            }

            @Override
            public void onAreaClick(int position) {
                // The row index is kept so the returned area goes to the tapped row.
                myposition = position;
                // Copies the typed values into the beans before Region opens.
                saveListData();
                intent =new Intent(AddLogisticsCost.this, Region.class);
                startActivityForResult(intent,TYEP_DAQU);
            }
        });
        listview.setAdapter(adapter);
        // The footer holds the add button; its clicks reach onClick and then addItem.
        listview.addFooterView(footView);

        findViewById(R.id.preservationButton).setOnClickListener(this);
    }

    /**
     * 获取选择地区
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only Region's result is handled, and only when "name" is non-empty; "uiname" becomes the
        // shown area_name and "name" (codes or "all") becomes area.
        if(resultCode == RESULT_OK && requestCode == TYEP_DAQU){
            Bundle bundle = data.getExtras();
            if(!TextUtils.isEmpty(bundle.getString("name"))){
                zhongliangList.get(myposition).setArea_name(bundle.getString("uiname"));
                zhongliangList.get(myposition).setArea(bundle.getString("name"));
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 增加ListView选项
     */
    private void addItem(){
        // A row is added only while every existing row passes checkData; rows added this way have
        // type "2".
        if(checkData()) {
           addList("2");
            adapter.notifyDataSetChanged();
        }else{
            ToastUtils.show(getString(R.string.app_string_250));
        }
    }

    /**
     * 增加item
     * @param type
     */
    private void addList(String type){
        // Every text field is set to "" rather than left null, so each one has a value when the
        // rows are serialized with Gson.
        AddLogisticsCostBean bean = new AddLogisticsCostBean();
        bean.setEdit(false);
        bean.setId("");
        bean.setType(type);
        bean.setFirst("");
        bean.setFirst_price("");
        bean.setLast("");
        bean.setLast_price("");
        bean.setArea("");
        bean.setArea_name("");
        zhongliangList.add(bean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Save validates first and then asks for the template name; the footer adds a row; the
        // type field opens the dialog once the config has built it.
        if(view.getId() == R.id.preservationButton){
            if(checkData()){
                showEditAlert();
            }else{
                ToastUtils.show(getString(R.string.app_string_250));
            }
        }else if(view.getId() == R.id.addLinearLayout){
            addItem();
        }else if(view.getId() == R.id.jijiafangshi){
            if(mDialog != null) mDialog.show();
        }

    }

    /**
     * 检测EditText
     */
    private boolean checkData(){
        boolean isSuccess = true;

        // Type code "0" skips all row checks.
        if("0".equals(yunfeiCode)) return true;

        // Values are synced from the visible rows before they are checked.
        saveListData();
        for(int i = 0; i < zhongliangList.size(); i++){
            AddLogisticsCostBean  bean = zhongliangList.get(i);
            if(TextUtils.isEmpty(bean.getFirst())){
                isSuccess = false;
            }
            //次重
            if(TextUtils.isEmpty(bean.getLast())){
                isSuccess = false;
            }
            // Every row needs first and last values, and every row whose type isn't "0" also needs
            // an area. Example: a type "2" row with first "1", last "1" and no area fails. The
            // loop doesn't stop early, but the outcome is the same.
            if(TextUtils.isEmpty(bean.getArea_name()) && !bean.getType().equals("0")){
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    /**
     * 接受listview内容
     */
    private void saveListData(){
        // getChildAt counts on-screen child views, so row i is read from its view offset by the
        // first visible position. Rows without a view keep their earlier values.
        for(int i = 0; i < zhongliangList.size(); i++){
            View row = listview.getChildAt(i + listview.getHeaderViewsCount() - listview.getFirstVisiblePosition());
            if(row != null) {
                // Area fields are not read here; they are set only from Region's result.
                EditText shouzhong = row.findViewById(R.id.firstEditText);
                EditText cizhong = row.findViewById(R.id.lastEditText);
                EditText shouzhongEditText = row.findViewById(R.id.shouzhongEditText);
                EditText cizhongEditText = row.findViewById(R.id.cizhongEditText);
                zhongliangList.get(i).setFirst(shouzhong.getText().toString());
                zhongliangList.get(i).setFirst_price(shouzhongEditText.getText().toString());
                zhongliangList.get(i).setLast(cizhong.getText().toString());
                zhongliangList.get(i).setLast_price(cizhongEditText.getText().toString());
            }
        }
    }

    private void showEditAlert(){
        InputDialog dialog = new InputDialog(this, getString(R.string.app_string_250));
        // The input is prefilled only when freightName holds a value.
        if(!"".equals(freightName)) {
            dialog.setText(freightName);
        }
        dialog.show();
        dialog.setOnNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The positive button passes the entered text straight to Preservation without checking
        // it.
        dialog.setOnPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Preservation(dialog.getInputText());
            }
        });
    }

    /**
     * Keys and values are paired by index in createParams. The Gson JSON of all rows goes as
     * freight_ext and yunfeiCode as freight_type. Only the update branch adds editData's id.
     */
    private void Preservation(String freight_name){
        Gson gs = new Gson();
        String list = gs.toJson(zhongliangList);
        if(editData == null){
            String[] key = {"freight_name", "freight_type","freight_ext"};
            String[] value = {freight_name, yunfeiCode, list};
            Map<String, String> map = ApiConfig.getInstance().createParams(key, value);
            getViewModel().getAddYunFei(map);
        }else{
            String[] key = {"id", "freight_type", "freight_name","freight_ext"};
            String[] value = {editData.getId(), yunfeiCode, freight_name, list};
            Map<String, String> map = ApiConfig.getInstance().createParams(key, value);
            getViewModel().getUpdateYunFei(map);
        }


    }
}
