/*
 * Callback for the outcome of a permission request; onDenied receives the denied permission names
 * as a list.
 */
package com.baidu.xunta.listener;

import java.util.List;

public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedList);
}
