/*
 * Lists QuanBean items, each with its limit-amount text and a checkbox. Tapping a checkbox marks
 * that bean checked, unchecks every other bean and redraws the list, which leaves a single choice.
 * The checked states shown always come from the beans.
 */
package com.zd.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.mall.bean.QuanBean;
import com.zd.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class QuanAdapter extends BaseAdapter {

    public List<QuanBean> quans = new ArrayList<>();
    public Context context;

    public QuanAdapter(Context context){
        this.context = context;
    }

    /**
     * Returns the adapter's own list, not a copy, so callers see the current check flags and can
     * change them.
     */
    public static List<QuanBean> getQuans(QuanAdapter adapter) {
        return adapter.quans;
    }

    /**
     * Only stores the reference; the caller must trigger the redraw.
     */
    public void setQuans(List<QuanBean> quans){
        this.quans = quans;
    }

    @Override
    public int getCount() {
        return quans.size();
    }

    @Override
    public Object getItem(int i) {
        return quans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if(convertView == null){
           view = LayoutInflater.from(context).inflate(R.layout.item_quan,parent,false);
           holder = new ViewHolder(view);
           view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder)view.getTag();
        }

        QuanBean quan = quans.get(position);
        holder.tvName.setText(quan.getLimit_amount_str());
        holder.cbCheck.setChecked(quan.isCheck());
        holder.cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a box that is already checked keeps it checked, so the choice cannot be
                // cleared here. For example, three beans with index 1 tapped become [false, true,
                // false].
                quans.get(position).setCheck(true);
                for(int i = 0;i<quans.size();i++) {
                    if (i != position){
                        quans.get(i).setCheck(false);
                    }
                }
                // Rebinds every visible row so that each checkbox matches the updated flags.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    public class ViewHolder {
        @BindView(3976)
        public TextView tvName;
        @BindView(2840)
        public CheckBox cbCheck;

        public ViewHolder(View view) {ButterKnife.bind(this, view);}
    }
}
