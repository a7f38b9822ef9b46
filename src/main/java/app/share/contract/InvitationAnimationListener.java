/*
 * Reacts only to the end of an animation in the new-invitation fragment. It opens the search
 * screen for a result, passing a Search built from the fragment's height and marked as a contact
 * search, then swaps in the search enter and exit transitions. Start and repeat are ignored.
 */
package app.share.contract;

import android.view.animation.Animation;

import com.zd.app.im.event.Search;
import com.zd.app.im.ui.fragment.contact.item.new_invitation.NewInvitationFragment;
import com.zd.app.im.ui.fragment.search.SearchFragment;
import com.zd.app.xsyimlibray.R;

import app.util.Logger;

public class InvitationAnimationListener implements Animation.AnimationListener {
    public final NewInvitationFragment fragment;

    public InvitationAnimationListener(NewInvitationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Logger.log(NewInvitationFragment.class.getSimpleName(),"=========3========");
        Search mSearch = new Search(0, fragment.mHeight);
        mSearch.mSearchType = "PARAM_SEARCH_CONTACT";
        fragment.targetFragment4PForResult(SearchFragment.class.getName(), mSearch);
        fragment.mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
