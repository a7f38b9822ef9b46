/*
 * Boxes one mutable int whose public field any holder of the reference can reassign.
 */
package app.ui.callback;

public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
