/*
 * Android screen where the user types or picks a search keyword, keeps a history of recent
 * keywords and sends the keyword on according to the search type. onCreate reads the type, prefill
 * keyword, business id and popup flag from the launching Intent, and creates the preferences, Gson
 * and type popup. onResume calls initData, which reloads the history from SharedPreferences as
 * JSON and wires the list, popup and keyboard listeners. Every search path ends in seach(), which
 * updates and saves the history, then either starts a result screen or returns the keyword to the
 * caller with setResult, and finishes.
 */
package com.zd.app.mall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zd.app.solnofen.malltab.adapter.SeachHistoryListAdapter;
import com.zd.app.shop.R;

import lib.json.core.reflect.ListTypeToken;
import app.shop.ui.ShopTypePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * History is held twice: seachList oldest first, as stored, and showlist newest first, as
 * displayed.
 */
public class Search extends BaseActivity implements View.OnClickListener {


    /**
     * Chooses in seach() whether the keyword goes back to the caller as a result or opens a new
     * screen; onCreate derives it from the type extra.
     */
    public String from = "other";

    public static final String TYPE_PRODUCT = "product";
    public static final String TYPE_SHOP = "shop";
    public static final String TYPE_OFFLINE = "offline";
    public static final String TYPE_SKILL = "skill";
    public static final String TYPE_SKILL_GOODS = "TYPE_SKILL_goods";
    public static final String TYPE_SKILL_GOODS_UP = "TYPE_SKILL_goods_up";
    public static final String TYPE_COMMON = "commonSearch";

    //标记：搜索请求的类型
    public String type = TYPE_PRODUCT;
    /**
     * Oldest first, capped at 20 by seach(), and saved as JSON under "seachHistory".
     */
    public List<String> seachList = new ArrayList<>();
    /**
     * Reverse of seachList, so a list row position indexes this list directly.
     */
    public List<String> showlist = new ArrayList<>();
    /**
     * Prefill text from the KEY_KEYWORDS extra; it may be null or the literal "null", which
     * initView skips.
     */
    public String key = "";
    /**
     * Sent as "uid" to CommodityList, and only on product searches.
     */
    public String businessId = "";

    public SharedPreferences prefs;
    public Gson gson;
    public SeachHistoryListAdapter mAdapter;
    public ListView seachHistoryList;
    public EditText seachEdit;

    public Intent intent;
    public String mIndustryId;

    public static final String KEY_SHOW_POP_LAYOUT = "showPop";
    public static final String KEY_TYPE = "type";
    //get input keywords
    public static final String KEY_INPUT_KEYWORD = "keyword";
    public static final String KEY_KEYWORDS = "key";
    public RelativeLayout mPopLayout;
    /**
     * Starts from the KEY_SHOW_POP_LAYOUT extra, default true; onCreate forces it false for
     * TYPE_COMMON.
     */
    public boolean mShowPop = true;
    public TextView seactType;
    public ShopTypePopup mPop;

