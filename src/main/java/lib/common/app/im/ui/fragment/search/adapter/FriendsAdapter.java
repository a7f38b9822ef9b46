/*
 * Adapter over a caller-owned list of Friends. It draws each row in the shared item_search_result
 * layout through ImGroupAdapter.showResult, colouring the current keyword in the displayed name.
 */
package lib.common.app.im.ui.fragment.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zd.app.im.model.entity.Friends;
import com.zd.app.xsyimlibray.R;

import java.util.List;


/** Users found by a contact search: avatar and name, the keyword coloured. */
public class FriendsAdapter extends BaseAdapter {

    public Context context;
    public List<Friends> friends;
    /**
     * Starts empty, so nothing is coloured until setKeyword is called; a new keyword shows only
     * when rows are drawn again.
     */
    public String keyword = "";

    public FriendsAdapter(Context context, List<Friends> friends) {
        this.context = context;
        this.friends = friends;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false);
        }
        Friends friend = friends.get(position);
        // Name precedence is remark, then nickname, then user name; for example, remark "" with
        // nickname "Amy" shows "Amy". userName may still be null, and showResult turns that into
        // an empty name.
        String name = !TextUtils.isEmpty(friend.remarkName) ? friend.remarkName
                : !TextUtils.isEmpty(friend.nickName) ? friend.nickName : friend.userName;
        ImGroupAdapter.showResult(convertView, name, friend.avatar, keyword);
        return convertView;
    }
}
