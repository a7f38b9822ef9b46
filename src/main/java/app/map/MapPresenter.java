/*
 * Map presenter contract adding no methods beyond BasePresenter.
 */
package app.map;

import app.mvp.base.BasePresenter;

public interface MapPresenter extends BasePresenter {
}
