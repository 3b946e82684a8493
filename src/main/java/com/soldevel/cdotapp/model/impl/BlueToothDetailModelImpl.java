/*
 * Hands out one lazily created instance of the Bluetooth detail model and adds no requests or
 * state beyond that single reference.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.model.interfaces.BlueToothDetailModel;

public class BlueToothDetailModelImpl implements BlueToothDetailModel {
    private static BlueToothDetailModelImpl INSTANCE;

    private BlueToothDetailModelImpl() {
    }

    public static BlueToothDetailModelImpl getInstance() {
        if (INSTANCE == null) INSTANCE = new BlueToothDetailModelImpl();
        return INSTANCE;
    }
}
