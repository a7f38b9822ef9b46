/*
 * Shows a list of navigation entries in a paged MenuPageView as one row of the mall page.
 * createInstance inflates the row, and the constructor finds the menu view.
 */
package com.zd.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.base.fragment.mall.model.NavBean;
import com.zd.app.base.view.bannervew.MenuPageView;
import com.zd.app.shop.R;

import java.util.List;

public class MenuViewHold extends BaseViewHolder<List<NavBean>> {
    public MenuPageView mMenuPageView;
    public MenuViewHold(@NonNull View itemView) {
        super(itemView);
        mMenuPageView = itemView.findViewById(R.id.mall_menu_viewpage);
    }

    public static MenuViewHold createInstance(Context context, @NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.menu_view_item, parent, false);
        return new MenuViewHold(view);
    }

    @Override
    public void bind(Context context, List<NavBean> imgs) {
        // A null or empty list leaves the menu showing whatever an earlier bind gave it.
        if(imgs == null || imgs.size() == 0)
            return;
        // Both counts, 2 and 4, are applied again on every bind, before the entries are passed to
        // the view.
        mMenuPageView.setRowColumn(2,4);
        mMenuPageView.setImageResources(imgs);
    }
}
