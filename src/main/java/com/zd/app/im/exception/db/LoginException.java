package com.zd.app.im.exception.db;

/**
 * A failed read or write of the stored login accounts.
 */
public class LoginException extends Exception {
    public LoginException(String message) {
        super(message);
    }
}
