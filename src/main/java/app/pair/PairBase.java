/*
 * Supplies the shared public string key field that both pair subclasses assign in their
 * constructors.
 */
package app.pair;

public abstract class PairBase {
    public String key;

}
