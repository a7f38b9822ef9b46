package lib.core.app.im.ui.fragment.redpacket.send;

import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.redpacket.RedPaketSBack;

import app.core.base.ui.view.BaseUiView;

/**
 * The screen that sends a red packet into a group: it shows the group's size and pays the order
 * the server made for the packet.
 */
public interface SendRedPacketView extends BaseUiView {

    /** Not MvpView's generic form: the screens extend the raw BaseFragment, whose setPresenter(Object) it would clash with. */
    void setPresenter(SendRedPacketPresenter presenter);

    void showGroupInfo(ImGroup group);

    void toPay(RedPaketSBack redPaketSBack);
}
