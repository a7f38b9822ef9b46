/*
 * Handles runtime-permission results for two kinds of request: a batch request with code 100,
 * whose grant results are checked together, and single requests whose code is an index into
 * PERMISSIONS. When everything asked for is granted, the caller's callback receives the code.
 * Otherwise a settings prompt is routed through showDialog, whose click listener would open the
 * app's system details page.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zd.app.shop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Description: 权限请求帮助类</p>
 */
public class PermissionHelper {
    public static final String TAG = "i0";
    /**
     * 需要动态运行时检查的权限.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BODY_SENSORS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.SEND_SMS
    };

    public static String getTag() {
        return TAG;
    }

    /**
     * The batch request code. It is at least PERMISSIONS.length, so it never collides with a
     * single-permission index, and checkPermissionResults passes the same value 100 to the
     * callback.
     */
    public static final int ALL_PERMISSIONS_REQUEST = 100;
    /**
     * 权限请求结果回调.
     */
    public interface PermissionGrantCallback {
        /**
         * Receives 100 after a fully granted batch, or the permission index after a granted single
         * request.
         */
        void onPermissionResult(int resultCode);
    }



    /**
     * Description: 显示设置对话框
     * @param activity 上下文
     * @param message 显示的信息
     */
    public static void showSettingsDialog(final Activity activity, String message) {
        // The listener runs only if showDialog invokes it; showDialog's body is empty, so no
        // prompt appears and settings are not opened.
        showDialog(activity,message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = null;
                String packageName = activity.getPackageName();
                Log.d(TAG, "getPackageName(): " + packageName);

                // A package URI with ACTION_APPLICATION_DETAILS_SETTINGS opens this app's page in
                // system settings, where denied permissions can be enabled.
                uri = Uri.fromParts("package", packageName, null);
                intent.setData(uri);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Description: 显示对话框(当前为空实现,不显示任何内容)
     * @param activity 上下文
     * @param message 显示的信息
     * @param listener 点击监听
     */
    public static void showDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
    }

    /**
    * Description: 更新权限请求的结果,并调用传入的回调方法
    * @param activity 上下文
    * @param requestCode 请求码
    * @param permissions 传入的权限
    * @param grantResults 传入的权限请求结果
    * @param callback 请求成功的回调接口
    */
    public static void onRequestPermissionsResult(final Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, PermissionGrantCallback callback) {

        if (activity == null)
            return;

        Log.d(TAG, "requestPermissionsResult requestCode:" + requestCode);

        // Checked before the range test, because 100 lies outside 0..9 and would otherwise be
        // rejected as illegal.
        if (requestCode == ALL_PERMISSIONS_REQUEST) {
            checkPermissionResults(activity,permissions, grantResults, callback);
            return;
        }

        // A single request's code indexes both PERMISSIONS and the permissions string array used
        // in the prompt text, so it must fall within the ten entries of PERMISSIONS.
        if (requestCode < 0 || requestCode >= PERMISSIONS.length) {
            Log.w(TAG, "requestPermissionsResult illegal requestCode:" + requestCode);
            Toast.makeText(activity, "illegal requestCode:" + requestCode, Toast.LENGTH_SHORT).show();
            return;
        }

        Log.i(TAG, "onRequestPermissionsResult requestCode:" + requestCode + ",permissions:" + permissions.toString() + ",grantResults:"
                + grantResults.toString() + ",length:" + grantResults.length);

        // Only a single result exactly equal to PERMISSION_GRANTED counts; an empty array, as
        // delivered when the request is interrupted, goes to the settings prompt.
        if (grantResults.length == 1 //请求的权限结果数是1个
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //请求结果是通过的
            Log.i(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
            callback.onPermissionResult(requestCode);
        } else {
            Log.i(TAG, "onRequestPermissionsResult PERMISSION NOT GRANTED");
            showSettingsDialog(activity, "Result" + activity.getResources().getStringArray(R.array.permissions)[requestCode]);
        }
    }

    /**
     * Description: 检查指定的所有权限的请求结果,并将成功的回调交给传入的监听
     * @param activity 上下文
     * @param permissions 传入的权限
     * @param grantResults 传入的权限请求结果
     * @param mGrantCallback 请求成功的回调接口
     */
    public static void checkPermissionResults(Activity activity, String[] permissions, int[] grantResults, PermissionGrantCallback mGrantCallback) {
        if (activity == null)
            return;
        Log.d(TAG, "onRequestPermissionsResult permissions length:" + permissions.length);
        Map<String, Integer> perms = new HashMap<>();
        List<String> notGrantedPermList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            Log.d(TAG, "permissions: [i]:" + i + ", permissions[i]" + permissions[i] + ",grantResults[i]:" + grantResults[i]);
            // Each index must also exist in grantResults. A permission listed twice is checked
            // each time against the value just stored.
            perms.put(permissions[i], grantResults[i]);
            //判断请求的权限结果是否为通过
            if (perms.get(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                notGrantedPermList.add(permissions[i]);
            }
        }
        //所有权限都是通过的
        if (notGrantedPermList.size() == 0) {
            mGrantCallback.onPermissionResult(100);
        } else {
            //显示请求提示
            showSettingsDialog(activity, "您有一些必要的权限没有开启!现在是否去设置?");
        }
    }
}
