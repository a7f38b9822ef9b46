package lib.common.app.im.ui.fragment.search;

import app.mvp.base.BasePresenter;

/**
 * Searches by keyword. The contact searches follow Search.type: 0 the partners of single chats,
 * 1 friends, 2 the users followed, 3 users online; searchOnline looks up users on the server,
 * searchGroups the groups by name.
 */
public interface SearchPresenter extends BasePresenter {

    void searchChatContacts(String keyword);

    void searchGroupContacts(String keyword);

    void searchFriends(String keyword);

    void searchOnlineContacts(String keyword);

    void searchOnline(String keyword);

    void searchGroups(String keyword);
}
