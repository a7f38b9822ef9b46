/*
 * Shows the merchant's refund dashboard. Each time the screen resumes it posts a default-argument
 * request for refund counts. When the response for request code 1 arrives, it fills in the pending
 * count and, if there is one, the latest refund's time and type. Each status tile opens
 * RetreatList with a localized title and a fixed status key, which RetreatList sends as its search
 * filter. Tapping the latest-refund time opens Auditing instead. getData relies on httpclient
 * having been created in initData.
 */
package com.zd.app.merchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zd.app.mall.BaseActivity;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.Retreatbean;

import base.shared.app.api.ApiUrls;
import lib.core.common.base.util.StatusBarUtils;
import app.net.core.JsonHttpClient;
import app.net.core.MessageListener;

public class Retreat extends BaseActivity implements View.OnClickListener,
        MessageListener {
    /**
     * Reused by every branch of onClick, so it only holds the most recently launched intent.
     */
    public Intent intent;
    public JsonHttpClient httpclient;
    public TextView numTextView;
    public TextView timeTextView;
    public TextView typeTextView;
    /**
     * Row for the latest refund. It is made visible only when the response carries a refund number
     * for it.
     */
    public LinearLayout zuijinLinearLayout;

    private void getData() {
        // Request code 1 is the only value OnMessageResponse acts on.
        httpclient.postJson(ApiUrls.RETREAT_COUNT, httpclient.buildDefaultArgs(), false, 1);
    }

    @Override
    public void OnMessageResponse(int what, String str) {
        // Responses with any other request code or an empty body are ignored, so the views keep
        // their previous text.
        if (1 == what && !TextUtils.isEmpty(str)) {
            try {
                Retreatbean overview = httpclient.getGson().fromJson(str, new TypeToken<Retreatbean>() {
                }.getType());
                numTextView.setText(overview.getWait_deal_num());
                // The latest-refund row is shown only when last_refund exists and has a non-empty
                // refund number. Otherwise it keeps the visibility it already had.
                if (overview.getLast_refund() != null && !TextUtils.isEmpty(overview.getLast_refund().getRefund_no())) {
                    zuijinLinearLayout.setVisibility(View.VISIBLE);
                    // The time text is the localized prefix followed directly by the server's
                    // formatted time, with no separator added.
                    timeTextView.setText(getString(R.string.app_string_351) + overview.getLast_refund().getFormat_time());
                    typeTextView.setText(overview.getLast_refund().getRefund_type());
                }


            } catch (Exception e) {
                // Any failure while parsing or binding, including a null bean, resets the pending
                // count to "0". Views that were set before the failure keep their new text.
                numTextView.setText("0");
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        httpclient = new JsonHttpClient(this);
        httpclient.addListener(this);

    }

    @Override
    public void initView() {
        super.initView();
        // All tiles and the two text views share this activity as their click listener, and
        // onClick dispatches on the view id.
        findViewById(R.id.fahuo).setOnClickListener(this);
        findViewById(R.id.btn_titlebar_left).setOnClickListener(this);
        findViewById(R.id.shouhuo).setOnClickListener(this);
        findViewById(R.id.jujuetuikuan).setOnClickListener(this);
        findViewById(R.id.daishouhuo).setOnClickListener(this);
        findViewById(R.id.pingzheng).setOnClickListener(this);
        findViewById(R.id.guanbi).setOnClickListener(this);
        findViewById(R.id.kefu).setOnClickListener(this);
        findViewById(R.id.quanbu).setOnClickListener(this);
        findViewById(R.id.wancheng).setOnClickListener(this);
        findViewById(R.id.tuikuanchenggong).setOnClickListener(this);
        numTextView = (TextView) findViewById(R.id.numTextView);
        // The pending count also acts as a link to the waitDeal list.
        numTextView.setOnClickListener(this);
        timeTextView = (TextView) findViewById(R.id.timeTextView);
        timeTextView.setOnClickListener(this);
        typeTextView = (TextView) findViewById(R.id.typeTextView);
        zuijinLinearLayout = (LinearLayout) findViewById(R.id.zuijinLinearLayout);

    }

    @Override
    public void onClick(View v) {
        // Each RetreatList branch passes "title" for the title bar and "status" as the
        // _search_status value. RetreatList closes at once if status is missing.
        if (v.getId() == R.id.fahuo) {//待发货
            intent = new Intent(this, RetreatList.class);
            intent.putExtra("title", getString(R.string.app_string_340));
            intent.putExtra("status", "waitSend");
            startActivity(intent);
        } else if (v.getId() == R.id.btn_titlebar_left) {
            finish();
        } else if (v.getId() == R.id.shouhuo) {
            intent = new Intent(this, RetreatList.class);
            intent.putExtra("title", getString(R.string.app_string_341));
            intent.putExtra("status", "confirmRefused");
            startActivity(intent);
        } else if (v.getId() == R.id.jujuetuikuan) {
            intent = new Intent(this, RetreatList.class);
            intent.putExtra("title", getString(R.string.app_string_342));
            intent.putExtra("status", "refundRefused");
            startActivity(intent);
        } else if (v.getId() == R.id.daishouhuo) {//待收货
            intent = new Intent(this, RetreatList.class);
            intent.putExtra("title", getString(R.string.app_string_343));
            intent.putExtra("status", "waitConfirm");
            startActivity(intent);
        } else if (v.getId() == R.id.pingzheng) {//待凭证
            intent = new Intent(this, RetreatList.class);
            intent.putExtra("title", getString(R.string.app_string_344));
            intent.putExtra("status", "waitSay");
            startActivity(intent);
        } else if (v.getId() == R.id.guanbi) {//已关闭
            intent = new Intent(this, RetreatList.class);
            intent.putExtra("title", getString(R.string.app_string_345));
            intent.putExtra("status", "closed");
            startActivity(intent);
        } else if (v.getId() == R.id.tuikuanchenggong) {//退款成功
            intent = new Intent(this, RetreatList.class);
            intent.putExtra("title", getString(R.string.app_string_346));
            intent.putExtra("status", "success");
            startActivity(intent);
        } else if (v.getId() == R.id.kefu) {//客服介入
            intent = new Intent(this, RetreatList.class);
            intent.putExtra("title", getString(R.string.app_string_347));
            intent.putExtra("status", "waitCs");
            startActivity(intent);
        } else if (v.getId() == R.id.numTextView) {//待处理
            intent = new Intent(this, RetreatList.class);
            intent.putExtra("title", getString(R.string.app_string_348));
            intent.putExtra("status", "waitDeal");
            startActivity(intent);
        } else if (v.getId() == R.id.quanbu) {//全部
            intent = new Intent(this, RetreatList.class);
            intent.putExtra("title", getString(R.string.me_corder_all));
            // An empty status is still non-null, so RetreatList accepts it and sends no status
            // filter.
            intent.putExtra("status", "");
            startActivity(intent);
        } else if (v.getId() == R.id.wancheng) {//完成
            intent = new Intent(this, RetreatList.class);
            intent.putExtra("title", getString(R.string.app_string_350));
            intent.putExtra("status", "completed");
            startActivity(intent);
        } else if (v.getId() == R.id.timeTextView) {//审核中
            // Auditing is opened here with no extras.
            intent = new Intent(this, Auditing.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewNoBg(R.layout.activity_retreat);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.default_button_color));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so the counts refresh after returning from a list or from
        // Auditing.
        getData();
    }
}
