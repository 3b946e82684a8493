/*
 * Holds a found device's name and address; equality and hash code use the address alone, so two
 * scan results with one address but different names count as one device.
 */
package com.soldevel.cdotapp.activity.bluetooth;

/**
 * 搜索到的蓝牙设备；同一地址的设备视为同一个
 */
public class MyBluetoothDevice {
    private final String name;
    private final String address;

    public MyBluetoothDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MyBluetoothDevice)) {
            return false;
        }
        // Two null addresses count as equal, matching hashCode giving 0 for null.
        String other = ((MyBluetoothDevice) o).address;
        return address == null ? other == null : address.equals(other);
    }

    @Override
    public int hashCode() {
        return address == null ? 0 : address.hashCode();
    }
}
