/*
 * Presenter contract for red packets, adding nothing beyond BasePresenter.
 */
package app.redpacket;

import app.mvp.base.BasePresenter;

public interface RedPacketPresenter extends BasePresenter {
}
