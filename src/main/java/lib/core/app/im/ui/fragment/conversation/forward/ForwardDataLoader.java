/*
 * Feeds the forward screen by refilling the two lists it was given and calling showData after each
 * change. loadConversations copies the IM client's conversations that have messages and sorts them
 * by last message time. search clears the results, then two independent requests for friends and
 * groups each append their matches when they return, in whichever order they arrive. loadNameIco
 * resolves one conversation's display name and icon into the caller's map, then runs the given
 * callback.
 */
package lib.core.app.im.ui.fragment.conversation.forward;

import android.text.TextUtils;

import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.model.entity.SearchEntity;
import com.zd.app.im.pojo.NameIco;
import com.zd.im.chat.XsyImConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import imsdk.ImClient;
import lib.shared.app.chat.ui.dialog.forward.ForwardPresenter;
import lib.shared.app.chat.ui.dialog.forward.ForwardView;

/**
 * Fills the forward screen's lists in place: the conversations with messages, latest first, and
 * for a keyword the friends (type 0) and groups (type 1) whose name or account holds it.
 */
public class ForwardDataLoader implements ForwardPresenter {
    public ForwardView mView;
    public List<XsyImConversation> mConversations;
    public List<SearchEntity> mSearchEntities;
    /**
     * Holds the latest keyword passed to search; replies for an older keyword are checked against
     * it and dropped.
     */
    private String mKeyword;

    public ForwardDataLoader(ForwardView view, List<XsyImConversation> conversations, List<SearchEntity> searchEntities) {
        mView = view;
        mConversations = conversations;
        mSearchEntities = searchEntities;
        view.setPresenter(this);
    }

    @Override
    public void loadConversations() {
        Map<String, XsyImConversation> all = ImClient.getInstance().getChatManager().getConversations();
        List<XsyImConversation> found = new ArrayList<>();
        // Locking the map keeps out other code that synchronizes on it while the values are
        // copied.
        synchronized (all) {
            for (XsyImConversation conversation : all.values()) {
                if (conversation.getMessageCount() != 0) {
                    found.add(conversation);
                }
            }
        }
        // Sorts descending: a conversation whose last message is at 2000 ms comes before one at
        // 1000 ms.
        Collections.sort(found, (a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        // Refilled in place rather than replaced, so whoever holds the list passed in sees the new
        // contents.
        mConversations.clear();
        mConversations.addAll(found);
        mView.showData();
    }

    @Override
    public void search(final String keyword) {
        mKeyword = keyword;
        mSearchEntities.clear();
        // Showing the cleared list first empties the results at once while the requests are
        // pending.
        mView.showData();
        DataRepository.getInstance().getFriends(new ResultCallback<List<Friends>>() {
            @Override
            public void onSuccess(List<Friends> friends) {
                // If search ran again in the meantime, these results belong to an old keyword and
                // are discarded; typing "ab" then "abc" keeps only the "abc" replies.
                if (!keyword.equals(mKeyword)) {
                    return;
                }
                for (Friends friend : friends) {
                    // A remark name takes priority over the nickname, and the same choice is used
                    // for matching and for display.
                    String name = !TextUtils.isEmpty(friend.remarkName) ? friend.remarkName : friend.nickName;
                    if (matches(keyword, name, friend.account)) {
                        mSearchEntities.add(entity(0, friend.account, name, friend.avatar));
                    }
                }
                mView.showData();
            }
        });
        DataRepository.getInstance().getMyImGroups(new ResultCallback<List<ImGroup>>() {
            @Override
            public void onSuccess(List<ImGroup> groups) {
                if (!keyword.equals(mKeyword)) {
                    return;
                }
                for (ImGroup group : groups) {
                    if (matches(keyword, group.groupName, group.groupId)) {
                        mSearchEntities.add(entity(1, group.groupId, group.groupName, group.groupLogo));
                    }
                }
                mView.showData();
            }
        });
    }

    @Override
    public void loadNameIco(XsyImConversation conversation, final Map<String, NameIco> nameIcos, final Runnable done) {
        final String key = conversation.getNameIcoKey();
        if (conversation.isGroup()) {
            DataRepository.getInstance().getGroupInfo(key, new ResultCallback<ImGroup>() {
                @Override
                public void onSuccess(ImGroup group) {
                    put(nameIcos, key, group.groupName, group.groupLogo, done);
                }
            });
        } else {
            DataRepository.getInstance().getFriend(key, new ResultCallback<Friends>() {
                @Override
                public void onSuccess(Friends friend) {
                    put(nameIcos, key, !TextUtils.isEmpty(friend.remarkName) ? friend.remarkName : friend.nickName, friend.avatar, done);
                }
            });
        }
    }

    private static void put(Map<String, NameIco> nameIcos, String key, String name, String ico, Runnable done) {
        // The new entry replaces any placeholder under the same key, falling back to the key when
        // there is no name; done then lets the caller redraw.
        NameIco nameIco = new NameIco(ico);
        nameIco.name = TextUtils.isEmpty(name) ? key : name;
        nameIcos.put(key, nameIco);
        done.run();
    }

    private static boolean matches(String keyword, String name, String account) {
        // This is a case-sensitive substring match on either field. An empty keyword matches every
        // non-null field, and a null field never matches.
        return (name != null && name.contains(keyword)) || (account != null && account.contains(keyword));
    }

    private static SearchEntity entity(int type, String account, String name, String ico) {
        SearchEntity entity = new SearchEntity();
        entity.type = type;
        entity.account = account;
        // An empty or missing name falls back to the account or group id, so every row has some
        // text.
        entity.name = TextUtils.isEmpty(name) ? account : name;
        entity.ico = ico;
        return entity;
    }
}
