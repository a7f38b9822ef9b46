/*
 * Shows a search suggestion string as a single platform text row. createInstance builds the
 * holder, and bind writes the text and wires a tap that echoes it in a toast.
 */
package com.zd.app.base.fragment.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;

public class SearchViewHold extends BaseViewHolder<String> {

    public TextView name;

    public SearchViewHold(@NonNull View itemView) {
        super(itemView);
        // text1 is the TextView id inside simple_list_item_1, the layout that createInstance
        // inflates.
        name = itemView.findViewById(android.R.id.text1);
    }

    /**
     * 创建实例
     */
    public static SearchViewHold createInstance(final Context mContext, @NonNull ViewGroup parent, int layoutId) {
        // layoutId carries the unmatched view type, not a layout, so a plain text row is inflated
        // into parent without attaching it.
        return new SearchViewHold(LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    /**
     * 赋值
     */
    @Override
    public void bind(final Context mContext, final String item) {
        name.setText(item);
        // Set again on each bind, so a recycled row toasts its current item rather than an earlier
        // one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mContext, item, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
