package lib.core.app.im.module.redpacket.send.envelope;

import com.zd.app.im.pojo.redpacket.RedPaketSBack;

import app.core.base.ui.view.BaseUiView;

/**
 * The screen that sends one red packet to one user: it pays the order the server made for it.
 */
public interface RedEnvelopeSendView extends BaseUiView {

    /** Not MvpView's generic form: the screens extend the raw BaseFragment, whose setPresenter(Object) it would clash with. */
    void setPresenter(RedEnvelopeSendPresenter presenter);

    void toPay(RedPaketSBack paketSBack);
}
