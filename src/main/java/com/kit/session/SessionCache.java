package com.kit.session;

/**
 * Holds the session of the signed-in user for the process; logout sets it back to null.
 */
public class SessionCache {

    public static final SessionCache INSTANCE = new SessionCache();
    public Object current;

    public static SessionCache getInstance() {
        return INSTANCE;
    }

    public Object getCurrent() {
        return current;
    }

    public void setCurrent(Object current) {
        this.current = current;
    }
}
