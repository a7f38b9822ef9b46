/*
 * When an animation finishes, this listener opens the group search screen from the add-group
 * fragment and swaps in the search enter and exit transitions.
 */
package app.ui.contact.addgroup.listener;

import android.view.animation.Animation;

import com.zd.app.im.event.Search;
import com.zd.app.im.ui.fragment.contact.item.addgroup.AddGroupFragment;
import com.zd.app.im.ui.fragment.search.SearchFragment;
import com.zd.app.xsyimlibray.R;

public class AddGroupAnimationListener implements Animation.AnimationListener {

    public final AddGroupFragment fragment;

    public AddGroupAnimationListener(AddGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The request carries 4 and the fragment's current mHeight as passed; the type string set
        // next selects group search.
        Search search = new Search(4,this.fragment.mHeight);
        search.mSearchType = "PARAM_SEARCH_GROUP";
        this.fragment.targetFragment4PForResult(SearchFragment.class.getName(), search);
        // This runs after the search screen is requested, so the custom enter and exit animations
        // replace the default for that transition.
        this.fragment.mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
