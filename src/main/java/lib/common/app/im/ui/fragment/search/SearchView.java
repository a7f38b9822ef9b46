package lib.common.app.im.ui.fragment.search;

import app.mvp.base.MvpView;

/** The contact / group search screens (SearchFragment, NewSearchFragment). */
public interface SearchView extends MvpView<SearchPresenter> {

    /** The result lists were replaced (groups, or users found online). */
    void showData();

    /** The contacts found among the user's own lists; an empty result offers the online search. */
    void showLocalData();
}
