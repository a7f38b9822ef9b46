/*
 * Group list presenter contract; getData is exposed here so callers can trigger a fetch beyond
 * loadData.
 */
package app.ui.contact.imgroup;

import app.mvp.base.BasePresenter;

public interface ImGroupPresenter extends BasePresenter {
    void getData();
}
