/*
 * Shows one level of a category tree and lets the merchant add, rename and delete categories
 * there, or pick one when opened in selection mode. The level is fixed by the parent_id extra;
 * getData loads its items, and each add, rename or delete request reloads the list when the server
 * answers "true". Drilling into an item starts another instance of this screen for the child
 * level, and a chosen category travels back up through each instance, which forwards the result
 * and finishes. The pd flag, the ok button and the edit bar toggle together through setEdit to
 * switch the adapter between normal mode and a mode where checked items can be deleted.
 */
package com.zd.app.merchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.zd.app.mall.BaseActivity;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.ClassificationBean1;
import com.zd.app.my.view.NoDataView;
import com.zd.app.ui.view.TitleBarView;

import com.google.gson.reflect.TypeToken;
import base.shared.app.api.ApiUrls;
import com.shared.app.adapter.list.ClassificationAdapter;
import app.net.core.MessageListener;
import app.net.core.JsonHttpClient;
import app.common.core.ui.dialog.ConfirmDialog;
import lib.core.app.ui.dialog.InputDialog;
import app.shared.core.widget.callback.ItemActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类
 */
public class Classification extends BaseActivity implements View.OnClickListener, MessageListener {
    public TitleBarView titleBarView;
    public ListView listview;
    public ClassificationAdapter adapter;
    public List<ClassificationBean1.ClassificationDataBean> listData = new ArrayList<>();
    /**
     * Starts true; setEdit hands the current value to the adapter and then flips it, so true means
     * the next setEdit call switches editing on.
     */
    public boolean pd = true;  /*false  编辑状态     true  正常状态*/
    public Button ok;
    public LinearLayout edit;
    /**
     * Default used when the launching intent carries no non-empty parent_id.
     */
    public String parent_id = "0";
    public JsonHttpClient httpclient;
    /**
     * Holds the launching intent first, then is overwritten by each result or drill-down intent
     * built later.
     */
    public Intent intent;

    public NoDataView no;

    /**
     * Level reported by the first loaded item; it decides whether drill-down opens a child screen,
     * and it keeps its old value when a reload comes back empty.
     */
    public int ceng = 0;
    /**
     * Set from the pd extra; when true, tapping an item returns it to the caller instead of
     * opening the rename dialog.
     */
    public boolean isSelect = false;

