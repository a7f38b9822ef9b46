package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.SpecificationsEditBean;
import com.zd.app.ui.view.NoScrollGridView;

import java.util.List;

import app.shared.core.widget.callback.ItemActionListener;

/**
 * 规格组合: one row a combination of spec values, with a field for each price of the price
 * system (what is typed is written into the field's value) and a barcode scan for the product
 * number.
 */
public class SpecificationEditAdapter extends BaseAdapter {
    public Context context;
    public List<SpecificationsEditBean> list;
    public boolean isEdit;
    public ItemActionListener listener;

    public SpecificationEditAdapter(Context context, List<SpecificationsEditBean> list, boolean isEdit) {
        this.context = context;
        this.list = list;
        this.isEdit = isEdit;
    }

    public void setOnItemActionListener(ItemActionListener listener) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        SpecificationsEditBean item = list.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(context);
        name.setText(item.getProduct_name());
        row.addView(name);
        if (item.getField() != null) {
            // the screen reads the typed prices back from this grid (R.id.gridview, one R.id.editEditText a field)
            NoScrollGridView grid = new NoScrollGridView(context);
            grid.setId(R.id.gridview);
            grid.setNumColumns(2);
            grid.setAdapter(new BatchSpecificationAdapter(context, item.getField(), false));
            row.addView(grid);
        }
        Button scan = new Button(context);
        scan.setText("扫码");
        scan.setOnClickListener(v -> {
            if (listener != null) listener.onScanCode(position);
        });
        row.addView(scan);
        return row;
    }
}
