/*
 * Shows a hot-products section: an advert image above a ViewPager whose pages each hold up to four
 * products, with a row of dot indicators below. bind clears pages and dots, shows the first
 * advert, and has getPagerProducts split the products into groups of four with averageAssign. Each
 * group becomes a NewProductsGridBean with its own inflated page view and one dot. The pager
 * adapter reads mNewProductsPagerList. A page-change listener recolours the dots, which must stay
 * index-aligned with the pages.
 */
package com.zd.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.base.fragment.mall.adapter.bean.HotActiveVideoBean;
import com.zd.app.base.fragment.mall.adapter.bean.NewProductsGridBean;
import com.zd.app.base.fragment.mall.adapter.hot.NewProductsReclyPageAdapter;
import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.shop.R;

import app.util.AdvertClickHandler;
import app.util.DensityUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HotProductsViewHold extends BaseViewHolder<HotActiveVideoBean.HotsBean> {
    public ImageView mAdvs;
    public ViewPager mViewPager;
    public LinearLayout mDianGroup;
    /**
     * One dot per page, in page order; onPageSelected looks a dot up by page position.
     */
    public ArrayList<ImageView> mNewProductsPagerDianViews = new ArrayList<>();
    public List<NewProductsGridBean> mNewProductsPagerList = new ArrayList<>();
    public NewProductsReclyPageAdapter mAdapter;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public HotProductsViewHold(@NonNull View itemView) {
        super(itemView);
        mAdvs = (ImageView) itemView.findViewById(R.id.advt);
        mViewPager = (ViewPager) itemView.findViewById(R.id.products_pager);
        mDianGroup = (LinearLayout) itemView.findViewById(R.id.pager_dian);
    }


    /**
     * Loads the advert image and makes taps open the advert; a null advert returns at once,
     * leaving any earlier image and listener on the view.
     */
    private void adverJumpType(Context context, ImageView mAdvts, AdvertEntity advert) {
        if (advert == null) return;
        ImageLoader.loadDefaultImage(context, advert.getImage(), mAdvts);
        mAdvts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdvertClickHandler.handleAdvertClick(context, advert);
            }
        });
    }

    public static HotProductsViewHold createInstance(Context context,
                                                     @NonNull ViewGroup viewGroup,
                                                     int viewType) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.hotproducts_view_item, viewGroup, false);
        return new HotProductsViewHold(rootView);
    }

    /**
     * Clears the dots again before building, so no dot from an earlier call remains; a null or
     * empty list yields an empty page list and no dots.
     */
    private List<NewProductsGridBean> getPagerProducts(Context context, List<HotActiveVideoBean.HotsBean.ListBean> list) {

        LayoutInflater inflater = LayoutInflater.from(context);
        //清楚点
        mNewProductsPagerDianViews.clear();
        mDianGroup.removeAllViews();

        List<NewProductsGridBean> newProductsGridBeanList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            List<List<HotActiveVideoBean.HotsBean.ListBean>> datas = averageAssign(list, 4);    //分组数据
            for (int i = 0; i < datas.size(); i++) {
                NewProductsGridBean newProductsGridBean = new NewProductsGridBean();
                newProductsGridBean.setMban(datas.get(i));
                newProductsGridBean.setPageView(inflater.inflate(R.layout.new_product_recly_item, null));
                newProductsGridBeanList.add(newProductsGridBean);

                // Dot i is made for page i, so only the first page's dot starts highlighted.
                ImageView dian = getPagerDianImg(context, i);   //产生点
                mNewProductsPagerDianViews.add(dian);
                mDianGroup.addView(dian);
            }
        }

        return newProductsGridBeanList;
    }


    /**
     * 分页
     */
    public <T> List<List<T>> averageAssign(List<T> source, int n) {
        List<List<T>> result = new ArrayList<>();
        if (source != null && source.size() != 0) {  //源数据为空时返回null
            int remaider = 1;   //源数据能否被n整除的最终结果 余数
            int number = 1;     //分组数量
            if (source.size() > n) {
                if (source.size() % n == 0) {
                    number = source.size() / n;
                } else {
                    number = source.size() / n + 1;
                }
            }
            // When the size is n or less, number stays 1 and the single group ends at the
            // remainder, or at n when the remainder is 0.
            remaider = source.size() % n;
            int offset = n;     //每组数量
            for (int i = 0; i < number; i++) {
                List<T> value;
                if (i == number - 1 && remaider > 0) {
                    value = source.subList(i * offset, i * offset + remaider);
                } else {
                    value = source.subList(i * offset, (i + 1) * offset);
                }
                result.add(value);
            }
            return result;
        } else {
            return null;
        }
    }

    public ImageView getPagerDianImg(Context context, int position) {
        ImageView imageDian = new ImageView(context);
        LinearLayout.LayoutParams layoutParams;
        layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(context, 6.0F), DensityUtils.dpToPx(context, 6.0F));
        // Margins are given in raw pixels, unlike the 6 dp width and height.
        layoutParams.setMargins(10, 0, 10, 0);
        imageDian.setLayoutParams(layoutParams);
        // Page 0 is the one the pager shows first, so its dot starts with banner_check and the
        // rest with button_bg_red.
        if (position == 0) {
            imageDian.setBackgroundResource(R.mipmap.banner_check);
        } else {
            imageDian.setBackgroundResource(R.drawable.button_bg_red);
        }
        return imageDian;
    }


    @Override
    public void bind(Context context, HotActiveVideoBean.HotsBean data) {
        if (data == null) return;
        //广告的处理
        mNewProductsPagerList.clear();
        mNewProductsPagerDianViews.clear();
        mDianGroup.removeAllViews();
        List<AdvertEntity> advert = data.getAdvert();
        // Only the first advert is shown; a null or empty advert list shows none.
        adverJumpType(context, mAdvs, advert == null || advert.isEmpty() ? null : advert.get(0));

        //list的数据处理
        List<HotActiveVideoBean.HotsBean.ListBean> list = data.getList();
        if (list != null && list.size() > 0) {
            List<NewProductsGridBean> pagerProducts = getPagerProducts(context, list);
            if (pagerProducts != null && pagerProducts.size() > 0) {
                mNewProductsPagerList.addAll(pagerProducts);
            }
        }

        // Adapter created once over mNewProductsPagerList; later binds notify after that list was
        // refilled.
        if (mAdapter == null) {
            mAdapter = new NewProductsReclyPageAdapter(context, mNewProductsPagerList);
            mViewPager.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // The old listener is removed first so that rebinding does not stack listeners that would
        // each recolour the dots.
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager.addOnPageChangeListener(mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Asks the parent not to intercept touch events while paging, so a surrounding
                // scrolling view does not take over horizontal swipes.
                mViewPager.getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onPageSelected(int position) {
                // The selected dot gets banner_check and every other dot goes back to
                // button_bg_red; position must be below the dot count.
                mNewProductsPagerDianViews.get(position).setBackgroundResource(R.mipmap.banner_check);
                for (int i = 0; i < mNewProductsPagerDianViews.size(); i++) {
                    if (position != i) {
                        mNewProductsPagerDianViews.get(i).setBackgroundResource(R.drawable.button_bg_red);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
