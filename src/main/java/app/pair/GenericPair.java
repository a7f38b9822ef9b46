/*
 * Holds a string key inherited from PairBase together with a value of any type.
 */
package app.pair;

public class GenericPair<T> extends PairBase {
    public T value;

    public GenericPair(String key, T value) {
        this.key = key;
        this.value = value;
    }
}
