/*
 * Connects each view field of a SearchFragment to its view in an inflated layout by id, and clears
 * those fields again. The constructor fills the eight fields from the source view, and unbind sets
 * the same eight fields to null. unbind can run only once per binding, because the stored fragment
 * is cleared on the first call.
 */
package com.zd.app.im.ui.fragment.search;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.xsyimlibray.R;

/**
 * View bindings for the search fragment.
 */

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is also the check that stops a second unbind.
   */
  public SearchFragment fragment;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment fragment, View source) {
    this.fragment = fragment;

    // Each lookup is required: a missing id or wrong view type fails here with the field name in
    // the message, rather than later with a null field.
    fragment.mSearchBack = Utils.findRequiredView(source, R.id.search_back, "field 'mSearchBack'");
    fragment.mSearchButton = Utils.findRequiredViewAsType(source, R.id.xsearch_button, "field 'mSearchButton'", Button.class);
    fragment.mSearchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchContent'", EditText.class);
    fragment.mSearchEmpty = Utils.findRequiredViewAsType(source, R.id.search_empty, "field 'mSearchEmpty'", TextView.class);
    fragment.mSearchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'mSearchList'", ListView.class);
    fragment.mSearchSearchText = Utils.findRequiredViewAsType(source, R.id.search_searchText, "field 'mSearchSearchText'", TextView.class);
    fragment.mOnlineSearch = Utils.findRequiredViewAsType(source, R.id.online_search, "field 'mOnlineSearch'", LinearLayout.class);
    fragment.mSearchLine = Utils.findRequiredView(source, R.id.search_line, "field 'mSearchLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment fragment = this.fragment;
    if (fragment == null) {
      // A second call lands here because the first call already cleared the fragment reference.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so the binding no longer holds the fragment once
    // unbinding starts.
    this.fragment = null;

    fragment.mSearchBack = null;
    fragment.mSearchButton = null;
    fragment.mSearchContent = null;
    fragment.mSearchEmpty = null;
    fragment.mSearchList = null;
    fragment.mSearchSearchText = null;
    fragment.mOnlineSearch = null;
    fragment.mSearchLine = null;
  }
}
