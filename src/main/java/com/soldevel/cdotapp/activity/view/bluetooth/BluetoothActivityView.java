/*
 * Bluetooth screen contract that adds nothing beyond the shared BaseView operations.
 */
package com.soldevel.cdotapp.activity.view.bluetooth;

import com.soldevel.cdotapp.activity.view.BaseView;

public interface BluetoothActivityView extends BaseView
{
}
