package com.zd.app.im.exception.db;

/**
 * A failed read or write of the blacklist in the local database.
 */
public class ImBlackUserException extends Exception {
    public ImBlackUserException(String message) {
        super(message);
    }
}
