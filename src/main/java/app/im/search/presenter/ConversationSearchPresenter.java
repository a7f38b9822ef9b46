/*
 * Declares the presenter contract for searching one conversation's messages by keyword, paging
 * earlier or later from a message position, and resolving sender names and avatars into a shared
 * cache for the result rows.
 */
package app.im.search.presenter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.zd.app.im.pojo.NameIco;
import com.zd.im.chat.XsyMessage;

import app.mvp.base.BasePresenter;

public interface ConversationSearchPresenter extends BasePresenter {

    /**
     * 向上搜索
     */
    void searchEarlier(String chatId, String search, long msgId);

    /**
     * 向下搜索
     */
    void searchLater(String chatId, String search, long msgId);

    /**
     * 绑定发送者信息
     */
    void bindSenderInfo(TextView nameView,
                        ImageView avatar,
                        XsyMessage message,
                        ArrayMap<String, NameIco> nameIcons);

    /**
     * 加载消息列表
     * @param chatId 会话id
     * @param search 搜索关键字
     */
    void loadMessages(String chatId, String search);
}
