/*
 * Builds the byte frames sent to a BLE device, each an 8-byte header plus an optional body. The
 * one shared instance holds a start byte that setDeviceNumber or setStartCode change and that all
 * later frames use, except command 0xBA, which starts with 0xAA. Each build method fills a fixed
 * body layout and passes it to wrap, which adds the command, the body length and an XOR check
 * byte. The upgrade methods also read the firmware file and compute an additive checksum.
 */
package com.soldevel.bluetooth.library;

import android.text.TextUtils;

import com.soldevel.bluetooth.library.common.Constants;
import com.soldevel.bluetooth.library.utils.ByteUtils;
import com.soldevel.bluetooth.library.utils.FileUtil;
import com.soldevel.bluetooth.library.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 构建 ble 请求 body
 */
final class RequestBodyFactory {

    /**
     * Because startCode lives in this singleton, a start byte set for one device applies to every
     * frame built later until it is changed again.
     */
    private static RequestBodyFactory instance = new RequestBodyFactory();
    private byte startCode = (byte) 0x69;

    private RequestBodyFactory() {
    }

    public static RequestBodyFactory getInstance() {
        return instance;
    }

    /**
     * 匹配l1/l2判断 startcode 的值
     */
    public void setDeviceNumber(String deviceNumber) {
        // Reset first so a number that does not match cannot keep 0x68 from an earlier call;
        // "AY12" gives 0x68, "XY12" gives 0x69.
        startCode = (byte) 0x69;
        String regex1 = "^((AY)|(P0272))[a-z|A-Z|0-9]{1,15}$";
        // L2
        if (Pattern.matches(regex1, deviceNumber)) {
            startCode = (byte) 0x68;
        }
    }

    public boolean startCodeIsMatch() {
        return startCode == 0x68;
    }

    public void setStartCode(byte startCode) {
        this.startCode = startCode;
    }

    /**
     * 同步时间请求 body
     */
    public byte[] buildSyncTimeRequestBody() {
        byte[] body = new byte[0x04];
        String time = String.valueOf(new Date().getTime() / 1000);
        ByteUtils.fillBytes(body, 0, Integer.parseInt(time), 4);
        return wrap(0xB0, body);
    }

    /**
     * 设置声音请求
     */
    public byte[] buildSetVoiceRequestBody(int isOn) {
        byte[] body = new byte[0x01];
        ByteUtils.fillBytes(body, 0, isOn, 1);
        return wrap(0xB2, body);
    }

    /**
     * 主动充电，默认全功率
     */
    public byte[] buildStartChargeRequestBody() {
        byte[] body = new byte[0x02];
        ByteUtils.fillBytes(body, 0, 0x0, 1);
        ByteUtils.fillBytes(body, 1, 0x0, 1);
        return wrap(0xB4, body);
    }

    /**
     * 停止充电
     */
    public byte[] buildStopChargeRequestBody() {
        byte[] body = new byte[0x01];
        ByteUtils.fillBytes(body, 0, 0x0, 1);
        return wrap(0xB6, body);
    }

    /**
     * 设备状态
     */
    public byte[] buildReadStatusRequestBody() {
        byte[] body = new byte[0x01];
        ByteUtils.fillBytes(body, 0, 0x0, 1);
        return wrap(0xB5, body);
    }

    /**
     * 获取设备系统信息
     */
    public byte[] buildQuerySysInfoRequestBody() {
        return wrap(0xB1, null);
    }

    /**
     * 获取设备电量
     */
    public byte[] buildQueryChargeQuantityRequestBody() {
        return wrap(0xB8, null);
    }

