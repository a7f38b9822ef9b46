/*
 * Pairs the inherited string key with a string value, both set once at construction.
 */
package app.pair;

public class StringPair extends PairBase {


    public String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
