package app.zenmelix.mvp;

import com.zd.app.zenmelix.bean.BaseZenmeLixCommandBean;
import com.zd.app.zenmelix.bean.OfflineProductBean;
import com.zd.app.zenmelix.bean.ZenmeLixDetailsBean;

import java.util.List;

/**
 * ZenmeLixPresenterImpl calls back() whenever a details, product, review or image count load
 * returns a status other than 1.
 */
public interface ZenmeLixView {
    void showLoading();

    void hideLoading();

    void showData(ZenmeLixDetailsBean zenmeLixDetailsBean);

    void back();

    void showProduct(List<OfflineProductBean> offlineProductBeans);

    void showCommand(BaseZenmeLixCommandBean baseZenmeLixCommandBean);

    /**
     * img_count is an integer string, with any fraction dropped.
     */
    void showImageCount(String img_count);

    void changeCollection(int isCollection);
}
