/*
 * Wraps each discovered Android GATT service in a BleGattService, in the order the given list
 * yields them, and keeps the result for callers.
 */
package com.soldevel.bluetooth.library.model;

import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;

/**
 * The services a connected device offers, as found by service discovery.
 */
public class BleGattProfile {

    /**
     * getServices hands out this list itself, not a copy.
     */
    private final List<BleGattService> services = new ArrayList<>();

    public BleGattProfile(List<BluetoothGattService> gattServices) {
        for (BluetoothGattService service : gattServices) {
            services.add(new BleGattService(service));
        }
    }

    public List<BleGattService> getServices() {
        return services;
    }
}
