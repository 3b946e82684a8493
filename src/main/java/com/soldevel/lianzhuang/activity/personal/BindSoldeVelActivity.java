/*
 * Lets the user bind a charging stake by entering its device number, then sends that number to the
 * server. The title-bar confirm button and the keyboard's done action both trim the input. If the
 * input is empty they toast a prompt; otherwise they call bindDeviceNumber, which shows the
 * spinner and queues a BindDeviceInvokeItem request. The request callbacks hide the spinner
 * through handler message 0. On a result code of 0 they set RESULT_OK for the caller and leave the
 * screen; any other code or a failure shows the server's text.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.invokeitems.personal.BindDeviceInvokeItem;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

/**
 * @description 绑定充电桩
 * 
 */
public class BindSoldeVelActivity extends BaseActivity {

	private EditText editText;
	private View loading;// 加载菊花

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		setContentView(R.layout.activity_bind_soldevel) ;
		
		initView() ;
		initListener() ;
	}
	
	@Override
	public void initView() {
		((TextView)findViewById(R.id.middle_title_tv)).setText(R.string.bind);
		findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.right_title_tv)).setText(R.string.sure);
		
		editText = (EditText)findViewById(R.id.editText) ;
		loading = findViewById(R.id.loading);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back() ;
			}
		});
		
		findViewById(R.id.right_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimming makes input of only spaces count as empty, so "  " gives the prompt
				// instead of a request.
				final String deviceNumber = editText.getText().toString().trim();
				if(TextUtils.isEmpty(deviceNumber)){
					showToast(R.string.input_device_number) ;
				} else {
					hideKeyBoard() ;
					bindDeviceNumber(deviceNumber) ;
				}
			}
		});
		
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {         
			@Override         
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) { 
				// 6 is the keyboard's done action (EditorInfo.IME_ACTION_DONE); other editor
				// actions do nothing here.
				if (actionId == 6) {             
					final String deviceNumber = editText.getText().toString().trim();
					if(!TextUtils.isEmpty(deviceNumber)) {
						hideKeyBoard() ;
						//绑定充电桩
						bindDeviceNumber(deviceNumber) ;
					} else {
						showToast(R.string.input_device_number) ;
					}
				}        
				// Returning false leaves the event unconsumed, so the default editor handling
				// still runs after the bind starts.
				return false;  
			}
			
        });
	} 

	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed() ;
		back() ;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SoldeVelApplication.removeActivity(this);
	}
	
	/**
	 * Built when the activity is constructed, so it uses the main thread's looper; message 0 hides
	 * the spinner there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(loading != null) loading.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	} ;

	/**
	 * @description 绑定设备
	 * 
	 * @param deviceNumber
	 *            设备编号
	 */
	private void bindDeviceNumber(String deviceNumber) {
		// The spinner stays visible until OnSuccess or OnFail sends message 0; nothing else hides
		// it.
		loading.setVisibility(View.VISIBLE) ;
		
		BindDeviceInvokeItem item = new BindDeviceInvokeItem(deviceNumber) ;
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {
			
			@Override
			public void OnSuccess(HttpInvokeItem item, boolean is_cache, String filepath) {
				// Skips all UI work once the activity is finishing, so a late response neither
				// toasts nor sets a result on a closing screen.
				if(!isFinishing()) {
					handler.sendEmptyMessage(0) ;
					BindDeviceInvokeItem.BindDeviceResult result = ((BindDeviceInvokeItem)item).getOutput() ;
					// A null parsed result only hides the spinner, with no toast.
					if(result != null) {
						if(result.code == 0) {
							//绑定成功
							showToast(R.string.bind_success) ;
							Intent data = new Intent() ;
							// The empty Intent only carries RESULT_OK so the opening screen can
							// tell the bind succeeded.
							setResult(RESULT_OK, data) ;
							
							back() ;
						} else {
							//绑定失败
							showToast(result.dialog);
						}
					}
				}
			}
			
			@Override
			public void OnProgress(long total_bytes, long downloaded_bytes) {
				
			}
			
			@Override
			public void OnFail(boolean is_cache, String reason) {
				if(!isFinishing()) {
					handler.sendEmptyMessage(0) ;
					//绑定失败
					showToast(reason) ;
				}
			}
		});
	}
	
}
