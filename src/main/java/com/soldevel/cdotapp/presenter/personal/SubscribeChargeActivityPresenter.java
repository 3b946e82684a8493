/*
 * Runs a scheduled-charging screen. It loads the user's devices, picks the first device number,
 * fetches that device's booking and shows the first entry. It also submits a new booking built
 * from public fields that the screen fills in. Network callbacks post numbered messages to the
 * shared handler, which closes loading, rebuilds deviceNumberList, loads the booking, and after a
 * successful submit reloads it. Times are held as "hour:minute" strings in start_time and
 * finish_time and sent as seconds since midnight; getTime(long) turns seconds back into text.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.personal.SubscribeChargeActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.DeviceBook;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.MyDevice;
import com.soldevel.cdotapp.invokeitems.personal.AddSubscribeChargeInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.GetMyDeviceListInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.GetSubscribeTimeListInvokeItem;
import com.soldevel.cdotapp.model.impl.SubscribeChargeModelImpl;
import com.soldevel.cdotapp.model.interfaces.SubscribeChargeModel;
import com.soldevel.cdotapp.presenter.BasePresenter;
import com.soldevel.cdotapp.utils.DataUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功用：预约充电activity的
 */

public class SubscribeChargeActivityPresenter extends BasePresenter<SubscribeChargeActivityView,SubscribeChargeModel> {
    public int from=0;
    //判断充满停止充电，默认不自动停止，（0 关， 1 开）
    public int autoStop = 0;
    /**
     * Sent unchanged as the "type" field of the booking request.
     */
    public int repetition = 0;
    /**
     * Holds an "hour:minute" string that getTime(String) converts to seconds; an empty value
     * blocks submit.
     */
    public String start_time;
    /**
     * Required and sent only when autoStop is 0, since an auto-stopping booking carries no end
     * time.
     */
    public String finish_time;
    public String dateStr;
    /**
     * Device the booking is read for and submitted to. It is set to the first entry of
     * deviceNumberList when the device list arrives, and stays null if no device was ever found.
     */
    public String selectDeviceNumber;
    /**
     * Replaced only by a successful reply with non-null data; message 1 reads it on the handler
     * thread.
     */
    public ArrayList<MyDevice> devices=null;
    public ArrayList<String> deviceNumberList=new ArrayList<>();

    public SubscribeChargeActivityPresenter(SubscribeChargeActivityView mView) {
        super(mView);
    }

    @Override
    public SubscribeChargeModel initModel() {
        return SubscribeChargeModelImpl.getInstance();
    }

