/*
 * Collects a feedback form with contact name, phone, email and optional remarks, and submits it as
 * one JSON string. The submit button runs vertifyEmpty, which trims all four inputs into fields
 * and stops at the first required one left empty. Only then is the payload built and the request
 * queued. A success code clears every input, and a failure shows its reason. Hiding the loading
 * view goes through the handler, and each callback returns early if the activity is finishing.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.invokeitems.personal.FeedBackInvokeItem;
import com.soldevel.library.json.JSONObject;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import org.json.JSONException;

public class FeedBackActivity extends BaseActivity {
	private EditText contactEdit;
	private EditText phoneNumEdit;
	private EditText emailEnEdit;
	private EditText remarkEdit;
	/**
	 * Trimmed copies of the four inputs, refreshed by vertifyEmpty on every submit attempt and
	 * read when building the payload.
	 */
	private String contact = "";
	private String phoneNum = "";
	private String email = "";
	private String remark = "";
	private View loading;
	private JSONObject jsonData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_bcak);
		initView();
		initListener();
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
		SoldeVelApplication.removeActivity(FeedBackActivity.this);
	}
	
	// Message 0 hides the loading view once a request has finished
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (loading != null) {
					loading.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void initView() {		
		((TextView) this.findViewById(R.id.middle_title_tv)).setText(R.string.feedback);
		this.findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
		((TextView) this.findViewById(R.id.right_title_tv)).setText(R.string.submit);
		contactEdit = (EditText) this.findViewById(R.id.contact_edit);
		phoneNumEdit = (EditText) this.findViewById(R.id.phone_num_edit);
		emailEnEdit = (EditText) this.findViewById(R.id.email_en_edit);
		remarkEdit = (EditText) this.findViewById(R.id.apply_reason_edit);
		loading = this.findViewById(R.id.loading);
	}

	@Override
	public void initListener() {
		this.findViewById(R.id.back_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		this.findViewById(R.id.right_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent unless contact, phone and email are all filled in.
				if (vertifyEmpty()) {
					hideKeyBoard();
					try {
						jsonData = new JSONObject();
						jsonData.put("email",email);
						jsonData.put("phone",phoneNum);
						jsonData.put("contacts",contact);
						// Remarks are optional, so the key is left out entirely when the field is
						// empty rather than sent as an empty string.
						if (!TextUtils.isEmpty(remark))
							jsonData.put("remarks",remark);
						feedBack(jsonData.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**
	 * Shows the loading view and queues the feedback request; the listener below reports the
	 * outcome.
	 */
	private void feedBack(String data) {
		loading.setVisibility(View.VISIBLE);
		FeedBackInvokeItem item = new FeedBackInvokeItem(data);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {
			@Override
			public void OnProgress(long total_bytes, long downloaded_bytes) {
			}
			
			@Override
			public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
				if (FeedBackActivity.this.isFinishing())
					return;
				handler.sendEmptyMessage(0);
				FeedBackInvokeItem.FeedBackResult out = ((FeedBackInvokeItem) item).getOutput();
				if (out != null) {
					// Code 0 clears all four inputs; other codes show the server message and leave
					// the form as typed, and a null output only hides the loading view.
					if (out.code == 0) {
						showToast(R.string.commit_feedback_success);
						contactEdit.setText("");
						phoneNumEdit.setText("");
						emailEnEdit.setText("");
						remarkEdit.setText("");
					} else
						showToast(out.dialog);
				}
			}
			
			@Override
			public void OnFail(boolean isCache, String reason) {
				if (FeedBackActivity.this.isFinishing())
					return;
				// Hides the loading view and shows the failure reason while the typed inputs stay
				// in place.
				handler.sendEmptyMessage(0);
				showToast(reason);
			}
		});
	}
	
	/**
	 * Returns true only when contact, phone and email are all non-empty after trimming. The checks
	 * run in that order and only the first missing one produces a toast, and the email is not
	 * checked for format here.
	 */
	private boolean vertifyEmpty() {
		boolean flag = false;
		contact = contactEdit.getText().toString().trim();
		phoneNum = phoneNumEdit.getText().toString().trim();
		email = emailEnEdit.getText().toString().trim();
		remark = remarkEdit.getText().toString().trim();
		if (TextUtils.isEmpty(contact)) {
			showToast(R.string.input_contact);
		} else if (TextUtils.isEmpty(phoneNum)) {
			showToast(R.string.input_phone_num);
		} else if (TextUtils.isEmpty(email)) {
			showToast(R.string.input_email_en);
		} else
			flag = true;
		return flag;
	}
}
