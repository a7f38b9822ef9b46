/*
 * Mall home presenter contract: base loading plus fetching the next recommended-products page.
 */
package app.mall.home;

import app.mvp.base.BasePresenter;

public interface MallPresenter extends BasePresenter {
    void loadRecommendProducts();
}
