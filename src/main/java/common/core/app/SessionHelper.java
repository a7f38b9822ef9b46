package common.core.app;

import android.content.Intent;

import com.zd.app.ActivityRouter;
import com.zd.app.App;

/**
 * Leaves the pages opened on top of the main screen and shows the main screen again.
 */
public class SessionHelper {

    public static void clearSession() {
        Intent intent = ActivityRouter.getMainActivityIntent(App.getInstance());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        App.getInstance().startActivity(intent);
    }
}
