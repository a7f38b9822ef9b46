package com.zd.app.im.exception;

/**
 * A failure of the local database; ErrorHandler shows nothing for it.
 */
public class DbException extends RuntimeException {

    public DbException(String message) {
        super(message);
    }

    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
