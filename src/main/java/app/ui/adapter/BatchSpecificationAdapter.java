/*
 * Gives each SpecificationsFieldBean its own EditText, hinted with the field name and filled with
 * its value. Edits write straight back to the bean, so the list itself holds the entered values.
 * With readOnly set, the fields are disabled.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.SpecificationsFieldBean;

import java.util.List;

/**
 * 批量设置: one field of the price system a cell (price, stock...); what is typed is written into
 * the field's value. A read-only adapter only shows the values.
 */
public class BatchSpecificationAdapter extends BaseAdapter {
    public Context context;
    public List<SpecificationsFieldBean> list;
    public boolean readOnly;

    public BatchSpecificationAdapter(Context context, List<SpecificationsFieldBean> list, boolean readOnly) {
        this.context = context;
        this.list = list;
        this.readOnly = readOnly;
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
        SpecificationsFieldBean field = list.get(position);
        // A new EditText per call means each view carries exactly one watcher, tied to this
        // position's bean.
        EditText edit = new EditText(context);
        edit.setId(R.id.editEditText);
        edit.setHint(field.getName());
        // The text is filled before the watcher is attached, so setting the initial value does not
        // write it back.
        edit.setText(field.getValue());
        edit.setEnabled(!readOnly);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change stores the whole current text, including an empty string when the
                // field is cleared.
                field.setValue(s.toString());
            }
        });
        return edit;
    }
}
