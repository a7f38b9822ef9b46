/*
 * Runs a reduced search screen: it shows no history or hot words, but it still adds each keyword
 * to the "seachHistory" list in the default SharedPreferences that SearchFragment reads. initView
 * binds the category label and the search button and prefills the keyword from the host MySearch
 * activity. initData loads the stored history, sets up the category popup and sends one category
 * request, code 2, whose response fills alldata. A chosen category sets cid and title, and seach
 * records the keyword and opens CommodityListTbk with them.
 */
package com.zd.app.solnofen.malltab.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zd.app.base.fragment.mall.model.NavBean;
import com.zd.app.my.abstracts.LazyFragmentPagerAdapter;
import com.zd.app.solnofen.R;
import com.zd.app.solnofen.malltab.CommodityListTbk;
import com.zd.app.solnofen.malltab.MySearch;

import app.ui.popup.NavPopupWindow;
import app.shop.ui.ToastUtils;
import app.net.core.ApiUrls;
import app.net.core.JsonHttpClient;
import app.net.core.MessageListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 *搜索
 **/
public class SearchFragment1 extends Fragment implements LazyFragmentPagerAdapter.LazyLoadable,View.OnClickListener,MessageListener {


    public Gson gson;
    public SharedPreferences prefs;
    public EditText seachEdit;

    public final static String KEY_INPUT_KEYWORD = "keyword";
    public NavPopupWindow mPop;
    public TextView seactType;
    public List<NavBean> alldata;
    public JsonHttpClient httpclient;
    public String title="";
    public String cid="";
    public Intent intent;
    /**
     * Oldest-first history, replaced in initData by the stored list when there is one.
     */
    public List<String> seachList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs before initData, which uses the seactType field it assigns.
        View v = inflater.inflate(R.layout.searchfragment1_tbk, container, false);
        initView(v);
        initData();
        return v;
    }

    private void getData() {

        // Only the "type" argument is sent, and the response is handled by the code 2 branch.
        String[] names1 = {"type"};
        String[] values1 = {"mobile_tbk_index"};
        httpclient.postJson(ApiUrls.navListUrl, httpclient.buildArgs(names1, values1), false, 2);
    }

    private void initData() {
        gson = new Gson();
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // 读取历史搜索
        String json = prefs.getString("seachHistory", "");
        // The "" default means nothing is stored yet, so seachList stays empty.
        if (json != null && json.trim().length() > 0) {
            seachList = gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        }

        mPop = new NavPopupWindow(getActivity());
        mPop.setItemListener(new NavPopupWindow.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                mPop.dismiss();
                String link_objid = alldata.get(position).getLink_objid();
                // cid is the piece after the first '=' in link_objid, so "id=42" gives "42".
                String[] split = link_objid.split("=");
                cid = split[1];
                title = alldata.get(position).getName();

                seactType.setText(alldata.get(position).getName());
            }
        });


        httpclient = new JsonHttpClient(getActivity());
        httpclient.addListener(this);
        getData();
    }

    private void initView(View v) {

        seactType = (TextView) v.findViewById(R.id.seact_type);

        seachEdit = (EditText) v.findViewById(R.id.seach_edit);

        seactType.setOnClickListener(this);
        v.findViewById(R.id.search).setOnClickListener(this);

        // The host activity must be a MySearch, or this cast throws.
        if (!TextUtils.isEmpty(((MySearch)getActivity()).keyword)) {
            seachEdit.setText(((MySearch)getActivity()).keyword);
        }

    }

    /**
     * Moves the keyword to the end of the history, keeps at most 20 entries by dropping the
     * oldest, and saves the list. No view refresh follows, since this screen shows no history. An
     * empty trimmed keyword only shows a toast.
     */
    private void seach() {
        String keyword = seachEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            for (int i = 0; i < seachList.size(); i++) {
                if (seachList.get(i).equals(keyword)) {
                    seachList.remove(i);
                    // Step back after removing so the next element, now at index i, is not
                    // skipped.
                    i--;
                }
            }
            seachList.add(keyword);
            if (seachList.size() > 20) {
                seachList.remove(0);
            }
            prefs.edit().putString("seachHistory", gson.toJson(seachList)).apply();

            intent = new Intent(getActivity(), CommodityListTbk.class);
            intent.putExtra("fromActivity", KEY_INPUT_KEYWORD);
            intent.putExtra("keyword", keyword);
            intent.putExtra("cid", cid);
            intent.putExtra("title", title);
            intent.putExtra("isToSearch", true);
            startActivity(intent);
        } else {
            ToastUtils.show(getString(R.string.tbkmal_string_67));
        }

    }

    @Override
    public void OnMessageResponse(int what, String s) {
        // Only request code 2 is sent, so this is the only branch.
        switch (what) {
            case 2:
                if (!TextUtils.isEmpty(s)) {
                    alldata = httpclient.getGson().fromJson(s, new TypeToken<List<NavBean>>() {}.getType());
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.seact_type) {
            // The popup opens only after the category list has loaded.
            if (alldata == null) {
                return;
            }
            mPop.show(seactType, alldata);
        } else if (id == R.id.search) {
            seach();
        }
    }


}
