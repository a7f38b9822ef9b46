/*
 * Binds comment entities to rows of item_find_command, reusing recycled views, and forwards like
 * and reply taps to the listener as action codes through report. A delete tap first opens a
 * confirmation dialog. Its confirm button is handled by a FindCommandClickListener built from this
 * adapter and the row position. Counts, like state and ownership are read from each entity's
 * fields on every bind.
 */
package com.zd.app.article;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.my.view.CircularImage;
import com.zd.app.pojo.CommandEntity;
import com.zongdashangcheng.app.R;

import java.util.List;

import app.article.api.FindCommandClickListener;
import app.util.DensityUtils;
import app.util.ImageLoader;

/**
 * Rows of comments (or of replies to one comment). Each row reports its actions to the listener:
 * 1 like, 2 reply, 3 delete (one's own rows only, after a confirmation).
 */
public class FindCommandAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position, int what);
    }

    public Context context;
    public List<CommandEntity> list;
    /**
     * May stay unset; report then drops the taps.
     */
    public OnItemClickListener listener;

    public FindCommandAdapter(Context context, List<CommandEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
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

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_find_command, parent, false);
        }
        CommandEntity entity = list.get(position);
        ImageLoader.loadUserAvatar(context, entity.getLogo(), (CircularImage) view.findViewById(R.id.avatar));
        ((TextView) view.findViewById(R.id.nickname)).setText(entity.getNickname());
        ((TextView) view.findViewById(R.id.content)).setText(entity.getContent());
        ((TextView) view.findViewById(R.id.w_time)).setText(DensityUtils.formatRelativeTime(entity.getW_time() + ""));
        TextView zan = view.findViewById(R.id.zan_num);
        zan.setText(String.valueOf(entity.getLike_num()));
        // An is_ilike of 1 picks the first colour; any other value picks the second.
        zan.setTextColor(entity.getIs_ilike() == 1 ? 0xFF4A76D6 : 0xFF666666);
        zan.setOnClickListener(v -> report(position, 1));
        TextView reply = view.findViewById(R.id.command_reply);
        // A reply_num of 3 shows "3" followed by the reply text; 0 or less shows the reply text
        // alone.
        reply.setText(entity.getReply_num() > 0 ? entity.getReply_num() + context.getString(R.string.reply) : context.getString(R.string.reply));
        reply.setOnClickListener(v -> report(position, 2));
        TextView del = view.findViewById(R.id.command_del);
        // Set on every bind, so a recycled view cannot keep a delete button from another row.
        del.setVisibility(entity.getIs_i() == 1 ? View.VISIBLE : View.GONE);
        del.setOnClickListener(v -> new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.delete_this_comment))
                .setPositiveButton(context.getString(R.string.confirm), new FindCommandClickListener(this, position))
                .setNegativeButton(context.getString(R.string.cancel), null)
                .show());
        return view;
    }

    /**
     * Hands on the row position and the action code (1 or 2 here).
     */
    private void report(int position, int what) {
        if (listener != null) {
            listener.onItemClick(position, what);
        }
    }
}
