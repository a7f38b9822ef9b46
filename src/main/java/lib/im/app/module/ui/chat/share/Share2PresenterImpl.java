package lib.im.app.module.ui.chat.share;

import com.zd.app.im.pojo.Share2Con;

import app.im.data.DataRepository;

/**
 * Forwards share requests to the repository without reporting any result back to the view. The
 * view reference is only set on construction and cleared on detach; no loading happens in
 * loadData.
 */
public class Share2PresenterImpl implements Share2Presenter {

    public Share2View view;
    public DataRepository repository;

    public Share2PresenterImpl(Share2View view) {
        this.view = view;
        this.view.setPresenter(this);
        repository = DataRepository.getInstance();
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void shareCard(int sessionType, String sessionId, Share2Con con) {
        // Fire and forget: no callback or disposable is kept for the send.
        repository.sendShareCard(sessionType, sessionId, con);

    }

    @Override
    public void shareText(int sessionType, String sessionId, String msg) {
        repository.sendShareText(sessionType, sessionId, msg);
    }

    @Override
    public void shareImage(int sessionType, String sessionId, String path) {
        // Only image shares pass the extra true flag to the repository; card and text sends do not.
        repository.sendImageMessage(sessionType, sessionId, path, true);
    }
}
