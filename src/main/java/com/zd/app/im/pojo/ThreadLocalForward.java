package com.zd.app.im.pojo;

/**
 * The content waiting to be forwarded while the user picks where it goes (a chat, a friend, a
 * new group): set where the forward starts, read by the screens on the way, cleared once sent.
 */
public final class ThreadLocalForward {
    private static final ThreadLocalForward INSTANCE = new ThreadLocalForward();
    private ForwardData message;

    private ThreadLocalForward() {
    }

    public static ThreadLocalForward getInstance() {
        return INSTANCE;
    }

    public ForwardData getMessage() {
        return message;
    }

    public void setMessage(ForwardData message) {
        this.message = message;
    }

    /** The waiting content, which is no longer kept afterwards. */
    public ForwardData getClearMessage() {
        ForwardData m = message;
        message = null;
        return m;
    }

    public void clear() {
        message = null;
    }
}