    /**
     * Request code for the child screen, matched again in onActivityResult.
     */
    public final int FENLEI = 7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_classification);
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        listview = (ListView) findViewById(R.id.list_view);
        ok = (Button) findViewById(R.id.ok);
        edit = (LinearLayout) findViewById(R.id.edit);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.fenlei).setOnClickListener(this);
        no = (NoDataView) findViewById(R.id.no);
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        // The caller's pd extra means selection mode here and is unrelated to the pd field.
        isSelect = intent.getBooleanExtra("pd", false);
        // The title is replaced only when a non-empty parent_id extra arrives; drill-down sends
        // both parent_id and title.
        if (!TextUtils.isEmpty(intent.getStringExtra("parent_id"))) {
            parent_id = intent.getStringExtra("parent_id");
            titleBarView.setText(intent.getStringExtra("title"));
        }
        ok.setOnClickListener(this);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onActionClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        adapter = new ClassificationAdapter(this, listData);
        adapter.setItemActionListener(new ItemActionListener() {
            @Override
            public void onItemClick(int position) {
                if (isSelect) {
                    intent = new Intent();
                    // The result carries the chosen item's id under parent_id and its name under
                    // name.
                    intent.putExtra("parent_id", listData.get(position).getCategory_id());
                    intent.putExtra("name", listData.get(position).getCategory_name());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showEditAlert(position);
                }
            }

            @Override
            public void onItemExtra(int position) {
            }

            @Override
            public void onItemDrillDown(int position) {
                // Only levels 0 and 1 open a child screen, and both do the same; items at any
                // other level do nothing on drill-down.
                switch (ceng) {
                    case 0:
                        intent = new Intent(Classification.this, Classification.class);
                        intent.putExtra("parent_id", listData.get(position).getCategory_id());
                        intent.putExtra("title", listData.get(position).getCategory_name());
                        // Passing isSelect on keeps selection mode across every nested level.
                        intent.putExtra("pd", isSelect);
                        startActivityForResult(intent, FENLEI);
                        break;
                    case 1:
                        intent = new Intent(Classification.this, Classification.class);
                        intent.putExtra("parent_id", listData.get(position).getCategory_id());
                        intent.putExtra("title", listData.get(position).getCategory_name());
                        intent.putExtra("pd", isSelect);
                        startActivityForResult(intent, FENLEI);
                        break;
                }

            }
        });
        listview.setAdapter(adapter);
        httpclient = new JsonHttpClient(this);
        httpclient.addListener(this);

        // The empty view stays visible until the first list reply with items arrives.
        setmyVisibilitys(false);

        getData();
    }

    /**
     * 只设置一个，另一个自动设置
     */
    private void setmyVisibilitys(boolean hasData) {
        if (hasData) {
            listview.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            listview.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that returned a selection is passed straight to this screen's caller, so one
        // choice unwinds every opened level; a child closed without a result leaves this screen
        // open.
        if (requestCode == FENLEI && RESULT_OK == resultCode && data != null) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.add) {
            showEditAlert();
        } else if (viewId == R.id.fenlei) {
            setEdit();
        } else if (viewId == R.id.ok) {
            // Joins checked ids with commas; e.g. checked ids 3 and 5 give "3,5,", and the
            // trailing comma is cut before the delete prompt.
            String id = "";
            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i).isCheck()) {
                    id += listData.get(i).getCategory_id() + ",";
                }
            }
            // With nothing checked, pressing ok just leaves edit mode.
            if (id.length() > 0)
                DeleteAlert(id.substring(0, id.length() - 1));
            else
                setEdit();
        }
    }

    /**
     * 添加
     */
    private void addData(String name) {
        String key[] = {"category_name", "parent_id"};
        String value[] = {name, parent_id};
        // Creates the category under this screen's parent_id; the trailing 2 is the event code
        // OnMessageResponse switches on.
        httpclient.postJson(ApiUrls.ADD_CATEGORY,
                httpclient.buildArgs(key, value),
                true, 2);
    }

    /**
     * 链表请求
     */
    private void getData() {
        String key[] = {"parent_id", "tree"};
        // Asks for the items under parent_id with tree set to "no"; replies arrive as event 1.
        String value[] = {parent_id, "no"};
        httpclient.postJson(ApiUrls.CATEGORY_LIST,
                httpclient.buildArgs(key, value),
                true, 1);
    }

    /**
     * 删除
     */
    private void getDeletData(String id) {
        // id may hold several comma-joined ids built in onClick.
        String key[] = {"id"};
        String value[] = {id};
        httpclient.postJson(ApiUrls.DELETE_CATEGORY,
                httpclient.buildArgs(key, value),
                true, 3);
    }

    @Override
    public void OnMessageResponse(int evt, String data) {
        // Null or empty replies are ignored for every event, so a failed request leaves the list
        // as it was.
        if (!TextUtils.isEmpty(data))
            switch (evt) {
                case 1:
                    ClassificationBean1 bean = httpclient.getGson().fromJson(data, new TypeToken<ClassificationBean1>() {
                    }.getType());
                    listData.clear();
                    // Replaces the whole list with this level's items from the reply.
                    listData.addAll(bean.getData());
                    if (listData.size() == 0) {
                        setmyVisibilitys(false);//没有收到任何数据  显示无数据界面
                    } else {
                        ceng = listData.get(0).getCeng();//获取层级，收到数据后保存这个值
                        setmyVisibilitys(true);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Add, delete and rename (events 2, 3 and 4) reload the list only when the
                    // body is exactly "true".
                    if ("true".equals(data))
                        getData();
                    break;
                case 3:
                    if ("true".equals(data))
                        getData();
                    break;
                case 4:
                    if ("true".equals(data))
                        getData();
                    break;
            }
    }

    /**
     * 显示编辑框
     */
    private void showEditAlert(final int position) {
        // Rename dialog; on confirm it reads the item at position at that moment and sends its id
        // with the typed name as event 4.
        final InputDialog inputDialog = new InputDialog(Classification.this, getString(R.string.app_string_302));
        inputDialog.show();
        inputDialog.setOnNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDialog.dismiss();
            }
        });
        inputDialog.setOnPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDialog.dismiss();
                String key[] = {"id", "category_name"};
                String value[] = {listData.get(position).getCategory_id(), inputDialog.getInputText()};
                httpclient.postJson(ApiUrls.EDIT_CATEGORY,
                        httpclient.buildArgs(key, value),
                        true, 4);
            }
        });
    }

    /**
     * 显示编辑框
     */
    private void showEditAlert() {
        // Add dialog; the typed text becomes the new category's name through addData.
        final InputDialog inputDialog = new InputDialog(Classification.this, getString(R.string.app_string_301));
        inputDialog.show();
        inputDialog.setOnNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDialog.dismiss();
            }
        });
        inputDialog.setOnPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDialog.dismiss();
                addData(inputDialog.getInputText());
            }
        });
    }

    private void setEdit() {
        // The adapter gets the value before the flip: true turns edit mode on, showing ok and
        // hiding the edit bar.
        adapter.setEditMode(pd);
        if (pd) {
            ok.setVisibility(View.VISIBLE);
            edit.setVisibility(View.GONE);
            pd = false;
        } else {
            edit.setVisibility(View.VISIBLE);
            ok.setVisibility(View.GONE);
            pd = true;
        }
    }

    private void DeleteAlert(final String id) {
        final ConfirmDialog dialog = new ConfirmDialog(this, "确认删除?");
        dialog.show();
        dialog.setOnButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // Confirming leaves edit mode before the delete request goes out; the list is
                // reloaded only after the server answers "true".
                setEdit();
                getDeletData(id);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }
}
