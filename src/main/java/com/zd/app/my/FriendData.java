/*
 * Lets the user pick friends from a list and returns their uids to the caller as one
 * comma-separated string. initData sends a friend-list request tagged with type 1.
 * OnMessageResponse parses the reply into jsondata and binds a new FansAdapter to it. Each row tap
 * flips the bean's select flag. The title bar's right button collects the selected uids and
 * finishes with RESULT_OK. The left button asks for confirmation before closing without a result.
 * jsondata is shared by the request callback, the row listener and the right-button handler.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.zd.app.mall.BaseActivity;
import com.zd.app.my.beans.MyFansBean;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import app.net.core.ApiUrls;
import app.net.core.JsonHttpClient;
import app.net.core.MessageListener;
import app.common.core.ui.adapter.FansAdapter;
import app.common.core.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class FriendData extends BaseActivity implements
        View.OnClickListener, MessageListener {
    public TitleBarView titleBarView;
    public Intent intent;
    public ListView listview;
    public FansAdapter adapter;
    public JsonHttpClient httpclient;
    /**
     * Starts empty and is replaced by the parsed response. The selection state lives on each
     * MyFansBean, not in the ListView.
     */
    public List<MyFansBean> jsondata = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        listview = (ListView) findViewById(R.id.listview);
    }

    @Override
    public void initData() {
        super.initData();

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
                // The "please select" toast only appears when the list has no rows. If there are
                // rows but none is selected, uids stays empty, the length check below fails, and
                // the screen stays open with no message.
                if (jsondata.size() > 0) {
                    int size = jsondata.size();
                    String uids = "";
                    for (int i = 0; i < size; i++) {
                        if (jsondata.get(i).isSelect()) {
                            uids += jsondata.get(i).getUid() + ",";
                        }
                    }
                    if (uids.length() > 1) {
                        Intent intent = new Intent();
                        // Drops the trailing comma. For example, selected uids 12 and 34 build
                        // "12,34," and the caller receives "12,34" under the "data" extra.
                        intent.putExtra("data", uids.substring(0, uids.length() - 1));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else
                    toast("请选择！");
            }

            @Override
            public void onLeftClick() {
                // Backing out discards the selection, so a confirm dialog is shown first. Confirm
                // closes without setting a result; cancel only dismisses the dialog.
                final ConfirmDialog dialog = new ConfirmDialog(FriendData.this, "确认放弃选择联系人?");
                dialog.showDialog();
                dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismissDialog();
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismissDialog();
                    }
                });
            }
        });

        httpclient = new JsonHttpClient(this);
        httpclient.addListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles selection. adapter exists once a non-empty response has been bound,
                // which is also the only time there are rows to tap.
                if (jsondata.get(position).isSelect())
                    jsondata.get(position).setSelect(false);
                else
                    jsondata.get(position).setSelect(true);
                adapter.notifyDataSetChanged();

            }
        });

        // The last argument 1 is the request type that OnMessageResponse checks. Responses with
        // any other type are ignored.
        httpclient.postJson(ApiUrls.friendListUrl, httpclient.buildDefaultArgs(), true, 1);
    }

    @Override
    public void OnMessageResponse(int type, String msg) {
        if (type == 1) {
            // A null body leaves the list and adapter unchanged.
            if (msg != null) {
                // Replaces the list reference, so the row listener and right-button handler now
                // read this new list. The adapter is rebuilt on each response rather than
                // notified.
                jsondata = httpclient.getGson().fromJson(msg, new TypeToken<List<MyFansBean>>() {
                }.getType());
                if (jsondata.size() > 0) {
                    adapter = new FansAdapter(this, jsondata);
                    listview.setAdapter(adapter);
                } else
                    toast("您还没有好友！");

            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_frienddata);
    }

}
