/*
 * Saves a friend's remark name on the backend, and the screen shows it only after the save
 * succeeds. updateRemark sends the request through DataRepository. On a true result the new name
 * is written onto the Friends object and the view is told to refresh. The pending callback is kept
 * in disposables so detachView can clear it before dropping the view.
 */
package ext.shared.app.im.ui.fragment.detail.single.more;

import com.zd.app.im.model.entity.Friends;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import io.reactivex.disposables.CompositeDisposable;

/** Saves a friend's remark name on the backend, then shows it. */
public class DetailMoreViewBinder implements DetailMorePresenter {
    public DetailMoreView view;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public DetailMoreViewBinder(DetailMoreView view) {
        this.view = view;
        // The view gets this presenter as soon as it is built, so it can call updateRemark right
        // away.
        view.setPresenter(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void updateRemark(Friends friend, String remarkName) {
        ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean saved) {
                // A false result leaves friend.remarkName unchanged, so the screen keeps the old
                // name.
                if (saved) {
                    friend.remarkName = remarkName;
                    view.setReMarketName();
                }
            }
        };
        DataRepository.getInstance().updateRemark(friend.account, remarkName, callback);
        // Tracked here so that clearing the disposables in detachView disposes a request that is
        // still pending.
        disposables.add(callback);
    }

    @Override
    public void detachView() {
        disposables.clear();
        view = null;
    }
}
