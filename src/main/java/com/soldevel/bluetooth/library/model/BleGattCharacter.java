package com.soldevel.bluetooth.library.model;

import java.util.UUID;

/**
 * One GATT characteristic of a BleGattService.
 */
public class BleGattCharacter {

    private final UUID uuid;

    public BleGattCharacter(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }
}
