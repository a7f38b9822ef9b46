/*
 * Feeds a list view with one cell per skill plus a trailing add cell. Each cell reuses the
 * convertView when one is given, finds its skill_name_tv label and styles it by position. The last
 * position gets an empty label with the add background. Earlier positions show the skill name,
 * styled by its isHas flag. The list is held by reference, so edits to skills appear when the view
 * next asks for cells.
 */
package com.zd.app.my.skill.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.my.skill.bean.SkillBean;
import com.zongdashangcheng.app.R;

import java.util.List;

public class SkillAdapter extends BaseAdapter {

    public Context context;
    public List<SkillBean> skills;

    public SkillAdapter(Context context, List<SkillBean> skills) {
        this.context = context;
        this.skills = skills;
    }

    // One extra cell at the end for the "add skill" entry
    @Override
    public int getCount() {
        return skills.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Gives no data for any position; anything needing a skill must read the skills list
        // directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.skill_item, null);
        }
        TextView skillNameTv= (TextView) rowView.findViewById(R.id.skill_name_tv);
        // Position equal to skills.size() is the add cell; e.g. with 3 skills, positions 0 to 2
        // show skills and position 3 shows add_skill_bg.
        if (position == skills.size()) {
            skillNameTv.setText("");
            skillNameTv.setBackgroundResource(R.mipmap.add_skill_bg);
        } else {
            SkillBean skillBean = skills.get(position);
            // A null skill or blank name skips styling, so a reused view keeps whatever text and
            // background it last had.
            if (skillBean != null && !TextUtils.isEmpty(skillBean.name)) {
                skillNameTv.setText(skillBean.name);
                // Only isHas equal to 1 gets the highlighted background and stress colour; every
                // other value gets the plain background and default text colour.
                if (skillBean.isHas == 1) {
                    skillNameTv.setBackgroundResource(R.mipmap.skill_has_bg);
                    skillNameTv.setTextColor(context.getResources().getColor(R.color.default_stress_color));
                } else {
                    skillNameTv.setBackgroundResource(R.mipmap.skill_has_no_bg);
                    skillNameTv.setTextColor(context.getResources().getColor(R.color.default_text_color));

                }
            }
        }
        return rowView;
    }
}
