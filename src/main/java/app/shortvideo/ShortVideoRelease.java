/*
 * Sends a short-video release request with an empty parameter map and reports the outcome. A
 * success posts the returned bean as an event under key_see_short_video, and a transport error
 * posts only its message under the same key.
 */
package app.shortvideo;

import com.zd.app.mewproject.bean.ShouYiBean;

import app.common.core.net.http.rx.observer.ApiCallback;
import app.shop.ui.ToastUtils;
import app.shop.viewmodel.ShopViewModel2;

import java.util.HashMap;
import java.util.Map;

public class ShortVideoRelease extends ShopViewModel2 {
    public void releaseShortVideo(boolean isShow){
        Map<String,Object> eventParamsMap= new HashMap<>();
        request("zd/shortvideo/Release", eventParamsMap, new ApiCallback<ShouYiBean>(null) {
            @Override
            public void onSuccess(ShouYiBean s) {
                postDataEvent("key_see_short_video",s);
                if(isShow){
                    // The "" + concatenation turns a null getData() into the text "null" instead
                    // of throwing.
                    ToastUtils.show(""+s.getData());
                }
            }

            @Override
            public void onFailure(String error, ShouYiBean errorT, Throwable throwable) {
                // A failure is only toasted, so observers of key_see_short_video receive no event
                // for it.
                ToastUtils.show(""+error);
            }

            @Override
            public void onError(Throwable throwable) {
                postTextEvent("key_see_short_video",throwable.getMessage());
            }
        });
    }
}
