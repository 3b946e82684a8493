/*
 * Lets the user edit one text field of their own profile and save it to the server. The integer
 * extra "type" picks the field: initView maps it to a JSON key, a title and a hint, and the
 * "value" extra pre-fills the input. Pressing save trims the text and rejects it if it is empty
 * or, for the email field, badly formed. Otherwise it wraps the text as a one-entry JSON object
 * under that key and queues an update request. On a success code the new value goes back to the
 * caller with RESULT_OK and the screen closes, and hiding the loading view is routed through the
 * handler.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.invokeitems.personal.UpdateUserInfoInvokeItem;
import com.soldevel.lianzhuang.utils.EditInfoType;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.lianzhuang.utils.VerifyInputContentUtil;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class EditMeDetailInfoItemActivity extends BaseActivity implements OnClickListener{
	private TextView middleTextTv;
	private EditText editText;
	private TextView textCountTv;
	/**
	 * Text last passed to onTextChanged, read in afterTextChanged to test the length limit.
	 */
	private CharSequence temp;
	/**
	 * Cursor bounds captured after each edit, used to cut out the text that pushed the input over
	 * the limit.
	 */
	private int selectionStart;
	private int selectionEnd;
	/**
	 * Upper bound on input length in characters, and also the base from which the remaining-count
	 * label is computed.
	 */
	private int max_length = 64;
	private View loading;
	/**
	 * Field selector from the intent, compared against the EditInfoType constants; it is 0 when
	 * the extra is absent.
	 */
	private int type;
	/**
	 * JSON key sent to the server; it stays empty if type matches none of the handled constants.
	 */
	private String key = "";
	/**
	 * Prompt for the chosen field, reused as the toast text when save is pressed with empty input.
	 */
	private String hint = "";
	/**
	 * Starts as the intent's text, is kept trimmed by the watcher and the save button, and is what
	 * gets returned to the caller on success.
	 */
	private String value;
	private JSONObject jsonData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_me_detail_info_item);
		// Keeps the soft keyboard closed when the screen opens, even though the input may already
		// hold text.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		type = this.getIntent().getIntExtra("type", 0);
		value = this.getIntent().getStringExtra("value");
		L.e("value----->>>" + value);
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
		SoldeVelApplication.removeActivity(EditMeDetailInfoItemActivity.this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			back();
			break;
		default:
			break;
		}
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
		middleTextTv = (TextView) this.findViewById(R.id.middle_title_tv);
		this.findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
		((TextView) this.findViewById(R.id.right_title_tv)).setText(R.string.save);
		editText = (EditText) this.findViewById(R.id.editText);
		textCountTv = (TextView) this.findViewById(R.id.text_count_tv);
		loading = this.findViewById(R.id.loading);
		if (!TextUtils.isEmpty(value)){
			editText.setText(value);
			// Puts the cursor after the existing text so typing continues at the end.
			editText.setSelection(value.length());
		}
		// Each branch sets the server key, the title and the hint, and the hint is only applied
		// when there is no existing value to show.
		if (type == EditInfoType.EDIT_USERNAME) {
			this.key = "name";
			middleTextTv.setText(R.string.username);
			hint = this.getResources().getString(R.string.input_username);
			if (TextUtils.isEmpty(value))
				editText.setHint(hint);
		} else if (type == EditInfoType.EDIT_EMAIL) {
			this.key = "email";
			middleTextTv.setText(R.string.email);
			hint = this.getResources().getString(R.string.input_email);
			if (TextUtils.isEmpty(value))
				editText.setHint(hint);
		} else if (type == EditInfoType.EDIT_REALL_NAME) {
			middleTextTv.setText(R.string.reall_name);
			this.key = "realname";
			hint = this.getResources().getString(R.string.input_reall_name);
			if (TextUtils.isEmpty(value))
				editText.setHint(hint);
		} else if (type == EditInfoType.EDIT_ADDRESS) {
			middleTextTv.setText(R.string.detail_address);
			this.key = "address";
			hint = this.getResources().getString(R.string.input_detail_address);
			if (TextUtils.isEmpty(value))
				editText.setHint(hint);
		} else if (type == EditInfoType.EDIT_SINGTURE) {
			middleTextTv.setText(R.string.singture);
			this.key = "motto";
			hint = this.getResources().getString(R.string.input_singture);
			if (TextUtils.isEmpty(value))
				editText.setHint(hint);
		} else if (type == EditInfoType.EDIT_COUNTRY) {
			middleTextTv.setText(R.string.nation);
			this.key = "country";
			hint = this.getResources().getString(R.string.input_country);
			if (TextUtils.isEmpty(value))
				editText.setHint(hint);
		}
	}

	@Override
	public void initListener() {
		this.findViewById(R.id.back_layout).setOnClickListener(this);
		this.findViewById(R.id.right_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-reads the input on click so the value sent is exactly what is on screen,
				// minus surrounding whitespace.
				value = editText.getText().toString().trim();
				if (TextUtils.isEmpty(value)) 
					showToast(hint);
				else if (type == EditInfoType.EDIT_EMAIL && !VerifyInputContentUtil.isEmail(value)) {
					showToast(R.string.email_is_not_correct_format);
				} else {
					try {
						jsonData = new JSONObject();
						jsonData.put(key, value);
						hideKeyBoard();
						saveInfo(jsonData.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				temp = s;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = editText.getSelectionStart();
				selectionEnd = editText.getSelectionEnd();
				// Over the limit: drop the character just typed and keep the cursor in place
				if (temp.length() > max_length) {
					showToast(getResources().getString(R.string.set_text_max_length)+max_length);
					// Removes the range from one before the cursor up to the cursor end; with 64
					// characters and one more typed at the end, the cursor is 65, so delete(64,
					// 65) drops that last character.
					s.delete(selectionStart-1,selectionEnd);
					int tempSelection = selectionStart;
					editText.setText(s);
					editText.setSelection(tempSelection);
				} else {
					// Remaining count is max_length minus the current length, for example 64 minus
					// 10 typed gives 54, inserted into the resource string with MessageFormat.
					textCountTv.setText(MessageFormat.format(getResources().getString(R.string.can_input_text_count),max_length - editText.getText().toString().length()));
				}
				value = editText.getText().toString().trim();
			}
		});
	}
	
	/**
	 * Shows the loading view and queues the update; because the callbacks can arrive after the
	 * user has left, each one first checks isFinishing.
	 */
	private void saveInfo(String data) {
		loading.setVisibility(View.VISIBLE);
		UpdateUserInfoInvokeItem item = new UpdateUserInfoInvokeItem(data);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {
			@Override
			public void OnProgress(long total_bytes, long downloaded_bytes) {
			}
			
			@Override
			public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
				if (EditMeDetailInfoItemActivity.this.isFinishing())
					return;
				// The handler was created with the activity, so hiding the loading view runs on
				// the main thread's looper.
				handler.sendEmptyMessage(0);
				UpdateUserInfoInvokeItem.UpdateUserInfoResult out = ((UpdateUserInfoInvokeItem) item).getOutput();
				if (out != null) {
					// Code 0 means the save worked; any other code shows the server-supplied
					// message, and a null output only hides the loading view.
					if (out.code == 0) {
						showToast(R.string.save_success);
						Intent data = new Intent();
						// Hands the trimmed, saved text back to the caller under the same "value"
						// extra the screen was opened with.
						data.putExtra("value", value);
						setResult(RESULT_OK,data);
						back();
					} else
						showToast(out.dialog);
				}
			}
			
			@Override
			public void OnFail(boolean isCache, String reason) {
				if (EditMeDetailInfoItemActivity.this.isFinishing())
					return;
				// A failed request hides the loading view and shows its reason.
				handler.sendEmptyMessage(0);
				showToast(reason);
			}
		});
	}
}
