/*
 * Builds each post's view from scratch: a text block with nickname, content and a "♥" line of
 * liker nicknames, one TextView per reply, and a row of action buttons. The buttons never change
 * the data. They call FriendCircleActionListener with a map holding the post or reply id (plus
 * reply content) and the positions, and the listener does the rest. replyPosition is the only view
 * state: tapping 评论 (reply) sets it and redraws, which shows an input and a 发送 (send) button under
 * that post alone.
 */
package app.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zd.app.my.beans.FriendCircleBean;
import com.zd.app.my.beans.FriendCircleChatBean;
import com.zd.app.my.beans.FriendCircleZanBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts with their likes and replies. Each post has like/unlike and reply; in edit mode posts and
 * replies can be deleted. The actions go to the listener as request parameters.
 */
public class FriendCircleAdapter extends BaseAdapter {

    public Context context;
    public List<FriendCircleBean> list;
    public boolean editMode;
    public FriendCircleActionListener actionListener;
    /** The post whose reply input is open, or -1. */
    public int replyPosition = -1;

    public FriendCircleAdapter(Context context, List<FriendCircleBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setActionListener(FriendCircleActionListener listener) {
        actionListener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void hideReplyInput() {
        replyPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A fresh mutable map per action, so onReply can add "content" without touching any other map.
     */
    public Map<String, String> params(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Appends the button to the given parent and returns it.
     */
    public Button button(LinearLayout parent, String text, View.OnClickListener l) {
        Button b = new Button(context);
        b.setText(text);
        b.setOnClickListener(l);
        parent.addView(b);
        return b;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendCircleBean post = list.get(position);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(24, 16, 24, 16);
        TextView text = new TextView(context);
        StringBuilder likes = new StringBuilder();
        // Likers A and B give "♥ A, B"; with no likers, no likes line is added.
        for (FriendCircleZanBean zan : post.getThumbs_up_users()) {
            likes.append(likes.length() == 0 ? "♥ " : ", ").append(zan.getNikename());
        }
        text.setText(post.getNickname() + "\n" + post.getContent() + (likes.length() > 0 ? "\n" + likes : ""));
        box.addView(text);
        List<FriendCircleChatBean> replies = post.getReply();
        for (int i = 0; i < replies.size(); i++) {
            // Captured for the lambda: onDeleteReply gets the post position as groupPosition and
            // this reply's index as childPosition.
            final int child = i;
            FriendCircleChatBean reply = replies.get(i);
            TextView r = new TextView(context);
            r.setText(reply.getNickname() + ": " + reply.getContent());
            // Reply texts are clickable, for deletion, only in edit mode. As in every action here,
            // the listener is called without a null check, so it must be set first.
            if (editMode) {
                r.setOnClickListener(v -> actionListener.onDeleteReply(params("id", reply.getId()), position, child));
            }
            box.addView(r);
        }
        LinearLayout actions = new LinearLayout(context);
        box.addView(actions);
        // "1" means the user already liked the post and shows 取消赞 (unlike); any other value, null
        // included, shows 赞 (like).
        boolean liked = "1".equals(post.getIs_thumbs_up());
        button(actions, liked ? "取消赞" : "赞", v -> {
            if (liked) actionListener.onCancelZan(params("id", post.getId()), position);
            else actionListener.onZan(params("id", post.getId()), position);
        });
        button(actions, "评论", v -> {
            // A single index is kept, so opening the reply input on one post closes it on any
            // other.
            replyPosition = position;
            notifyDataSetChanged();
        });
        if (editMode) {
            button(actions, "删除", v -> actionListener.onDelete(params("id", post.getId()), position));
        }
        if (replyPosition == position) {
            EditText input = new EditText(context);
            box.addView(input);
            button(box, "发送", v -> {
                String content = input.getText().toString().trim();
                // Content is trimmed; blank or whitespace-only text sends nothing.
                if (content.isEmpty()) return;
                Map<String, String> map = params("id", post.getId());
                map.put("content", content);
                // The input stays open after sending until hideReplyInput clears replyPosition.
                actionListener.onReply(map, position);
            });
        }
        return box;
    }

    public interface FriendCircleActionListener {
        void onZan(Map params, int position);

        void onDelete(Map params, int position);

        void onDeleteReply(Map params, int groupPosition, int childPosition);

        void onCancelZan(Map params, int position);

        void onReply(Map params, int position);
    }
}
