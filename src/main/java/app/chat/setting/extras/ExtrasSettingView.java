/*
 * Empty interface that only inherits the BasePresenter contract.
 */
package app.chat.setting.extras;

import app.mvp.base.BasePresenter;

public interface ExtrasSettingView extends BasePresenter {

}
