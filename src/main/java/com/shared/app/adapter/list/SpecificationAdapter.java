/*
 * Backs a list of text inputs with a list of strings: each row shows its string and writes every
 * edit back into the same index, so callers read the typed values from the list afterwards.
 */
package com.shared.app.adapter.list;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import java.util.List;

/** 规格模板的输入行: the first row the spec name, the others its values; what is typed is kept in the list. */
public class SpecificationAdapter extends BaseAdapter {
    public Context context;
    public List<String> list;

    public SpecificationAdapter(Context context, List<String> list) {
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
        // A new EditText is built on every call and convertView is ignored, so no watcher from an
        // earlier row can ever write into the wrong index.
        EditText edit = new EditText(context);
        edit.setHint(position == 0 ? "规格名称" : "规格值");
        edit.setText(list.get(position));
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes through to the caller's list, so that list must support set.
                list.set(position, s.toString());
            }
        });
        return edit;
    }
}
