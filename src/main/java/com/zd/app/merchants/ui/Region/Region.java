/*
 * Lets the user pick delivery regions and returns them to the screen that opened it. A grid shows
 * the top-level entries, with a fixed "all" entry at index 0 followed by one entry per item loaded
 * through RegionViewModel. A list below it shows the children of the chosen top-level entry. On
 * save, getCanShu turns the selection into a comma-joined code string and a matching name string,
 * which go back as the "name" and "uiname" extras with RESULT_OK. initData relies on the views
 * that initView looks up.
 */
package com.zd.app.merchants.ui.Region;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.RegionBean;
import com.zd.app.merchants.ui.addlogisticscost.AddLogisticsCost;
import com.zd.app.mvvm.base.BaseActivity;
import app.ui.adapter.RegionAdapter;
import com.zd.app.common.adapter.RegionGroupAdapter;
import com.zd.app.ui.view.NoScrollListView;
import com.zd.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class Region extends BaseActivity<RegionViewModel> implements View.OnClickListener{

    public TitleBarView titleBarView;

    public GridView gridview;
    public NoScrollListView explistview;

    /**
     * Full server list, children included; daqulist is offset by one from it because of the "all"
     * entry, so daqulist[i] matches jsondata[i - 1].
     */
    public List<RegionBean> jsondata = new ArrayList<>();
    public List<RegionBean> daqulist = new ArrayList<>();

    /**
     * Backing list of the second-level adapter; setData fills it from one jsondata entry's
     * children.
     */
    public List<RegionBean> groupData = new ArrayList<>();

    public RegionAdapter adapter;
    public RegionGroupAdapter adapters;

    public int expandFlag = -1;
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_region;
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

        // The "all" entry starts selected with code "all", so saving without touching the grid
        // returns "all".
        daqulist.add(new RegionBean(true, getString(R.string.app_string_329),"all"));

        //一级
        adapter = new RegionAdapter(this, daqulist);
        gridview.setAdapter(adapter);
        // Position 0 is the "all" entry and has no children, so the second level is emptied; any
        // other position maps to jsondata[position - 1], e.g. tapping grid item 3 loads the
        // children of jsondata[2].
        gridview.setOnItemClickListener((parent, view, position, id) -> {
            if(position == 0){
                groupData.clear();
                adapters.notifyDataSetChanged();
            }else{
                //部分城市
                setData(position - 1);
            }
            // Single selection: every flag is cleared first, so the toggle that follows always
            // leaves just the tapped entry selected.
            for (int i = 0; i < daqulist.size(); i++) {
                daqulist.get(i).setSelect(false);
            }
            daqulist.get(position).setSelect(!daqulist.get(position).isSelect());
            adapter.notifyDataSetChanged();
        });

        //二级
        adapters = new RegionGroupAdapter(this, groupData);
        explistview.setAdapter(adapters);

        getViewModel().observe(getViewModel().getDaQu, new Observer<List<RegionBean>>() {
            @Override
            public void onChanged(@Nullable List<RegionBean> list) {
                if(list != null) {
                    jsondata.clear();
                    jsondata.addAll(list);
                    // Drops every entry except "all" so that a repeated emission doesn't add
                    // duplicates; the copies made below carry only name and code, not children,
                    // and start unselected.
                    daqulist.subList(1, daqulist.size()).clear();
                    int count = jsondata.size();
                    for (int i = 0; i < count; i++) {
                        RegionBean rb = jsondata.get(i);
                        daqulist.add(new RegionBean(false, rb.getName(),rb.getCode()));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Sent after the observer is registered, so the result is delivered to it.
        getData();
    }

    @Override
    public void initView(@Nullable View rootView) {
        super.initView(rootView);
        titleBarView = findViewById(R.id.title_bar);
        gridview = findViewById(R.id.content_view);
        explistview = findViewById(R.id.explistview);
        findViewById(R.id.preservationButton).setOnClickListener(this);
    }

    public String cityStr = "";

    /**
     * Has a side effect on cityStr, so it must run before cityStr is read. With "all" unselected
     * it starts from the selected top-level name and code (no trailing comma). The first selected
     * group, or selected child of an unselected group, resets both strings because they don't yet
     * end in ",", and later hits append. Example: top-level A/10, group B/20 selected, child C/31
     * under an unselected group gives "B,C" and "20,31". If no second-level item is selected, the
     * top-level name and code are returned.
     */
    private String getCanShu(){
        if(!daqulist.get(0).isSelect()){
            String canshu = "";
            for(int i = 0; i < daqulist.size(); i++){
                if(daqulist.get(i).isSelect()){
                    cityStr = daqulist.get(i).getName();
                    canshu = daqulist.get(i).getCode();
                    break;
                }
            }
            for(int groupIndex = 0; groupIndex < groupData.size(); groupIndex++){
                if(groupData.get(groupIndex).isSelect()){
                    if(!cityStr.endsWith(",")){cityStr = "";canshu = "";}
                    cityStr += groupData.get(groupIndex).getName() + ",";
                    canshu += groupData.get(groupIndex).getCode()+",";
                }else{
                    for(int childIndex = 0; childIndex < groupData.get(groupIndex).getChild().size(); childIndex++){
                        if(groupData.get(groupIndex).getChild().get(childIndex).isSelect()){
                            if(!cityStr.endsWith(",")){cityStr = "";canshu = "";}
                            cityStr += groupData.get(groupIndex).getChild().get(childIndex).getName()+ ",";
                            canshu += groupData.get(groupIndex).getChild().get(childIndex).getCode()+",";
                        }
                    }
                }
            }
            // Strips the single trailing separator from both strings together; when nothing was
            // appended they are left as is.
            if(cityStr.endsWith(",")){
                cityStr = cityStr.substring(0,cityStr.length()-1);
                canshu = canshu.substring(0,canshu.length()-1);
            }
            return canshu;
        }else {
            cityStr = getString(R.string.app_string_330);
            return "all";
        }
    }

    /**
     * Adds the same child bean objects rather than copies, so any state set on them stays in
     * jsondata when another top-level entry is chosen.
     */
    private void setData(int position) {
        groupData.clear();
        RegionBean rb = jsondata.get(position);
        int count = rb.getChild().size();
        for (int i = 0; i < count; i++) {
            groupData.add(rb.getChild().get(i));
        }
        adapters.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.preservationButton){
            if(jsondata == null) return;
            Intent intent = new Intent(this, AddLogisticsCost.class);
            // getCanShu runs as this argument is evaluated, before the next line reads the cityStr
            // it sets.
            intent.putExtra("name",getCanShu());
            intent.putExtra("uiname",cityStr);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void  getData(){
        getViewModel().getDaQu();
    }


}
