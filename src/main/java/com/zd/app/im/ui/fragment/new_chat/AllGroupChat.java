/*
 * Shows a searchable list of groups for sharing. onCreate reads the share payload from the
 * launching intent, binds the title bar, then hosts an AllGroupFragment in R.id.mallview that
 * carries that payload. The search box starts NewSearchFragment's intent for a group search, and
 * the title bar's left button finishes the activity.
 */
package com.zd.app.im.ui.fragment.new_chat;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zd.app.base.base.BaseActivity;
import com.zd.app.im.event.Search;
import com.zd.app.im.ui.fragment.contact.item.group.AllGroupFragment;
import com.zd.app.im.ui.fragment.search.NewSearchFragment;
import com.zd.app.ui.view.TitleBarView;
import com.zd.app.xsyimlibray.R;

import java.util.List;

public class AllGroupChat extends BaseActivity {

    public TitleBarView titleBarView;
    public AllGroupFragment mallFragment;
    public String sharestr = "";
    public String path = "";
    public List<String> shareimglist;

    public String shareurl;

    /**
     * Must run after initmyView because it registers a listener on titleBarView, and the fragment
     * is built from the share fields, so onCreate reads the extras first.
     */
    private void initmyData() {
        super.initData();
        findViewById(R.id.search).setOnClickListener( v ->{
                    Search search = new Search(0);
                    search.mSearchType = "PARAM_SEARCH_GROUP";
                    startActivity(NewSearchFragment.getIntent(this,search));
        });
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        mallFragment = new AllGroupFragment();
        mallFragment.setShare(sharestr, path, shareimglist, shareurl);
        // replace removes any fragment already in R.id.mallview, so a recreated activity keeps
        // only this new instance.
        fragmentTransaction.replace(R.id.mallview, mallFragment);
        fragmentTransaction.commit();
    }


    private void initmyView() {
        titleBarView = findViewById(R.id.title_bar);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_allgroupchat);

        // Without extras, sharestr and path stay "" and shareurl and shareimglist stay null. With
        // extras, a missing string key falls back to "", but a missing imglist leaves the list
        // null.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getExtras() != null) {
                path = intent.getExtras().getString("path", "");
                sharestr = intent.getExtras().getString("sharetext", "");
                shareurl = intent.getExtras().getString("shareurl", "");
                shareimglist = intent.getStringArrayListExtra("imglist");
            }
        }

        initmyView();
        initmyData();
    }
}
