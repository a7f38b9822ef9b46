/*
 * Keeps an ordered list of MessageListener objects and forwards each OnMessageResponse call to all
 * of them in the order they were added; JsonHttpClient extends it to deliver request results.
 */
package app.net.core;

import android.content.Context;

import java.util.ArrayList;

/**
 * 消息分发
 */
public class MessageDispatcher implements MessageListener {
    public ArrayList<MessageListener> listeners = new ArrayList<>();
    public Context context;

    public MessageDispatcher(Context context) {
        this.context = context;
    }

    @Override
    public void OnMessageResponse(int requestCode, String message) {
        // Listeners run on whichever thread calls this method. Adding or removing a listener from
        // inside a callback changes the list during this loop.
        for (MessageListener listener : listeners) {
            listener.OnMessageResponse(requestCode, message);
        }
    }

    /**
     * 添加消息监听
     */
    public void addListener(MessageListener listener) {
        // contains uses equals, so adding the same listener twice keeps a single entry, and it is
        // notified only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除消息监听
     */
    public void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }
}
