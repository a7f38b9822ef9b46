package app.im.callback;

import java.util.concurrent.atomic.AtomicReference;

import app.core.base.ui.view.BaseUiView;
import app.net.error.ErrorHandler;
import core.shared.app.im.AppContext;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Observer of one repository result that can be disposed (so presenters keep it in their
 * CompositeDisposable). A value goes to onSuccess, whose default hands it to onResult, so callers
 * override either; an error goes to onFailure. The view and loading text name the screen waiting
 * for the result.
 */
public class ResultCallback<T> implements Observer<T>, Disposable {
    private final BaseUiView waitingView;
    private final String waitingText;
    private final AtomicReference<Disposable> upstream = new AtomicReference<>();
    /** Set by the first value, so onComplete hides the loading only for a call that gave none. */
    private boolean answered;

    public ResultCallback() {
        this(null, null);
    }

    public ResultCallback(BaseUiView view, String loadingText) {
        this.waitingView = view;
        this.waitingText = loadingText;
    }

    public void onSuccess(T data) {
        onResult(data);
    }

    public void onResult(T data) {
    }

    public void onFailure(Throwable error) {
        ErrorHandler.handle(AppContext.application, error);
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(upstream, d);
        if (waitingView != null) {
            waitingView.showLoading();
        }
    }

    @Override
    public void onNext(T t) {
        answered = true;
        hideLoading();
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        onFailure(e);
    }

    private void hideLoading() {
        if (waitingView != null) {
            waitingView.hindeLoading();
        }
    }

    @Override
    public void onComplete() {
        // After a value the loading is already hidden, and onSuccess may have shown a next one.
        if (!answered) {
            hideLoading();
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public boolean isDisposed() {
        return upstream.get() == DisposableHelper.DISPOSED;
    }
}
