package com.zd.app.im.exception.db;

/**
 * A failed read or write of the friends in the local database.
 */
public class ImFriendsException extends Exception {
    public ImFriendsException(String message) {
        super(message);
    }
}
