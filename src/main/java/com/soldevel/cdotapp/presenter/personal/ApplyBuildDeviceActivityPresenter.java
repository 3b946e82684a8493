/*
 * Collects an application form, validates the contact phone, serializes the form to JSON and
 * submits it through the model. A region list is fetched once and cached in regions, then the view
 * is told to filter districts. Each network callback posts to handler: 0 closes loading, 1 shows
 * the success dialog and 2 triggers district filtering, and the handler does nothing once mView is
 * null.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.personal.ApplyBuildDeviceActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.Region;
import com.soldevel.cdotapp.invokeitems.main.GetRegionInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.SubmitApplyBuildDeviceInvokeItem;
import com.soldevel.cdotapp.model.impl.ApplyBuildDeviceModelImpl;
import com.soldevel.cdotapp.model.interfaces.ApplyBuildDeviceModel;
import com.soldevel.cdotapp.presenter.BasePresenter;
import com.soldevel.cdotapp.utils.VerifyInputContentUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class ApplyBuildDeviceActivityPresenter extends BasePresenter<ApplyBuildDeviceActivityView, ApplyBuildDeviceModel> {
    public String applierDesc;
    public String region;
    public String detailAddress;
    public String contactPhone;
    public String contact;
    /**
     * These three flags are written into the request as integers and default to 0.
     */
    public int park_rights = 0;
    public int current_supply = 0;
    public int team_apply = 0;
    public boolean isFirstLoacation = true;
    public String filterDistrict;
    public String filterCity;
    /**
     * Cache for getRegion. Once it is non-null, later calls skip the network.
     */
    public ArrayList<Region> regions;

    public ApplyBuildDeviceActivityPresenter(ApplyBuildDeviceActivityView view) {
        super(view);
    }

    @Override
    public ApplyBuildDeviceModel initModel() {
        return ApplyBuildDeviceModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        this.applierDesc = null;
        this.region = null;
        this.detailAddress = null;
        this.contactPhone = null;
        this.contact = null;
        this.filterDistrict = null;
        this.filterCity = null;
        this.regions = null;
    }

    public void submitApply(String requestData) {
        // Every callback queues message 0 to close this dialog, and success with code 0 also
        // queues message 1.
        mView.showLoading(R.string.submitting);
        mModel.submitApply(requestData, new IHttpRequestListener() {
            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                if (mView == null) return;
                mView.showToast(R.mipmap.icon_mistaken, R.string.submit_fail);
            }

            @Override
            public void onFail(boolean b, String s, Exception e) {
                handler.sendEmptyMessage(0);
                if (mView == null) return;
                mView.showToast(R.mipmap.icon_mistaken, R.string.submit_fail);
            }

            @Override
            public void onProgress(long l, long l1, float v, long l2) {
            }

            @Override
            public void onSuccess(HttpInvokeResult httpInvokeResult) {
                handler.sendEmptyMessage(0);
                SubmitApplyBuildDeviceInvokeItem.SubmitApplyBuildDeviceResult result = (SubmitApplyBuildDeviceInvokeItem.SubmitApplyBuildDeviceResult) httpInvokeResult;
                if (result.getCode() == 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    if (mView == null) return;
                    mView.showToast(R.mipmap.icon_mistaken, result.getMsg());
                }
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mView == null) return;
            if (msg.what == 0) {
                mView.dismisLoading();
            } else if (msg.what == 1) {
                mView.showSubmitSuccessDialog();
            } else if (msg.what == 2) {
                mView.filterDistrict();
            }
        }
    };

    /**
     * The first call loads the regions, and later calls reuse the cache immediately. A failure, a
     * nonzero code or null data only closes loading, so filterDistrict is not called and regions
     * stays null, which lets the next call retry.
     */
    public void getRegion() {
        if (regions != null) {
            handler.sendEmptyMessage(2);
        } else {
            mView.showLoading(R.string.loading);
            mModel.getRegion(new IHttpRequestListener() {
                @Override
                public void onFail() {
                    handler.sendEmptyMessage(0);
                }

                @Override
                public void onFail(boolean b, String s, Exception e) {
                    handler.sendEmptyMessage(0);
                }

                @Override
                public void onProgress(long l, long l1, float v, long l2) {
                }

                @Override
                public void onSuccess(HttpInvokeResult httpInvokeResult) {
                    handler.sendEmptyMessage(0);
                    GetRegionInvokeItem.GetRegionResult result = (GetRegionInvokeItem.GetRegionResult) httpInvokeResult;
                    if (result.getCode() == 0) {
                        if (result.getData() != null) {
                            regions = result.getData();
                            handler.sendEmptyMessage(2);
                        }
                    }
                }
            });
        }
    }

    public void submit() {
        // A result of 0 means the phone is accepted, and any other value is passed as the toast's
        // message. Only the phone is validated, and the other fields are sent as they are.
        if (VerifyInputContentUtil.verifyPhoneNumber(contactPhone) != 0) {
            mView.showToast(R.mipmap.icon_mistaken, VerifyInputContentUtil.verifyPhoneNumber(contactPhone));
        } else {
            submitApply(getRequestData());
        }
    }

    public String getRequestData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so unset string fields are
            // left out of the JSON instead of being sent as null.
            jsonObject.put("contacts", contact);
            jsonObject.put("phone", contactPhone);
            jsonObject.put("location", region);
            jsonObject.put("address", detailAddress);
            jsonObject.put("park_rights", park_rights);
            jsonObject.put("current_supply", current_supply);
            jsonObject.put("team_apply", team_apply);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
