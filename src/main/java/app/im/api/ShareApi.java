package app.im.api;

import androidx.annotation.WorkerThread;

import com.zd.app.base.share.bean.ShareData;

import io.reactivex.Observable;

/**
 * 分享相关接口
 * 
 */
@WorkerThread
public interface ShareApi {
    
    /**
     * 获取分享数据
     * @return 分享数据
     */
    Observable<ShareData> getShareData();
    
    /**
     * 获取分享文本
     * @return 分享文本字符串
     */
    Observable<String> getShareText();
}
