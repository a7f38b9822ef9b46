/*
 * Empty interface that only inherits the BasePresenter contract.
 */
package app.chat.setting.misc;

import app.mvp.base.BasePresenter;

public interface MiscSettingView extends BasePresenter {

}
