/*
 * Screen side of the shop list: loading state, errors, filter option lists, the shop list and the
 * top advert it is given.
 */
package app.shop.ui;

import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.mall.bean.BusinessBean;
import com.zd.app.mall.bean.POPBean;

import java.util.List;

public interface ShopListView {

    void showLoading();
    void onError();
    void hideLoading();
    void initData(List<POPBean> industryList, List<POPBean> typeList);
    void initData(List<POPBean> addressList);
    void showBusinessList(List<BusinessBean.ListBean.DataBean> data);
    void showAdver(AdvertEntity entity);
}
