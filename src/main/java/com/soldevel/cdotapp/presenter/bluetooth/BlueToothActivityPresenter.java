/*
 * Loads a device list through the shared BlueToothModelImpl instance and applies it on the
 * handler's thread. getData sends the request; a success posts 0 to hide the loading view and,
 * when the code is 0 and data are present, posts 1 carrying the list, which the handler stores in
 * devices and hands to adapter. Every failure only posts 0.
 */
package com.soldevel.cdotapp.presenter.bluetooth;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.activity.bluetooth.MyBluetoothDevice;
import com.soldevel.cdotapp.activity.view.bluetooth.BluetoothActivityView;
import com.soldevel.cdotapp.adapter.BlueToothListAdapter;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.MyDevice;
import com.soldevel.cdotapp.invokeitems.personal.GetMyDeviceListInvokeItem;
import com.soldevel.cdotapp.model.impl.BlueToothModelImpl;
import com.soldevel.cdotapp.model.interfaces.BlueToothModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

import java.util.ArrayList;

/**
 * <p>Title:BlueToothActivityPresenter 蓝牙搜索的presenter
 */
public class BlueToothActivityPresenter extends BasePresenter<BluetoothActivityView, BlueToothModel> {

	public BlueToothActivityPresenter(BluetoothActivityView view) {
		super(view);
	}

	@Override
	public BlueToothModel initModel() {
		return BlueToothModelImpl.getInstance();
	}

	@Override
	public void destory() {
		super.destory();
	}

	/**
	 * Must be assigned before a code-0 reply arrives, because message 1 calls setDevices on it.
	 */
	public BlueToothListAdapter<MyBluetoothDevice> adapter;
	public ArrayList<MyDevice> devices;
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages that arrive after destory cleared the view are dropped, so devices and
			// adapter are left unchanged.
			if (mView == null) {
				return;
			}
			if (msg.what == 0) {
				mView.dismisLoading();
			} else if (msg.what == 1) {
				devices = (ArrayList<MyDevice>) msg.obj;
				adapter.setDevices(devices);
			}
		}
	};

	public void getData() {
		mModel.getData(new IHttpRequestListener() {

			@Override
			public void onSuccess(HttpInvokeResult result) {
				// A reply after destory is ignored entirely, so the loading view is not touched
				// either.
				if (mView == null) {
					return;
				}
				handler.sendEmptyMessage(0);
				GetMyDeviceListInvokeItem.GetMyDeviceListResult getMyDeviceListResult = (GetMyDeviceListInvokeItem.GetMyDeviceListResult) result;
				if (getMyDeviceListResult.getCode() == 0 && getMyDeviceListResult.getData() != null) {
					Message msg = handler.obtainMessage();
					msg.what = 1;
					msg.obj = getMyDeviceListResult.getData();
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onFail() {
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onFail(boolean isCanceled, String msg, Exception e) {
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onProgress(long current, long total, float percent, long speed) {

			}
		});
	}

}
