/*
 * Bluetooth device detail contract that toggles the matched and already-bound layouts and moves to
 * the bind-device screen.
 */
package com.soldevel.cdotapp.activity.view.bluetooth;

import com.soldevel.cdotapp.activity.view.BaseView;

public interface BluetoothDetailActivityView extends BaseView
{
    void showMatchedLayout(boolean show);

    void showHadBindLayout(boolean show);

    void toBindDeviceActivity();
}
