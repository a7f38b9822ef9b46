/*
 * Fills the eight view fields of NewSearchFragment from an inflated view by id, and nulls them
 * again on unbind. The constructor must run before initViews or initEvents touch any of these
 * fields; after unbind they are null until the next bind. Seven fields are checked against their
 * declared widget type. mSearchLine is taken as a plain View.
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

public class NewSearchFragment_ViewBinding implements Unbinder {
    public NewSearchFragment target;

    @UiThread
    public NewSearchFragment_ViewBinding(NewSearchFragment target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is missing or the view is not of
        // the requested class.
        target.mSearchBack = Utils.findRequiredViewAsType(source, R.id.search_back, "field 'mSearchBack'", TextView.class);
        target.mSearchButton = Utils.findRequiredViewAsType(source, R.id.xsearch_button, "field 'mSearchButton'", Button.class);
        target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchContent'", EditText.class);
        target.mSearchEmpty = Utils.findRequiredViewAsType(source, R.id.search_empty, "field 'mSearchEmpty'", TextView.class);
        target.mSearchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'mSearchList'", ListView.class);
        target.mSearchSearchText = Utils.findRequiredViewAsType(source, R.id.search_searchText, "field 'mSearchSearchText'", TextView.class);
        target.mOnlineSearch = Utils.findRequiredViewAsType(source, R.id.online_search, "field 'mOnlineSearch'", LinearLayout.class);
        // The field is declared as View, so no type check is needed; a missing id still throws.
        target.mSearchLine = Utils.findRequiredView(source, R.id.search_line, "field 'mSearchLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NewSearchFragment target = this.target;
        // Guards against a second unbind; the first one clears this.target on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding drops its link to the fragment even while the
        // fragment's own fields are being nulled.
        this.target = null;

        target.mSearchBack = null;
        target.mSearchButton = null;
        target.mSearchContent = null;
        target.mSearchEmpty = null;
        target.mSearchList = null;
        target.mSearchSearchText = null;
        target.mOnlineSearch = null;
        target.mSearchLine = null;
    }
}
