/*
 * Shows a list of NavBean menu entries in a RecyclerView. Each row is inflated from mall_menu_item
 * and shows the entry's logo and name. A tap on the row passes that entry to
 * AdvertClickHandler.handleNavClick. bind replaces the list without notifying the adapter, so the
 * caller has to refresh it afterwards.
 */
package com.zd.app.base.fragment.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.fragment.mall.model.NavBean;
import com.zd.app.common.R;
import com.zd.app.common.R2;

import app.util.AdvertClickHandler;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MallmenuRecAdapter extends RecyclerView.Adapter<MallmenuRecAdapter.ViewHolder> {

    public Context mContext;

    public List<NavBean> mData = new ArrayList<>();

    public MallmenuRecAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the given list itself. A null list makes getItemCount throw.
     */
    public void bind(List<NavBean> data) {
        mData = data;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        final NavBean navBean = mData.get(i);
        ImageLoader.loadDefaultImage(mContext, navBean.getLogo(), holder.menuLogo);
        holder.menuName.setText(navBean.getName());
        // A new listener is set on every bind, so a recycled holder opens the entry it currently
        // shows.
        holder.menuBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertClickHandler.handleNavClick(mContext, navBean);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false so that RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mall_menu_item, viewGroup, false);
        return new ViewHolder(view);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.menu_logo)
        public ImageView menuLogo;
        @BindView(R2.id.menu_name)
        public TextView menuName;
        @BindView(R2.id.menu_body)
        public LinearLayout menuBody;

        /**
         * ButterKnife fills the three fields here, once per holder, so onBindViewHolder can use
         * them directly.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
