/*
 * Loads a station's detail and its device list by int id, and collects or uncollects the station.
 * Each call returns void.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface StationDetailModel extends BaseModel{

    void getStationDetail(int id, IHttpRequestListener listener);

    void getDeviceList(int id, int p, IHttpRequestListener listener);

    void collectStation(int id, IHttpRequestListener listener);

    /**
     * Cancelling is keyed by collectId, not by the station id passed to collectStation.
     */
    void cancelCollectStation(int collectId, IHttpRequestListener listener);
}
