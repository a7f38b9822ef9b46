/*
 * Requests one packet's details from the shared repository and passes the result to the view while
 * it is attached; detachView cancels the tracked callbacks and drops the view.
 */
package shared.base.app.module.ui.fragment.redpacket.detail;

import com.zd.app.im.pojo.redpacket.RedPacketInfo;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import io.reactivex.disposables.CompositeDisposable;

public class RedPacketDetailPresenterImpl implements RedPacketDetailPresenter {

    private RedPacketDetailView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public RedPacketDetailPresenterImpl(RedPacketDetailView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void detachView() {
        // Using clear rather than dispose keeps the container usable if the presenter loads again.
        disposables.clear();
        view = null;
    }

    @Override
    public void loadRedPacketInfo(String packetId) {
        ResultCallback<RedPacketInfo> cb = new ResultCallback<RedPacketInfo>(view, null) {
            @Override
            public void onSuccess(RedPacketInfo info) {
                // The answer may arrive after detachView, when view is null.
                if (view != null) {
                    view.showData(info);
                }
            }
        };
        DataRepository.getInstance().getRedPacketInfo(packetId, cb);
        disposables.add(cb);
    }
}
