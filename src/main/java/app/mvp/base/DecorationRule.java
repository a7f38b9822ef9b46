/*
 * Callback deciding, for each position, whether an item should be decorated.
 */
package app.mvp.base;

public interface DecorationRule {
  boolean needDecoration(int position);
}
