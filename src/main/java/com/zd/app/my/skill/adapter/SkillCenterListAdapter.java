package com.zd.app.my.skill.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.my.skill.bean.SkillCenterBean;

import java.util.List;

/**
 * Skill-exchange posts of the skill centre: who, what they offer and what they want.
 */
public class SkillCenterListAdapter extends BaseAdapter {

    public Context context;
    public List<SkillCenterBean> list;

    public SkillCenterListAdapter(Context context, List<SkillCenterBean> list) {
        this.context = context;
        this.list = list;
    }

    /** Rows hold no inputs of their own, so nothing is to be closed when the keyboard hides. */
    public void onKeyboardHidden() {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SkillCenterBean item = list.get(position);
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setPadding(24, 20, 24, 20);
        text.setText(item.nickname + "\n+ " + item.skill_goodat_str + "\n? " + item.skill_want_str
                + (item.remark == null || item.remark.isEmpty() ? "" : "\n" + item.remark));
        return text;
    }
}
