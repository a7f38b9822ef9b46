package lib.shared.app.module.share;

import com.tencent.tauth.UiError;

/**
 * Hears how one share to WeChat or QQ ended.
 */
public interface ShareListener {
    void onError(UiError uiError);

    void onSuccess();

    void onCancel();
}
