/*
 * The screen driven by the seckill presenter: it receives its presenter, shows and hides loading,
 * and gets each loaded page or an error.
 */
package common.core.app.support.miaosha;

import com.zd.app.mall.miaosha.bean.MiaoShaProductBean;

import java.util.List;

/**
 * Screen of the seckill list.
 */
public interface MiaoShaView {
    void setPresenter(MiaoShaPresenter presenter);

    void showMiaoShaProducts(List<MiaoShaProductBean> products, int page);

    void resetPullState();

    void showErrorResult();

    void showLoading();

    void hideLoading();
}
