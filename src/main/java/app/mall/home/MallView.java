/*
 * Callbacks the mall presenter uses to push each home-screen section into the view, one method per
 * section, plus error and end-of-list signals.
 */
package app.mall.home;

import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.base.fragment.mall.model.MallBean;
import com.zd.app.base.fragment.mall.model.NavBean;
import com.zd.app.base.fragment.mall.model.NoticeBean;
import com.zd.app.base.fragment.mall.model.ProductCountBean;
import com.zd.app.base.fragment.mall.model.ProductEntity;

import app.mvp.base.MvpView;

import java.util.List;

public interface MallView extends MvpView<MallPresenter> {

    void showBanner(List<AdvertEntity> data);

    /**
     * index picks the advert slot; MallHomePresenter uses 6 to 9.
     */
    void showAdver(List<AdvertEntity> data, int index);

    void showNotify(List<NoticeBean.DataBean> data);

    void showMenu(List<NavBean> data);

    /**
     * product_count travels alongside the filtered category list.
     */
    void showProduct(List<MallBean> data, ProductCountBean product_count);

    void showNewProduct(List<ProductEntity> data);

    void showYouLike(List<ProductEntity> data);

    void showError();

    void showNoMore();

}
