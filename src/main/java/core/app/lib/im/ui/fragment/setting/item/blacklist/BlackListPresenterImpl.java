/*
 * Loads the blacklist from the data repository into the list it shares with the view, then asks
 * the view to redraw. The callback is tracked so detachView can drop it and keep a late result
 * from touching a view that has gone.
 */
package core.app.lib.im.ui.fragment.setting.item.blacklist;

import com.zd.app.im.model.entity.BlackUser;

import java.util.List;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import io.reactivex.disposables.CompositeDisposable;

public class BlackListPresenterImpl implements BlackListPresenter {

    private BlackListView view;
    /** The screen's list, changed in place. */
    private final List<BlackUser> data;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BlackListPresenterImpl(BlackListView view, List<BlackUser> data) {
        this.view = view;
        this.data = data;
        // Registers itself with the view when constructed.
        view.setPresenter(this);
    }

    @Override
    public void loadData() {
        ResultCallback<List<BlackUser>> cb = new ResultCallback<List<BlackUser>>() {
            @Override
            public void onSuccess(List<BlackUser> users) {
                // Cleared and refilled in place, because the view holds this same list object.
                data.clear();
                data.addAll(users);
                if (view != null) {
                    view.showData();
                }
            }
        };
        DataRepository.getInstance().getBlackList("", cb);
        disposables.add(cb);
    }

    @Override
    public void detachView() {
        // Clearing disposes the pending callback; nulling view also covers a result that still
        // arrives.
        disposables.clear();
        view = null;
    }
}
