package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.zd.app.base.fragment.mall.model.VersionBean;

import java.util.HashMap;
import java.util.Map;

import app.mall.api.VersionRequest;
import app.update.ui.UpdateDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Asks the server (basic/version/GetVersion) whether a newer version of the app is offered, once
 * the network is there (MainActivity) or on the user's request (About). An offered version is
 * shown in UpdateDialog, whose update button opens the app's page in the app store.
 */
public class NetworkChecker {
    public static final String TAG = "NetworkChecker";

    /** Called when no newer version is offered. */
    public interface OnLatestListener {
        void onLatest();
    }

    public Context context;
    /** 0: asked by the user, 1: checked on its own when the network comes back. */
    public int mode;

    public NetworkChecker(Context context) {
        this(context, 0);
    }

    public NetworkChecker(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public void check(final OnLatestListener listener) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Logger.e(TAG, String.valueOf(e));
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type", "android");
        params.put("version", version);
        new VersionRequest().getVersion(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getStatus() == 1 && entity.getData() != null && entity.getData().isJsonObject()
                            && entity.getData().getAsJsonObject().size() > 0) {
                        showUpdate(new Gson().fromJson(entity.getData(), VersionBean.class));
                    } else if (listener != null) {
                        listener.onLatest();
                    }
                }, throwable -> Logger.e(TAG, String.valueOf(throwable)));
    }

    public void showUpdate(VersionBean version) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        final UpdateDialog dialog = new UpdateDialog(context, version);
        dialog.setListener(actionId -> {
            if (actionId == 1) {
                return;
            }
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
            } catch (ActivityNotFoundException e) {
                Logger.e(TAG, String.valueOf(e));
            }
            if (version.getClient_force_update() != 1) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
