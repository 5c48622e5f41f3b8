/*
 * Requests Android runtime permissions through XXPermissions and, when any requested permission is
 * not granted, shows a QMUI dialog offering to open the system permission settings page. Each
 * public overload builds a one-shot callback for a single request. A full grant calls the
 * listener's havePermission, while a partial grant or a denial goes to the matching private
 * turnSystemPermission overload. The isShowDialog flag in each callback lets the dialog open at
 * most once per request, in case both onGranted and onDenied report on the same request.
 */
package com.video.film.tv.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

public class MyPermissionsUtils {

    /**
     * 动态权限申请
     */
    public static void requestPermissionsTurn(Activity activity, HavePermissionListener listener,String... permission) {
        XXPermissions.with(activity)
                .permission(permission)
                .request(new OnPermissionCallback() {
                    // Lives on this callback instance, so it is reset for every new request and
                    // shared by its onGranted and onDenied.
                    boolean isShowDialog = false;
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is true only when every requested permission was granted; with a
                        // null listener a full grant does nothing.
                        if (all) {
                            if (null != listener) {
                                listener.havePermission();
                            }
                        } else if (!isShowDialog) {
                            // Partial grant: shows the settings dialog with the list this callback
                            // received, then sets the flag so a following onDenied does not open a
                            // second dialog.
                            turnSystemPermission(activity,permissions);
                            isShowDialog = true;
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // The never argument is not consulted, so the same dialog appears for a
                        // one-time denial and a permanent one.
                        if (!isShowDialog) {
                            turnSystemPermission(activity,permissions);
                            isShowDialog = true;
                        }
                    }
                });
    }

    /**
     * 动态权限申请
     */
    public static void requestPermissionsTurn(Fragment fragment, HavePermissionListener listener, String... permission) {
        // Same flow as the Activity overload, with the request and the later settings page tied to
        // the fragment.
        XXPermissions.with(fragment)
                .permission(permission)
                .request(new OnPermissionCallback() {
                    boolean isShowDialog = false;
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            if (null != listener) {
                                listener.havePermission();
                            }
                        } else if (!isShowDialog) {
                            turnSystemPermission(fragment,permissions);
                            isShowDialog = true;
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (!isShowDialog) {
                            turnSystemPermission(fragment,permissions);
                            isShowDialog = true;
                        }
                    }
                });
    }

    /**
     * Called only after every requested permission has been granted.
     */
    public interface HavePermissionListener{
        void havePermission();
    }

    /**
     * 跳转到系统权限页
     */
    private static void turnSystemPermission(Activity activity, List<String> permissions) {
        // "否" only dismisses the dialog; "是" dismisses it and then opens the system permission
        // page for the given permissions.
        new QMUIDialog.MessageDialogBuilder(activity)
                .setMessage("未授予相关权限，功能无法正常使用，是否去授权？")
                .addAction("否", (dialog, index) -> {
                    dialog.dismiss();
                }).addAction("是", (dialog, which) -> {
                    dialog.dismiss();
                    XXPermissions.startPermissionActivity(activity, permissions);
                }).show();
    }

    private static void turnSystemPermission(Fragment fragment, List<String> permissions) {
        // getContext() returns null while the fragment is detached, so this must run while it is
        // attached.
        new QMUIDialog.MessageDialogBuilder(fragment.getContext())
                .setMessage("未授予相关权限，功能无法正常使用，是否去授权？")
                .addAction("否", (dialog, index) -> {
                    dialog.dismiss();
                }).addAction("是", (dialog, which) -> {
                    dialog.dismiss();
                    XXPermissions.startPermissionActivity(fragment, permissions);
                }).show();
    }
}
