package common.core.app.support.miaosha;

/**
 * Loads pages of seckill products.
 */
public interface MiaoShaPresenter {
    void loadProducts(int page);
}
