/*
 * Binds and clears GroupBrowserFragment's view fields for ButterKnife. The constructor looks up
 * each view by id in the inflated root and casts it to the field's type, and unbind sets every one
 * of those fields back to null.
 */
package com.zd.app.im.ui.fragment.group.circle.browse;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zd.app.ui.view.NoScrollListView;
import com.zd.app.xsyimlibray.R;

public class GroupBrowserFragment_ViewBinding implements Unbinder {
    public GroupBrowserFragment target;

    @UiThread
    public GroupBrowserFragment_ViewBinding(GroupBrowserFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the error
        // message uses the quoted field description.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TopBackBar.class);
        target.mTopBgView = Utils.findRequiredViewAsType(source, R.id.topbg, "field 'mTopBgView'", ImageView.class);
        target.mGroupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'mGroupImg'", ImageView.class);
        target.mAuthState = Utils.findRequiredViewAsType(source, R.id.auth_state, "field 'mAuthState'", TextView.class);
        target.mQrLayout = Utils.findRequiredViewAsType(source, R.id.qr_layout, "field 'mQrLayout'", RelativeLayout.class);
        target.mGroupInfoTitle = Utils.findRequiredViewAsType(source, R.id.group_info_title, "field 'mGroupInfoTitle'", LinearLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", NoScrollListView.class);
        target.mJoinBtn = Utils.findRequiredViewAsType(source, R.id.join_btn, "field 'mJoinBtn'", Button.class);
        target.mOwnerAvater = Utils.findRequiredViewAsType(source, R.id.owner_avater, "field 'mOwnerAvater'", ImageView.class);
        target.mGroupNameTv = Utils.findRequiredViewAsType(source, R.id.group_name_tv, "field 'mGroupNameTv'", TextView.class);
        target.mGroupNumTv = Utils.findRequiredViewAsType(source, R.id.group_num_tv, "field 'mGroupNumTv'", TextView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        GroupBrowserFragment target =this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The fragment reference is dropped before the fields are cleared, so the binding no
        // longer holds the fragment.
        this.target = null;
        target.mTitleBar = null;
        target.mTopBgView = null;
        target.mGroupImg = null;
        target.mAuthState = null;
        target.mQrLayout = null;
        target.mGroupInfoTitle = null;
        target.mListView = null;
        target.mJoinBtn = null;
        target.mOwnerAvater = null;
        target.mGroupNameTv = null;
        target.mGroupNumTv = null;
    }
}
