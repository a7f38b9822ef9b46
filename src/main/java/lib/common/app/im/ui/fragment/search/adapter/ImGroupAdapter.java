/*
 * Adapter over a caller-owned list of groups; each row shows the group's name and logo. Its static
 * showResult also fills FriendsAdapter rows, so both search result lists share one row layout and
 * one highlighting rule.
 */
package lib.common.app.im.ui.fragment.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.xsyimlibray.R;

import java.util.List;

import app.util.ImageLoader;
import app.util.ResourceUtils;

/** Groups found by a group search: logo and name, the keyword coloured. */
public class ImGroupAdapter extends BaseAdapter {

    public Context context;
    public List<ImGroup> groups;
    /**
     * Empty by default, which showResult treats as no highlight.
     */
    public String keyword = "";

    public ImGroupAdapter(Context context, List<ImGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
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
        ImGroup group = groups.get(position);
        showResult(convertView, group.groupName, group.groupLogo, keyword);
        return convertView;
    }

    /** Fills an item_search_result row; the first keyword in name is coloured. */
    static void showResult(View row, String name, String ico, String keyword) {
        TextView nameView = row.findViewById(R.id.search_result_name);
        ImageView icoView = row.findViewById(R.id.search_result_ico);
        String text = name == null ? "" : name;
        // Only the first occurrence is coloured, and matching is case-sensitive; for example, name
        // "Team Tea" with keyword "Tea" colours from index 0 to 3, and keyword "tea" colours
        // nothing.
        int start = keyword == null || keyword.isEmpty() ? -1 : text.indexOf(keyword);
        if (start >= 0) {
            nameView.setText(ResourceUtils.buildSpannable(text, start, start + keyword.length(), R.color.default_theme_color, R.color.default_theme_color, null));
        } else {
            nameView.setText(text);
        }
        // A missing logo or avatar shows the default head image instead of loading one, which also
        // replaces whatever a recycled row was showing.
        if (ico != null && !ico.isEmpty()) {
            ImageLoader.loadUserAvatar(row.getContext(), ico, icoView);
        } else {
            icoView.setImageResource(R.drawable.ic_head);
        }
    }
}
