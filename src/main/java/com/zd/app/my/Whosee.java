/*
 * Lets the user pick one of four rows (all, my, bufen, no) and returns that choice to the caller.
 * Only the picked row shows its check image. The bufen and no rows also open FriendData, which
 * sends back a text list stored in str. Confirming returns select as "pd" and str as "data";
 * cancelling returns no result.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zd.app.mall.BaseActivity;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

/**
 * 谁可以看
 */
public class Whosee extends BaseActivity implements View.OnClickListener {

    public Intent intent;
    public ImageView allimg;
    public TitleBarView titleBarView;
    public ImageView myimg;
    public ImageView bufenimg;
    public ImageView noimg;
    /**
     * NO and BUFEN are request codes for the two FriendData launches, not select values;
     * onActivityResult tells them apart by these codes, while those rows use select 3 and 4.
     */
    public final int NO = 2;
    public final int BUFEN = 1;
    /**
     * Holds the list text from FriendData; an empty string means no list, which drives the
     * fallback to the all row.
     */
    public String str = "";
    /**
     * Values 1 to 4 match the all, my, bufen and no rows, in the order select(int) uses.
     */
    public int select = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_whosee);
    }

    @Override
    public void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void confirm() {
                intent = new Intent();
                // Tapping all or my does not clear str, so "data" can still carry a list picked
                // earlier for bufen or no.
                intent.putExtra("pd", select);
                intent.putExtra("data", str);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void cancel() {
                // Finishing without setResult gives the caller the default RESULT_CANCELED.
                finish();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // titleBarView is set here and is read later by initData when the listener is attached.
        titleBarView = findViewById(R.id.title_bar);
        findViewById(R.id.all).setOnClickListener(this);
        findViewById(R.id.my).setOnClickListener(this);
        findViewById(R.id.bufen).setOnClickListener(this);
        findViewById(R.id.no).setOnClickListener(this);
        allimg = findViewById(R.id.allimg);
        myimg = findViewById(R.id.myimg);
        bufenimg = findViewById(R.id.bufenimg);
        noimg = findViewById(R.id.noimg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes share one rule. Example: the user taps bufen, so select becomes 3,
        // and FriendData returns "". str is then empty, so select drops back to 1 and the all
        // check is shown.
        switch (requestCode) {
            case BUFEN:
                if (RESULT_OK == resultCode) {
                    str = data.getStringExtra("data");
                    if (str.length() == 0) {
                        select = 1;
                        select(1);
                    }
                } else {
                    // On cancel, a list picked earlier for this choice stays in str; the choice
                    // only falls back when there is no list at all.
                    if (str.length() == 0) {
                        select = 1;
                        select(1);
                    }
                }
                break;
            case NO:
                if (RESULT_OK == resultCode) {
                    str = data.getStringExtra("data");
                    if (str.length() == 0) {
                        select = 1;
                        select(1);
                    }
                } else {
                    if (str.length() == 0) {
                        select = 1;
                        select(1);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch keeps the select field and the visible check image in step.
        switch (v.getId()) {
            case R.id.all:
                select = 1;
                select(1);
                break;
            case R.id.my:
                select = 2;
                select(2);
                break;
            case R.id.bufen:
                // The choice changes before the picker opens; onActivityResult reverts it to 1 if
                // no names come back. A list picked for another choice is dropped.
                if (select != 3) str = "";
                select = 3;
                select(3);
                intent = new Intent(Whosee.this, FriendData.class);
                startActivityForResult(intent, BUFEN);
                break;
            case R.id.no:
                if (select != 4) str = "";
                select = 4;
                select(4);
                intent = new Intent(Whosee.this, FriendData.class);
                startActivityForResult(intent, NO);
                break;
        }
    }

    /**
     * Hides all four checks first, so exactly one shows for index 1 to 4; any other index leaves
     * them all hidden.
     */
    private void select(int index) {
        allimg.setVisibility(View.GONE);
        myimg.setVisibility(View.GONE);
        bufenimg.setVisibility(View.GONE);
        noimg.setVisibility(View.GONE);
        switch (index) {
            case 1:
                allimg.setVisibility(View.VISIBLE);
                break;
            case 2:
                myimg.setVisibility(View.VISIBLE);
                break;
            case 3:
                bufenimg.setVisibility(View.VISIBLE);
                break;
            case 4:
                noimg.setVisibility(View.VISIBLE);
                break;
        }
    }
}
