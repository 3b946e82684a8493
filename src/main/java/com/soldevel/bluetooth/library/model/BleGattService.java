/*
 * Copies a GATT service's UUID and each characteristic's UUID into plain model objects, one
 * BleGattCharacter per characteristic, in the service's order.
 */
package com.soldevel.bluetooth.library.model;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One GATT service and the characteristics in it.
 */
public class BleGattService {

    private final UUID uuid;

    /**
     * Filled once by the constructor; getCharacters returns this same list, so edits by callers
     * change it.
     */
    private final List<BleGattCharacter> characters = new ArrayList<>();

    public BleGattService(BluetoothGattService service) {
        uuid = service.getUuid();
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            characters.add(new BleGattCharacter(characteristic.getUuid()));
        }
    }

    public UUID getUUID() {
        return uuid;
    }

    public List<BleGattCharacter> getCharacters() {
        return characters;
    }
}
