/*
 * List adapter for a popup of named options that marks the chosen ones. Rows are recycled through
 * a ViewHolder kept in each view's tag. Each getView call sets the check image's visibility and
 * the text color from the item's getChose value, then writes the item's name.
 */
package com.zd.app.zenmelix.businesslist.screencitypop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.mall.bean.POPBean;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;

import java.util.ArrayList;
import java.util.List;

public class ValuePOPAdapter extends BaseAdapter {
    
    public Context context;
    
    public List<POPBean> items;

    public ValuePOPAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * The list is stored as given and no change notification is sent here; a null list would make
     * getCount throw.
     */
    public void setItems(List<POPBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so it changes when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; its holder goes into the tag so
        // later reuse skips the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cityvalue_pop, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A value of 0 means not chosen: the image is hidden but still takes its space, and the
        // name uses the default color. Any other value shows the image and the stress color.
        if (items.get(position).getChose() == 0) {
            holder.chooseImg.setVisibility(View.INVISIBLE);
            holder.shoplistpopItemName.setTextColor(context.getResources().getColor(R.color.default_text_color));
        } else {
            holder.chooseImg.setVisibility(View.VISIBLE);
            holder.shoplistpopItemName.setTextColor(context.getResources().getColor(R.color.default_stress_color));
        }
        holder.shoplistpopItemName.setText(items.get(position).getName());
        return convertView;
    }

    public class ViewHolder {
        @BindView(R2.id.choose_img)
        public ImageView chooseImg;
        @BindView(R2.id.shoplistpop_item_name)
        public TextView shoplistpopItemName;
        @BindView(R2.id.menu_body)
        public LinearLayout menuBody;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
