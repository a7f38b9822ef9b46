package app.im.api;

import androidx.annotation.WorkerThread;

import com.zd.app.im.model.entity.Friends;

import app.im.contact.model.ContactSections;
import app.im.contact.model.ContactTagCollection;

import io.reactivex.Observable;

import java.util.List;

/**
 * 好友相关接口
 * 
 */
@WorkerThread
public interface FriendApi {
    
    /**
     * 取消屏蔽好友
     */
    Observable<Boolean> unshieldFriend(String account);

    /**
     * 屏蔽好友
     */
    Observable<Boolean> shieldFriend(String account);

    /**
     * 关注好友
     * @param account 账号
     */
    Observable<Boolean> followFriend(String account);

    /**
     * 取消好友免打扰
     * @param account 账号
     * @return 是否取消成功
     */
    Observable<Boolean> cancelFriendNoDisturb(String account);

    /**
     * 设置好友免打扰
     * @param account 账号
     * @return 是否设置成功
     */
    Observable<Boolean> setFriendNoDisturb(String account);
    
    /**
     * 获取好友列表
     * @return 好友列表
     */
    Observable<List<Friends>> getFriends();
    
    /**
     * 更新好友备注
     * @param account 好友账号
     * @param remark 备注名
     * @return 是否更新成功
     */
    Observable<Boolean> updateFriendRemark(String account, String remark);
    
    /**
     * 获取联系人分区
     * @param tags 分组数据
     * @return 联系人分区数据
     */
    Observable<ContactSections> getContactSections(ContactTagCollection tags);

    /**
     * 设置好友备注
     * @param account 好友账号
     * @param alias 备注名
     * @return 是否设置成功
     */
    Observable<Boolean> setFriendAlias(String account, String alias);

    /**
     * 取消关注好友
     * @param account 好友账号
     * @return 是否取消关注成功
     */
    Observable<Boolean> unfollowFriend(String account);

    /**
     * 按关键字搜索用户
     * @param keyword 关键字
     * @return 搜到的用户列表
     */
    Observable<List<Friends>> searchFriends(String keyword);

    /**
     * 获取单个好友详情
     * @param userId 用户ID
     * @return 好友详情
     */
    Observable<Friends> getFriend(String userId);
}
