package com.zd.app.im.exception;

/**
 * A reply of the backend that reports a failure: its status, its message (shown to the user) and
 * the data it carried (e.g. what a login still has to verify).
 */
public class RemoteServerException extends RuntimeException {
    public int mStatus;
    public Object mData;

    public RemoteServerException(int status, String message, Object data) {
        super(message);
        this.mStatus = status;
        this.mData = data;
    }
}
