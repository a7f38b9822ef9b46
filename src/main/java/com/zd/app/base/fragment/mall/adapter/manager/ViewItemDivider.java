/*
 * Adds top spacing before each RecyclerView item. The amount is the size field of the ValueHolder
 * at the item's layout position in the list passed to the constructor.
 */
package com.zd.app.base.fragment.mall.adapter.manager;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.mall.util.ValueHolder;

import java.util.List;

public class ViewItemDivider extends RecyclerView.ItemDecoration {
    public final String TAG = "ViewItemDivider";
    public List<ValueHolder> mDatas;

    public ViewItemDivider(List<ValueHolder> list) {
        this.mDatas = list;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int childLayoutPosition = recyclerView.getChildLayoutPosition(view);
        rect.top = getItemTop(childLayoutPosition);
        Log.d(TAG, "position=" + childLayoutPosition);
    }

    private int getItemTop(int adapterPosition) {
        List<ValueHolder> list = this.mDatas;
        // A null list or a position past its end gives no offset. For example, with three holders,
        // position 3 gets 0.
        if (list == null || list.size() <= adapterPosition) {
            return 0;
        }
        return this.mDatas.get(adapterPosition).size;
    }
}
