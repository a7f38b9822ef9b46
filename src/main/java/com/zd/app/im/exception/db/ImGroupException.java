package com.zd.app.im.exception.db;

/**
 * A failed read or write of a chat group in the local database.
 */
public class ImGroupException extends Exception {
    public ImGroupException(String message) {
        super(message);
    }
}
