/*
 * Hosts a GroupFragment in R.id.mallview and passes it the share text, path, image list and URL
 * taken from the launching intent. onCreate reads those extras before anything else, because
 * initmyView picks the title from sharestr and initmyData hands all four values to the fragment.
 * The search box starts ContentActivity with a group Search parcel under "DATA" and
 * SearchFragment's class name under "CLASS". The title bar's left button finishes the activity.
 */
package com.zd.app.im.ui.fragment.new_chat;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zd.app.base.activity.ContentActivity;
import com.zd.app.base.base.BaseActivity;
import com.zd.app.im.event.Search;
import com.zd.app.im.ui.fragment.contact.item.group.GroupFragment;
import com.zd.app.im.ui.fragment.search.SearchFragment;
import com.zd.app.ui.view.TitleBarView;
import com.zd.app.xsyimlibray.R;

import java.util.List;

public class GroupChat extends BaseActivity {

    public TitleBarView titleBarView;
    public GroupFragment mallFragment;
    public String sharestr = "";
    public String path = "";
    public List<String> shareimglist;

    public String shareurl;

    /**
     * Registers a listener on titleBarView, so initmyView must already have run.
     */
    private void initmyData() {
        super.initData();
        findViewById(R.id.search).setOnClickListener( v ->{
                    Search search = new Search(0);
                    search.mSearchType = "PARAM_SEARCH_GROUP";
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("DATA", search);
                    Intent intent = new Intent(getActivity(), ContentActivity.class);
                    bundle.putString("CLASS", SearchFragment.class.getName());
                    intent.putExtras(bundle);
                    startActivity(intent);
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
        mallFragment = new GroupFragment();
        mallFragment.setShare(sharestr, path, shareimglist, shareurl);
        fragmentTransaction.replace(R.id.mallview, mallFragment);
        fragmentTransaction.commit();
    }

    private void initmyView() {
        titleBarView = findViewById(R.id.title_bar);
        // Any non-empty share text switches the title to R.string.sqpengyouquan. A launch without
        // extras keeps sharestr at "" and leaves the layout's own title in place.
        if (!"".equals(sharestr)) {
            titleBarView.setText(getString(R.string.sqpengyouquan));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_groupchat);


        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getExtras() != null) {
                path = intent.getExtras().getString("path", "");
                sharestr = intent.getExtras().getString("sharetext", "");
                shareurl = intent.getExtras().getString("shareurl", "");
                // The string keys fall back to "", but a missing imglist has no default, so
                // shareimglist stays null and reaches the fragment as null.
                shareimglist = intent.getStringArrayListExtra("imglist");
            }
        }

        initmyView();
        initmyData();
    }
}
