/*
 * Collects the text of a post, takes the video path, image list and share text or link from the
 * launching intent, and sends them with the chosen audience through the view model's
 * publishDynamic. The audience starts as permit "1" with no uids and changes only when Whosee
 * returns a result to onActivityResult. Once publishDynamicLiveData reports true, the screen sets
 * MyDynamic.isRefresh and closes.
 */
package com.zd.app.my.publishdynamic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zd.app.my.Whosee;
import com.zd.app.my.dynamic.MyDynamic;
import com.zd.app.my.publishdynamic.viewmodel.PublicDynamicViewModel;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import java.util.ArrayList;

/**
 * Writes a post for the user's circle (user/fandom/Insert): text, the pictures or video handed
 * in ("imglist", "path"), a shared link ("sharetext", "shareurl"), and who may see it (Whosee).
 */
public class Publish extends BaseActivity<PublicDynamicViewModel> {

    /**
     * Request code that lets onActivityResult tell the Whosee result apart from any other result.
     */
    public static final int REQUEST_WHO_SEE = 1;

    public TitleBarView titleBarView;
    public EditText content;
    public TextView whoSee;
    /** Whosee's choice (1 = public ... 4) and the chosen friends' uids. */
    public String permit = "1";
    public String uidStr = "";
    /**
     * Both come straight from the intent and may be null; publish sends "" for a null video path
     * and "" for a null list.
     */
    public String videoPath;
    public ArrayList<String> imgList;

    @Override
    public boolean isNeedLogin() {
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_publish;
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
        titleBarView = findViewById(R.id.title_bar);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        content = findViewById(R.id.content);
        whoSee = findViewById(R.id.who_see);
        whoSee.setOnClickListener(v -> startActivityForResult(new Intent(this, Whosee.class), REQUEST_WHO_SEE));
        findViewById(R.id.send).setOnClickListener(v -> publish());
    }

    @Override
    public void initData() {
        super.initData();
        videoPath = getIntent().getStringExtra("path");
        imgList = getIntent().getStringArrayListExtra("imglist");
        String shareText = getIntent().getStringExtra("sharetext");
        String shareUrl = getIntent().getStringExtra("shareurl");
        if (!TextUtils.isEmpty(shareText) || !TextUtils.isEmpty(shareUrl)) {
            // Joins the two with one space, e.g. "Look" and u give "Look u"; with only a link the
            // text starts with a space, which publish trims away.
            content.setText((shareText == null ? "" : shareText) + (shareUrl == null ? "" : " " + shareUrl));
        }
        // Only a true value closes the screen; false or null leave it open with the text kept.
        getViewModel().observe(getViewModel().publishDynamicLiveData, ok -> {
            if (Boolean.TRUE.equals(ok)) {
                MyDynamic.isRefresh = true;
                finish();
            }
        });
    }

    public void publish() {
        String text = content.getText().toString().trim();
        boolean hasMedia = !TextUtils.isEmpty(videoPath) || (imgList != null && !imgList.isEmpty());
        // Refuses a post with neither text nor media; text of only spaces counts as empty after
        // the trim, and an empty image list counts as no media.
        if (TextUtils.isEmpty(text) && !hasMedia) {
            showResult(getString(R.string.publish_hint));
            return;
        }
        // e.g. ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg".
        String imgs = imgList == null ? "" : TextUtils.join(",", imgList);
        // Depends only on whether the extra exists, so an intent carrying an empty "shareurl"
        // still sends "1".
        boolean share = getIntent().hasExtra("shareurl");
        getViewModel().publishDynamic(share ? "1" : "0", text, imgs, videoPath == null ? "" : videoPath, "", "", permit, uidStr, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WHO_SEE && resultCode == RESULT_OK && data != null) {
            // A result without "pd" falls back to 1, the first choice.
            permit = String.valueOf(data.getIntExtra("pd", 1));
            uidStr = data.getStringExtra("data") == null ? "" : data.getStringExtra("data");
            // The label uses the choices array at permit − 1, e.g. pd 3 shows the third entry
            // after the publish_who_see text.
            whoSee.setText(getString(R.string.publish_who_see) + " " + getResources().getStringArray(R.array.publish_who_see_choices)[Integer.parseInt(permit) - 1]);
        }
    }
}
