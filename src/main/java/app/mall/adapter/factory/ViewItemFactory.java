/*
 * Maps an integer row type from a list adapter to the view holder that renders that row, building
 * each holder through its static createInstance with the same context, parent group and position.
 * Types 1 to 22 and 30 each have their own holder. Any other value, including 0, negative numbers
 * and the unassigned 23 to 29, falls through to the search holder. The factory keeps no state, so
 * calls may come in any order.
 */
package app.mall.adapter.factory;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zd.app.base.fragment.mall.adapter.SearchViewHold;
import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.base.fragment.mall.adapter.viewitems.ArticlesViewHold;
import com.zd.app.base.fragment.mall.adapter.viewitems.BannerViewHold;
import com.zd.app.base.fragment.mall.adapter.viewitems.CategorysViewHold;
import com.zd.app.base.fragment.mall.adapter.viewitems.CrowdProductsViewHold;
import com.zd.app.base.fragment.mall.adapter.viewitems.FDTopAdvsViewHold;
import com.zd.app.base.fragment.mall.adapter.viewitems.HotProductsViewHold;
import com.zd.app.base.fragment.mall.adapter.viewitems.LikeProductsViewHold;
import com.zd.app.base.fragment.mall.adapter.viewitems.MallCategoryTopAdvViewHold;
import com.zd.app.base.fragment.mall.adapter.viewitems.MallCategoryViewHold;
import com.zd.app.base.fragment.mall.adapter.viewitems.MallInfoViewHold;
import com.zd.app.base.fragment.mall.adapter.viewitems.MallNewProductsViewHold;
import com.zd.app.base.fragment.mall.adapter.viewitems.MallProductNumViewHold;
import com.zd.app.base.fragment.mall.adapter.viewitems.MallTabCategoryViewHold;
import com.zd.app.base.fragment.mall.adapter.viewitems.MallTopAdvsViewHold;
import com.zd.app.base.fragment.mall.adapter.viewitems.MallViewpageProductsViewHold;
import com.zd.app.base.fragment.mall.adapter.viewitems.MallYouLikeProductsViewHold;
import com.zd.app.base.fragment.mall.adapter.viewitems.MenuViewHold;
import com.zd.app.base.fragment.mall.adapter.viewitems.NewGoodsViewHold;
import com.zd.app.base.fragment.mall.adapter.viewitems.NoticeViewHold;
import com.zd.app.base.fragment.mall.adapter.viewitems.OneLineNoticeViewHold;
import com.zd.app.base.fragment.mall.adapter.viewitems.RoundBannerViewHold;
import com.zd.app.base.fragment.mall.adapter.viewitems.VideosViewHold;
import com.zd.app.base.fragment.mall.adapter.viewitems.ZhuanQuSortMainViewHold;

public class ViewItemFactory {
    /**
     * Called once for each holder the adapter creates. viewType picks the holder class and
     * itemPosition is only forwarded, so two rows of the same type get the same class built with
     * different positions. This method has no null path of its own, since every listed case
     * returns and the last line covers the rest.
     */
    public static BaseViewHolder createViewItem(int viewType, Context context, @NonNull ViewGroup viewGroup, int itemPosition) {
        // Logs the type and position on each call under the class tag; for example, type 7 at
        // position 3 logs "createViewItem()7, 3".
        Log.d("ViewItemFactory", "createViewItem()" + viewType + ", " + itemPosition);

        // Each case returns directly, so no case falls through into the next. Adding a new type
        // needs only a new case, and a type left out shows as the search row instead of failing.
        switch (viewType) {
            case 1: // banner轮播图1
                return BannerViewHold.createInstance(context, viewGroup, itemPosition);

            case 2: // 菜单
                return MenuViewHold.createInstance(context, viewGroup, itemPosition);

            case 3: // 公告
                return NoticeViewHold.createInstance(context, viewGroup, itemPosition);

            case 4: // 广告列表
                return FDTopAdvsViewHold.createInstance(context, viewGroup, itemPosition);

            case 5:// 新品
                return NewGoodsViewHold.createInstance(context, viewGroup, itemPosition);

            case 6:// 商城信息
                return MallInfoViewHold.createInstance(context, viewGroup, itemPosition);

            case 7:// 分类
                return CategorysViewHold.createInstance(context, viewGroup, itemPosition);

            case 8:// 猜你喜欢
                return LikeProductsViewHold.createInstance(context, viewGroup, itemPosition);

            case 9:// 热销推荐
                return HotProductsViewHold.createInstance(context, viewGroup, itemPosition);

            case 10:// 众筹商品
                return CrowdProductsViewHold.createInstance(context, viewGroup, itemPosition);

            case 11:// 视频集合
                return VideosViewHold.createInstance(context, viewGroup, itemPosition);

            case 12:// 文章
                return ArticlesViewHold.createInstance(context, viewGroup, itemPosition);

            // Type 13 is a second banner kind with its own holder, separate from the type 1
            // banner, so the two numbers are not interchangeable.
            case 13:// banner轮播图2
                return RoundBannerViewHold.createInstance(context, viewGroup, itemPosition);

            case 14:// 单行公告
                return OneLineNoticeViewHold.createInstance(context, viewGroup, itemPosition);

            //=======================================商城部分==========================================
            case 15:// 商城头部广告
                // Types 15 to 22 form the mall block and continue the home-page numbering without
                // gaps. A new mall type at 23 would need its own case, because 23 now reaches the
                // default.
                return MallTopAdvsViewHold.createInstance(context, viewGroup, itemPosition);

            case 16:// 商城新品
                return MallNewProductsViewHold.createInstance(context, viewGroup, itemPosition);

            case 17:// 商城商品数量
                return MallProductNumViewHold.createInstance(context, viewGroup, itemPosition);

            case 18:// 商城商品分类
                return MallCategoryViewHold.createInstance(context, viewGroup, itemPosition);

            case 19: //你可能喜欢商品列表
                return MallYouLikeProductsViewHold.createInstance(context, viewGroup, itemPosition);

            case 20://商品分类tab
                return MallTabCategoryViewHold.createInstance(context, viewGroup, itemPosition);

            case 21://商品分类对应的 滑动 viewpage商品列表
                return MallViewpageProductsViewHold.createInstance(context, viewGroup, itemPosition);

            case 22://分类对应的顶部广告位
                return MallCategoryTopAdvViewHold.createInstance(context, viewGroup, itemPosition);
            //=======================================商城部分==========================================

            case 30: // 专区筛选 首页
                // Type 30 stands apart from the 1 to 22 run.
                return ZhuanQuSortMainViewHold.createInstance(context, viewGroup, itemPosition);
        }

        // Fallback for every unmatched type, so a mistyped or new server value shows a search row
        // instead of throwing.
        return SearchViewHold.createInstance(context, viewGroup, itemPosition);
    }

}
