/*
 * Shows a list of product sections, each with a logo, an optional advert banner, a title, a
 * two-column grid of products and a more link. onBindViewHolder reads a ZhuanQuItemBean and builds
 * a new grid adapter for its products. Banner and more taps go through AdvertClickHandler. An
 * empty view shows when the section has no products. mAdapter holds only the grid adapter of the
 * row bound last.
 */
package com.zd.app.base.fragment.mall.adapter.crowd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.fragment.mall.adapter.MallYouLikeGoodsAdapter;
import com.zd.app.base.fragment.mall.adapter.bean.ZhuanQuItemBean;
import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;

import app.util.AdvertClickHandler;
import app.util.ImageLoader;

import java.util.List;

public class ZhuanQuRecyleViewAdapter extends RecyclerView.Adapter<ZhuanQuRecyleViewAdapter.ViewHolder> {

    public Context mContext;
    public List<ZhuanQuItemBean> mProducts;
    public LayoutInflater mLayoutInflater;

    public MallYouLikeGoodsAdapter mAdapter;

    public String device = "app";

    public ZhuanQuRecyleViewAdapter(Context context, List<ZhuanQuItemBean> list) {
        mContext = context;
        mProducts = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Recycled holders may still carry the first row's background, so other positions clear it
        // with resource 0.
        if (position == 0) {
            holder.lTopBg.setBackgroundResource(R.mipmap.zd_zhuanqu_item_bg);
        } else {
            holder.lTopBg.setBackgroundResource(0);
        }
        final ZhuanQuItemBean b = mProducts.get(position);
        ImageLoader.loadDefaultImage(mContext, b.getLogo(), holder.ivLogo);
        // Without an advert the banner is hidden; a listener set in an earlier bind stays attached
        // but cannot be tapped while the banner is gone.
        if (b.getAdvert() == null) {
            holder.ivBanner.setVisibility(View.GONE);

        } else {
            holder.ivBanner.setVisibility(View.VISIBLE);
            ImageLoader.loadDefaultImage(mContext, b.getAdvert().getImage(), holder.ivBanner);
            holder.ivBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdvertClickHandler.handleAdvertClick(mContext, b.getAdvert());
                }
            });
        }

        holder.title.setText(b.getName());
        // getProduct() must not return null here, but getData() may, and a null list counts as no
        // products.
        List<ProductEntity> products = b.getProduct().getData();
        // The flag ends up true only for a non-null, non-empty list: null gives false here, and an
        // empty list sets it to false below.
        boolean isNoData = products != null ? true : false;
        if (products != null) {
            if (products.size() == 0) {
                isNoData = false;
            }
        }
        if (isNoData) {//有商品显示九宫格,否则显示空布局
            holder.nodata.setVisibility(View.GONE);
        } else {//无数据
            holder.nodata.setVisibility(View.VISIBLE);
        }
        // A new layout manager and adapter are made on every bind and replace whatever the
        // recycled holder's grid had.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        holder.rvProductList.setLayoutManager(layoutManager);
        holder.rvProductList.setNestedScrollingEnabled(true);
        mAdapter = new MallYouLikeGoodsAdapter(mContext);
        // bind receives the same list, possibly null or empty, that decided whether the empty view
        // shows.
        mAdapter.bind(products);
        holder.rvProductList.setAdapter(mAdapter);
        holder.tvMore.setOnClickListener(new View.OnClickListener() { //专区更多按钮
            @Override
            public void onClick(View v) {
                // The section's link fields are copied into a new AdvertEntity, so the more tap is
                // handled the same way as an advert banner.
                AdvertEntity advert = new AdvertEntity();
                advert.setLink_objid(b.getLink_objid());
                advert.setLink_in(b.getLink_in());
                advert.setName(b.getName());
                advert.setUrl(b.getUrl());
                AdvertClickHandler.handleAdvertClick(mContext, advert);
            }
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.zhuanqu_sort_view_item, parent, false);

        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.ivLogo)
        public ImageView ivLogo;
        @BindView(R2.id.ivBanner)
        public ImageView ivBanner;
        @BindView(R2.id.title)
        public TextView title;
        @BindView(R2.id.tvMore)
        public TextView tvMore;
        @BindView(R2.id.rvProductList)
        public RecyclerView rvProductList;
        @BindView(R2.id.nodata)
        public LinearLayout nodata;
        @BindView(R2.id.lTopBg)
        public LinearLayout lTopBg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
