/*
 * Presenter with no loading work: it registers itself with the view and drops the view on detach.
 */
package app.map;

public class MapPresenterImpl implements MapPresenter {

    public MapView2 view;

    public MapPresenterImpl(MapView2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void detachView() {
        this.view = null;
    }


    @Override
    public void loadData() {

    }
}
