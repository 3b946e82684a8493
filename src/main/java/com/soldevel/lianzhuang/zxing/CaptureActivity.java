/*
 * Shows a ZBar camera scanner as the whole screen, and each decoded code is sent through the
 * shared HTTP queue as a GetTactive request. The camera starts in onResume, its preview stops in
 * onPause, and the camera stops in onDestroy. The preview is started again after an empty read, a
 * refused code or a failed request, so the user can scan once more.
 */
package com.soldevel.lianzhuang.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.soldevel.cdotapp.weight.zbar.Result;
import com.soldevel.cdotapp.weight.zbar.ZBarScannerView;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.invokeitems.chargecontrol.GetTactiveInvokeItem;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

/**
 * 扫码: reads a charger's code, the device number, and asks the server for that device. It ends
 * with RESULT_OK and the Serializable extras "device" and "charge_record"; opened from the charge
 * tab ("from" = "from_control") it also sends them as SCANNING_CODE_SUCCESS_ACTION_FROM_CONTROL.
 * A code the server refuses is shown and scanning goes on.
 */
public class CaptureActivity extends BaseActivity implements ZBarScannerView.ResultHandler {

	private ZBarScannerView scannerView;
	/**
	 * Only the value "from_control" changes what a successful scan does.
	 */
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		from = getIntent().getStringExtra("from");
		initView();
		initListener();
	}

	@Override
	public void initView() {
		scannerView = new ZBarScannerView(this, null);
		setContentView(scannerView);
	}

	@Override
	public void initListener() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		scannerView.startCamera();
		// The activity receives each decoded code through handleResult.
		scannerView.startCameraPreview(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		scannerView.stopCameraPreview();
	}

	@Override
	protected void onDestroy() {
		scannerView.stopCamera();
		SoldeVelApplication.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		back();
	}

	@Override
	public void handleResult(Result result) {
		String deviceNumber = (result == null) ? null : result.getContents();
		if (TextUtils.isEmpty(deviceNumber)) {
			// An empty or missing code sends no request; scanning simply resumes.
			scannerView.startCameraPreview(this);
			return;
		}
		// The code is trimmed before it is sent as the device number.
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(new GetTactiveInvokeItem(deviceNumber.trim())).SetRequestType(0), new OnHttpRequestTextListener() {

			@Override
			public void OnSuccess(HttpInvokeItem item, boolean isCache, String response) {
				// An answer can arrive after the activity has begun finishing, and then nothing is
				// shown or restarted.
				if (isFinishing()) {
					return;
				}
				GetTactiveInvokeItem.GetTactiveResult tactive = ((GetTactiveInvokeItem) item).getOutput();
				// Success needs a parsed result with code 0 and a device; the charge record may
				// still be null.
				if ((tactive != null) && (tactive.code == 0) && (tactive.device != null)) {
					Intent data = new Intent();
					data.putExtra("device", tactive.device);
					data.putExtra("charge_record", tactive.chargeRecord);
					setResult(RESULT_OK, data);
					if ("from_control".equals(from)) {
						// The broadcast is a copy of the result intent, so its receivers get the
						// same device and charge_record extras.
						sendBroadcast(new Intent(data).setAction("com.soldevel.lianzhuang.SCANNING_CODE_SUCCESS_ACTION_FROM_CONTROL"));
					}
					back();
				} else {
					// When no result was parsed, null is passed as the reason.
					SoldeVelApplication.getInstance().showFailedReason((tactive == null) ? null : tactive.dialog);
					scannerView.startCameraPreview(CaptureActivity.this);
				}
			}

			@Override
			public void OnProgress(long current, long max) {
			}

			@Override
			public void OnFail(boolean isCache, String reason) {
				if (isFinishing()) {
					return;
				}
				// A failed request shows its reason, and the preview restarts so the user can scan
				// again.
				SoldeVelApplication.getInstance().showFailedReason(reason);
				scannerView.startCameraPreview(CaptureActivity.this);
			}
		});
	}
}
