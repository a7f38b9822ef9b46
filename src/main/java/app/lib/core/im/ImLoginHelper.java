package app.lib.core.im;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.tigase.messenger.phone.pro.service.XMPPService;

import imsdk.ImClient;
import lib.core.chat.MessageStatusCallback;

/**
 * Logs the app's account in to (and out of) the chat: ImClient connects with the inner account
 * and its IM password, and the chat service (XsyChatService, which syncs friends and groups and
 * raises notifications) is started with the same credentials, and with it the XMPP service
 * the connection check looks for.
 */
public class ImLoginHelper {
    /** The manifest name of the chat service and the extras its onStartCommand reads. */
    public static final String CHAT_SERVICE = "com.zd.app.im.model.sevices.XsyChatService";

    private static final ImLoginHelper INSTANCE = new ImLoginHelper();

    private Context context;

    public static ImLoginHelper getInstance() {
        return INSTANCE;
    }

    public void login(Context context, String account, String password) {
        this.context = context.getApplicationContext();
        ImClient.getInstance().login(account, password, new MessageStatusCallback() {
            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String error) {
                android.util.Log.w("ImLoginHelper", "IM login failed: " + code + " " + error);
            }

            @Override
            public void onSuccess() {
            }
        });
        Intent intent = new Intent().setClassName(this.context, CHAT_SERVICE);
        intent.putExtra("PARAM_LG_NAME", account);
        intent.putExtra("PARAM_LG_PWD", password);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.context.startForegroundService(intent);
            } else {
                this.context.startService(intent);
            }
            this.context.startService(new Intent(this.context, XMPPService.class));
        } catch (Exception ignored) {
            // a start from the background may be refused; the client is logged in anyway
        }
    }

    public void logout() {
        ImClient.getInstance().logout();
        if (context != null) {
            context.stopService(new Intent().setClassName(context, CHAT_SERVICE));
            context.stopService(new Intent(context, XMPPService.class));
        }
    }
}
