/*
 * Shows a grid of navigation icons, one NavBean per cell, and reuses cells through a ViewHolder
 * stored as the view's tag. Each icon loads its bean's logo. Tapping it opens HomeListTbk with the
 * bean's name as title, "productlists" as fromActivity and the bean's link object id as params.
 */
package com.zd.app.solnofen.malltab.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.fragment.mall.model.NavBean;
import com.zd.app.solnofen.R;
import com.zd.app.solnofen.R2;
import com.zd.app.solnofen.malltab.homelisttbk.HomeListTbk;

import app.util.ImageLoader;

import java.util.List;

public class MallGridViewAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return navItems.size();
    }

    @Override
    public Object getItem(int i) {
        return navItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Held exactly as the constructor received it, so a null list makes getCount throw
     * NullPointerException.
     */
    public List<NavBean>  navItems;
    public Context        context;
    /**
     * Replaced on every tap, so it keeps only the last Intent started.
     */
    public Intent launchIntent;

    public MallGridViewAdapter(Context context, List<NavBean> items) {
        this.context = context;
        this.navItems = items;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.mallgridview_item_tbk, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final NavBean navBean = navItems.get(position);
        ImageLoader.loadDefaultImage(context, navBean.getLogo(),holder.imgImageView);
        // The listener is reset on every bind, so a recycled cell opens its current bean rather
        // than the one it showed before.
        holder.imgImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                launchIntent = new Intent(context, HomeListTbk.class);
                launchIntent.putExtra("title", navBean.getName());
                launchIntent.putExtra("fromActivity", "productlists");
                launchIntent.putExtra("params", navBean.getLink_objid());

                context.startActivity(launchIntent);
            }
        });

        return view;
    }

    /**
     * Built once per inflated cell; getView reuses it from the view's tag after that.
     */
    public class ViewHolder {
        @BindView(R2.id.imgImageView)
        public ImageView   imgImageView;

        public ViewHolder(View view) {
            //绑定ButterKnife
            ButterKnife.bind(this, view);
        }
    }
}
