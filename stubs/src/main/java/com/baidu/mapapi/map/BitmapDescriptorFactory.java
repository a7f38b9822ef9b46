/* Stand-in for the Baidu map SDK's marker images (com.baidu.mapapi.map.BitmapDescriptorFactory), which no registry serves. */
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromResource(int resId) {
        Resources resources = SDKInitializer.getContext() != null ? SDKInitializer.getContext().getResources() : Resources.getSystem();
        return new BitmapDescriptor(BitmapFactory.decodeResource(resources, resId));
    }
}
