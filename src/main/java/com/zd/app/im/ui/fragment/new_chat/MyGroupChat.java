/*
 * Shows groups in two tabs, each backed by its own GroupFragment configured with setIsIcreate "1"
 * or "2", with both hosted in R.id.mallview. onCreate binds the views before initmyData, which
 * needs them for its listeners. initmyData wires group search, the back button and both tabs, then
 * adds both fragments with the first one visible. Tapping a tab recolours the two indicator bars
 * and labels and swaps which fragment is shown, without adding or removing any fragment.
 */
package com.zd.app.im.ui.fragment.new_chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zd.app.base.activity.ContentActivity;
import com.zd.app.base.base.BaseActivity;
import com.zd.app.im.event.Search;
import com.zd.app.im.ui.fragment.contact.item.group.GroupFragment;
import com.zd.app.im.ui.fragment.search.SearchFragment;
import com.zd.app.ui.view.TitleBarView;
import com.zd.app.xsyimlibray.R;

public class MyGroupChat extends BaseActivity {

    public TitleBarView titleBarView;

    public View meOwnerView, meJoinView;
    public TextView meOwner, meJoin;
    public LinearLayout meOwnerLin, meJoinLin;
    public GroupFragment ownGroupFragment, joinedGroupFragment;

    private void initmyData() {
        super.initData();
        // Search opens ContentActivity with a group Search under "DATA" and SearchFragment's class
        // name under "CLASS".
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

        // Selecting a tab gives its bar 0xffa48f6a and its label 0xff4e569c, and resets the other
        // tab to a white bar and a 0xff606060 label. The two listeners mirror each other, so a
        // colour changed in one has to change in the other.
        meOwnerLin.setOnClickListener(v -> {
            meOwnerView.setBackgroundColor(0xffa48f6a);
            meOwner.setTextColor(0xff4e569c);
            meJoinView.setBackgroundColor(0xffffffff);
            meJoin.setTextColor(0xff606060);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.hide(joinedGroupFragment);
            fragmentTransaction.show(ownGroupFragment);
            fragmentTransaction.commit();
        });

        meJoinLin.setOnClickListener(v -> {
            meJoinView.setBackgroundColor(0xffa48f6a);
            meJoin.setTextColor(0xff4e569c);
            meOwnerView.setBackgroundColor(0xffffffff);
            meOwner.setTextColor(0xff606060);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.hide(ownGroupFragment);
            fragmentTransaction.show(joinedGroupFragment);
            fragmentTransaction.commit();
        });

        // Both fragments are added in one transaction, with the second hidden. This way the tab
        // listeners, which only hide and show, always find them attached. The listeners read
        // ownGroupFragment and joinedGroupFragment at click time, so assigning the fields after registering
        // the listeners is fine.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Fragments restored after recreation are removed so only the new pair stays attached.
        for (String tag : new String[]{"group_owner", "group_join"}) {
            Fragment old = fm.findFragmentByTag(tag);
            if (old != null) {
                fragmentTransaction.remove(old);
            }
        }
        // These tags must match the ones the removal loop above looks up, or fragments restored
        // after recreation would stay attached next to the new pair.
        ownGroupFragment = new GroupFragment();
        ownGroupFragment.setIsIcreate("1");
        joinedGroupFragment = new GroupFragment();
        joinedGroupFragment.setIsIcreate("2");
        fragmentTransaction.add(R.id.mallview, ownGroupFragment, "group_owner");
        fragmentTransaction.add(R.id.mallview, joinedGroupFragment, "group_join");
        // The first tab's fragment starts visible, but the indicator colours are set only when a
        // tab is tapped, not here.
        fragmentTransaction.hide(joinedGroupFragment);
        fragmentTransaction.show(ownGroupFragment);
        fragmentTransaction.commit();
    }

    /**
     * Looks up every view initmyData uses; a missing id leaves that field null.
     */
    private void initmyView() {
        titleBarView = findViewById(R.id.title_bar);
        meOwnerView = findViewById(R.id.me_owner_view);
        meJoinView = findViewById(R.id.me_join_view);
        meOwner = findViewById(R.id.me_owner);
        meJoin = findViewById(R.id.me_join);
        meOwnerLin = findViewById(R.id.me_owner_lin);
        meJoinLin = findViewById(R.id.me_join_lin);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_mygroupchat);

        initmyView();
        initmyData();
    }
}
