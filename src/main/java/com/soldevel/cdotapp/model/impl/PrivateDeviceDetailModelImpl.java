/*
 * Holds only a lazily created shared instance of PrivateDeviceDetailModel and declares no requests
 * or state of its own.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.model.interfaces.PrivateDeviceDetailModel;

public class PrivateDeviceDetailModelImpl implements PrivateDeviceDetailModel {

    private static PrivateDeviceDetailModelImpl INSTANCE =null;

    private PrivateDeviceDetailModelImpl(){

    }

    public static PrivateDeviceDetailModelImpl getInstance(){
        if (INSTANCE == null){
            INSTANCE =new PrivateDeviceDetailModelImpl();
        }
        return INSTANCE;
    }

}
