/*
 * Holds one generic value, initially null, together with an index and size.
 */
package app.mall.util;

public class ValueHolder<T> {
    public T value;
    public int index;
    public int size;

    public ValueHolder(int index, int size) {
        this.index = index;
        this.size = size;
    }
}
