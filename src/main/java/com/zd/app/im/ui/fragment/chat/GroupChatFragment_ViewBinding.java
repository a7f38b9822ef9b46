/*
 * Assigns the four bound views of GroupChatFragment from a root view and clears them again. The
 * constructor looks up each view by id and throws if the view is missing or has the wrong type.
 * unbind nulls the views and drops the target.
 */
package com.zd.app.im.ui.fragment.chat;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zd.app.xsyimlibray.R;

public class GroupChatFragment_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind and used to detect a repeat unbind.
     */
    public GroupChatFragment target;
    
    @UiThread
    public GroupChatFragment_ViewBinding(GroupChatFragment target, View source)
    {
        this.target = target;
        
        target.mChatTopBar = Utils.findRequiredViewAsType(source, R.id.chat_top_bar, "field 'mChatTopBar'", TopBackBar.class);
        target.mChatRcv = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mChatRcv'", ListView.class);
        target.mChatParent = Utils.findRequiredView(source, R.id.chat_parent, "field 'mChatParent'");
        target.mNetErr = Utils.findRequiredViewAsType(source, R.id.net_error, "field 'mNetErr'", TextView.class);
    }
    
    @Override
    @CallSuper
    public void unbind()
    {
        GroupChatFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.mChatTopBar = null;
        target.mChatRcv = null;
        target.mChatParent = null;
        target.mNetErr = null;
    }
}
