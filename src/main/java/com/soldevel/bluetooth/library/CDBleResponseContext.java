/*
 * Maps the name of a command to a new response object for it, then passes raw notification bytes
 * to that object. CDBleClient creates one context per command, so response objects are never
 * shared between commands. The name strings here must match the ones CDBleClient passes in, and
 * each name it uses has a case.
 */
package com.soldevel.bluetooth.library;

import com.soldevel.bluetooth.library.response.CDBleResponse;
import com.soldevel.bluetooth.library.response.HistoryChargeRecordResponse;
import com.soldevel.bluetooth.library.response.IdentityAuthResponse;
import com.soldevel.bluetooth.library.response.QueryChargeQuantityResponse;
import com.soldevel.bluetooth.library.response.QuerySysInfoResponse;
import com.soldevel.bluetooth.library.response.ReadStatusResponse;
import com.soldevel.bluetooth.library.response.RemoteUpgradeResponse;
import com.soldevel.bluetooth.library.response.SetVoiceResponse;
import com.soldevel.bluetooth.library.response.StartChargeResponse;
import com.soldevel.bluetooth.library.response.StopChargeResponse;
import com.soldevel.bluetooth.library.response.SyncTimeResponse;
import com.soldevel.bluetooth.library.response.TimeChargeResponse;

class CDBleResponseContext {

    public CDBleResponse cdBleResponse;

    /**
     * An unrecognized name matches no case, which leaves cdBleResponse null.
     */
    public CDBleResponseContext(String state) {
        switch (state) {
            case "syncTime":
                cdBleResponse = new SyncTimeResponse();
                break;
            case "setVoice":
                cdBleResponse = new SetVoiceResponse();
                break;
            case "startCharge":
                cdBleResponse = new StartChargeResponse();
                break;
            case "stopCharge":
                cdBleResponse = new StopChargeResponse();
                break;
            case "readStatus":
                cdBleResponse = new ReadStatusResponse();
                break;
            case "querySysInfo":
                cdBleResponse = new QuerySysInfoResponse();
                break;
            case "queryChargeQuantity":
                cdBleResponse = new QueryChargeQuantityResponse();
                break;
            case "timeCharge":
                cdBleResponse = new TimeChargeResponse();
                break;
            case "remoteUpgrade":
                cdBleResponse = new RemoteUpgradeResponse();
                break;
            case "historyChargeRecord":
                cdBleResponse = new HistoryChargeRecordResponse();
                break;
            case "identityAuth":
                cdBleResponse = new IdentityAuthResponse();
                break;
        }
    }

    /**
     * The result comes from the response object. CDBleClient hands the response to the caller only
     * when this returns true.
     */
    public boolean process(byte[] bytes) {
        return cdBleResponse.process(bytes);
    }

    /**
     * Has an effect only for the remoteUpgrade context; for any other command the path is ignored.
     */
    public void upgrade(String filePath) {
        if (cdBleResponse instanceof RemoteUpgradeResponse) {
            ((RemoteUpgradeResponse) cdBleResponse).setFilePath(filePath);
        }
    }
}
