/*
 * Base contract that each screen view interface here extends, covering toasts, the keyboard,
 * loading indicators, back navigation, finish state, request data and runtime permission prompts.
 */
package com.soldevel.cdotapp.activity.view;

public interface BaseView {

    void showToast(int messageId, int duration);

    void showToast(int messageId, String message);

    void hideKeyBoard();

    void openKeyBoard(final int editTextId);

    void showLoading();

    void showLoading(int totalSize);

    void showLoading(String loadingText);

    void dismisLoading();


    void back();

    boolean activityIsFinish();

    String getRequestData();

    void showOpenPermissionDialog(int titleId, int contentId);

    /**
     * Takes any permission string despite the parameter name.
     */
    boolean checkPermission(String permissionCamera);

    void accessLocaltionPerimission();

    void accessCameraPerimission();

    void accessStoragePerimission();

    void accessBlueToothPermission();

    void accessCallPhonePermission();

}