    /**
     * 定时充电
     * 格式为 01 {开始时} {开始分} {结束时} {结束分}
     *
     * @param startTime HH:mm
     * @param endTime   HH:mm
     */
    public byte[] buildTimeChargeRequestBody(String startTime, String endTime) {
        // Body is 01, start hour, start minute, end hour, end minute; "08:30" and "17:05" give 8,
        // 30, 17, 5. An empty time, or one that does not split into exactly two parts, leaves its
        // values at 0. A non-numeric part makes Integer.valueOf throw NumberFormatException.
        byte[] body = new byte[0x05];
        ByteUtils.fillBytes(body, 0, 1, 1);

        int startHour = 0;
        int startMinute = 0;
        int endHour = 0;
        int endMinute = 0;
        String[] temp;
        String separater = ":";
        if (!TextUtils.isEmpty(startTime)) {
            temp = startTime.split(separater);
            if (temp.length == 2) {
                startHour = Integer.valueOf(temp[0]);
                startMinute = Integer.valueOf(temp[1]);
            }
        }
        if (!TextUtils.isEmpty(endTime)) {
            temp = endTime.split(separater);
            if (temp.length == 2) {
                endHour = Integer.valueOf(temp[0]);
                endMinute = Integer.valueOf(temp[1]);
            }
        }
        ByteUtils.fillBytes(body, 1, startHour, 1);
        ByteUtils.fillBytes(body, 2, startMinute, 1);
        ByteUtils.fillBytes(body, 3, endHour, 1);
        ByteUtils.fillBytes(body, 4, endMinute, 1);
        return wrap(0xB3, body);
    }

    /**
     * 远程升级请求
     * 格式 {00} {版本号} {固件包长度} {checkSum} {0x00A0} {04}
     * <p>
     * 版本号 7.0.1-> 1 0 7
     */
    public byte[] buildRemoteUpgradeRequestBody(String version, String checkSum, String filePath) {
        // 17-byte body: byte 0 is 0, bytes 1-3 the version, 4-7 the file length, 8-11 the
        // checksum, 12-15 the constant 0xA0, byte 16 the value 4.
        byte[] body = new byte[0x11];
        ByteUtils.fillBytes(body, 0, 0x0, 1);
        String[] temp = version.split("\\.");
        // Parts are stored reversed, so "7.0.1" writes 1, 0, 7; any other shape writes 7, 0, 1
        // into bytes 1 to 3.
        if (temp != null && temp.length == 3) {
            ByteUtils.fillBytes(body, 1, Integer.valueOf(temp[2]), 1);
            ByteUtils.fillBytes(body, 2, Integer.valueOf(temp[1]), 1);
            ByteUtils.fillBytes(body, 3, Integer.valueOf(temp[0]), 1);
        } else {
            ByteUtils.fillBytes(body, 1, 0x7, 1);
            ByteUtils.fillBytes(body, 2, 0x0, 1);
            ByteUtils.fillBytes(body, 3, 0x1, 1);
        }
        ByteUtils.fillBytes(body, 4, FileUtil.getFileLength(filePath), 4);
        ByteUtils.hexStringToBytes(body, 8, checkSum, 4);
        ByteUtils.fillBytes(body, 12, 0x00A0, 4);
        ByteUtils.fillBytes(body, 16, 0x04, 1);
        return wrap(0xB9, body);
    }

    /**
     * 从文件选择要发送的 sn 段
     * 格式为 {checkSum} {len} {data}
     */
    public byte[] buildDownloadUpgradePackageBody(int startSn, int endSn, String filePath) {
        File upfile = FileUtil.getUploadFile(filePath);
        // Sn values are 1-based and inclusive: startSn 1 and endSn 3 ask getBlock for offset 0 and
        // count 3.
        byte[] block = FileUtil.getBlock(upfile, startSn - 1, endSn - startSn + 1);

        byte[] body = new byte[0x08 + block.length];
        String checkSum = getCheckSum(block).toUpperCase();

        ByteUtils.hexStringToBytes(body, 0, checkSum, 4);
        ByteUtils.fillBytes(body, 4, block.length, 4);
        System.arraycopy(block, 0, body, 8, block.length);
        return wrap(0xBA, body);
    }

    /**
     * 获取历史充电记录
     */
    public byte[] buildHistoryChargeRecordRequestBody() {
        byte[] body = new byte[0x01];
        ByteUtils.fillBytes(body, 0, 0x0, 1);
        return wrap(0xB7, body);
    }

