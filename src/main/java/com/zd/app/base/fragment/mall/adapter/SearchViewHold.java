package com.zd.app.base.fragment.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;

/**
 * Holder for one search term shown as text.
 */
public class SearchViewHold extends BaseViewHolder<String> {

    public TextView name;

    public SearchViewHold(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * 创建实例
     */
    public static SearchViewHold createInstance(final Context mContext, @NonNull ViewGroup parent, int layoutId) {
        // The context, parent and layoutId arguments are not read here.
        SearchViewHold viewHold = new SearchViewHold(null);
        return viewHold;
    }

    /**
     * 赋值
     */
    @Override
    public void bind(final Context mContext, final String item) {
        // Nothing in this class assigns name, so it has to be set before bind runs.
        name.setText(item);
        // A tap shows the bound term in a short toast.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mContext, item, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
