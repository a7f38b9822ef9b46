/*
 * Asks the shared DataRepository for the blacklist matching a keyword and hands the result to the
 * attached view. After detachView drops the view, later results are ignored.
 */
package app.chat.blacklist;

import com.zd.app.im.model.entity.BlackUser;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;

import java.util.List;

public class BlackListPresenterImpl implements BlackListPresenter {

    private BlackListView view;
    private DataRepository repo;

    /**
     * Registers itself with the view before any call, so the view can call back into it.
     */
    public BlackListPresenterImpl(BlackListView view) {
        this.view = view;
        view.setPresenter(this);
        repo = DataRepository.getInstance();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void loadBlackList(String keyword) {
        repo.getBlackList(keyword, new ResultCallback<List<BlackUser>>() {
            @Override
            public void onSuccess(List<BlackUser> blackList) {
                // The null check covers a result that arrives after detachView has run.
                if (view != null) view.showBlackList(blackList);
            }
        });
    }

    @Override
    public void detachView() {
        view = null;
    }

}
