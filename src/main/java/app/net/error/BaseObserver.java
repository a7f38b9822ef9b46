/*
 * An RxJava Observer base class that adds each subscription to an optional CompositeDisposable,
 * passes each item to the overridable handleResult, and sends stream errors to ErrorHandler. If
 * handleResult throws, the exception is printed, reported together with the item as JSON, and
 * shown as a toast. The current Activity is then closed unless the top activity of the running
 * task has a class name ending in MainActivity.
 */
package app.net.error;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.google.gson.Gson;
import com.zd.app.common.R;

import app.core.common.ErrorLogger;
import app.shop.ui.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseObserver<T> implements Observer<T> {

    public Context context;
    public CompositeDisposable disposableContainer;
    /**
     * These four fields are read only when a handleResult failure is reported, and pageName stays
     * null unless it is set.
     */
    public String moduleName = "shop";
    public String paramsDetail = "";
    public String paramsExtra = "";
    public String pageName;

    public BaseObserver(Context context, CompositeDisposable disposableContainer) {
        this.context = context;
        this.disposableContainer = disposableContainer;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A null container is allowed, but the subscription is then not tracked for later
        // disposal.
        if (disposableContainer != null) {
            disposableContainer.add(d);
        }
    }

    @Override
    public void onNext(T t) {
        try {
            // Without a context, items are dropped silently, because the toast, the report and
            // finish all need it.
            if (context == null) {
                return;
            }
            handleResult(t);
        } catch (Exception e) {
            e.printStackTrace();
            // Reporting happens only for non-null items, because the report includes the item
            // serialized with Gson.
            if (t != null) {
                //数据解析异常统一上报，便于查错
                ErrorLogger.report(context, 1, pageName, moduleName, "100", "200", paramsDetail, paramsExtra, context.getString(R.string.common_string_7) + new Gson().toJson(t) + e.toString() + ErrorLogger.getStackTrace(e));
            }
            ToastUtils.show(e.getMessage());
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ComponentName activity = manager.getRunningTasks(1).get(0).topActivity;
            String className = activity.getShortClassName();
            // Finishing casts context to Activity, so any subclass that reaches this path needs an
            // Activity context.
            if (!className.endsWith("MainActivity")) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Subclasses override this to consume items, and the default does nothing with them.
     */
    public void handleResult(T t) throws Exception {

    }

    @Override
    public void onError(Throwable e) {
        ErrorHandler.handle(context, e);
    }

    @Override
    public void onComplete() {

    }
}
