/*
 * Binds the four views of one search result row to BlackListSearchAdapter.ViewHolder.
 * ButterKnife.bind in the holder's constructor creates it, and unbind sets the fields back to
 * null. Each lookup throws if the row layout lacks one of the ids or if a view has another type.
 */
package com.zd.app.im.ui.fragment.setting.item.blacklistsearch.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.xsyimlibray.R;

public class BlackListSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks bindings that were already cleared.
     */
    public BlackListSearchAdapter.ViewHolder target;

    @UiThread
    public BlackListSearchAdapter$ViewHolder_ViewBinding(BlackListSearchAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mRivSearchListItemIco = Utils.findRequiredViewAsType(source, R.id.riv_search_list_item_ico, "field 'mRivSearchListItemIco'", RoundImageView.class);
        target.mTvSearchListItemName = Utils.findRequiredViewAsType(source, R.id.tv_search_list_item_name, "field 'mTvSearchListItemName'", TextView.class);
        target.mTvSearchItemContent = Utils.findRequiredViewAsType(source, R.id.tv_search_item_content, "field 'mTvSearchItemContent'", TextView.class);
        target.mRlSearchlistParent = Utils.findRequiredViewAsType(source, R.id.rl_searchlist_parent, "field 'mRlSearchlistParent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlackListSearchAdapter.ViewHolder target = this.target;
        // Unbinding twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRivSearchListItemIco = null;
        target.mTvSearchListItemName = null;
        target.mTvSearchItemContent = null;
        target.mRlSearchlistParent = null;
    }
}
