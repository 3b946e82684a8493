/*
 * Presenter for a bluetooth detail view whose model is the shared BlueToothDetailModelImpl
 * instance; its handler hides the loading view on message 0 and ignores other codes.
 */
package com.soldevel.cdotapp.presenter.bluetooth;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.activity.view.bluetooth.BluetoothDetailActivityView;
import com.soldevel.cdotapp.model.impl.BlueToothDetailModelImpl;
import com.soldevel.cdotapp.model.interfaces.BlueToothDetailModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

/**
 * <p>Title:BlueToothDetailActivityPresenter 蓝牙操作的presenter
 */
public class BlueToothDetailActivityPresenter extends BasePresenter<BluetoothDetailActivityView, BlueToothDetailModel> {

	public BlueToothDetailActivityPresenter(BluetoothDetailActivityView view) {
		super(view);
	}

	@Override
	public BlueToothDetailModel initModel() {
		return BlueToothDetailModelImpl.getInstance();
	}

	@Override
	public void destory() {
		super.destory();
	}

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Posts that land after destory cleared the view are dropped.
			if (mView == null) {
				return;
			}
			if (msg.what == 0) {
				mView.dismisLoading();
			}
		}
	};

}
