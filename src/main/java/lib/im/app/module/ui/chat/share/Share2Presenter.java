/*
 * Presenter contract for sharing a card, text or image into a session identified by type and id.
 */
package lib.im.app.module.ui.chat.share;

import com.zd.app.im.pojo.Share2Con;

import app.mvp.base.BasePresenter;

public interface Share2Presenter extends BasePresenter {
    void shareCard(int sessionType, String sessionId, Share2Con con);
    void shareText(int sessionType, String sessionId, String msg);
    void shareImage(int sessionType, String sessionId, String path);
}
