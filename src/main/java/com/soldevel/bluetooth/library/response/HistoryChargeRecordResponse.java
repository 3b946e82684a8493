/*
 * Parses a charge history reply body: a record total, followed by fixed 19-byte records (38 hex
 * characters each). process(String) rebuilds the list on each call, and processRecode reads the
 * fields of one record.
 */
package com.soldevel.bluetooth.library.response;

import com.soldevel.bluetooth.library.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史充电记录响应
 */
public final class HistoryChargeRecordResponse extends CDBleResponse {

    /**
     * Taken from the reply as is and not compared with the number of records parsed.
     */
    private int totalCount;

    private List<ChargeRecord> list = new ArrayList<>();

    public int getTotalCount() {
        return totalCount;
    }

    public List<ChargeRecord> getList() {
        return list;
    }

    @Override
    void process(String msgBody) {
        //不足记录总数部分
        if (msgBody.length() < 8)
            return;

        // code becomes 0 once the count field is present, even when no record follows.
        code = 0;

        list.clear();
        // The first two body bytes are skipped; characters 4 to 8 hold the total.
        String temp = msgBody.substring(4, 8);
        totalCount = ByteUtils.byte2Int(ByteUtils.stringToBytes(temp));

        temp = msgBody.substring(8);
        //如果长度有问题，直接返回
        if (temp.length() < 38)
            return;
        // Trailing characters short of a full record are ignored: 80 characters give two records
        // and 4 leftover characters.
        int count = temp.length() / 38;
        for (int i = 0; i < count; i++) {
            // The substring runs to the end of the text, and processRecode reads only its first 36
            // characters.
            String item = temp.substring(i * 38);
            if (item.length() < 38)
                return;
            ChargeRecord record = processRecode(item);
            list.add(record);
        }
    }

    /**
     * Reads a 4-byte sequence, a 2-byte energy value divided by 100 (raw 1234 gives 12.34), then
     * 4-byte start time, end time and duration; the record's last byte is not read.
     */
    private ChargeRecord processRecode(String temp) {
        ChargeRecord record = new ChargeRecord();
        String item = temp.substring(0, 8);
        record.seq = ByteUtils.byte2Int(ByteUtils.stringToBytes(item));

        item = temp.substring(8, 12);
        double t = ByteUtils.byte2Int(ByteUtils.stringToBytes(item));
        record.chargeElectricity = t / 100;

        item = temp.substring(12, 20);
        record.startTime = ByteUtils.byte2Int(ByteUtils.stringToBytes(item));

        item = temp.substring(20, 28);
        record.endTime = ByteUtils.byte2Int(ByteUtils.stringToBytes(item));

        item = temp.substring(28, 36);
        record.duration = ByteUtils.byte2Int(ByteUtils.stringToBytes(item));
        return record;
    }

    public final class ChargeRecord {
        private int seq;
        /**
         * 充电电量 ，分辨率是 0.01kw.h
         */
        private double chargeElectricity;
        /**
         * 充电开始时间戳
         */
        private int startTime;
        /**
         * 充电结束时间戳
         */
        private int endTime;
        /**
         * 充电时长
         */
        private int duration;

        public int getSeq() {
            return seq;
        }

        public double getChargeElectricity() {
            return chargeElectricity;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public int getDuration() {
            return duration;
        }
    }
}
