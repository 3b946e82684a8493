/*
 * Sends the main screen's server requests and reports each reply to a caller-supplied
 * IHttpRequestListener. Each public method builds one invoke item from its arguments, wraps it in
 * an HttpTextRequest and queues it with the shared HttpRequestTaskFactory, together with an
 * anonymous OnHttpRequestTextListener. That adapter casts the finished item back to its own type
 * and reads its parsed output. A non-null output goes to the listener's onSuccess and a null one
 * to the no-argument onFail, while progress is relayed unchanged and request failures go to the
 * three-argument onFail. The methods return nothing, so results arrive only through the listener,
 * and the only shared state is the lazily created singleton.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.PrivacyPolicy;
import com.soldevel.cdotapp.invokeitems.charge_control.ChargeOrderPayInvokeItem;
import com.soldevel.cdotapp.invokeitems.charge_control.GetActiveInvokeItem;
import com.soldevel.cdotapp.invokeitems.login.LoginInvokeItem;
import com.soldevel.cdotapp.invokeitems.main.GetRegionInvokeItem;
import com.soldevel.cdotapp.invokeitems.main.InitAppInvokeItem;
import com.soldevel.cdotapp.invokeitems.main.SearchStationInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.AgreePrivacyPolicyInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.GetCommonUseAddressListInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.GetPrivacyPolicyListInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.GetUserInfoInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.LoginOutInvokeItem;
import com.soldevel.cdotapp.model.interfaces.MainModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class MainModelImpl implements MainModel {

    /**
     * The single instance handed out by getInstance; it stays null until the first call.
     */
    private static MainModelImpl INSTANCE;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private MainModelImpl() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MainModelImpl getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new MainModelImpl();
        }

        return INSTANCE;
    }

    @Override
    public void searchStation(String keyword, final IHttpRequestListener listener) {
        // The keyword goes into the invoke item unchanged; nothing here trims it or rejects an
        // empty string, so an empty keyword is still sent as a request.
        SearchStationInvokeItem invokeItem = new SearchStationInvokeItem(keyword);
        // The listener parameter is final so the anonymous adapter can capture it and call it once
        // the queued request finishes.
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean secondTry, String responseString) {
                // The cast relies on the factory handing back the same item that was queued; an
                // item of another type would throw ClassCastException inside the callback.
                SearchStationInvokeItem tmpInvokeItem = (SearchStationInvokeItem) httpInvokeItem;
                SearchStationInvokeItem.SearchStationResult result = tmpInvokeItem.getOutput();
                // A null output means the reply did not yield a result. That case goes to the
                // no-argument onFail, so the listener must handle two failure paths: this one
                // without details, and the request failure below, which carries an exception.
                if(result != null){
                    listener.onSuccess(result);
                }else{
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long totalLength, long currentLength, float percent, long speed) {
                // Progress figures pass straight through, with no scaling or throttling.
                listener.onProgress(totalLength, currentLength, percent, speed);
            }

            @Override
            public void onFail(boolean secondTry, Response responseString, Exception e) {
                // The okhttp Response is not passed on; the listener receives the retry flag, an
                // empty string in the second position and the exception.
                listener.onFail(secondTry, "", e);
            }

        });
    }

    @Override
    public void getRegion(final IHttpRequestListener listener) {
        // Takes no arguments, so the invoke item alone defines what the region request asks for.
        GetRegionInvokeItem invokeItem = new GetRegionInvokeItem();
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean secondTry, String responseString) {
                GetRegionInvokeItem tmpInvokeItem = (GetRegionInvokeItem) httpInvokeItem;
                GetRegionInvokeItem.GetRegionResult result = tmpInvokeItem.getOutput();
                if(result != null){
                    listener.onSuccess(result);
                }else{
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long totalLength, long currentLength, float percent, long speed) {
                listener.onProgress(totalLength, currentLength, percent, speed);
            }

            @Override
            public void onFail(boolean secondTry, Response responseString, Exception e) {
                listener.onFail(secondTry, "", e);
            }

        });
    }

    @Override
    public void getUserInfo(final IHttpRequestListener listener) {
        // The same user-info request is also issued by MemberCenterModelImpl and
        // MyWalletModelImpl. Each call builds a fresh invoke item, so two calls send two separate
        // requests.
        GetUserInfoInvokeItem invokeItem = new GetUserInfoInvokeItem();
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean secondTry, String responseString) {
                GetUserInfoInvokeItem tmpInvokeItem = (GetUserInfoInvokeItem) httpInvokeItem;
                GetUserInfoInvokeItem.GetUserInfoResult result = tmpInvokeItem.getOutput();
                if(result != null){
                    listener.onSuccess(result);
                }else{
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long totalLength, long currentLength, float percent, long speed) {
                listener.onProgress(totalLength, currentLength, percent, speed);
            }

            @Override
            public void onFail(boolean secondTry, Response responseString, Exception e) {
                listener.onFail(secondTry, "", e);
            }

        });
    }

    @Override
    public void getTactive(String stationId, final IHttpRequestListener listener) {
        // The station id is passed through without any check. The method getTactive is served by
        // GetActiveInvokeItem, and callers receive its GetActiveResult.
        GetActiveInvokeItem invokeItem = new GetActiveInvokeItem(stationId);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean secondTry, String responseString) {
                GetActiveInvokeItem tmpInvokeItem = (GetActiveInvokeItem) httpInvokeItem;
                GetActiveInvokeItem.GetActiveResult result = tmpInvokeItem.getOutput();
                if(result != null){
                    listener.onSuccess(result);
                }else{
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long totalLength, long currentLength, float percent, long speed) {
                listener.onProgress(totalLength, currentLength, percent, speed);
            }

            @Override
            public void onFail(boolean secondTry, Response responseString, Exception e) {
                listener.onFail(secondTry, "", e);
            }

        });
    }

    @Override
    public void initApp(final IHttpRequestListener listener) {
        // Like the other methods, this reports only through the listener; it keeps none of the
        // returned result in this object.
        InitAppInvokeItem invokeItem = new InitAppInvokeItem();
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean secondTry, String responseString) {
                InitAppInvokeItem tmpInvokeItem = (InitAppInvokeItem) httpInvokeItem;
                InitAppInvokeItem.InitAppResult result = tmpInvokeItem.getOutput();
                if(result != null){
                    listener.onSuccess(result);
                }else{
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long totalLength, long currentLength, float percent, long speed) {
                listener.onProgress(totalLength, currentLength, percent, speed);
            }

            @Override
            public void onFail(boolean secondTry, Response responseString, Exception e) {
                listener.onFail(secondTry, "", e);
            }

        });
    }

    @Override
    public void pay(String money, final IHttpRequestListener listener) {
        // The amount stays a String all the way into the invoke item. Nothing here parses it or
        // checks its range, so its format is left to the caller and the item.
        ChargeOrderPayInvokeItem invokeItem = new ChargeOrderPayInvokeItem(money);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean secondTry, String responseString) {
                ChargeOrderPayInvokeItem tmpInvokeItem = (ChargeOrderPayInvokeItem) httpInvokeItem;
                ChargeOrderPayInvokeItem.ChargeOrderPayResult result = tmpInvokeItem.getOutput();
                // Any non-null result counts as success here, whatever it contains; only
                // agreePrivacyPolicy also checks a result code.
                if(result != null){
                    listener.onSuccess(result);
                }else{
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long totalLength, long currentLength, float percent, long speed) {
                listener.onProgress(totalLength, currentLength, percent, speed);
            }

            @Override
            public void onFail(boolean secondTry, Response responseString, Exception e) {
                listener.onFail(secondTry, "", e);
            }

        });
    }

    @Override
    public void getCommonAddress(final IHttpRequestListener listener) {
        // The request takes no arguments; each call fetches the whole list again, and none of it
        // is cached here.
        GetCommonUseAddressListInvokeItem invokeItem = new GetCommonUseAddressListInvokeItem();
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean secondTry, String responseString) {
                GetCommonUseAddressListInvokeItem tmpInvokeItem = (GetCommonUseAddressListInvokeItem) httpInvokeItem;
                GetCommonUseAddressListInvokeItem.GetCommonUseAddressListResult result = tmpInvokeItem.getOutput();
                if(result != null){
                    listener.onSuccess(result);
                }else{
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long totalLength, long currentLength, float percent, long speed) {
                listener.onProgress(totalLength, currentLength, percent, speed);
            }

            @Override
            public void onFail(boolean secondTry, Response responseString, Exception e) {
                listener.onFail(secondTry, "", e);
            }

        });
    }

    @Override
    public void login(String phone, String password, final IHttpRequestListener listener) {
        // The phone and password are sent with a fixed empty string and the integer 1 as the last
        // two arguments, so every login through this method uses those same two values.
        LoginInvokeItem invokeItem = new LoginInvokeItem(phone, password, "", 1);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean secondTry, String responseString) {
                LoginInvokeItem tmpInvokeItem = (LoginInvokeItem) httpInvokeItem;
                LoginInvokeItem.LoginResult result = tmpInvokeItem.getOutput();
                if(result != null){
                    listener.onSuccess(result);
                }else{
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long totalLength, long currentLength, float percent, long speed) {
                listener.onProgress(totalLength, currentLength, percent, speed);
            }

            @Override
            public void onFail(boolean secondTry, Response responseString, Exception e) {
                listener.onFail(secondTry, "", e);
            }

        });
    }

    @Override
    public void getPrivacyPolicyList(final IHttpRequestListener listener) {
        GetPrivacyPolicyListInvokeItem invokeItem = new GetPrivacyPolicyListInvokeItem();
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean secondTry, String responseString) {
                GetPrivacyPolicyListInvokeItem tmpInvokeItem = (GetPrivacyPolicyListInvokeItem) httpInvokeItem;
                GetPrivacyPolicyListInvokeItem.GetPrivacyPolicyListResult result = tmpInvokeItem.getOutput();
                if(result != null){
                    // Only the first policy entry is touched, when data holds one; an empty or
                    // missing list goes to the listener as it is. Its url is overwritten with
                    // getRealUrl(), so the listener reads the real address through getUrl.
                    if(result.getData() != null && !result.getData().isEmpty()){
                        // The cast requires index 0 to hold a PrivacyPolicy; any other type throws
                        // ClassCastException inside the success callback, and the listener is then
                        // never called.
                        String privacyPolicyUrl = ((PrivacyPolicy) result.getData().get(0)).getRealUrl();
                        ((PrivacyPolicy) result.getData().get(0)).setUrl(privacyPolicyUrl);
                    }
                    // The same result object is handed on, so the listener reads the rewritten url
                    // from it.
                    listener.onSuccess(result);
                }else{
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long totalLength, long currentLength, float percent, long speed) {
                listener.onProgress(totalLength, currentLength, percent, speed);
            }

            @Override
            public void onFail(boolean secondTry, Response responseString, Exception e) {
                listener.onFail(secondTry, "", e);
            }

        });
    }

    @Override
    public void agreePrivacyPolicy(final IHttpRequestListener listener) {
        AgreePrivacyPolicyInvokeItem invokeItem = new AgreePrivacyPolicyInvokeItem();
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean secondTry, String responseString) {
                AgreePrivacyPolicyInvokeItem tmpInvokeItem = (AgreePrivacyPolicyInvokeItem) httpInvokeItem;
                AgreePrivacyPolicyInvokeItem.AgreePrivacyPolicyResult result = tmpInvokeItem.getOutput();
                // Success needs both a parsed result and a code of 0. For example, a parsed reply
                // with code 1 still goes to the no-argument onFail, and the listener never sees
                // that result.
                if(result != null && result.getCode() ==0 ){
                    listener.onSuccess(result);
                }else{
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long totalLength, long currentLength, float percent, long speed) {
                listener.onProgress(totalLength, currentLength, percent, speed);
            }

            @Override
            public void onFail(boolean secondTry, Response responseString, Exception e) {
                listener.onFail(secondTry, "", e);
            }

        });
    }

    @Override
    public void doLoginOut(final IHttpRequestListener listener) {
        // The method takes no arguments and only reports the server's reply; nothing in this class
        // is cleared or reset on logout.
        LoginOutInvokeItem invokeItem = new LoginOutInvokeItem();
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean secondTry, String responseString) {
                LoginOutInvokeItem tmpInvokeItem = (LoginOutInvokeItem) httpInvokeItem;
                LoginOutInvokeItem.LoginOutResult result = tmpInvokeItem.getOutput();
                if(result != null){
                    listener.onSuccess(result);
                }else{
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long totalLength, long currentLength, float percent, long speed) {
                listener.onProgress(totalLength, currentLength, percent, speed);
            }

            @Override
            public void onFail(boolean secondTry, Response responseString, Exception e) {
                // As in every method here, a request failure reaches the listener with an empty
                // string rather than the response.
                listener.onFail(secondTry, "", e);
            }

        });
    }
}
