package base.module.app.offline.detail.evaluate;

import com.zd.app.zenmelix.bean.ZenmeLixCommandBean;

import java.util.List;

/** The screen of an offline shop's reviews. */
public interface EvaluateView {
    void setPresenter(EvaluatePresenter presenter);

    void showLoading();

    void hideLoading();

    /** Every review loaded so far. */
    void showCommandList(List<ZenmeLixCommandBean> commands);

    void showError();
}
