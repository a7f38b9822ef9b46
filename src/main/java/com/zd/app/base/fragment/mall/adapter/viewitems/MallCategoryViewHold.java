/*
 * Shows a horizontal strip of categories in a nested RecyclerView, plus a banner image taken from
 * a chosen category. bind hands the list to a fresh MallCategoryAdapter each time. It then hides
 * the banner and reveals it again only if some entry is marked chosen and has a picture.
 */
package com.zd.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.base.fragment.mall.adapter.MallCategoryAdapter;
import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.base.view.RoundImageView;
import com.zd.app.mall.bean.CategoryBean;
import com.zd.app.shop.R;

import app.util.ImageLoader;

import java.util.List;

public class MallCategoryViewHold extends BaseViewHolder<List<CategoryBean>> {

    public RecyclerView categoryList;
    public MallCategoryAdapter mAdapter;
    public RoundImageView categoryImg;
    public RelativeLayout category_lin;

    public MallCategoryViewHold(@NonNull View itemView) {
        super(itemView);
        categoryList = itemView.findViewById(R.id.category_list);
        categoryImg = itemView.findViewById(R.id.category_img);
        category_lin = itemView.findViewById(R.id.category_lin);
    }

    public static MallCategoryViewHold createInstance(Context context, @NonNull ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.mall_category_product, parent, false);
        return new MallCategoryViewHold(view);
    }

    @Override
    public void bind(final Context mContext, final List<CategoryBean> maindata) {
        if (maindata == null) return;


        // A new layout manager and adapter are made on every bind, so nothing from a previous
        // binding of this recycled holder is reused.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryList.setLayoutManager(mLayoutManager);
        mAdapter = new MallCategoryAdapter(mContext);
        mAdapter.bind(maindata);
        categoryList.setAdapter(mAdapter);

        // Hidden first, so a recycled holder does not keep an old banner when no entry qualifies.
        category_lin.setVisibility(View.GONE);
        for (int i = 0 ; i < maindata.size(); i++){

            // Every match loads into the same image view. With entries (ischoose 0, pic a), (1, b)
            // and (1, c), the banner is shown and the load for c is the last one issued.
            if (maindata.get(i).getIschoose() ==1  && !TextUtils.isEmpty(maindata.get(i).getPic())){

                category_lin.setVisibility(View.VISIBLE);
                ImageLoader.loadDefaultImage(mContext,maindata.get(i).getPic(),categoryImg);

            }
        }
    }
}
