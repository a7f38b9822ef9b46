/*
 * Runs a search screen that keeps a keyword history in the default SharedPreferences as a JSON
 * string list, shows it newest-first, and shows hot keywords and a category list fetched over
 * HTTP. onCreateView calls initView to bind views and prefill the keyword from the host MySearch
 * activity, then initData to build the popup, adapters and listeners, load the history and send
 * the requests. Responses come back through OnMessageResponse: request code 1 carries hot words
 * and code 2 carries categories. Choosing a category sets cid and title, and each search records
 * the keyword before opening CommodityListTbk with those values.
 */
package com.zd.app.solnofen.malltab.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zd.app.base.fragment.mall.model.NavBean;
import com.zd.app.my.abstracts.LazyFragmentPagerAdapter;
import com.zd.app.solnofen.R;
import com.zd.app.ui.view.CustomListView;
import com.zd.app.solnofen.malltab.CommodityListTbk;
import com.zd.app.solnofen.malltab.MySearch;
import com.zd.app.solnofen.malltab.adapter.SeachHistoryListAdapter;
import com.zd.app.solnofen.malltab.adapter.SeachHotListAdapter;

import app.ui.popup.NavPopupWindow;
import app.shop.ui.ToastUtils;
import app.util.DensityUtils;
import app.net.core.ApiUrls;
import app.net.core.JsonHttpClient;
import app.net.core.MessageListener;
import com.google.gson.reflect.TypeToken;
import app.ui.list.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 *搜索
 **/
public class SearchFragment extends Fragment implements LazyFragmentPagerAdapter.LazyLoadable, MessageListener, View.OnClickListener {

    public SeachHistoryListAdapter mAdapter;
    public SeachHotListAdapter mAdapters;
    /**
     * Stored history, oldest first, in the same order as the JSON kept under "seachHistory".
     */
    public List<String> seachList = new ArrayList<>();
    /**
     * Reverse of seachList, so the newest keyword is at index 0; the history adapter and its click
     * handler both index into this list.
     */
    public List<String> showlist = new ArrayList<>();
    public List<String> hotlist = new ArrayList<>();
    public Gson gson;
    public SharedPreferences prefs;
    public ListView seachHistoryList;
    public CustomListView seachHotList;
    public EditText seachEdit;

