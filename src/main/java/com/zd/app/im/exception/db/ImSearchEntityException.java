package com.zd.app.im.exception.db;

/**
 * A failed read or write of the search index in the local database.
 */
public class ImSearchEntityException extends Exception {
    public ImSearchEntityException(String message) {
        super(message);
    }
}
