/*
 * View told by the red-packet presenter whether opening succeeded.
 */
package lib.im.app.module.ui.chat.redpacket;

import app.mvp.base.BaseView;

public interface RedPacketView extends BaseView<RedPacketPresenter> {
    void toDetial(boolean success);
}
