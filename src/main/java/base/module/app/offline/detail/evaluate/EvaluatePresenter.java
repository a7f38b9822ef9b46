package base.module.app.offline.detail.evaluate;

public interface EvaluatePresenter {
}
