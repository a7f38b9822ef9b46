/*
 * Holds the UpdatePresenter passed in, registers itself on it at construction, and drops it in
 * detachView. loadData and dismissView do nothing.
 */
package app.update.ui;

public class UpdatePresenterImpl implements UpdateView {

    public UpdatePresenter view;

    public UpdatePresenterImpl(UpdatePresenter view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void dismissView() {

    }

}
