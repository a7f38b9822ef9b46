/*
 * Receives the outcome of a location lookup for a crowdfunding row and opens the crowdfunding list
 * in the in-app web screen, adding coordinates to the page address when they arrived. Both
 * outcomes start the screen from the holder's context, so the holder must still have a live
 * context when the callback fires.
 */
package app.mall.adapter.listener;

import android.content.Intent;
import android.util.Log;

import com.zd.app.ActivityRouter;
import com.zd.app.base.fragment.mall.adapter.viewitems.CrowdProductsViewHold;
import com.zd.app.shop.R;

import app.core.net.ApiConfig;

public class CrowdfundLinkListener implements CrowdProductsViewHold.LocationCallback {
    public final CrowdProductsViewHold viewHold;
    public final String device;

    public CrowdfundLinkListener(CrowdProductsViewHold viewHold, String device) {
        this.viewHold = viewHold;
        this.device = device;
    }

    @Override
    public void onLocation(String latitude, String longitude) {
        // With longitude 120.1 and latitude 30.2, the address ends
        // "&type=supply&longitude=120.1&latitude=30.2". The values are appended exactly as given,
        // without encoding.
        String url = ApiConfig.webBaseUrl + "wap/#/crowdfund/list?device="+device+"&type=supply&longitude="+longitude+"&latitude="+latitude;
        Intent intent = ActivityRouter.getIntent(viewHold.mContext, "Web");
        intent.putExtra("url", url);
        intent.putExtra("title", viewHold.mContext.getString(R.string.shop_string_26));
        Log.d("CrowdProductsViewHold", "url=" + url);
        viewHold.mContext.startActivity(intent);
    }

    @Override
    public void onFail() {
        // On failure the same list opens without coordinates and under a different title string.
        String url = ApiConfig.webBaseUrl+"wap/#/crowdfund/list?device="+device+"&type=supply";
        Intent intent = ActivityRouter.getIntent(viewHold.mContext, "Web");
        intent.putExtra("url", url);
        intent.putExtra("title", viewHold.mContext.getString(R.string.shop_string_27));
        Log.d("CrowdProductsViewHold", "url=" + url);
        viewHold.mContext.startActivity(intent);
    }
}
