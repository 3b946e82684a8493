/*
 * Checks runtime permissions and asks only for the missing ones, with permissionsOf mapping each
 * request code to its list. With none missing, onPermissionGranted runs at once; otherwise the
 * system dialog opens, and the Activity must pass its onRequestPermissionsResult call to
 * requestPermissionsResult, which turns the answer into one of the two callbacks under the same
 * request code.
 */
package com.soldevel.cdotapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限的检查与申请；请求码对应的权限见permissionsOf
 */
public class PermissionUtils {
    private static final int CODE_CALL_PHONE = 3;
    private static final int CODE_CAMERA = 4;
    private static final int CODE_ACCESS_FINE_LOCATION = 5;
    private static final int CODE_OPEN_BLUETOOTH = 6;
    private static final int CODE_WRITE_EXTERNAL_STORAGE = 8;
    private static final int CODE_BLUETOOTH_SCAN = 10;
    private static final int CODE_BLUETOOTH_CONNECT = 11;
    private static final int CODE_MULTI_PERMISSION = 100;

    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] MULTI = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};

    /**
     * Receives the outcome for a request code: granted when every permission in its list is held
     * or given, ungranted when any is refused.
     */
    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);

        void onPermissionUnGrant(int requestCode);
    }

    private static String[] permissionsOf(int requestCode) {
        switch (requestCode) {
            case CODE_CALL_PHONE:
                return new String[]{Manifest.permission.CALL_PHONE};
            case CODE_CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case CODE_ACCESS_FINE_LOCATION:
            // The bluetooth-opening code asks for the same location pair as the location code but
            // keeps its own code for the callback.
            case CODE_OPEN_BLUETOOTH:
                // 6.0-11的蓝牙扫描需要定位权限
                return LOCATION;
            case CODE_WRITE_EXTERNAL_STORAGE:
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case CODE_BLUETOOTH_SCAN:
                // 附近设备：扫描后还要连接
                return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
            case CODE_BLUETOOTH_CONNECT:
                return new String[]{Manifest.permission.BLUETOOTH_CONNECT};
            case CODE_MULTI_PERMISSION:
                return MULTI;
            // An unknown code gives an empty list, so request finds nothing missing and reports it
            // granted right away.
            default:
                return new String[0];
        }
    }

    public static boolean checkPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 已有权限时直接回调onPermissionGranted，否则向用户申请，结果经requestPermissionsResult回调
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionGrant grant) {
        request(activity, requestCode, permissionsOf(requestCode), grant);
    }

    /**
     * 一次申请定位、电话状态、相机权限
     */
    public static void requestMultiPermissions(Activity activity, PermissionGrant grant) {
        request(activity, CODE_MULTI_PERMISSION, MULTI, grant);
    }

    private static void request(Activity activity, int requestCode, String[] permissions, PermissionGrant grant) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!checkPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        // Both callbacks carry the caller's request code, so one PermissionGrant can serve several
        // codes and tell them apart.
        if (missing.isEmpty()) {
            grant.onPermissionGranted(requestCode);
        } else {
            // The requestCode comes back unchanged in onRequestPermissionsResult, which is how
            // requestPermissionsResult can report it.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /**
     * 在Activity的onRequestPermissionsResult中调用：全部授予回调onPermissionGranted，否则onPermissionUnGrant；
     * 结果为空表示申请被取消（如另一申请尚未答复），不回调
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant grant) {
        if (grantResults.length == 0) {
            return;
        }
        // One refusal is enough: a partly granted location pair still ends in a single
        // onPermissionUnGrant.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                grant.onPermissionUnGrant(requestCode);
                return;
            }
        }
        grant.onPermissionGranted(requestCode);
    }
}
