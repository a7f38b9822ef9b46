/*
 * Shows category names as RecyclerView rows with a single selection kept in the data itself. The
 * item whose ischoose is 1 is drawn large and dark with its marker visible. Tapping a row sets
 * ischoose to 0 on every item and to 1 on the tapped one, then redraws the whole list with
 * notifyDataSetChanged. The caller supplies the list through bind, and only the last row shows
 * leftView.
 */
package com.zd.app.base.fragment.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.mall.bean.CategoryBean;
import com.zd.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class MallCategoryAdapter extends RecyclerView.Adapter<MallCategoryAdapter.ViewHolder> {

    public Context mActivity;
    public List<CategoryBean> mData = new ArrayList<>();

    public MallCategoryAdapter(Context mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Keeps the caller's list reference, so selection changes from taps are written into the
     * caller's own CategoryBean objects.
     */
    public void bind(List<CategoryBean> mData) {
        this.mData = mData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_category_item, parent, false);
        return new ViewHolder(inflate);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final CategoryBean category = mData.get(position);
        holder.boundCategory = category;
        // Only the last row shows leftView; e.g. with 5 items, position 4 shows it and positions 0
        // to 3 hide it. Both branches set visibility because holders are reused across positions.
        if (position == mData.size() - 1) {
            holder.leftView.setVisibility(View.VISIBLE);
        } else {
            holder.leftView.setVisibility(View.GONE);
        }
        // Any ischoose value other than 1 gets the unselected look: grey text at size 14 and a
        // marker that is invisible but still takes up its space.
        if (category.getIschoose() == 1) {

            holder.productChoose.setVisibility(View.VISIBLE);
            holder.categoryName.setTextSize(20);
            holder.categoryName.setTextColor(0xFF111111);
        } else {
            holder.categoryName.setTextColor(0XFF999999);
            holder.categoryName.setTextSize(14);
            holder.productChoose.setVisibility(View.INVISIBLE);
        }
        holder.categoryName.setText(category.getCategory_name());
        holder.itemBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every item first leaves exactly one item selected after the tap,
                // whatever was chosen before.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setIschoose(0);
                }
                mData.get(position).setIschoose(1);

                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(3260)
        public View leftView;
        @BindView(2838)
        public TextView categoryName;
        @BindView(3555)
        public View productChoose;
        @BindView(3204)
        public View itemBody;

        public CategoryBean boundCategory;//当前viewholder所显示的项
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            productChoose.setBackgroundResource(R.drawable.bt_bg);
        }
    }
}
