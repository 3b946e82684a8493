/*
 * Collects a contact name, phone number, email and optional reason for an application to build a
 * charging stake, and submits them to the server. Pressing submit runs vertifyEmpty, which copies
 * the trimmed text of all four inputs into the string fields and checks the required ones. Only
 * then is a JSON string built from those fields and passed to buildSoldeVel. That method shows the
 * spinner and queues a BuildSoldeVelInvokeItem request. Its callbacks hide the spinner through
 * handler message 0, clear the form on code 0 and otherwise toast the server's message. The screen
 * stays open after a successful submission.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.invokeitems.personal.BuildSoldeVelInvokeItem;
import com.soldevel.library.json.JSONObject;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import org.json.JSONException;

/**
 * @description 申请建桩
 * 
 */
public class BuildSoldeVelActivity extends BaseActivity {

	private EditText contactEdit ;//联系人
	private EditText phoneNumEdit ;//电话号码
	private EditText emailEnEdit ;//邮箱
	private EditText applyReasonEdit ;//申请理由
	
	/**
	 * Filled only by vertifyEmpty, so these hold the last validated input rather than the live
	 * text of the edits.
	 */
	private String contact = "" ;//联系人
	private String phoneNum = "" ;//电话号码
	private String email = "" ;//邮箱
	private String applyReason = "" ;//申请理由
	
	private View loading ;//加载菊花
	private JSONObject jsonData ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		setContentView(R.layout.activity_build_soldevel) ;
		
		initView() ;
		initListener() ;
	}
	
	@Override
	public void initView() {
		((TextView)findViewById(R.id.middle_title_tv)).setText(R.string.build_stake);
		findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.right_title_tv)).setText(R.string.submit);
		
		contactEdit = (EditText) findViewById(R.id.contact_edit);
		phoneNumEdit = (EditText) findViewById(R.id.phone_num_edit);
		emailEnEdit = (EditText) findViewById(R.id.email_en_edit);
		applyReasonEdit = (EditText) findViewById(R.id.apply_reason_edit);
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
				// vertifyEmpty must run first because it refreshes the string fields that the JSON
				// below reads.
				if(vertifyEmpty()) {
					hideKeyBoard() ;
					
					try {
						jsonData = new JSONObject() ;
						jsonData.put("email", email) ;
						jsonData.put("phone", phoneNum) ;
						jsonData.put("contacts", contact) ;
						// The reason is optional, so the "remarks" key is left out entirely when
						// it is empty instead of being sent as an empty string.
						if(!TextUtils.isEmpty(applyReason)) jsonData.put("remarks", applyReason) ;
						
						buildSoldeVel(jsonData.toString()) ;
					} catch (JSONException e) {
						// If building the JSON throws, no request is sent and only the stack trace
						// is printed.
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
		super.onBackPressed() ;
		back() ;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SoldeVelApplication.removeActivity(this);
	}
	
	/**
	 * Message 0 from either request callback hides the spinner on the main thread's looper.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(loading != null) loading.setVisibility(View.GONE) ;
				break;
			default:
				break;
			}
		};
	} ;
	
	/**
	 * @description 申请建桩
	 */
	private void buildSoldeVel(String json) {
		loading.setVisibility(View.VISIBLE) ;
		
		BuildSoldeVelInvokeItem item = new BuildSoldeVelInvokeItem(json) ;
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {
			
			@Override
			public void OnSuccess(HttpInvokeItem item, boolean is_cache, String filepath) {
				// A response that arrives after the screen starts finishing is ignored, including
				// its toast.
				if(!isFinishing()) {
					handler.sendEmptyMessage(0) ;
					BuildSoldeVelInvokeItem.BuildSoldeVelResult result = ((BuildSoldeVelInvokeItem)item).getOutput() ;
					if(result != null) {
						// On code 0 the inputs are cleared but the screen stays open; the string
						// fields keep the submitted values until the next vertifyEmpty call.
						if(result.code == 0) {
							showToast(R.string.commit_apply_success);
							//清空content
							contactEdit.setText("") ;
							phoneNumEdit.setText("") ;
							emailEnEdit.setText("") ;
							applyReasonEdit.setText("") ;
						} else {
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
					showToast(reason) ;
				}
			}
		});
	}
	
	/**
	 * @description 验证信息是否为空
	 */
	private boolean vertifyEmpty() {
		// Stays false unless all three required fields are non-empty.
		boolean result = false ;
		
		contact = contactEdit.getText().toString().trim() ;
		phoneNum = phoneNumEdit.getText().toString().trim() ;
		email = emailEnEdit.getText().toString().trim() ;
		applyReason = applyReasonEdit.getText().toString().trim() ;
		
		// Checks run in the order contact, phone, email, and only the first empty one is reported.
		// For example, with the contact filled but phone and email empty, only the phone prompt
		// appears. Only emptiness is checked, not format.
		if(TextUtils.isEmpty(contact)){
			showToast(R.string.input_contact) ;
		}else if(TextUtils.isEmpty(phoneNum)){
			showToast(R.string.input_phone_num) ;
		}else if(TextUtils.isEmpty(email)){
			showToast(R.string.input_email_en) ;
		}else {
			result = true ;
		}
		
		return result ;
	}
	
}
