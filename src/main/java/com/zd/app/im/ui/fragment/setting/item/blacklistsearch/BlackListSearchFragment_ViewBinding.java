/*
 * Connects BlackListSearchFragment to its layout. The constructor looks up each view by resource
 * id in the inflated root and assigns it to the matching public field, and unbind clears those
 * fields again. The target reference is the only state: it is set once in the constructor and set
 * to null on the first unbind.
 */
package com.zd.app.im.ui.fragment.setting.item.blacklistsearch;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.xsyimlibray.R;

/**
 * <br>类描述: 黑名单搜索
 */
public class BlackListSearchFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value means the bindings were already
     * cleared.
     */
    public BlackListSearchFragment target;

    @UiThread
    public BlackListSearchFragment_ViewBinding(BlackListSearchFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the view is missing or has another
        // type, so the layout must contain all eight ids.
        target.mBlackSearchBack = Utils.findRequiredViewAsType(source, R.id.black_search_back, "field 'mBlackSearchBack'", ImageView.class);
        target.mBlackSearchButton = Utils.findRequiredViewAsType(source, R.id.black_search_button, "field 'mBlackSearchButton'", Button.class);
        target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.black_search_content, "field 'mSearchContent'", EditText.class);
        target.mBlackSearchSearchText = Utils.findRequiredViewAsType(source, R.id.black_search_searchText, "field 'mBlackSearchSearchText'", TextView.class);
        target.mBlackOnlineSearch = Utils.findRequiredViewAsType(source, R.id.black_online_search, "field 'mBlackOnlineSearch'", LinearLayout.class);
        // The divider is declared as a plain View, so no type check is done.
        target.mBlackSearchLine = Utils.findRequiredView(source, R.id.black_search_line, "field 'mBlackSearchLine'");
        target.mBlackSearchList = Utils.findRequiredViewAsType(source, R.id.black_search_list, "field 'mBlackSearchList'", ListView.class);
        target.mBlackSearchEmpty = Utils.findRequiredViewAsType(source, R.id.black_search_empty, "field 'mBlackSearchEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlackListSearchFragment target = this.target;
        // A second call to unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references means the fragment no longer holds views from the old
        // layout.
        target.mBlackSearchBack = null;
        target.mBlackSearchButton = null;
        target.mSearchContent = null;
        target.mBlackSearchSearchText = null;
        target.mBlackOnlineSearch = null;
        target.mBlackSearchLine = null;
        target.mBlackSearchList = null;
        target.mBlackSearchEmpty = null;
    }
}
