/*
 * Presenter contract for the conversation list, adding a cached user-name lookup into a TextView
 * and a refresh request.
 */
package app.chat.conversation;

import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.zd.app.im.pojo.NameIco;

import app.mvp.base.BasePresenter;

public interface ChatPresenter extends BasePresenter {
    void showUserName(String userId, TextView nameView, ArrayMap<String, NameIco> nameCaches);
    void scheduleRefresh();
}
