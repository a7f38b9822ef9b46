/*
 * Unchecked exception carrying only a message, so throwers need no throws clause.
 */
package com.zd.app.crash;

public class ExitException extends RuntimeException {
    public ExitException(String message) {
        super(message);
    }
}
