/*
 * Base type that holds the key each bus event is posted with.
 */
package app.shop.event;

public abstract class BusEvent {
    public String key;
}
