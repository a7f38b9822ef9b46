package lib.core.app.shop;

import com.zd.app.base.fragment.mall.model.ProductEntity;

import java.util.List;

/**
 * Screen of a product grid.
 */
public interface GridDataView {
    void setPresenter(GridDataPresenter presenter);

    void showData(List<ProductEntity> dataList);

    void showError();
}
