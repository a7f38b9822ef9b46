package app.im.api;

import androidx.annotation.WorkerThread;

import com.zd.app.im.model.entity.TencentSignBean;
import com.zd.app.im.pojo.redpacket.RedPacketInfo;
import com.zd.app.im.pojo.redpacket.RedPactetRList;
import com.zd.app.im.pojo.redpacket.RedPactetSList;
import com.zd.app.im.pojo.redpacket.RedPaketSBack;
import com.zd.app.im.pojo.redpacket.TransferInfo;

import io.reactivex.Observable;

/**
 * 支付相关接口
 * 
 */
@WorkerThread
public interface RedPacketApi {
    
    // ==================== 支付密码管理 ====================
    
    /**
     * 检查当前用户是否设置了红包支付密码
     * @return 是否已设置支付密码
     */
    Observable<Boolean> hasRedPacketPassword();
    
    /**
     * 设置红包支付密码
     * @param password 支付密码
     * @param confirmPassword 确认支付密码
     * @return 是否设置成功
     */
    Observable<Boolean> setRedPacketPassword(String password, String confirmPassword);
    
    /**
     * 校验红包支付密码
     * @param password 支付密码
     * @return 密码是否正确
     */
    Observable<Boolean> verifyRedPacketPassword(String password);
    
    // ==================== 红包基本操作 ====================
    
    /**
     * 获取红包信息
     * @param uRedPacketId 红包ID
     * @return 红包信息
     */
    Observable<RedPacketInfo> getRedPacketInfo(String uRedPacketId);
    
    /**
     * 拆红包
     * @param uRedPacketId 红包ID
     * @return 是否拆开成功
     */
    Observable<Boolean> openRedPacket(String uRedPacketId);
    
    /**
     * 取消红包
     * @param uRedPacketId 红包ID
     * @return 是否取消成功
     */
    Observable<Boolean> cancelRedPacket(String uRedPacketId);
    
    /**
     * 退款红包
     * @param uRedPacketId 红包ID
     * @return 是否退款成功
     */
    Observable<Boolean> refundRedPacket(String uRedPacketId);
    
    // ==================== 发红包 ====================
    
    /**
     * 发送红包
     * @param nChatId 聊天ID
     * @param strRpType 红包类型
     * @param strContent 红包内容
     * @return 发送结果
     */
    Observable<RedPaketSBack> sendRedPacket(String nChatId, String strRpType, String strContent);
    
    /**
     * 发送单聊红包
     * @param userId 接收用户ID
     * @param money 红包金额
     * @param strContent 红包内容/留言
     * @param password 支付密码
     * @return 发送结果
     */
    Observable<RedPaketSBack> sendSingleRedPacket(String userId, float money, String strContent, String password);
    
    /**
     * 发送群红包
     * @param strContent 红包内容/留言
     * @param money 红包总金额
     * @param Num 红包份数
     * @param password 支付密码
     * @return 发送结果
     */
    Observable<RedPaketSBack> sendGroupRedPacket(String strContent, float money, String Num, String password);
    
    /**
     * 发送个人红包
     * @param userId 接收用户ID
     * @param money 红包金额
     * @param strContent 红包内容/留言
     * @return 发送结果
     */
    Observable<RedPaketSBack> sendPersonalRedPacket(String userId, float money, String strContent);
    
    // ==================== 收发红包列表 ====================
    
    /**
     * 查询已领取红包列表
     * @param uRedPacketId 红包ID
     * @param start 开始索引
     * @return 红包列表
     */
    Observable<RedPactetRList> listReceivedRedPackets(String uRedPacketId, int start);
    
    /**
     * 查询已发送红包列表
     * @param unionId 会话ID
     * @param start 开始索引
     * @return 红包列表
     */
    Observable<RedPactetSList> listSentRedPackets(String unionId, int start);
    
    // ==================== 转账 ====================
    
    /**
     * 获取转账信息
     * @param uTransferID 转账ID
     * @return 转账信息
     */
    Observable<TransferInfo> getTransferInfo(String uTransferID);
    
    // ==================== 腾讯签名 ====================
    
    /**
     * 获取腾讯签名
     * @param userId 用户ID
     * @return 腾讯签名信息
     */
    Observable<TencentSignBean> getTencentSign(String userId);
}
