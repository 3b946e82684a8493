/*
 * Marks a stop-charge reply of eight or more characters as success (code 0).
 */
package com.soldevel.bluetooth.library.response;

public final class StopChargeResponse extends CDBleResponse {

    @Override
    void process(String data) {
        if (data.length() < 8) {
            return;
        }
        this.code = 0;
    }
}
