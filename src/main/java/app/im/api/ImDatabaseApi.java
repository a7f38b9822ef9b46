package app.im.api;

import androidx.annotation.WorkerThread;

import com.zd.app.im.model.entity.BlackUser;
import com.zd.app.im.model.entity.ImSetting;

import io.reactivex.Observable;

import java.util.List;

/**
 * IM 数据库操作接口
 */
@WorkerThread
public interface ImDatabaseApi {
    
    // ==================== 事务管理 ====================
    
    /**
     * 开始事务
     */
    Observable<Boolean> beginTransaction();
    
    /**
     * 设置事务成功
     */
    Observable<Boolean> setTransactionSuccessful();
    
    /**
     * 结束事务
     */
    Observable<Boolean> endTransaction();
    
    // ==================== 清除数据 ====================
    
    /**
     * 清除黑名单用户
     */
    Observable<Boolean> clearBlackUsers();
    
    /**
     * 清除搜索实体
     */
    Observable<Boolean> clearSearchEntities();
    
    /**
     * 清除 IM 设置
     */
    Observable<Boolean> clearImSettings();
    
    /**
     * 清除所有 IM 数据
     */
    Observable<Boolean> clearAllData();
    
    // ==================== 数据查询 ====================
    
    /**
     * 获取黑名单用户
     */
    Observable<List<BlackUser>> getBlackUsers();
    
    /**
     * 获取 IM 设置
     */
    Observable<ImSetting> getImSetting();
    
    // ==================== 数据删除 ====================
    
    /**
     * 删除指定时间范围的消息
     * @param fromTime 开始时间
     * @param toTime 结束时间
     */
    Observable<Boolean> deleteMessagesInRange(long fromTime, long toTime);
    
    /**
     * 清除所有好友数据
     */
    Observable<Boolean> clearFriends();
    
    /**
     * 清除所有群组数据
     */
    Observable<Boolean> clearGroups();
    
    /**
     * 清除所有消息数据
     */
    Observable<Boolean> clearMessages();
    
    /**
     * 清除所有红包数据
     */
    Observable<Boolean> clearRedPackets();
}
