/*
 * Opens the contact search once an animation ends. onAnimationEnd builds a Search event with type
 * "PARAM_SEARCH_CONTACT" and the fragment's mHeight, and starts SearchFragment for a result
 * through the fragment. It then applies the search enter and exit transitions. Animation start and
 * repeat are ignored.
 */
package com.zd.app.im.ui.fragment.contact.item.invitation;

import android.view.animation.Animation;

import com.zd.app.im.event.Search;
import com.zd.app.im.ui.fragment.search.SearchFragment;
import com.zd.app.xsyimlibray.R;

public class SearchAnimationListener implements Animation.AnimationListener {
    public final InvitationFragment fragment;

    public SearchAnimationListener(InvitationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Search event = new Search(0
                , fragment.mHeight);
        event.mSearchType="PARAM_SEARCH_CONTACT";
        fragment.targetFragment4PForResult(SearchFragment.class.getName(), event);
        // overridePendingTransition has to come right after the start call to apply to that
        // transition.
        fragment.mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
