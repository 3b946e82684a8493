/*
 * Runs the scan screen's server calls: binding an IC card or a device, resolving scanned content,
 * fetching activation and parking-order data, and auto-searching. Each public method sends a
 * request through the model, and its listener turns the reply into integer-coded messages on the
 * shared handler, which then calls the matching view method. Code 0 closes loading, and code 3
 * schedules code 8, which opens the scan-failure screen 1500 ms later, so most failures end there.
 * A device-analysis reply can lead back into getActive, chaining two requests. orderNumber must be
 * set before getChargeParkOrderInfo, and destory clears it.
 */
package com.soldevel.cdotapp.presenter.zxing;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.zxing.CaptureActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.ChargeParkOrder;
import com.soldevel.cdotapp.entities.DeviceAnalysis;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.Tactive;
import com.soldevel.cdotapp.invokeitems.charge_control.GetActiveInvokeItem;
import com.soldevel.cdotapp.invokeitems.charge_control.GetChargeParkOrderInfoInvokeItem;
import com.soldevel.cdotapp.invokeitems.common.StationDeviceStropsInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.BindCardInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.BindDeviceInvokeItem;
import com.soldevel.cdotapp.invokeitems.station.StationDeviceAnalysisInvokeItem;
import com.soldevel.cdotapp.model.impl.CaptureModelImpl;
import com.soldevel.cdotapp.model.interfaces.CaptureModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

import java.util.ArrayList;

public class CaptureActivityPresenter extends BasePresenter<CaptureActivityView, CaptureModel> {
    public int type = 1;
    public String orderNumber;
    public boolean scoreDeduction;//是否扣分

    public CaptureActivityPresenter(CaptureActivityView pView) {
        super(pView);
    }

    @Override
    public CaptureModelImpl initModel() {
        // The presenter's model comes from CaptureModelImpl.getInstance(); the return type is
        // narrowed to the implementation class.
        return CaptureModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        // Cleared after the base teardown, so a later getChargeParkOrderInfo call would pass null
        // as the order number.
        orderNumber = null;
    }

