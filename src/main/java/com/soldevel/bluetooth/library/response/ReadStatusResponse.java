/*
 * Reads a charger status reply: the first body byte selects a status label, and two states carry
 * extra data, parsed by processCharging for charging and by processFault for a fault. Field
 * parsing stops at the first field the text is too short for, leaving the defaults in place.
 */
package com.soldevel.bluetooth.library.response;

import com.soldevel.bluetooth.library.utils.ByteUtils;
import com.soldevel.bluetooth.library.utils.StringUtils;

/**
 * 读取状态响应
 */
public final class ReadStatusResponse extends CDBleResponse {
    /**
     * 00-----------空闲中
     * 01-----------插枪未充电
     * 06-----------充电中
     * 08-----------充电结束未拔枪
     * 0F-----------故障中
     */
    private String status = "";
    /**
     * Set by processFault or by an unknown status; otherwise it stays empty.
     */
    private String faultDesc = "";
    /**
     * status 为充电中时有值
     */
    private String chargeOrderSeq;
    /**
     * These are filled only by processCharging, so they stay 0 outside the charging state.
     */
    private double chargeElectricity;
    private double chargeVoltage;
    private double chargeCurrent;
    private int chargeDuration;

    public String getStatus() {
        return status;
    }

    public String getFaultDesc() {
        return faultDesc;
    }

    public String getChargeOrderSeq() {
        return chargeOrderSeq;
    }

    public double getChargeElectricity() {
        return chargeElectricity;
    }

    public double getChargeVoltage() {
        return chargeVoltage;
    }

    public double getChargeCurrent() {
        return chargeCurrent;
    }

    public int getChargeDuration() {
        return chargeDuration;
    }

    @Override
    void process(String msgBody) {
        if (msgBody.length() < 2)
            return;

        // code becomes 0 for any body with a status byte, including an unknown one.
        code = 0;
        String temp = msgBody.substring(0, 2);
        // Matches raw hex text, so "0F" must arrive in upper case to select the fault branch.
        switch (temp) {
            case "00":
                status = "空闲中";
                break;
            case "01":
                status = "插枪未充电";
                break;
            case "06":
                status = "充电中";
                processCharging(msgBody.substring(2));
                break;
            case "08":
                status = "充电结束未拔枪";
                break;
            case "0F":
                status = "故障中";
                processFault(msgBody.substring(2));
                break;
            default:
                // Unknown codes also set faultDesc, while the other branches leave it as it was.
                status = "未知";
                faultDesc = "未知";
        }
    }

    //"0004"------------过流
    //"0008"------------过压
    //"0010"------------欠压
    //"0100"------------急停按下
    //"1fff"------------未知故障
    private void processFault(String info) {
        if (StringUtils.isBlank(info))
            return;

        if (info.length() < 4)
            return;
        // The 2-byte fault code is matched as text; an unlisted code leaves faultDesc unchanged,
        // which is empty by default.
        String temp = info.substring(0, 4);
        switch (temp) {
            case "0004":
                faultDesc = "过流";
                break;
            case "0008":
                faultDesc = "过压";
                break;
            case "0010":
                faultDesc = "欠压";
                break;
            case "0100":
                faultDesc = "急停按下";
                break;
            case "1FFF":
                faultDesc = "未知";
                break;
        }
    }

    /**
     * Reads a 4-byte order sequence kept as decimal text, a 2-byte energy, a 4-byte voltage and a
     * 2-byte current each divided by 100, then a 4-byte duration; a raw voltage of 22050 gives
     * 220.5.
     */
    private void processCharging(String info) {
        if (StringUtils.isBlank(info))
            return;

        if (info.length() < 8)
            return;
        String temp = info.substring(0, 8);
        chargeOrderSeq = String.valueOf(ByteUtils.byte2Int(ByteUtils.stringToBytes(temp)));

        if (info.length() < 12)
            return;
        temp = info.substring(8, 12);
        double elect = ByteUtils.byte2Int(ByteUtils.stringToBytes(temp));
        chargeElectricity = elect / 100;

        if (info.length() < 20)
            return;
        temp = info.substring(12, 20);
        elect = ByteUtils.byte2Int(ByteUtils.stringToBytes(temp));
        chargeVoltage = elect / 100;

        if (info.length() < 24)
            return;
        temp = info.substring(20, 24);
        elect = ByteUtils.byte2Int(ByteUtils.stringToBytes(temp));
        chargeCurrent = elect / 100;

        if (info.length() < 32)
            return;
        temp = info.substring(24, 32);
        chargeDuration = ByteUtils.byte2Int(ByteUtils.stringToBytes(temp));
    }
}
