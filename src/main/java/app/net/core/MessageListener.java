/*
 * Callback that receives a request's code and its result text, which may be null.
 */
package app.net.core;

/**
 * 消息监听
 */
public interface MessageListener {

    void OnMessageResponse(int requestCode, String message);
}
