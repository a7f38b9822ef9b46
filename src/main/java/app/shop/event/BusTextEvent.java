/*
 * Bus event pairing a key with a single string value.
 */
package app.shop.event;

public  class BusTextEvent extends BusEvent{

    public String value;

    public BusTextEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
