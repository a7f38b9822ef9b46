package app.im.api;

import androidx.annotation.WorkerThread;

import com.zd.app.im.model.entity.BaseImGroup;
import com.zd.app.im.model.entity.GroupMember;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.GroupArticleBean;
import com.zd.app.im.pojo.GroupInvitateInfo;
import com.zd.app.pojo.ResultList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 群相关接口
 * 
 */
@WorkerThread
public interface GroupApi {
    
    // ==================== 群创建与管理 ====================
    
    /**
     * 创建群
     * @return 创建的群信息
     */
    Observable<ImGroup> createGroup(String nickName, String imagePath, String cityId, String address);
    
    /**
     * 解散群
     * @param groupId 群ID
     * @return 是否解散成功
     */
    Observable<Boolean> dissolveGroup(String groupId);
    
    /**
     * 退群
     * @param groupId 群ID
     * @return 是否退群成功
     */
    Observable<Boolean> quitGroup(String groupId);
    
    /**
     * 邀请成员入群
     * @param groupId 群ID
     * @param nUserId 被邀请用户ID
     * @return 是否邀请成功
     */
    Observable<Boolean> inviteMembers(String groupId, String nUserId);
    
    /**
     * 设置群管理员
     * @param groupId 群 ID
     * @return 是否设置成功
     */
    Observable<Boolean> setGroupAdmin(String groupId);
    
    // ==================== 群设置 ====================
    
    /**
     * 群禁言
     * @param groupId 群ID
     * @return 是否设置成功
     */
    Observable<Boolean> muteGroup(String groupId);
    
    /**
     * 群解禁
     * @param groupId 群ID
     * @return 是否设置成功
     */
    Observable<Boolean> unmuteGroup(String groupId);
    
    /**
     * 清空群聊天记录
     * @param groupId 群ID
     * @return 是否清除成功
     */
    Observable<Boolean> clearGroupHistory(String groupId);
    
    /**
     * 设置群名称
     * @param groupId 群ID
     * @param nickName 群名称
     * @return 是否设置成功
     */
    Observable<Boolean> setGroupName(String groupId, String nickName);
    
    /**
     * Has the same parameter shape as setGroupName, so a call that picks the wrong one still
     * compiles; choose by method name.
     */
    Observable<Boolean> setGroupMemberNick(String groupId, String nickName);
    
    // ==================== 群信息查询 ====================
    
    /**
     * 获取群详情
     * @param groupId 群 ID
     * @return 群详情
     */
    Observable<ImGroup> findGroup(String groupId,String type);
    
    /**
     * 获取我加入的群
     * @return 群列表
     */
    Observable<List<ImGroup>> getJoinedGroups();
    
    /**
     * 获取我创建的群
     * @return 群列表
     */
    Observable<List<ImGroup>> getGroupsByOwner(String ownerType);
    
    /**
     * 获取群成员列表
     * @return 群成员数据
     */
    Observable<List<GroupMember>> getGroupMembers(String groupIds);
    
    /**
     * 获取群邀请信息
     * @return 群邀请信息
     */
    Observable<GroupInvitateInfo> getGroupInvitation(String code);
    
    /**
     * 搜索群聊
     * @param groupId 群 ID
     * @return 群详情
     */
    Observable<ImGroup> searchGroup(String groupId, String key);
    
    // ==================== 加入群组 ====================
    
    /**
     * 加入群组
     * @return 群信息
     */
    Observable<ImGroup> joinGroupByCode(String groupId, String groupName);
    
    // ==================== 群公告 ====================
    
    /**
     * 获取群公告列表
     * @return 公告列表
     */
    Observable<ResultList<GroupArticleBean>> getGroupArticles(Map hash);
    
    /**
     * 发布/更新群公告
     * @param hash 公告配置数据
     * @return 是否发布成功
     */
    Observable<Boolean> updateGroupNotice(Map hash);
    
    // ==================== 群信息更新 ====================
    
    /**
     * 获取群成员角色
     * @param groupId 群ID
     * @param userId 用户ID
     * @return 群成员信息
     */
    Observable<GroupMember> getGroupMember(String groupId, String userId);
    
    /**
     * 设置群成员角色
     * @param groupId 群ID
     * @param userId 用户ID
     * @return 是否设置成功
     */
    Observable<Boolean> setGroupMemberRole(String groupId, String userId);


    /**
     * 获取群ID
     * @param type 群类型
     * @return 群ID列表
     */
    Observable<List<String>> getGroupIds(String type);
    
    /**
     * 获取群基本信息
     * @return 群基本信息
     */
    Observable<BaseImGroup> getBaseGroup(int groupId);
    
    /**
     * 更新群信息
     * @return 是否更新成功
     */
    Observable<Boolean> updateGroupInfo(Map hash);
    
    /**
     * 获取群信息
     * @param groupId 群ID
     * @return 群信息
     */
    Observable<ImGroup> getGroupById(String groupId);

    /**
     * 获取群基本信息
     * @param groupId 群ID
     * */
    Observable<ImGroup> getGroupSummary(String groupId);

    /**
     * 更新群设置
     * @return 是否更新成功
     */
    Observable<Boolean> updateGroupSettings(Map hash);

    /**
     * Takes an owner rather than a group id, and returns a single ImGroup, whereas
     * getGroupsByOwner returns a list.
     */
    Observable<ImGroup> getGroupDetail(String owner);

    /**
     * type is an int here, while findGroup takes its type as a String, so values for one cannot be
     * passed to the other without conversion.
     */
    Observable<ImGroup> getGroupByType(String groupId, int type);
}
