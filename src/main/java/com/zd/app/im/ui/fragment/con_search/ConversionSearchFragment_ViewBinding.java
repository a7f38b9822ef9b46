/*
 * Butter Knife binding for the search fragment. The constructor finds each annotated view in the
 * inflated layout by id and writes it into the fragment's fields. unbind clears those fields
 * again, so the fragment no longer holds the views.
 */
package com.zd.app.im.ui.fragment.con_search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.xsyimlibray.R;

public class ConversionSearchFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that is how a second unbind is detected.
   */
  public ConversionSearchFragment target;

  @UiThread
  public ConversionSearchFragment_ViewBinding(ConversionSearchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent from
    // the layout or the view is of another type.
    target.mConSearchTxt = Utils.findRequiredViewAsType(source, R.id.con_search_txt, "field 'mConSearchTxt'", EditText.class);
    target.mConSearchClear = Utils.findRequiredViewAsType(source, R.id.con_search_clear, "field 'mConSearchClear'", ImageButton.class);
    target.mConSearchCancel = Utils.findRequiredViewAsType(source, R.id.con_search_cancel, "field 'mConSearchCancel'", TextView.class);
    target.mConSearchList = Utils.findRequiredViewAsType(source, R.id.con_search_list, "field 'mConSearchList'", ListView.class);
    target.mConSearchBack = Utils.findRequiredViewAsType(source, R.id.con_search_back, "field 'mConSearchBack'", ImageButton.class);
    target.mPageUp = Utils.findRequiredViewAsType(source, R.id.page_up, "field 'mPageUp'", TextView.class);
    target.mPageDown = Utils.findRequiredViewAsType(source, R.id.page_down, "field 'mPageDown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversionSearchFragment target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConSearchTxt = null;
    target.mConSearchClear = null;
    target.mConSearchCancel = null;
    target.mConSearchList = null;
    target.mConSearchBack = null;
    target.mPageUp = null;
    target.mPageDown = null;
  }
}
