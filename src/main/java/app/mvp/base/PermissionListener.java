/*
 * Permission request result callback: all granted, or the list of denied permissions.
 */
package app.mvp.base;

import java.util.List;

public interface PermissionListener {

  void onGranted();

  void onDenied(List<String> deniedList);

}
