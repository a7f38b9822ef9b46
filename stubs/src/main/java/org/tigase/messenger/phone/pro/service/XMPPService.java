/*
 * Stand-in for the Tigase Messenger service org.tigase.messenger.phone.pro.service.XMPPService (not
 * served by any registry). ImLoginHelper starts and stops it with XsyChatService, and the app
 * checks by class name whether it runs (NetStateCheckFragment); the connection itself is held by imsdk.ImClient, so this service does
 * nothing of its own.
 */
package org.tigase.messenger.phone.pro.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XMPPService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
