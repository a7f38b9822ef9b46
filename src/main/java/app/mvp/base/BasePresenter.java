/*
 * Minimal presenter lifecycle: load content, then detach the view when done.
 */
package app.mvp.base;

public interface BasePresenter {

  void loadData();

  void detachView();

}
