/*
 * Shows a paged, pull-to-refresh list of the merchant's products from PRODUCT_LIST (sent with
 * is_show "0") and runs bulk actions on the rows the user has ticked. getData advances page and
 * posts a request tagged 1. OnMessageResponse branches on that tag: it replaces the list on page 1
 * and appends on later pages. It treats tags 2 to 4 (delete, show status, category change) as
 * signals to reload from page 1 through RefreshShangpin. The host must supply the select-all
 * CheckBox and the count TextView through setAllSecletCheckBox before responses or selection
 * callbacks arrive, because both are used directly.
 */
package com.zd.app.merchants.fragment;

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
import app.ui.adapter.CommodityListAdapter;
import app.net.core.MessageListener;
import app.net.core.JsonHttpClient;
import app.common.core.ui.dialog.ConfirmDialog;
import app.ui.callback.IntHolder;
import app.shared.core.widget.callback.ItemActionListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommodityManagementFragment2 extends Fragment implements LazyFragmentPagerAdapter.LazyLoadable, MessageListener {

    /**
     * The adapter is given this list itself, not a copy, so the code here only clears and refills
     * it in place and always follows a change with notifyDataSetChanged.
     */
    public List<CommodityManagementFragmentDataBean> datalist = new ArrayList<CommodityManagementFragmentDataBean>();
    public ListView listview;
    public CommodityListAdapter adapter;
    public PullToRefreshLayout ptrl;
    public View yes;
    public NoDataView no;
    public JsonHttpClient httpclient;
    /**
     * Holds the number of the last page requested, where 0 means none yet; getData increments it
     * before sending, so the first request asks for page 1.
     */
    public int page = 0;
    /**
     * Request code for the edit screen; onActivityResult reloads the list when this code comes
     * back.
     */
    public final int TYEP_SHUAXIN = 0x01;
    public CheckBox allselectCheckBox;

    public TextView viewTextView2;

    /**
     * Must run before the first list response or row selection: OnMessageResponse writes the total
     * into tv, and onSelect ticks the checkbox.
     */
    public void setAllSecletCheckBox(CheckBox myallselectCheckBox, TextView tv) {
        allselectCheckBox = myallselectCheckBox;
        viewTextView2 = tv;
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
        // Reloads from page 1 whatever resultCode the edit screen returns; only the request code
        // is checked.
        if (requestCode == TYEP_SHUAXIN) {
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
     * httpclient is created and this fragment registered as its listener before the first getData,
     * which dereferences it and expects the reply to come back to OnMessageResponse.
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

        adapter = new CommodityListAdapter(getActivity(), datalist);
        adapter.setItemActionListener(new ItemActionListener() {
            @Override
            public void onEdit(int position) {//编辑
                Intent intent = new Intent(getActivity(), Releases.class);
                // The row goes to the edit screen as the "data" extra; this list shows edits only
                // after the reload in onActivityResult.
                intent.putExtra("data", (Serializable) datalist.get(position));
                startActivityForResult(intent, TYEP_SHUAXIN);
            }

            @Override
            public void onSelect(int position) {//选择

                // Recomputes select-all over the whole list rather than from position: the box is
                // ticked only if every row is selected. An empty list leaves isAll true, so the
                // box ends up checked.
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
                DeleteDialog(datalist.get(position).getProduct_id());
            }
        });
        listview.setAdapter(adapter);
        httpclient = new JsonHttpClient(getActivity());
        httpclient.addListener(this);

        // Starts in the has-data state; the page-1 reply switches to the empty view if it carries
        // no rows.
        setmyVisibilitys(true);
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Pre-increments, so after RefreshShangpin sets 0 this asks for page 1, and each load-more
        // asks for the next, e.g. 1, 2, 3. A null reply undoes the step so the same page is asked
        // for again.
        page++;
        String[] keys = new String[]{"page", "is_show"};
        String[] values = new String[]{page + "", "0"};
        httpclient.postJson(ApiUrls.PRODUCT_LIST, httpclient.buildArgs(keys, values), true, 1);
    }

    @Override
    public void OnMessageResponse(int what, String json) {
        if (what == 1) {
            // A null body counts as failure: page rolls back, and both the refresh and the
            // load-more indicator are finished with 1, whichever one was running.
            if (json == null) {
                page--;
                ptrl.finishRefresh(1);
                ptrl.finishLoadMore(1);
                return;
            }
            CommodityManagementFragmentBean bean = httpclient.getGson().fromJson(json, new TypeToken<CommodityManagementFragmentBean>() {
            }.getType());
            // Shows the total reported in the response, not the loaded row count; e.g. a total of
            // 37 with 20 rows loaded reads "(37)".
            viewTextView2.setText(getString(R.string.app_string_1150) + "(" + bean.getTotal() + ")");
            // page still holds the number just requested, so 1 marks a first-page reply: old rows
            // are dropped and the list or empty view is chosen from this page alone. Later pages
            // only append and never switch the view.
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
            // Runs for every page after the clear above, so page 1 replaces the rows and later
            // pages extend them.
            datalist.addAll(bean.getData());
            adapter.notifyDataSetChanged();

        } else if (what == 2) {
            // Any non-null reply to a delete (tag 2) reloads from page 1, so removed rows
            // disappear and paging restarts.
            if (json != null) {
                RefreshShangpin();
            }
        } else if (what == 3) {
            if (json != null) {
                // A show-status reply (tag 3) also posts IntHolder(14) on the default EventBus
                // before reloading; a category reply (tag 4) only reloads.
                EventBus.getDefault().post(new IntHolder(14));
                RefreshShangpin();
            }
        } else if (what == 4) {
            if (json != null) {
                RefreshShangpin();
            }
        }
    }

    /**
     * 从第一页重新加载数据
     */
    public void RefreshShangpin() {
        // Resetting to 0 makes getData ask for page 1, which makes OnMessageResponse clear
        // datalist when the reply comes.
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
     * Inverts its argument: setEdit(true) turns the adapter's edit mode off, and setEdit(false)
     * turns it on.
     */
    public void setEdit(boolean isshow) {
        adapter.setEditMode(!isshow);
    }

    /**
     * Gives every row the same selection state and redraws; allselectCheckBox is not touched here.
     */
    public void setSelect(boolean isAllSelect) {
        int count = datalist.size();
        for (int i = 0; i < count; i++) {
            datalist.get(i).setSelect(isAllSelect);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Joins the product ids of the selected rows with commas and sends them to PRODUCT_SHOW_STATUS
     * with is_show "1" under tag 3; with nothing selected it only shows a toast.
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
            // Drops the trailing comma the loop leaves, e.g. "12,15," becomes "12,15"; the length
            // check guarantees there is one.
            shangpin_idstr = shangpin_idstr.substring(0, shangpin_idstr.length() - 1);
            String[] keys = new String[]{"id_str", "is_show"};
            String[] values = new String[]{shangpin_idstr, "1"};
            httpclient.postJson(ApiUrls.PRODUCT_SHOW_STATUS, httpclient.buildArgs(keys, values), true, 3);
        } else {
            Toast.makeText(getActivity(), getString(R.string.choose_shang), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Takes either one id from the dialog or a comma-joined list from DeleteAllShangpin; both go
     * under the "id" key with tag 2.
     */
    private void DeleteShangpin(String id) {
        String[] keys = new String[]{"id"};
        String[] values = new String[]{id};
        httpclient.postJson(ApiUrls.DELETE_PRODUCT, httpclient.buildArgs(keys, values), true, 2);
    }

    /**
     * Same selection walk as XiaJiaAllShangpin, but passes the joined ids straight to
     * DeleteShangpin with no confirmation dialog.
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
     * fenleiid is sent unchanged as scategory_id; the reply arrives under tag 4.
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
     * Both buttons dismiss the dialog; only confirm sends the delete, and its reply (tag 2)
     * triggers the reload.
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
