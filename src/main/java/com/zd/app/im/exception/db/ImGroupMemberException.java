package com.zd.app.im.exception.db;

/**
 * A failed read or write of a group member in the local database.
 */
public class ImGroupMemberException extends Exception {
    public ImGroupMemberException(String message) {
        super(message);
    }
}
