/*
 * Shows one page of a category pager: the picture passed in, then a two-column grid of products
 * for one category id. newInstance puts id and pic into the argument bundle, and onCreateView
 * reads them back before it builds the views. onCreateView then sends the request through MallApi,
 * handing over this fragment's own MallBusData. The observer registered on that bus is the only
 * place the grid receives data. It keeps only successful results with the "mallviewpageproduct"
 * key and replaces the adapter's contents with them.
 */
package com.zd.app.mall.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.base.fragment.mall.adapter.MallYouLikeGoodsAdapter;
import com.zd.app.base.fragment.mall.api.MallBusData;
import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.shop.R;

import java.util.List;

import app.mall.api.MallApi;
import app.util.ImageLoader;
import core.shared.app.mall.entity.ApiResult;

/**
 * One page of the mall-home category pager: the category's picture and its first products
 * (recommended products when the category id is empty).
 */
public class MallClassFragment extends Fragment {
    /**
     * Set from the arguments in onCreateView, so it stays null until the view has been created.
     */
    public String id;
    public String pic;
    /**
     * This page's own result bus, handed to getMallProducts as the place where the reply is
     * delivered.
     */
    public MallBusData<ApiResult> event = new MallBusData<>();
    /**
     * Created anew on each onCreateView, so a recreated view starts with an empty grid until the
     * next reply arrives.
     */
    public MallYouLikeGoodsAdapter adapter;

    /**
     * Arguments go into a Bundle rather than the fields, because the framework keeps a fragment's
     * arguments when it recreates the fragment, while plain fields start empty again.
     */
    public static MallClassFragment newInstance(String id, String pic) {
        MallClassFragment fragment = new MallClassFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("pic", pic);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() is assumed non-null, so this fragment must be built through newInstance
        // or be given arguments some other way.
        id = getArguments().getString("id");
        pic = getArguments().getString("pic");
        View view = inflater.inflate(R.layout.fragment_mall_class, container, false);
        ImageView picView = view.findViewById(R.id.class_pic);
        // TextUtils.isEmpty is true for both null and "", so a page with no picture collapses the
        // image slot instead of loading nothing into it.
        if (TextUtils.isEmpty(pic)) {
            picView.setVisibility(View.GONE);
        } else {
            ImageLoader.loadDefaultImage(getActivity(), pic, picView);
        }
        RecyclerView products = view.findViewById(R.id.class_products);
        products.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new MallYouLikeGoodsAdapter(getActivity());
        products.setAdapter(adapter);
        // Bound to the view's lifecycle owner, so the observer belongs to this view and not to the
        // longer-lived fragment instance.
        event.observe(getViewLifecycleOwner(), result -> {
            // Failed results and results with any other key are ignored, so the grid keeps its
            // previous rows.
            if (result.status == 1 && "mallviewpageproduct".equals(result.key)) {
                // Unchecked cast: a result with this key must carry a List<ProductEntity>, or the
                // adapter receives the wrong type.
                adapter.bind((List<ProductEntity>) result.data);
                adapter.notifyDataSetChanged();
            }
        });
        // Asks for page 1 of this category only; nothing here loads later pages.
        MallApi.getInstance().getMallProducts(event, 1, id);
        return view;
    }
}
