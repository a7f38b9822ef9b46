/*
 * Wraps one LocationClient built on the application context and set to use GPS and to add an
 * address to each fix. Listeners are added to and removed from that client directly, and start and
 * stop switch its updates on and off. Callers register their listeners first and then call start;
 * stop ends the updates but leaves the listeners registered.
 */
package app.util;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app's location source over the Baidu LocationClient: listeners get each fix (with its
 * address) between start() and stop().
 */
public class LocationService {
    private final LocationClient client;

    public LocationService(Context context) {
        // The application context is used so the client keeps no reference to an Activity passed
        // in.
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        client.setLocOption(option);
    }

    public boolean registerListener(BDLocationListener listener) {
        // A null listener is turned away with false and never reaches the client.
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public void start() {
        // Locking on the client makes the isStarted check and the start one step, so two threads
        // cannot both start it.
        synchronized (client) {
            if (!client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (client) {
            if (client.isStarted()) {
                client.stop();
            }
        }
    }
}
