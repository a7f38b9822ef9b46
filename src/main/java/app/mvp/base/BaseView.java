/*
 * View contract that receives its presenter and shows messages by resource id.
 */
package app.mvp.base;

public interface BaseView<T> {

  void setPresenter(T presenter);

  void showMsg(int msgRes);

}
