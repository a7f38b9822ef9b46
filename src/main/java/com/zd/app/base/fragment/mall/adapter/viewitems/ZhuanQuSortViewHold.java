/*
 * Shows an active-score block on the mall page: one advert image above a horizontal list of
 * products, both taken from an ActivesBean. The first advert, if there is one, gets its image and
 * a click handler. The product list is copied into mDatas. The adapter is created over mDatas on
 * the first bind, and later binds refill it before notifying. Tapping 'more' copies the signed-in
 * account's access token into the device field when one exists.
 */
package com.zd.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.base.fragment.mall.adapter.bean.HotActiveVideoBean;
import com.zd.app.base.fragment.mall.adapter.crowd.ActiveScoreRecyleViewAdapter;
import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.shop.R;

import lib.core.app.AccountManager;
import app.util.AdvertClickHandler;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ZhuanQuSortViewHold extends BaseViewHolder<HotActiveVideoBean.ActivesBean> {
    public static final String TAG = "CrowdProductsViewHold";
    public ActiveScoreRecyleViewAdapter mAdapter;
    public RecyclerView mCrowdRecycle;
    public ImageView mCrowdAdvt;
    /**
     * Starts as "app". Only the 'more' click overwrites it, and only when the account has a
     * non-empty access token.
     */
    public String device = "app";
    public TextView mMore;
    /**
     * The adapter is constructed with this instance, so binds clear and refill it rather than
     * assigning a new list.
     */
    public List<HotActiveVideoBean.ActivesBean.ListBeanX> mDatas = new ArrayList<>();

    public ZhuanQuSortViewHold(@NonNull View itemView) {
        super(itemView);
        mCrowdRecycle = itemView.findViewById(R.id.active_products_rv);
        mCrowdAdvt = itemView.findViewById(R.id.crowd_advt);
        mMore = itemView.findViewById(R.id.more_active_score);
    }

    /**
     * A null advert leaves the image view as it was, including any click set by an earlier bind.
     * Otherwise the image is loaded and taps are passed to AdvertClickHandler with this bind's
     * context.
     */
    private void adverJumpType(Context context, ImageView view, AdvertEntity advert) {
        if (advert == null) {
            return ;
        }
        ImageLoader.loadDefaultImage(context, advert.getImage(), view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdvertClickHandler.handleAdvertClick(context, advert);
            }
        });
    }

    public static ZhuanQuSortViewHold createInstance(Context context, @NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.zhuanqu_sort_view_item, parent, false);
        return new ZhuanQuSortViewHold(view);
    }

    @Override
    public void bind(Context context, HotActiveVideoBean.ActivesBean json) {
        if(json == null)
            return;
        // mDatas is emptied before the advert step, but the new products are added only after it.
        mDatas.clear();
        List<AdvertEntity> list = json.getAdvert();
        // getAdvert() must be non-null. Only the first advert is shown, and an empty list shows
        // none.
        adverJumpType(context, mCrowdAdvt, list.isEmpty() ? null : list.get(0));

        // getList() must not return null, since addAll would throw. An empty list leaves mDatas
        // empty.
        List<HotActiveVideoBean.ActivesBean.ListBeanX> products = json.getList();

        mDatas.addAll(products);

        // The first bind needs no notify, because setAdapter shows the mDatas that was already
        // filled.
        if(mAdapter == null){
            mAdapter = new ActiveScoreRecyleViewAdapter(context, mDatas);
            //创建布局管理器
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            //设置为横向布局
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            //设置布局管理器
            mCrowdRecycle.setLayoutManager(layoutManager);
            mCrowdRecycle.setAdapter(mAdapter);
        }
        else
            mAdapter.notifyDataSetChanged();

        // The listener is set again on every bind and reads the account when tapped, not when
        // bound.
        mMore.setOnClickListener(view -> {
            Account account = AccountManager.getInstance().getAccount();
            // A missing account or an empty token leaves device unchanged.
            if(account != null && !TextUtils.isEmpty(account.getAccessToken()))
                device = account.getAccessToken();
        });
    }
}
