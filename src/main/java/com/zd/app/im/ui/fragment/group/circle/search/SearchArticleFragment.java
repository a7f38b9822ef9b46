/*
 * Lets the user type a search keyword for a group's articles and, on the keyboard's search action,
 * stores the trimmed keyword on the group passed in and opens the result screen with that group.
 * The group must arrive as the fragment parameter before events are wired, since the search
 * handler writes to it directly.
 */
package com.zd.app.im.ui.fragment.group.circle.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

/**
 * 文章搜索Frg
 *
 */
public class SearchArticleFragment extends BaseFragment {

    @BindView(R2.id.title_bar)
    public TopBackBar mTitleBar;
    @BindView(R2.id.search_text)
    public EditText mSearchText;

    public ImGroup mGroup;

    @Override
    public void getBundleData(final boolean isArrayString) {
        // The flag passed in is ignored and the base parameter parsing always runs with true;
        // mGroup is only assigned when the parsed parameter is an ImGroup.
        super.getBundleData(true);
        Object param = mParamData;
        if (param instanceof ImGroup) {
            mGroup = (ImGroup) param;
        }
    }

    @Override
    public void initEvents() {
        mSearchText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String searchText = mSearchText.getText().toString().trim();
                if (!TextUtils.isEmpty(searchText)) {
                    // The keyword is written into the same ImGroup object that is handed on, so
                    // the result fragment reads it from searchKeyWord.
                    mGroup.searchKeyWord = searchText;
                    targetFragment4P(SearchResultFragment.class.getName(), mGroup);
                } else {
                    showMsg(getString(R.string.g_circle_enter_keyword));
                }
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs.
            return false;
        });
    }

    @Override
    public void initViews() {
        mTitleBar.setLeftClickListener(v -> mActivity.finish());
        mTitleBar.setTitle(R.string.search, R.color.default_titlebar_title_color);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final
    ViewGroup
            container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_article, container,
                false);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }
}
