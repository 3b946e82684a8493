package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options (see LocationClient): the stand-in always answers
 * in bd09ll with the address, so the options change nothing.
 */
public class LocationClientOption {

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int milliseconds) {
    }

    public void setAddrType(String addrType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }
}
