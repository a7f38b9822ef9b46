/*
 * Lists products fetched from PRODUCT_LIST with status "0" in a paged, pull-to-refresh view and
 * runs bulk delete, show-status and category actions on the ticked rows. Each request carries a
 * what tag. OnMessageResponse uses tag 1 to rebuild the list, clearing it on page 1 and appending
 * on later pages. Tags 2 to 4 reload from page 1 after a successful action. page, datalist and the
 * adapter are shared state, so every path that changes datalist ends with notifyDataSetChanged.
 * setAllSecletCheckBox must run before any reply or selection arrives, because the checkbox and
 * the label it supplies are used directly.
 */
package com.zd.app.merchants.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.zd.app.ActivityRouter;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.CommodityManagementFragmentBean;
import com.zd.app.merchants.beans.CommodityManagementFragmentDataBean;
import com.zd.app.merchants.ui.releases.Releases;
import com.zd.app.my.abstracts.LazyFragmentPagerAdapter;
import com.zd.app.my.view.NoDataView;
import com.zd.app.ui.view.PullToRefreshLayout;

import app.core.base.EventBus;
import base.shared.app.api.ApiUrls;
import app.ui.adapter.PendingCommodityAdapter;
import app.net.core.MessageListener;
import app.net.core.JsonHttpClient;
import app.common.core.ui.dialog.ConfirmDialog;
import app.ui.callback.IntHolder;
import app.shared.core.widget.callback.ItemActionListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommodityManagementFragment3 extends Fragment implements LazyFragmentPagerAdapter.LazyLoadable, MessageListener {

    /**
     * Shared with PendingCommodityAdapter by reference; the code here only clears and refills it
     * in place, so the adapter always sees current rows.
     */
    public List<CommodityManagementFragmentDataBean> datalist = new ArrayList<CommodityManagementFragmentDataBean>();
    public ListView listview;
    public PendingCommodityAdapter adapter;
    public PullToRefreshLayout ptrl;
    public View yes;
    public NoDataView no;
    public JsonHttpClient httpclient;
    /**
     * Holds the last page requested; getData pre-increments it, so 0 leads to a request for page
     * 1.
     */
    public int page = 0;
    public CheckBox allselectCheckBox;
    public TextView viewTextView1;
    public final int TYEP_SHUAXIN = 0x01;

    /**
     * The TextView becomes viewTextView1, which each list reply overwrites with the daishenhe
     * label and the server's total.
     */
    public void setAllSecletCheckBox(CheckBox myallselectCheckBox, TextView tv) {
        allselectCheckBox = myallselectCheckBox;
        viewTextView1 = tv;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mommoditymanagementfragment1, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the edit screen returns RESULT_OK under TYEP_SHUAXIN; a cancelled edit
        // leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == TYEP_SHUAXIN) {
            RefreshShangpin();
        }
    }

    private void initView(View view) {
        ptrl = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listview = (ListView) view.findViewById(R.id.list_view);
        yes = view.findViewById(R.id.yes);
        no = (NoDataView) view.findViewById(R.id.no);
    }

    /**
     * The client is built and this fragment registered before the first getData, which
     * dereferences httpclient and relies on replies reaching OnMessageResponse.
     */
    private void initData() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                RefreshShangpin();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                getData();
            }
        });
        no.setOnNodataViewClickListener(new NoDataView.OnNodataViewClickListener() {
            @Override
            public void onReload() {

            }

            @Override
            public void onGoShopping() {
                Intent intent;
                intent = ActivityRouter.getIntent(getActivity(), "com.zd.app.mall.Category");
                startActivity(intent);
            }
        });

        adapter = new PendingCommodityAdapter(getActivity(), datalist);
        adapter.setItemActionListener(new ItemActionListener() {
            @Override
            public void onEdit(int position) {//编辑
                Intent intent = new Intent(getActivity(), Releases.class);
                // The selected row goes to the edit screen as the "data" extra; this list reflects
                // edits only after the reload in onActivityResult.
                intent.putExtra("data", (Serializable) datalist.get(position));
                startActivityForResult(intent, TYEP_SHUAXIN);
            }

            @Override
            public void onSelect(int position) {//选择

                // Checks the whole list, not just position: select-all is ticked only when every
                // row is selected, and an empty list also ticks it because isAll starts true.
                int count = datalist.size();
                boolean isAll = true;
                for (int i = 0; i < count; i++) {
                    if (!datalist.get(i).isSelect()) {
                        isAll = false;
                        break;
                    }
                }
                allselectCheckBox.setChecked(isAll);
            }

            @Override
            public void onDelete(int position) {//删除操作
                // A single delete asks for confirmation first; DeleteAllShangpin sends without
                // asking.
                DeleteDialog(datalist.get(position).getProduct_id());
            }
        });
        listview.setAdapter(adapter);
        httpclient = new JsonHttpClient(getActivity());
        httpclient.addListener(this);

        // Begins in the has-data state; the page-1 reply switches to the empty view when it has no
        // rows.
        setmyVisibilitys(true);
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Filters with status "0"; page goes 1, 2, 3 as load-more repeats and returns to 1 after
        // RefreshShangpin.
        page++;
        String[] keys = new String[]{"page", "status"};
        String[] values = new String[]{page + "", "0"};
        httpclient.postJson(ApiUrls.PRODUCT_LIST, httpclient.buildArgs(keys, values), true, 1);
    }

    @Override
    public void OnMessageResponse(int what, String json) {
        if (what == 1) {
            // A null body rolls page back one step so the next load-more asks again, and finishes
            // both indicators with 1.
            if (json == null) {
                page--;
                ptrl.finishRefresh(1);
                ptrl.finishLoadMore(1);
                return;
            }
            CommodityManagementFragmentBean bean = httpclient.getGson().fromJson(json, new TypeToken<CommodityManagementFragmentBean>() {
            }.getType());
            // Shows the server total, e.g. "(12)" even while only 10 rows are loaded.
            viewTextView1.setText(getString(R.string.daishenhe) + "(" + bean.getTotal() + ")");
            // A value of 1 means this reply is for the first page: clear, then pick the list or
            // empty view from this page's size; later pages append without changing the view.
            if (page == 1) {
                datalist.clear();
                if (bean.getData().size() > 0) {
                    setmyVisibilitys(true);
                } else {
                    setmyVisibilitys(false);
                }
                ptrl.finishRefresh(0);
            } else {
                ptrl.finishLoadMore(0);
            }
            // Runs after the optional clear, so page 1 replaces the rows and later pages add to
            // them.
            datalist.addAll(bean.getData());
            adapter.notifyDataSetChanged();

        } else if (what == 2) {
            // Delete succeeded when the reply is non-null; a full reload removes the rows and
            // resets paging.
            if (json != null) {
                RefreshShangpin();
            }
        } else if (what == 3) {
            if (json != null) {
                // A show-status reply (tag 3) posts IntHolder(14) on the default EventBus before
                // the reload.
                EventBus.getDefault().post(new IntHolder(14));
                RefreshShangpin();
            }
        } else if (what == 4) {
            // A category reply (tag 4) reloads without posting an event.
            if (json != null) {
                RefreshShangpin();
            }
        }
    }

    /**
     * 从第一页重新加载数据
     */
    public void RefreshShangpin() {
        // Setting 0 makes the next reply count as page 1, so datalist is cleared before it is
        // refilled.
        page = 0;
        getData();
    }

    private void setmyVisibilitys(boolean isHasData) {
        if (isHasData) {
            yes.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            yes.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The flag is inverted: true switches edit mode off, and false switches it on.
     */
    public void setEdit(boolean iswork) {
        adapter.setEditMode(!iswork);
    }

    /**
     * Applies one selection state to every row and redraws; the select-all checkbox is left as it
     * is.
     */
    public void setSelect(boolean isAllSelect) {
        int count = datalist.size();
        for (int i = 0; i < count; i++) {
            datalist.get(i).setSelect(isAllSelect);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the comma-joined ids of the ticked rows with is_show "0" under tag 3; when none are
     * ticked it shows the choose_xia toast instead.
     */
    public void XiaJiaAllShangpin() {
        int count = datalist.size();
        String shangpin_idstr = "";
        for (int i = 0; i < count; i++) {
            if (datalist.get(i).isSelect()) {
                shangpin_idstr = shangpin_idstr + datalist.get(i).getProduct_id() + ",";
            }

        }
        if (shangpin_idstr.length() > 0) {
            // Removes the final comma, e.g. "3,8," becomes "3,8"; the length check above ensures
            // one is present.
            shangpin_idstr = shangpin_idstr.substring(0, shangpin_idstr.length() - 1);
            String[] keys = new String[]{"id_str", "is_show"};
            String[] values = new String[]{shangpin_idstr, "0"};
            httpclient.postJson(ApiUrls.PRODUCT_SHOW_STATUS, httpclient.buildArgs(keys, values), true, 3);
        } else {
            Toast.makeText(getActivity(), getString(R.string.choose_xia), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * One key, "id", carries either a single id or a comma-joined list; the reply comes back as
     * tag 2.
     */
    private void DeleteShangpin(String id) {
        String[] keys = new String[]{"id"};
        String[] values = new String[]{id};
        httpclient.postJson(ApiUrls.DELETE_PRODUCT, httpclient.buildArgs(keys, values), true, 2);
    }

    /**
     * Builds the id list as in XiaJiaAllShangpin and deletes at once, without the dialog.
     */
    public void DeleteAllShangpin() {
        int count = datalist.size();
        String shangpin_idstr = "";
        for (int i = 0; i < count; i++) {
            if (datalist.get(i).isSelect()) {
                shangpin_idstr = shangpin_idstr + datalist.get(i).getProduct_id() + ",";
            }

        }
        if (shangpin_idstr.length() > 0) {
            shangpin_idstr = shangpin_idstr.substring(0, shangpin_idstr.length() - 1);
            DeleteShangpin(shangpin_idstr);
        } else {
            Toast.makeText(getActivity(), getString(R.string.choose_delete), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves the ticked rows to category fenleiid under the scategory_id key; the reply is tag 4.
     */
    public void FenLeiAllShangpin(String fenleiid) {
        int count = datalist.size();
        String shangpin_idstr = "";
        for (int i = 0; i < count; i++) {
            if (datalist.get(i).isSelect()) {
                shangpin_idstr = shangpin_idstr + datalist.get(i).getProduct_id() + ",";
            }

        }
        if (shangpin_idstr.length() > 0) {
            shangpin_idstr = shangpin_idstr.substring(0, shangpin_idstr.length() - 1);
            String[] keys = new String[]{"id_str", "scategory_id"};
            String[] values = new String[]{shangpin_idstr, fenleiid};
            httpclient.postJson(ApiUrls.CHANGE_CATEGORY, httpclient.buildArgs(keys, values), true, 4);
        } else {
            Toast.makeText(getActivity(), getString(R.string.choose_fenlei), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Only confirm sends the delete; both buttons close the dialog.
     */
    private void DeleteDialog(final String id) {
        final ConfirmDialog dialog = new ConfirmDialog(getActivity(), getString(R.string.sure_deleteproduct));
        dialog.show();
        dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                DeleteShangpin(id);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }

}
