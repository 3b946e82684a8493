/*
 * Command codes for the device protocol, kept as int constants and named after each operation. The
 * regular commands span 0xB0 to 0xBA, the DEBUG_ codes are 0x32 to 0x34, and identity
 * authentication uses 0xFE.
 */
package com.soldevel.bluetooth.library;

final class CMD {
    public static final int SYNC_TIME_CMD = 0xB0;
    public static final int SET_VOICE_CMD = 0xB2;
    public static final int SET_CHARGE_MODEL_CMD = 0xB3;
    public static final int AUTH_CHARGE_CMD = 0xB4;
    public static final int READ_STATUS_CMD = 0xB5;
    public static final int STOP_CHARGE_CMD = 0xB6;
    public static final int READ_HISTORY_CHARGERECORDER_CMD = 0xB7;
    public static final int READ_TOTAL_CHARGE_CMD = 0xB8;
    public static final int BEGIN_UPGRADE_CMD = 0xB9;
    public static final int BEGIN_DOWNLOAD_UPGRADE_PACKAGE_CMD = 0xBA;
    public static final int READ_SYS_INFO_CMD = 0xB1;
    public static final int DEBUG_CHARGE_CHECK_CMD = 0x32;
    public static final int DEBUG_CHECK_CHARGE_INFO_CMD = 0x33;
    public static final int DEBUG_HIS_ERROR_LOG_CMD = 0x34;
    public static final int IDENTITY_AUTHENTICATION_CMD = 0xFE;
}
