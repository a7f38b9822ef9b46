/*
 * Bus event carrying a key plus a payload of any type.
 */
package app.shop.event;

public class BusDataEvent<T> extends BusEvent{

    public T data;

    public BusDataEvent(String key, T data) {
        this.key = key;
        this.data = data;
    }
}
