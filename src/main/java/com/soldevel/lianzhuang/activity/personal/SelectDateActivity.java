/*
 * Lets the user pick a date and, for the birthday edit type, saves it to the user profile through
 * the HTTP task queue. The save button reads the picker, wraps the date in JSON and queues an
 * update request. Its callbacks hide the loading overlay through a Handler on the main thread. On
 * success the picked date goes back to the caller as the activity result before the screen closes.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.entitiy.LZUserEntity;
import com.soldevel.lianzhuang.invokeitems.personal.UpdateUserInfoInvokeItem;
import com.soldevel.lianzhuang.utils.EditInfoType;
import com.soldevel.lianzhuang.widget.view.DatePicker;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 选择日期页面
 */
public class SelectDateActivity extends BaseActivity {

	private LZUserEntity userEntity;
	private TextView middleTextTv;
	private int type;
	private DatePicker datePicker;
	private String value;
	private JSONObject jsonData;

	private View loading;

	/**
	 * Created during field initialisation on the main thread, so its handleMessage runs there; it
	 * handles only what == 0, which hides the overlay, and ignores other codes.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (loading != null) {
					loading.setVisibility(View.GONE);
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_date);
		// Chooses the title and whether saving does anything; it defaults to 0 when the extra is
		// absent.
		type = getIntent().getIntExtra("type", 0);
		value = getIntent().getStringExtra("value");
		initView();
		initListener();
	}

	@Override
	public void initView() {
		middleTextTv = (TextView) findViewById(R.id.middle_title_tv);
		findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.right_title_tv)).setText(R.string.save);
		datePicker = (DatePicker) findViewById(R.id.citypicker);
		// The picker always starts from an empty date string; the incoming value extra is not
		// passed to it.
		datePicker.setDateString("");
		loading = findViewById(R.id.loading);
		if (type == EditInfoType.EDIT_BIRTHDAY) {
			middleTextTv.setText(getResources().getString(R.string.select) + getResources().getString(R.string.date_of_birth));
		} else {
			middleTextTv.setText(getResources().getString(R.string.select_date));
		}
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				back();
			}
		});
		findViewById(R.id.right_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// For any type other than birthday the click stores the picked date but sends
				// nothing and stays on screen.
				value = datePicker.dateStr;
				if (type == EditInfoType.EDIT_BIRTHDAY) { // 生日
					try {
						jsonData = new JSONObject();
						// Example body: {"birthday": value}, where value is whatever the picker's
						// dateStr held at click time.
						jsonData.put("birthday", value);
						saveInfo(jsonData.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		back();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SoldeVelApplication.removeActivity(this);
	}

	private void saveInfo(String data) {
		loading.setVisibility(View.VISIBLE);
		final UpdateUserInfoInvokeItem changeSocialInvokeItem = new UpdateUserInfoInvokeItem(data);
		// The request item is final so the anonymous listener can capture it.
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(changeSocialInvokeItem).SetRequestType(0), new OnHttpRequestTextListener() {

			@Override
			public void OnProgress(long total_bytes, long downloaded_bytes) {

			}

			@Override
			public void OnSuccess(HttpInvokeItem iItem, boolean isCache, String filePath) {
				if (!isFinishing()) {
					// Hiding the overlay goes through the Handler, so the view change runs on the
					// main thread whatever thread calls this callback.
					handler.sendEmptyMessage(0);
					UpdateUserInfoInvokeItem input = (UpdateUserInfoInvokeItem) iItem;
					UpdateUserInfoInvokeItem.UpdateUserInfoResult result = input.getOutput();
					if (result != null) {
						if (result.code == 0) {
							SelectDateActivity.this.showToast(R.string.save_success);
							if (result.userEntity != null) {
								userEntity = result.userEntity;
							}
							Intent intent = new Intent();
							// The caller receives the date under "value" with RESULT_OK; a failed
							// or rejected save sets no result.
							intent.putExtra("value", value);
							setResult(RESULT_OK, intent);
							back();
						} else {
							// A non-zero code leaves the screen open so the user can pick again
							// and retry.
							SelectDateActivity.this.showToast(result.dialog);
						}
					}
				}
			}

			@Override
			public void OnFail(boolean isCache, String sMsg) {
				if (!isFinishing()) {
					handler.sendEmptyMessage(0);
					// Unlike success, failure shows the transport message directly as a toast and
					// keeps the screen open.
					SelectDateActivity.this.showToast(sMsg);
				}
			}
		});
	}

}
