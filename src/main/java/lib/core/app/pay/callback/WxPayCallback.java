package lib.core.app.pay.callback;

/**
 * Outcome of a payment handed to an outside app (WeChat, Alipay, H5 cashier).
 */
public interface WxPayCallback {
    void onSuccess(String notice);

    void onFail(String notice);
}
