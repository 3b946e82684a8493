/*
 * Decodes the system information reply body at fixed hex-character offsets: device number, gun
 * type, maker code, protocol magic, protocol and software versions, model name, charge mode with
 * an optional timed window, voice flag, device time and per-gun states. Each step returns early
 * when the body is too short, leaving later fields unset. The maker code also updates the static
 * Constants.currentManufacturer with an MD5 hash, so parsing this reply changes shared state.
 */
package com.soldevel.bluetooth.library.response;

import com.soldevel.bluetooth.library.common.Constants;
import com.soldevel.bluetooth.library.utils.ByteUtils;
import com.soldevel.bluetooth.library.utils.MD5Utils;
import com.soldevel.bluetooth.library.utils.StringUtils;

/**
 * 查询系统信息响应
 */
public final class QuerySysInfoResponse extends CDBleResponse {
    /**
     * 设备编号：字符，20 字节，不足用 0 补齐（充电桩设备唯一标识）
     */
    private String deviceNumber;
    /**
     * 插枪类型
     */
    private String plugType;
    /**
     * 生产商厂商
     */
    private String manufacturer;
    /**
     * 充电协议号--魔数：字符，4 字节，ASCII 码
     */
    private String magicNumber;
    /**
     * 协议版本：字节，2 字节，分别表示主版本、次版本，此处 16 进制版本号转为十进制
     */
    private String protocolVersion;
    /**
     * 软件版本：字节，3 字节，分别表示序列、主版本、次版本（16 进制）
     */
    private String softVersion;
    /**
     * 系统型号名称：字符，10 字节，不足用 0 补齐，ASCII 码
     */
    private String softModel;
    /**
     * 充电模式：中文
     */
    private String chargeMode;
    /**
     * 充电模式：字节 0、立即模式 ；1、定时模式；2、经济模式。
     */
    private Integer chargeModeInt;
    /**
     * 定时模式开始时间
     */
    private String chargeStartTime;
    /**
     * 定时模式结束时间
     */
    private String chargeFinishTime;
    /**
     * 语音通知：字节，单字节表示，0=不开启，1=开启
     */
    private int voice;
    /**
     * 设备当前时间
     */
    private int deviceTime;
    /**
     * 充电枪状态
     */
    private String pieState;

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public String getPlugType() {
        return plugType;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getMagicNumber() {
        return magicNumber;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public String getSoftModel() {
        return softModel;
    }

    public String getChargeMode() {
        return chargeMode;
    }

    public int getVoice() {
        return voice;
    }

    public int getDeviceTime() {
        return deviceTime;
    }

    public String getPieState() {
        return pieState;
    }

    public Integer getChargeModeInt() {
        return chargeModeInt;
    }

    public String getChargeStartTime() {
        return chargeStartTime;
    }

    public String getChargeFinishTime() {
        return chargeFinishTime;
    }

    @Override
    void process(String msgBody) {
        // code is set to 0 before any length check, so even an empty body counts as success.
        code = 0;

        if (msgBody.length() < 40)
            return;
        String temp = msgBody.substring(0, 40);
        // Characters 0 to 40 are the 20-byte device number, converted with ByteToString, a
        // different helper from the byteToString used to build the hex text.
        deviceNumber = ByteUtils.ByteToString(ByteUtils.stringToBytes(temp));

        if (msgBody.length() < 42)
            return;
        temp = msgBody.substring(40, 42);
        int codeInt = ByteUtils.byte2Int(ByteUtils.stringToBytes(temp));
        // Codes outside 1 to 5 leave plugType null.
        switch (codeInt) {
            case 5:
                plugType = "双枪广告桩";
                break;
            case 4:
                plugType = "单枪广告桩";
                break;
            case 3:
                plugType = "多枪";
                break;
            case 2:
                plugType = "双枪";
                break;
            case 1:
                plugType = "单枪";
                break;
        }

        if (msgBody.length() < 44)
            return;
        temp = msgBody.substring(42, 44);
        codeInt = ByteUtils.byte2Int(ByteUtils.stringToBytes(temp));
        // Two known codes map to maker names, and any other code falls to a generic label.
        switch (codeInt) {
            case 107:
                manufacturer = "星岚";
                break;
            case 102:
                manufacturer = "远川";
                break;
            default:
                manufacturer = "其他";
        }
        // Stores the MD5 of the code's decimal text in a static field, so each parsed reply
        // overwrites it.
        Constants.currentManufacturer = MD5Utils.encode(String.valueOf(codeInt));

        if (msgBody.length() < 52)
            return;
        temp = msgBody.substring(44, 52);
        byte[] bytes = ByteUtils.stringToBytes(temp);
        // trimLast is applied to the 4 bytes before they are decoded with the platform default
        // charset.
        if (bytes != null)
            magicNumber = new String(ByteUtils.trimLast(bytes));

        if (msgBody.length() < 56)
            return;
        temp = msgBody.substring(52, 56);
        bytes = ByteUtils.stringToBytes(temp);
        StringBuilder builder = new StringBuilder();
        // The second byte prints first, so bytes {2, 1} give "1.2".
        builder.append(ByteUtils.byte2Int(bytes[1])).append(".").append(ByteUtils.byte2Int(bytes[0]));
        protocolVersion = builder.toString();

        if (msgBody.length() < 62)
            return;
        temp = msgBody.substring(56, 62);
        bytes = ByteUtils.stringToBytes(temp);
        builder = new StringBuilder();
        // Bytes are printed in reverse order, so {3, 2, 1} gives "1.2.3".
        builder.append(ByteUtils.byte2Int(bytes[2])).append(".")
                .append(ByteUtils.byte2Int(bytes[1])).append(".")
                .append(ByteUtils.byte2Int(bytes[0]));
        softVersion = builder.toString();

        if (msgBody.length() < 82)
            return;
        // Characters 62 to 82 hold the 10-byte model name; characters 82 to 92 are not read.
        temp = msgBody.substring(62, 82);
        bytes = ByteUtils.stringToBytes(temp);
        if (bytes != null)
            softModel = new String(ByteUtils.trimLast(bytes));


        if (msgBody.length() < 94)
            return;
        temp = msgBody.substring(92, 94);
        // The local variable shadows the field, which is set only inside the switch. A value other
        // than 0, 1 or 2 leaves both chargeMode and chargeModeInt null.
        int chargeModeInt = ByteUtils.byte2Int(ByteUtils.stringToBytes(temp));
        switch (chargeModeInt) {
            case 0:
                chargeMode = "立即模式";
                this.chargeModeInt = 0;
                break;
            case 1:
                chargeMode = "定时模式";
                this.chargeModeInt = 1;
                break;
            case 2:
                chargeMode = "经济模式";
                this.chargeModeInt = 2;
                break;
        }
        //定时模式才有起止时间
        if (this.chargeModeInt != null && this.chargeModeInt == 1) {
            // The four time bytes at 94 to 102 are read only in timed mode, yet later offsets stay
            // fixed, so the voice flag is at 102 either way. In timed mode a body shorter than 102
            // characters returns here, which skips voice, time and gun data.
            if (msgBody.length() < 102)
                return;
            temp = msgBody.substring(94, 102);
            bytes = ByteUtils.stringToBytes(temp);
            int startHour = ByteUtils.byte2Int(bytes[0]);
            int startMinute = ByteUtils.byte2Int(bytes[1]);
            int endHour = ByteUtils.byte2Int(bytes[2]);
            int endMinute = ByteUtils.byte2Int(bytes[3]);
            // Start hour, start minute, end hour and end minute are each passed through
            // padLeftZero and joined with a colon.
            chargeStartTime = StringUtils.padLeftZero(startHour) + ":" + StringUtils.padLeftZero(startMinute);
            chargeFinishTime = StringUtils.padLeftZero(endHour) + ":" + StringUtils.padLeftZero(endMinute);
        }

        if (msgBody.length() < 104)
            return;
        temp = msgBody.substring(102, 104);
        voice = ByteUtils.byte2Int(ByteUtils.stringToBytes(temp));

        if (msgBody.length() < 112)
            return;
        temp = msgBody.substring(104, 112);
        deviceTime = ByteUtils.byte2Int(ByteUtils.stringToBytes(temp));

        //解析枪数量
        if (msgBody.length() < 114)
            return;
        temp = msgBody.substring(112, 114);
        bytes = ByteUtils.stringToBytes(temp);
        // The count byte is doubled into a number of hex characters, and each entry is 4
        // characters (2 bytes), so a value of 4 gives 8 characters and two entries.
        int pies = ByteUtils.byte2Int(bytes[0]) * 2;
        //解析枪详细信息
        if (msgBody.length() < pies + 114)
            return;

        builder = new StringBuilder();
        for (int i = 0; i < pies; i += 4) {
            int start = i + 114;
            bytes = ByteUtils.stringToBytes(msgBody.substring(start, start + 4));
            // Each entry's first byte is the gun number and its second byte is the state code;
            // entries are appended with no separator between them.
            builder.append(ByteUtils.byte2Int(bytes[0]))
                    .append("枪").append(",").append("状态:");
            codeInt = ByteUtils.byte2Int(bytes[1]);
            switch (codeInt) {
                case 0x0f:
                    builder.append("故障中");
                    break;
                case 0x08:
                    builder.append("充电结束未拔枪");
                    break;
                case 0x06:
                    builder.append("充电中");
                    break;
                case 0x01:
                    builder.append("插枪未充电");
                    break;
                case 0:
                    builder.append("空闲中");
                    break;
                default:
                    builder.append("未知");
            }
        }

        // With a count of zero, pieState becomes the empty string.
        pieState = builder.toString().trim();
    }

    @Override
    public String toString() {
        // Lists every field, so null appears for any field the body was too short to fill.
        return "QuerySysInfoResponse{" +
                "deviceNumber='" + deviceNumber + '\'' +
                ", plugType='" + plugType + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", magicNumber='" + magicNumber + '\'' +
                ", protocolVersion='" + protocolVersion + '\'' +
                ", softVersion='" + softVersion + '\'' +
                ", softModel='" + softModel + '\'' +
                ", chargeMode='" + chargeMode + '\'' +
                ", chargeModeInt=" + chargeModeInt +
                ", chargeStartTime='" + chargeStartTime + '\'' +
                ", chargeFinishTime='" + chargeFinishTime + '\'' +
                ", voice=" + voice +
                ", deviceTime=" + deviceTime +
                ", pieState='" + pieState + '\'' +
                '}';
    }
}