    @Override
    public void destory() {
        mView.destroyView();
        super.destory();

    }
    /**
     * Does not show loading itself. Every outcome posts message 0 to close any loading state. A
     * zero code with non-null data stores the list and posts message 1; a zero code with null data
     * stops there, and a nonzero code shows the server's message.
     */
    public void getMyDevice(int offest){
        mModel.getMyDevice(offest, new IHttpRequestListener() {
            @Override
            public void onProgress(long curLength, long totalLength, float curSpeed, long networkSpeed) {

            }

            @Override
            public void onSuccess(HttpInvokeResult o) {
                // Posted before the result is checked, so loading closes whatever the code turns
                // out to be.
                handler.sendEmptyMessage(0);
                GetMyDeviceListInvokeItem.GetMyDeviceListResult getMyDeviceListResult= (GetMyDeviceListInvokeItem.GetMyDeviceListResult) o;
                if (getMyDeviceListResult.getCode() ==0){
                    if (getMyDeviceListResult.getData()!=null){
                        devices=getMyDeviceListResult.getData();
                        handler.sendEmptyMessage(1);

                    }
                }else {
                    mView.showToast(R.mipmap.icon_mistaken,getMyDeviceListResult.getMsg());
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken,R.string.get_data_fail);
            }

            @Override
            public void onFail(boolean networkError, String customStatus, Exception exception) {
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken,R.string.get_data_fail);
            }
        });
    }
    /**
     * Callbacks post here so view updates run on the handler's thread: 0 closes loading, 1 handles
     * the device list, 2 reloads the booking after one is saved, 3 shows a booking. Nothing happens
     * once the view is gone.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (mView == null) {
                return;
            }
            if (msg.what == 0) {
                // 关闭等待状态
                mView.dismisLoading();
            } else if (msg.what == 1) {
                // A null device list leaves deviceNumberList as it was. selectDeviceNumber changes
                // only when the list is non-empty, so with no devices the booking is requested for
                // the previous or null number.
                if (devices!=null ){
                   deviceNumberList.clear();
                    for (MyDevice device:devices){
                        deviceNumberList.add(device.getDevice_number());
                    }
                }
                if (deviceNumberList.size()>0){
                    selectDeviceNumber=deviceNumberList.get(0);
                }
                mView.getMyDeviceSuccessResult();
                getSubscribeDetail(selectDeviceNumber);

            }else if(msg.what ==2){
                //预约成功后刷新预约信息
                getSubscribeDetail(selectDeviceNumber);
            }else if(msg.what ==3){
                //获取预约列表
                ArrayList<DeviceBook> deviceBooks= (ArrayList<DeviceBook>) msg.obj;
                // A null list and an empty list both clear the shown booking with setData(null);
                // only the first booking is ever displayed.
                if (deviceBooks!=null){
                    if (deviceBooks.size()>0){
                        DeviceBook book=deviceBooks.get(0);
                         mView.setData(book);
                    }else{
                        mView.setData(null);
                    }
                }else{
                    mView.setData(null);
                }

            }
        };
    };
    /**
     * 添加订阅充电
     */
    public void submit(){
        //判断数据是否存在，可以提交
        boolean canSubmit = submitValidate();
        // submitValidate has already shown the reason, so the request is simply skipped.
        if(!canSubmit)return;
        mView.showLoading(R.string.subscribeeing);
        mModel.submit(getRequestData(), new IHttpRequestListener() {
            @Override
            public void onProgress(long curLength, long totalLength, float curSpeed, long networkSpeed) {

            }

            @Override
            public void onSuccess(HttpInvokeResult o) {
                handler.sendEmptyMessage(0);
                AddSubscribeChargeInvokeItem.AddSubscribeChargeResult addSubscribeChargeResult= (AddSubscribeChargeInvokeItem.AddSubscribeChargeResult) o;
                if (addSubscribeChargeResult.getCode() == 0){
                    mView.showToast(R.mipmap.icon_mistaken,R.string.subscribe_success);
                    // Reloads the booking for selectDeviceNumber so the screen shows what the
                    // server now holds.
                    handler.sendEmptyMessage(2);
                }else {
                    mView.showToast(R.mipmap.icon_mistaken,addSubscribeChargeResult.getMsg());
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken,R.string.subscribe_fail);
            }

            @Override
            public void onFail(boolean networkError, String customStatus, Exception exception) {
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken,R.string.subscribe_fail);
            }
        });
    }
    /**
     * 根据输入内容判断能不能提交
     *
     * @return
     */
    public boolean submitValidate() {
        //start_time
        if (TextUtils.isEmpty(start_time)){
            mView.showToast(R.mipmap.icon_mistaken,R.string.please_select_start_time);
            return false;
        }
        //不自动停止时需要结束时间
        if (autoStop ==0){
            if (TextUtils.isEmpty(finish_time)){
                mView.showToast(R.mipmap.icon_mistaken,R.string.please_select_end_time);
                return false;
            }
        }
        return true;
    }
    /**
     * Builds the request body. For example, with repetition 1, autoStop 0, start "08:30" and
     * finish "10:00" it yields type 1, is_autofinish 0, started_at 30600 and finished_at 36000,
     * plus device_number. If put throws, the fields added so far are still returned.
     */
    private String getRequestData(){
        String requestData = "";
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("device_number",selectDeviceNumber);
            jsonObject.put("type",repetition);
            jsonObject.put("is_autofinish",autoStop);
            jsonObject.put("started_at",getTime(start_time));
            if (autoStop ==0){
                jsonObject.put("finished_at",getTime(finish_time));
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
        requestData=jsonObject.toString();
        return requestData;
    }
    /**
     * Converts "hour:minute" to seconds since midnight. Text with fewer than two colon-separated
     * parts gives 0.
     */
    private int getTime(String time){
        String[] values=time.split(":");
        if (values ==null ){
            return 0;
        }
        if (values.length<2){
            return 0;
        }
        //"时:分" 换算成秒
        int hour=0;
        int min=0;
        String hourDa= values[0];
        String minDa= values[1];
        // Leading zeros are handled by dropping every '0' character from a part that starts with
        // one. "08" becomes 8 and "05" becomes 5, while "00" maps straight to 0.
        if (!hourDa.startsWith("0")){
            hour=Integer.valueOf(hourDa);
        }else {
            if ("00".equals(hourDa)){
                hour=0;
            }else {
                hour=Integer.valueOf(hourDa.replace("0",""));
            }

        }
        if (!minDa.startsWith("0")){
            min=Integer.valueOf(minDa);
        }else {
            if ("00".equals(minDa)){
                min=0;
            }else {
                min=Integer.valueOf(minDa.replace("0",""));
            }

        }
        // For "08:30" this gives 8*3600 + 30*60 = 30600.
        return hour*60*60+min*60;
    }
    /**
     * Turns seconds back into display text; leftover seconds are dropped and hours are not wrapped
     * at 24. For 30600 it gives hour 8 and minute 30, each passed through DataUtils.getTempData2.
     * For 1800 the hour is 0, so the literal "00:" prefix is used.
     */
    public String getTime(long time){
        // The cast applies to time before the division, so both operands are int.
        int hour=(int)time/3600;
        int min=(int)(time%3600)/60;
        String timeStr="";
        if (hour>0){
            timeStr= DataUtils.getTempData2(hour)+":"+DataUtils.getTempData2(min);
        }else{
            timeStr= "00:"+DataUtils.getTempData2(min);
        }
        return timeStr;
    }

    /**
     * 订阅差做获取数据
     */
    public void getSubscribeDetail(String device_number){
        mView.showLoading(R.string.loading);
        mModel.getSubscribeDetail(device_number, new IHttpRequestListener() {
            @Override
            public void onProgress(long curLength, long totalLength, float curSpeed, long networkSpeed) {

            }

            @Override
            public void onSuccess(HttpInvokeResult o) {
                if (mView == null){
                    return;
                }
                handler.sendEmptyMessage(0);
                GetSubscribeTimeListInvokeItem.GetSubscribeTimeListResult getSubscribeTimeListResult= (GetSubscribeTimeListInvokeItem.GetSubscribeTimeListResult) o;
                if (getSubscribeTimeListResult.getCode() == 0){
                   // obtainMessage takes a pooled Message already bound to this handler;
                   // sendMessage hands the list over to be read on the handler's thread.
                   Message message=handler.obtainMessage();
                    message.what=3;
                    message.obj=getSubscribeTimeListResult.getData();
                    handler.sendMessage(message);
                }else {
                    mView.showToast(R.mipmap.icon_mistaken,getSubscribeTimeListResult.getMsg());
                }

            }

            @Override
            public void onFail() {
                if (mView == null){
                    return;
                }
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken,R.string.get_data_fail);
            }

            @Override
            public void onFail(boolean networkError, String customStatus, Exception exception) {
                if (mView == null){
                    return;
                }
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken,R.string.get_data_fail);
            }
        });

    }
}
