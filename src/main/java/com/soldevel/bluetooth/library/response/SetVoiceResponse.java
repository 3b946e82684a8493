/*
 * Parses a set-voice reply, taking its result code from the first two characters of the data
 * string.
 */
package com.soldevel.bluetooth.library.response;

import com.soldevel.bluetooth.library.utils.ByteUtils;

public final class SetVoiceResponse extends CDBleResponse {

    @Override
    void process(String data) {
        if (data.length() < 2) {
            return;
        }
        code = ByteUtils.byte2Int(ByteUtils.stringToBytes(data.substring(0, 2)));
    }
}