    /**
     * Sent as the "fromActivity" extra, not as the keyword itself.
     */
    public final static String KEY_INPUT_KEYWORD = "keyword";
    public NavPopupWindow mPop;
    public TextView seactType;
    public List<NavBean> alldata;
    public JsonHttpClient httpclient;
    /**
     * title and cid stay empty until a category is picked in the popup, and are sent as extras on
     * every search.
     */
    public String title="";
    public String cid="";
    public Intent intent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first, because initData reads the view fields it assigns.
        View v = inflater.inflate(R.layout.searchfragment_tbk, container, false);
        initView(v);
        initData();
        return v;
    }

    /**
     * The request codes 1 and 2 choose the branch taken in OnMessageResponse.
     */
    private void getData() {
        httpclient.postJson(ApiUrls.solnofenHotUrl, httpclient.buildDefaultArgs(), false, 1);

        String[] names1 = {"type", "link_in"};
        String[] values1 = {"mobile_tbk_index", "tbkcategory"};
        httpclient.postJson(ApiUrls.navListUrl, httpclient.buildArgs(names1, values1), false, 2);
    }

    private void initData() {
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        gson = new Gson();
        mPop = new NavPopupWindow(getActivity());
        mPop.setItemListener(new NavPopupWindow.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                mPop.dismiss();
                String link_objid = alldata.get(position).getLink_objid();
                // cid is the second piece of link_objid split on '=', so "id=42" gives "42".
                String[] split = link_objid.split("=");
                cid = split[1];
                title = alldata.get(position).getName();

                seactType.setText(alldata.get(position).getName());
            }
        });

        seachHotList.setDividerHeight(DensityUtils.dpToPx(getActivity(), 10.0F));
        seachHotList.setDividerWidth(DensityUtils.dpToPx(getActivity(), 10.0F));
        // A single empty entry fills the hot list until the code 1 response replaces its contents.
        hotlist.add("");
        mAdapters = new SeachHotListAdapter(getActivity(), hotlist);
        mAdapters.bindListView(seachHotList);

        mAdapter = new SeachHistoryListAdapter(getActivity());
        seachHistoryList.setAdapter(mAdapter);

        mAdapters.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a hot word puts it in the edit box and runs the same search as typing
                // it.
                seachEdit.setText(hotlist.get(position));
                seach();
            }
        });
        // 读取历史搜索
        String json = prefs.getString("seachHistory", "");
        showlist.clear();
        if (json != null && json.trim().length() > 0) {
            // The stored list replaces the initial empty seachList, and showlist is filled in
            // reverse from it.
            seachList = gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            for (int i = seachList.size() - 1; i >= 0; i--) {
                showlist.add(seachList.get(i));
            }

            mAdapter.setHistoryItems(showlist);
            mAdapter.notifyDataSetChanged();
        }

        seachHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                seachEdit.setText(showlist.get(position));
                seach();
            }
        });

        seachEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_NULL, which is the Enter key or an action with no ID, starts a search;
                // on a key event only the down half counts. Returning true consumes every editor
                // action, including ones that are ignored.
                if (actionId == EditorInfo.IME_NULL
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    seach();
                }
                return true;
            }
        });

        // The client is created after the listeners are set, and getData is called last so
        // responses can rely on the adapters existing.
        httpclient = new JsonHttpClient(getActivity());
        httpclient.addListener(this);
        getData();
    }

    private void initView(View v) {
        seachHistoryList = (ListView) v.findViewById(R.id.seach_history_list);
        seachHotList = (CustomListView) v.findViewById(R.id.seach_hot_list);
        v.findViewById(R.id.clean_history).setOnClickListener(this);
        seactType = (TextView) v.findViewById(R.id.seact_type);
        seactType.setOnClickListener(this);

        seachEdit = (EditText) v.findViewById(R.id.seach_edit);
        v.findViewById(R.id.search).setOnClickListener(this);

        // The host activity must be a MySearch, or this cast throws.
        if (!TextUtils.isEmpty(((MySearch)getActivity()).keyword)) {
            seachEdit.setText(((MySearch)getActivity()).keyword);
        }
    }

    /**
     * Moves the keyword to the end of the history, trims the history to 20, saves it and rebuilds
     * showlist. Example: ["a","b","c"] searched with "b" first becomes ["a","c"], then
     * ["a","c","b"], and shows as b, c, a. A 21st entry drops index 0, the oldest. A blank or
     * whitespace-only keyword only shows a toast.
     */
    private void seach() {
        String keyword = seachEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            for (int i = 0; i < seachList.size(); i++) {
                if (seachList.get(i).equals(keyword)) {
                    seachList.remove(i);
                    // Step back after removing so the element that slid into index i is also
                    // checked.
                    i--;
                }
            }
            seachList.add(keyword);
            if (seachList.size() > 20) {
                seachList.remove(0);
            }
            prefs.edit().putString("seachHistory", gson.toJson(seachList)).apply();
            showlist.clear();
            for (int i = seachList.size() - 1; i >= 0; i--) {
                showlist.add(seachList.get(i));
            }
            mAdapter.setHistoryItems(showlist);
            mAdapter.notifyDataSetChanged();

            intent = new Intent(getActivity(), CommodityListTbk.class);
            intent.putExtra("fromActivity", KEY_INPUT_KEYWORD);
            intent.putExtra("keyword", keyword);
            intent.putExtra("cid", cid);
            intent.putExtra("title", title);
            intent.putExtra("isToSearch", true);
            startActivity(intent);
        } else {
            ToastUtils.show(getString(R.string.tbkmal_string_66));
        }

    }

    @Override
    public void OnMessageResponse(int what, String s) {
        switch (what) {
            case 1:
                if (!TextUtils.isEmpty(s)) {
                    // The body is read as a JSON array of strings.
                    List<String> list = httpclient.getGson().fromJson(s, new TypeToken<List<String>>() {}.getType());

                    hotlist.clear();
                    hotlist.addAll(list);
                    // The list is re-bound so the adapter shows the new contents of hotlist.
                    mAdapters.attachListView();
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(s)) {
                    // alldata is set only when the body is non-empty; until then the category
                    // popup will not open.
                    alldata = httpclient.getGson().fromJson(s, new TypeToken<List<NavBean>>() {}.getType());
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clean_history) {
            // Empties both lists and stores "[]", so the next launch shows no history.
            seachList.clear();
            showlist.clear();
            mAdapter.notifyDataSetChanged();
            prefs.edit().putString("seachHistory", gson.toJson(seachList)).apply();
        } else if (id == R.id.seact_type) {
            // Taps are ignored until the category response has arrived.
            if (alldata == null) {
                return;
            }
            mPop.show(seactType, alldata);
        } else if (id == R.id.search) {
            seach();
        }
    }
}
