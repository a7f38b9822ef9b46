/*
 * Binds CategoryBean items to recycled item_category_title rows with the category name. A row
 * whose ischoose equals 1 gets red text on white, and every other row gets dark text on light
 * grey.
 */
package app.shop.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.mall.bean.CategoryBean;
import com.zd.app.shop.R;

import java.util.List;

/**
 * Left list of the category screen: one row per top-level category; the chosen one
 * (ischoose 1) is highlighted.
 */
public class CategoryTitleAdapter extends BaseAdapter {
    public Context context;
    public List<CategoryBean> list;

    public CategoryTitleAdapter(Context context, List<CategoryBean> list) {
        this.context = context;
        this.list = list;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category_title, parent, false);
        }
        TextView name = convertView.findViewById(R.id.category_title);
        CategoryBean bean = list.get(position);
        name.setText(bean.getCategory_name());
        // Colours and background are set for both cases on every bind, so a recycled row never
        // keeps the highlight of a previously chosen category. Any ischoose value other than 1
        // counts as not chosen.
        boolean chosen = bean.getIschoose() == 1;
        name.setTextColor(chosen ? Color.parseColor("#E53935") : Color.parseColor("#333333"));
        convertView.setBackgroundColor(chosen ? Color.WHITE : Color.parseColor("#F5F5F5"));
        return convertView;
    }
}
