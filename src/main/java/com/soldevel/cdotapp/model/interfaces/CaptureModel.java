/*
 * Groups the scan-driven requests: card and device binding, point lookups by pointId, a judgeCode
 * lookup and a park-fee order fetch. Every method returns void and takes an IHttpRequestListener
 * last.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface CaptureModel extends  BaseModel{

    void bindCard(String cardNo, IHttpRequestListener listener);

    void getActive(String pointId, IHttpRequestListener listener);

    void deviceAnalysis(String pointId, IHttpRequestListener listener);

    void bindDevice(String invitationCode, IHttpRequestListener listener);

    /**
     * autoSearch alone takes Object rather than String, so any argument type compiles here.
     */
    void autoSearch(Object url, IHttpRequestListener listener);

    void getScannerResult(String judgeCode,IHttpRequestListener listener);

    void getChargeParkOrderInfo(String parkFeeCode,String judgeCode,IHttpRequestListener listener);
}