    public void bindCard(String cardNumber) {//绑定IC卡
        // Loading is shown before the request, and every callback path sends code 0 first so the
        // dialog closes before the outcome is handled.
        mView.showLoading(R.string.binding);
        mModel.bindCard(cardNumber, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                handler.sendEmptyMessage(0);
                BindCardInvokeItem.BindCardResult bindCardResult = (BindCardInvokeItem.BindCardResult) result;
                // A server code of 0 means success and posts code 4; any other code schedules the
                // failure screen through code 3 and toasts the server's message.
                if (bindCardResult.getCode() == 0) {
                    handler.sendEmptyMessage(4);
                } else {
                    handler.sendEmptyMessage(3);
                    mView.showToast(R.mipmap.icon_mistaken, bindCardResult.getMsg());
                }
            }

            @Override
            public void onFail() {
                // Both failure overloads behave the same: close loading, schedule the failure
                // screen, and toast a generic bind-failure text.
                handler.sendEmptyMessage(0);
                handler.sendEmptyMessage(3);
                mView.showToast(R.mipmap.icon_mistaken, R.string.bind_fail);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize, float progress, long speed) {

            }

            @Override
            public void onFail(boolean booleanExtra, String message, Exception exception) {
                handler.sendEmptyMessage(0);
                handler.sendEmptyMessage(3);
                mView.showToast(R.mipmap.icon_mistaken, R.string.bind_fail);
            }
        });
    }

    /**
     * Resolves raw scanned content and shows no loading of its own; each callback returns early if
     * mView is null.
     */
    public void deviceAnalysis(final String content) {
        mModel.deviceAnalysis(content, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                if (mView == null) return;
                handler.sendEmptyMessage(0);
                StationDeviceAnalysisInvokeItem.StationDeviceAnalysisResult deviceAnalysisResult = (StationDeviceAnalysisInvokeItem.StationDeviceAnalysisResult) result;
                if (deviceAnalysisResult.getCode() == 0) {
                    if (deviceAnalysisResult.getData() != null) {
                        // The data goes out as code 10 so the type switch in handleMessage runs on
                        // the handler's thread; a success code with null data is treated as a
                        // failure instead.
                        Message msg = handler.obtainMessage();
                        msg.what = 10;
                        msg.obj = deviceAnalysisResult.getData();
                        handler.sendMessage(msg);
                    } else {
                        mView.showToast(R.mipmap.icon_mistaken3, R.string.get_data_fail);
                        handler.sendEmptyMessage(3);
                    }
                } else {
                    // A non-zero code toasts the server's message and schedules the failure
                    // screen.
                    mView.showToast(R.mipmap.icon_mistaken3, deviceAnalysisResult.getMsg());
                    handler.sendEmptyMessage(3);

                }
            }

            @Override
            public void onFail() {
                if (mView == null) return;
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken3, R.string.get_data_fail);
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize, float progress, long speed) {

            }

            @Override
            public void onFail(boolean booleanExtra, String message, Exception exception) {
                if (mView == null) return;
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken3, R.string.get_data_fail);
                handler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * Fetches activation info for a device number, either when called directly or from the code 10
     * handler for types 1, 3, 4 and 5.
     */
    public void getActive(String deviceNumber) {//获取激活信息
        mView.showLoading(R.string.loading);
        mModel.getActive(deviceNumber, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                handler.sendEmptyMessage(0);
                GetActiveInvokeItem.GetActiveResult getActiveResult = (GetActiveInvokeItem.GetActiveResult) result;
                if (getActiveResult.getCode() == 0) {
                    // On success with null data, only the loading dismissal happens, so neither
                    // the view callback nor the failure screen follows.
                    if (getActiveResult.getData() != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.obj = getActiveResult.getData();
                        handler.sendMessage(msg);
                    }
                } else {
                    handler.sendEmptyMessage(3);
                    mView.showToast(R.mipmap.icon_mistaken3, getActiveResult.getMsg());
                }

            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                // Transport failures toast a generic get-data text, while getActive's server
                // errors toast the server's own message.
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize, float progress, long speed) {

            }

            @Override
            public void onFail(boolean booleanExtra, String message, Exception exception) {
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
                handler.sendEmptyMessage(3);
            }
        });
    }


    public void getChargeParkOrderInfo(final String chargeParkID) {//获取停车信息
        mView.showLoading(R.string.loading);
        // Sends the orderNumber field along with the given park ID, so the caller must set that
        // field first.
        mModel.getChargeParkOrderInfo(orderNumber, chargeParkID, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                handler.sendEmptyMessage(0);
                GetChargeParkOrderInfoInvokeItem.GetChargeParkOrderInfoResult getChargeParkOrderInfoResult = (GetChargeParkOrderInfoInvokeItem.GetChargeParkOrderInfoResult) result;
                if (getChargeParkOrderInfoResult.getCode() == 0) {
                    if (getChargeParkOrderInfoResult.getData() != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 5;
                        msg.obj = getChargeParkOrderInfoResult.getData();
                        handler.sendMessage(msg);
                    }
                } else {
                    // A server error does two things: code 3 schedules the failure screen 1500 ms
                    // later, and code 6 hands the server message to getChargeParkOrderInfoFail
                    // when it is handled.
                    handler.sendEmptyMessage(3);
                    Message msg = handler.obtainMessage();
                    msg.what = 6;
                    msg.obj = getChargeParkOrderInfoResult.getMsg();
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
                handler.sendEmptyMessage(3);
            }


            @Override
            public void onProgress(long bytesWritten, long totalSize, float progress, long speed) {

            }

            @Override
            public void onFail(boolean booleanExtra, String message, Exception exception) {
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
                handler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * api is passed to the model as-is. Only a success code reaches the view, as code 9 with the
     * result list; failures are silent, with no loading and no toast.
     */
    public void autoSearch(Object api) {
        mModel.autoSearch(api, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                if (mView == null) return;
                StationDeviceStropsInvokeItem.StationDeviceStropsResult stationDeviceStropsResult = (StationDeviceStropsInvokeItem.StationDeviceStropsResult) result;
                if (stationDeviceStropsResult.getCode() == 0) {
                    Message msg = handler.obtainMessage();
                    msg.what = 9;
                    msg.obj = stationDeviceStropsResult.getData();
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onProgress(long bytesWritten, long totalSize, float progress, long speed) {

            }

            @Override
            public void onFail(boolean booleanExtra, String message, Exception exception) {

            }
        });
    }

    public void bindDevice(String deviceID) {
        // TextUtils.isEmpty covers both null and "", so a missing ID toasts a prompt and sends no
        // request.
        if (TextUtils.isEmpty(deviceID)) {
            mView.showToast(R.mipmap.icon_mistaken, R.string.please_input_device_number_hint);
            return;
        }
        mView.showLoading();
        mModel.bindDevice(deviceID, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                if (mView == null) return;
                handler.sendEmptyMessage(0);
                BindDeviceInvokeItem.BindDeviceResult bindDeviceResult = (BindDeviceInvokeItem.BindDeviceResult) result;
                if (bindDeviceResult.getCode() == 0) {
                    // Code 11 calls bindDeviceSuccess. The failure paths match bindCard, toasting
                    // the server message or the generic bind-failure text.
                    handler.sendEmptyMessage(11);
                } else {
                    handler.sendEmptyMessage(3);
                    mView.showToast(R.mipmap.icon_mistaken, bindDeviceResult.getMsg());
                }
            }

            @Override
            public void onFail() {
                if (mView == null) return;
                handler.sendEmptyMessage(0);
                handler.sendEmptyMessage(3);
                mView.showToast(R.mipmap.icon_mistaken, R.string.bind_fail);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize, float progress, long speed) {

            }

            @Override
            public void onFail(boolean booleanExtra, String message, Exception exception) {
                if (mView == null) return;
                handler.sendEmptyMessage(0);
                handler.sendEmptyMessage(3);
                mView.showToast(R.mipmap.icon_mistaken, R.string.bind_fail);
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the presenter, and the view calls in handleMessage run there. Listener callbacks
     * post here for most view updates; the toasts are called directly.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Delayed messages such as 8 can fire later; a null mView drops any message.
            if (mView == null) return;
            if (msg.what == 0) {
                // Closes the loading dialog opened by bindCard, getActive, getChargeParkOrderInfo
                // or bindDevice.
                mView.dismisLoading();
            } else if (msg.what == 1) {
                Tactive tActive = (Tactive) msg.obj;
                // The view receives a fixed 1 as its first argument together with the activation
                // data.
                mView.getActiveSuccessResult(1, tActive);
            } else if (msg.what == 2) {
                mView.notLogin();
            } else if (msg.what == 3) {
                // Failure is deferred because code 8 fires 1500 ms later. For example, a failed
                // bindCard closes loading at once and opens the scan-failure screen about 1.5 s
                // later.
                sendEmptyMessageDelayed(8, 1500);
            } else if (msg.what == 4) {
                mView.setBindCardSuccessHandle();
            } else if (msg.what == 5) {
                ChargeParkOrder chargeParkOrder = (ChargeParkOrder) msg.obj;
                mView.getChargeParkOrderInfo(chargeParkOrder);
            } else if (msg.what == 6) {
                String message = (String) msg.obj;
                mView.getChargeParkOrderInfoFail(message);
            } else if (msg.what == 7) {
                mView.hideSurfaceLayout();
            } else if (msg.what == 8) {
                mView.openScannerGetDataFailActivity();
            } else if (msg.what == 9) {
                // The raw ArrayList from the auto-search reply goes straight to autoSearchSuccess.
                ArrayList result = (ArrayList) msg.obj;
                mView.autoSearchSuccess(result);
            } else if (msg.what == 10) {
                // tempAna is msg.obj from the device-analysis reply; a null object falls through
                // with no action.
                DeviceAnalysis tempAna = (DeviceAnalysis) msg.obj;
                if (null != tempAna) {
                    int tempType = tempAna.getType();
                    // The type selects the next step, and unlisted types do nothing. Types 3, 4
                    // and 5 share one path: fetch activation for the device number, or fail when
                    // that number is empty.
                    switch (tempType) {
                        case 0:  //返回失败
                            mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
                            // Posting 3 after 1000 ms means the failure screen opens after 1000 +
                            // 1500 = 2500 ms in total.
                            sendEmptyMessageDelayed(3, 1000);
                            break;
                        case 1:
                            // Activation is fetched only when is_auth() is not 1; an authorized
                            // type 1 device leaves the screen as it is and posts no further
                            // message.
                            if (tempAna.is_auth() != 1) {//没有授权
                                if (!TextUtils.isEmpty(tempAna.getDevice_number())) {
                                    getActive(tempAna.getDevice_number());
                                } else {
                                    sendEmptyMessageDelayed(3, 1000);
                                }
                            }
                            break;
                        case 2: //打开微信扫描二维码页
                            // Type 2 makes no request and only calls openWeixinToQE_Code.
                            mView.openWeixinToQE_Code();
                            break;

                        case 3:

                            if (!TextUtils.isEmpty(tempAna.getDevice_number())) {
                                // Here activation is fetched whatever is_auth returns, unlike type
                                // 1.
                                getActive(tempAna.getDevice_number());
                            } else {
                                sendEmptyMessageDelayed(3, 1000);
                            }

                            break;
                        case 4:

                            if (!TextUtils.isEmpty(tempAna.getDevice_number())) {
                                getActive(tempAna.getDevice_number());
                            } else {
                                sendEmptyMessageDelayed(3, 1000);
                            }

                            break;
                        case 5:
                            if (!TextUtils.isEmpty(tempAna.getDevice_number())) {
                                getActive(tempAna.getDevice_number());
                            } else {
                                sendEmptyMessageDelayed(3, 1000);
                            }

                            break;

                    }


                }
            } else if (msg.what == 11) {
                // Code 11 is posted only by bindDevice on a success code.
                mView.bindDeviceSuccess();
            }

        }
    };
}
