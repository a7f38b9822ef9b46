package com.zd.app.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zd.app.ActivityRouter;
import com.zd.app.base.activity.MainActivity;
import com.zd.app.im.model.sevices.XsyChatService;
import com.zd.app.testing.LoginSteps;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import imsdk.ImClient;
import lib.core.app.AccountManager;

/**
 * The chat's test steps: a user logs in through the login screen and comes to the main screen,
 * which logs the account in to the chat and starts the chat service (run here as the system
 * runs it). One main screen and one chat service at a time: the previous ones are closed.
 */
public final class ImSteps {
    private static ActivityController<MainActivity> main;
    private static ServiceController<XsyChatService> service;

    private ImSteps() {
    }

    /** Logs in through the login screen and opens the main screen; returns once the chat is logged in. */
    public static MainActivity login(String name, String password) {
        LoginSteps.login(name, password);
        return openMain();
    }

    /**
     * Opens the main screen for the logged-in account and waits for its chat login. The chat
     * service is created first, as the system has it up (sticky) when the chat's messages arrive,
     * and gets the start the main screen asks for.
     */
    public static MainActivity openMain() {
        Application app = RuntimeEnvironment.getApplication();
        close();
        shadowOf(app).clearStartedServices();
        service = Robolectric.buildService(XsyChatService.class).create();
        main = Robolectric.buildActivity(MainActivity.class, ActivityRouter.getMainActivityIntent(app)).create().start().postCreate(null).resume();
        Intent started = shadowOf(app).getNextStartedService();
        if (started != null) {
            service.withIntent(started).startCommand(0, 1);
        }
        main.visible();
        String inner = AccountManager.getInstance().getAccount().innerAccount;
        LoginSteps.waitFor("the main screen's chat login", () -> ImClient.getInstance().isReady() && inner.equals(ImClient.getInstance().getUserId()));
        return main.get();
    }

    /** Closes the main screen (its chat check loop ends) and stops the chat service. */
    public static void close() {
        try {
            if (main != null) main.pause().stop().destroy();
            if (service != null) service.destroy();
        } catch (RuntimeException ignored) {
            // left over from an earlier test's application
        }
        main = null;
        service = null;
    }
}
