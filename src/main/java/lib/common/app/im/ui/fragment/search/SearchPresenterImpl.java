/*
 * Search presenter that fills two caller-owned lists in place. Contact searches fetch a list from
 * DataRepository, narrow it by keyword, copy the result into friends and call showLocalData.
 * searchGroups copies server results into groups and calls showData. searchOnlineContacts and
 * searchOnline both query the server and also show their results through showLocalData. Every
 * callback joins disposables, and after detachView clears the view, any later result is ignored.
 */
package lib.common.app.im.ui.fragment.search;

import android.text.TextUtils;

import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.im.chat.XsyImConversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import imsdk.ImClient;
import io.reactivex.disposables.CompositeDisposable;
import sdk.im.client.util.JidUtil;

/**
 * Fills the lists the screen's adapters show: contacts into friends, groups into groups (both
 * replaced in place), then asks the view to show them.
 */
public class SearchPresenterImpl implements SearchPresenter {

    public SearchView view;
    public List<Friends> friends;
    public List<ImGroup> groups;
    public DataRepository repository = DataRepository.getInstance();
    public CompositeDisposable disposables = new CompositeDisposable();

    public SearchPresenterImpl(SearchView view, List<Friends> friends, List<ImGroup> groups) {
        this.view = view;
        this.friends = friends;
        this.groups = groups;
        view.setPresenter(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void searchChatContacts(String keyword) {
        // Collects the keys of every non-group conversation; a friend is kept later only when
        // JidUtil.toJid of its account equals one of these keys.
        List<String> partners = new ArrayList<>();
        Map<String, XsyImConversation> conversations = ImClient.getInstance().getChatManager().getConversations();
        if (conversations != null) {
            // The loop holds the map's monitor, which excludes only other code that also
            // synchronizes on this same map.
            synchronized (conversations) {
                for (XsyImConversation conversation : conversations.values()) {
                    if (!conversation.isGroup()) {
                        partners.add(conversation.getNameIcoKey());
                    }
                }
            }
        }
        ResultCallback<List<Friends>> callback = new ResultCallback<List<Friends>>() {
            @Override
            public void onSuccess(List<Friends> data) {
                List<Friends> found = new ArrayList<>();
                for (Friends friend : filter(data, keyword)) {
                    // List.contains is a linear scan, so this costs up to the number of matching
                    // friends times the number of conversations comparisons.
                    if (partners.contains(JidUtil.toJid(friend.account))) {
                        found.add(friend);
                    }
                }
                showContacts(found);
            }
        };
        // The callback is registered before the request starts, so a detach during the request
        // still disposes it.
        disposables.add(callback);
        repository.getFriends(callback);
    }

    @Override
    public void searchGroupContacts(String keyword) {
        // Filters the whole friend list by keyword, without consulting conversations or groups.
        ResultCallback<List<Friends>> callback = localCallback(keyword);
        disposables.add(callback);
        repository.getFriends(callback);
    }

    @Override
    public void searchFriends(String keyword) {
        ResultCallback<List<Friends>> callback = localCallback(keyword);
        disposables.add(callback);
        // Filters the list from getFocusList rather than the friend list.
        repository.getFocusList(callback);
    }

    @Override
    public void searchOnlineContacts(String keyword) {
        // Runs the same server lookup as searchOnline, so the results also land in friends through
        // showContacts.
        searchOnline(keyword);
    }

    @Override
    public void searchOnline(String keyword) {
        // An empty or null keyword sends no request and leaves both lists unchanged.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        ResultCallback<List<Friends>> callback = new ResultCallback<List<Friends>>() {
            @Override
            public void onSuccess(List<Friends> data) {
                // A null response becomes an empty list, which clears the previous results on
                // screen.
                showContacts(data == null ? new ArrayList<>() : data);
            }
        };
        disposables.add(callback);
        repository.searchFriends(keyword, callback);
    }

    @Override
    public void searchGroups(String keyword) {
        ResultCallback<List<ImGroup>> callback = new ResultCallback<List<ImGroup>>() {
            @Override
            public void onSuccess(List<ImGroup> data) {
                // A response arriving after detachView finds view null and changes neither list.
                if (view == null) {
                    return;
                }
                // A null result clears groups and still refreshes the view, so the screen shows an
                // empty list.
                groups.clear();
                if (data != null) {
                    groups.addAll(data);
                }
                view.showData();
            }
        };
        disposables.add(callback);
        repository.searchImGroups(keyword, callback);
    }

    /**
     * Shared by the friend and focus searches: filters whichever list arrives by keyword and shows
     * the matches.
     */
    public ResultCallback<List<Friends>> localCallback(String keyword) {
        return new ResultCallback<List<Friends>>() {
            @Override
            public void onSuccess(List<Friends> data) {
                showContacts(filter(data, keyword));
            }
        };
    }

    public void showContacts(List<Friends> found) {
        if (view == null) {
            return;
        }
        // The list is replaced in place rather than reassigned, so anything holding this list
        // object sees the new contents.
        friends.clear();
        friends.addAll(found);
        view.showLocalData();
    }

    /** The users whose account, user name, nickname or remark holds keyword. */
    public static List<Friends> filter(List<Friends> all, String keyword) {
        // Always returns a new list, empty for null input. An empty keyword matches every friend
        // that has at least one non-null field, because any string contains "".
        List<Friends> found = new ArrayList<>();
        if (all == null) {
            return found;
        }
        for (Friends friend : all) {
            if (contains(friend.account, keyword) || contains(friend.userName, keyword)
                    || contains(friend.nickName, keyword) || contains(friend.remarkName, keyword)) {
                found.add(friend);
            }
        }
        return found;
    }

    private static boolean contains(String text, String keyword) {
        // Matching is case-sensitive, and a null field never matches. With a null keyword and a
        // non-null field, String.contains throws NullPointerException.
        return text != null && text.contains(keyword);
    }

    @Override
    public void detachView() {
        // Disposes the pending callbacks, then clears view so a result already in flight is
        // dropped by the null checks.
        disposables.clear();
        view = null;
    }
}