    /**
     * An empty or blank keyword leaves the history untouched, but the switch below still runs with
     * an empty keyword.
     */
    private void seach() {
        String keyword = seachEdit.getText().toString().trim();
        int length = keyword.length();
        if (length > 0) {
            //遍历取消重复词
            int i = 0;
            // Removing at i then stepping i back means the next ++i checks the same index again.
            // Example: [a, b, a] with keyword a removes index 0 to give [b, a], then index 1 to
            // give [b], and the append gives [b, a].
            while (i < seachList.size()) {
                if (seachList.get(i).equals(keyword)) {
                    seachList.remove(i);
                    --i;
                }
                ++i;
            }
            seachList.add(keyword);
            //只保存最近二十项
            if (seachList.size() > 20) {
                seachList.remove(0);
            }
            prefs.edit().putString("seachHistory", gson.toJson(seachList)).apply();
        }

        // Types with no case here, such as TYPE_SKILL_GOODS_UP, send nothing and leave the screen
        // open.
        switch (type) {
            case TYPE_PRODUCT:
                intent = new Intent(this, CommodityList.class);
                intent.putExtra("fromActivity", "keyword");
                intent.putExtra(KEY_INPUT_KEYWORD, keyword);
                intent.putExtra("uid", businessId);
                // Opened with the product type, the caller gets the keyword back instead of a new
                // screen.
                if ("productdlist".equals(from)) {
                    setResult(RESULT_OK, intent);
                } else {
                    startActivity(intent);
                }
                finish();
                break;
            case TYPE_SHOP:
                intent = new Intent(this, ShopList.class);
                intent.putExtra(KEY_INPUT_KEYWORD, keyword);
                if ("shop".equals(from)) {
                    setResult(RESULT_OK, intent);
                } else {
                    startActivity(intent);
                }
                finish();
                break;
            // Offline searches always open a new ShopList and pass along the industry id read in
            // onCreate.
            case TYPE_OFFLINE:
                intent = new Intent(this, ShopList.class);
                intent.putExtra(KEY_INPUT_KEYWORD, keyword);
                intent.putExtra("mIndustryId", mIndustryId);
                startActivity(intent);
                finish();
                break;
            case TYPE_SKILL_GOODS:
            case TYPE_SKILL:
                intent = new Intent();
                intent.putExtra(KEY_INPUT_KEYWORD, keyword);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case TYPE_COMMON:
                intent = new Intent();
                intent.putExtra(KEY_INPUT_KEYWORD, keyword);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        final String string = prefs.getString("seachHistory", "");
        showlist.clear();
        // With nothing stored, seachList keeps its current contents and the adapter is not
        // updated.
        if (string != null && string.trim().length() > 0) {
            seachList = gson.fromJson(string, new ListTypeToken<List<String>>() {
            }.getType());
            for (int x = seachList.size() - 1; x >= 0; x--) {
                showlist.add(seachList.get(x));
            }
            mAdapter.setHistoryItems(showlist);
            mAdapter.notifyDataSetChanged();
        }
        // Row 0 selects product search; any other row selects shop search.
        mPop.setItemListener(new ShopTypePopup.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(int index) {
                mPop.dismiss();
                if (index == 0) {
                    type = TYPE_PRODUCT;
                    seactType.setText(getString(R.string.mall_190));
                } else {
                    type = TYPE_SHOP;
                    seactType.setText(getString(R.string.mall_191));
                }
            }
        });
        seachHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Filling the edit box first matters because seach() reads its keyword from there;
                // the chosen entry then moves to the newest end of the history.
                String item = showlist.get(position);
                seachEdit.setText(item);
                seach();
            }
        });
        seachEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_NULL, the Enter key, triggers a search, once on key down. Returning true
                // consumes every editor action, so the keyboard's own action does nothing else.
                if (actionId == EditorInfo.IME_NULL
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    seach();
                }
                return true;
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        this.seactType = (TextView) findViewById(R.id.seact_type);
        this.seachEdit = (EditText) findViewById(R.id.seach_edit);

        // Skips a missing extra and the literal "null" string.
        if (key != null && !"null".equals(key)) {
            seachEdit.setText(key);
        }

        this.seachHistoryList = (ListView) findViewById(R.id.seach_history_list);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.clean_history).setOnClickListener(this);
        findViewById(R.id.seact_type).setOnClickListener(this);
        mAdapter = new SeachHistoryListAdapter(this);
        seachHistoryList.setAdapter(mAdapter);
        // Shop and offline searches start with the mall_189 label instead of the layout default.
        if (type.equals(TYPE_SHOP) || type.equals(TYPE_OFFLINE)) {
            seactType.setText(getString(R.string.mall_189));
        }
        this.mPopLayout = (RelativeLayout) findViewById(R.id.pop_layout);
        if (!mShowPop) {
            mPopLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.search) {
            seach();
        } else if (id == R.id.clean_history) {
            seachList.clear();
            showlist.clear();
            mAdapter.notifyDataSetChanged();
            // Saves the empty list as "[]", so the next initData parses an empty history.
            prefs.edit().putString("seachHistory", gson.toJson(seachList)).apply();
        } else if (id == R.id.seact_type) {
            // The type selector does nothing for offline searches, keeping the type fixed.
            if (TYPE_OFFLINE.equals(from)) {
                return;
            }
            mPop.togglePopup(seactType);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only shop, product and offline set a special from value; any other given type, such as
        // skill or common, leaves from at its default "other".
        if (getIntent() != null && getIntent().getStringExtra(KEY_TYPE) != null) {
            type = getIntent().getStringExtra(KEY_TYPE);
            if (type != null && type.equals(TYPE_SHOP)) {
                from = "shop";
            } else if (type.equals(TYPE_PRODUCT)) {
                from = "productdlist";
            } else if (type.equals(TYPE_OFFLINE)) {
                from = TYPE_OFFLINE;
                this.mIndustryId = getIntent().getStringExtra("mIndustryId");
            }
        } else {
            from = "other";
        }
        key = getIntent().getStringExtra(KEY_KEYWORDS);
        businessId = getIntent().getStringExtra("businessId");

        mShowPop = getIntent().getBooleanExtra(KEY_SHOW_POP_LAYOUT, true);
        if (type.equals(TYPE_COMMON)) {
            mShowPop = false;
        }

        // Created here so they exist before onResume runs initData, which reads prefs, gson and
        // mPop.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        gson = new Gson();
        mPop = new ShopTypePopup(this);
        setView(R.layout.activity_search);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }
}