    /**
     * 发送鉴权信息协议
     *
     * name 补齐到 20 位后，每一位与密钥对应位做按位或。
     */
    public byte[] buildIdentityAuthenticationRequestBody(String name) {
        // Null is treated as an empty name, so both cases yield a name padded to 20 characters.
        if (name == null) {
            name = StringUtils.paddingRight("", 20);
        } else {
            name = StringUtils.paddingRight(name, 20);
        }
        String[] nameKey16Array = StringUtils.stringToAscii(Constants.privateKey).split(",");

        byte[] body = new byte[20];
        byte[] temp = name.getBytes();
        for (int i = 0; i < 20; i++) {
            // Key entries are decimal strings from the comma-separated list. Each is OR-ed with
            // the name byte at the same index, and only bytes 0-19 of the name's encoding are
            // read.
            int result = Integer.valueOf(nameKey16Array[i]) | temp[i];
            ByteUtils.fillBytes(body, i, result, 1);
        }
        return wrap(0xFE, body);
    }


    /**
     * 构建校验值
     * 首先，在数据的末尾加 00，凑够 4 的倍数字节。
     * 然后，每 4 个字节按小端组成一个数并求和，取结果的后 4 个字节作为十六进制字符串。
     */
    private String getCheckSum(byte[] bytes) {
        String checkSum = "";
        try {
            String[] block = ByteUtils.byteToStringWithSpace(bytes).split(" ");
            List<String> list = new ArrayList();
            for (String sn : block) {
                list.add(sn);
            }
            int size = list.size();
            // Pads with "00" entries to a multiple of 4; bytes 01 02 03 04 05 become 01 02 03 04
            // 05 00 00 00.
            int mod = size % 4;
            if (mod > 0) {
                int num = 4 - mod;
                for (int i = 0; i < num; i++) {
                    list.add("00");
                }
            }

            List<String> list2 = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            // Walking backwards and closing a group at each index divisible by 4 joins each 4
            // entries reversed, that is little-endian. The example gives "00000005" and
            // "04030201".
            for (int i = list.size() - 1; i >= 0; i--) {
                if (i % 4 == 0) {
                    sb.append(list.get(i));
                    list2.add(sb.toString());
                    sb = new StringBuilder();
                } else {
                    sb.append(list.get(i));
                }
            }
            long result = 0;
            for (int i = list2.size() - 1; i >=0; i--) {
                // The sum is kept in a long, so carries past 32 bits are not lost; the example
                // gives 0x04030206.
                result += Long.parseLong(list2.get(i), 16);
            }

            String[] temp = ByteUtils.byteToStringWithSpace(ByteUtils.longToBytes(result)).split(" ");
            StringBuilder sb2 = new StringBuilder();
            // Only the entries from index 4 on form the result string; any exception leaves the
            // empty string.
            for (int i = 4; i < temp.length; i++) {
                sb2.append(temp[i]);
            }
            checkSum = sb2.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checkSum;
    }


    private byte[] wrap(int cmd, byte[] data) {
        return wrap((byte) (cmd & 0xff), (byte) 0, data, (byte) 0x0);
    }

    /**
     * 构建一个实际可用的完整的 body 包
     * [0] {start}
     * [1] {cmd}
     * [2] {xxx}
     * [3] {yyy}
     * [4-5] {len}
     * [6] {0}
     * [7] {xor}
     * [8-len] {body}
     *
     * @param cmd       cmd
     * @param xxx       xxx
     * @param body      body
     * @param padding   padding
     */
    private byte[] wrap(byte cmd, byte xxx, byte[] body, byte padding) {
        byte[] data = new byte[((body != null) ? (body.length + 8) : 8)];
        if ((byte) 0xBA == cmd) {
            data[0] = (byte) 0xAA;
        } else {
            data[0] = startCode;
        }
        data[1] = cmd;
        data[2] = xxx;
        data[3] = 0;
        if (body != null) {
            // Length is two little-endian bytes, so a 300-byte body gives 0x2C then 0x01; lengths
            // above 65535 lose their high bits.
            data[4] = (byte) (body.length & 0xff);
            data[5] = (byte) ((body.length >> 8) & 0xff);
        } else {
            data[4] = 0;
            data[5] = 0;
        }
        data[6] = 0;
        // The XOR covers the header while data[7] and the body area are still 0, then the body, so
        // each byte counts once. Copying the body in first would XOR it twice, and it would cancel
        // out.
        for (byte item : data) {
            padding ^= item;
        }
        if (body != null) {
            for (byte item : body) {
                padding ^= item;
            }
        }
        data[7] = padding;
        if (body != null) {
            System.arraycopy(body, 0, data, 8, body.length);
        }
        return data;
    }
}
