/*
 * Finds, in a connected device's GATT profile, the service, characteristic and descriptor UUIDs
 * that the client uses, by comparing encoded UUID prefixes with encoded meta-data values that
 * CDSDKInitializer stores. The result lives in static fields that CDBleClient reads for writes and
 * notifications.
 */
package com.soldevel.bluetooth.library;

import com.soldevel.bluetooth.library.model.BleGattCharacter;
import com.soldevel.bluetooth.library.model.BleGattProfile;
import com.soldevel.bluetooth.library.model.BleGattService;
import com.soldevel.bluetooth.library.utils.MD5Utils;

import java.util.List;
import java.util.UUID;

class CDBleConfig {

    public static String service = "";
    public static UUID serviceUUID;

    public static String descriptor = "";
    public static UUID descriptorUUID;

    public static String characteristic = "";
    public static UUID characteristicUUID;

    /**
     * Takes the first four hex digits of each UUID's high 64 bits. For example, high bits
     * 0x0000ffe000001000 print as "ffe000001000" with no leading zeros and give "ffe0". A match is
     * found when MD5Utils.encode of those digits equals the stored string. UUIDs that do not match
     * leave earlier values in place, and if descriptor and characteristic both match, descriptor
     * wins.
     */
    public static void parseUUID(BleGattProfile profile) {
        List<BleGattService> services = profile.getServices();
        if (services == null) {
            return;
        }

        for (BleGattService gattService : services) {
            String serviceUUID = Long.toHexString(
                    gattService.getUUID().getMostSignificantBits()).substring(0, 4);
            if (service.equals(MD5Utils.encode(serviceUUID))) {
                CDBleConfig.serviceUUID = gattService.getUUID();
                List<BleGattCharacter> gattCharacters = gattService.getCharacters();
                if (gattCharacters != null) {
                    for (BleGattCharacter gattCharacter : gattCharacters) {
                        String characterUUID = Long.toHexString(
                                gattCharacter.getUuid().getMostSignificantBits()).substring(0, 4);
                        if (descriptor.equals(MD5Utils.encode(characterUUID))) {
                            descriptorUUID = gattCharacter.getUuid();
                        } else if (characteristic.equals(MD5Utils.encode(characterUUID))) {
                            characteristicUUID = gattCharacter.getUuid();
                        }
                    }
                }
            }
        }
    }
}
