/*
 * View contract bound to MapPresenter, declaring no methods of its own.
 */
package app.map;

import app.mvp.base.MvpView;

public interface MapView2 extends MvpView<MapPresenter> {
}
