/*
 * Lets the user pick male or female and saves the choice to the server. The current value arrives
 * in the "gender" extra and defaults to "男" when missing or empty. initView and the two row clicks
 * keep the gender field and the two check icons in step. Saving wraps the field in a JSON object
 * under "gender", shows the spinner and queues an UpdateUserInfoInvokeItem request. On code 0 the
 * chosen value goes back to the caller in the "value" extra with RESULT_OK and the screen closes;
 * otherwise the server's message is toasted.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.entitiy.LZUserEntity;
import com.soldevel.lianzhuang.invokeitems.personal.UpdateUserInfoInvokeItem;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改性别界面
 * 
 */
public class ChangeGenderActivvity extends BaseActivity {

	/**
	 * Holds "男" or "女"; this is the value sent on save and returned to the caller.
	 */
	private String gender = "男" ;//性别（默认为男）
	
	private ImageView maleIv ;//男性图标
	private ImageView femaleIv ;//女性图标
	
	private View loading ;//加载菊花
	
	private LZUserEntity userEntity ;//用户实体类
	private JSONObject jsonData ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		setContentView(R.layout.activity_change_gender) ;
		
		// Read before initView because initView picks which check icon to show from it.
		gender = getIntent().getStringExtra("gender") ;
		if(TextUtils.isEmpty(gender)){
			gender = "男" ;
		}
		
		initView() ;
		initListener() ;
	}
	
	@Override
	public void initView() {
		((TextView)findViewById(R.id.middle_title_tv)).setText(R.string.sex);
		findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.right_title_tv)).setText(R.string.save);
		
		maleIv = (ImageView) findViewById(R.id.male_iv);
		femaleIv = (ImageView) findViewById(R.id.female_iv);
		loading = findViewById(R.id.loading);
		
		// A value other than the two known strings leaves both icons as the layout defines them,
		// while the field keeps that value and it would be sent as is.
		if("男".equals(gender)){
			maleIv.setVisibility(View.VISIBLE) ;
			femaleIv.setVisibility(View.GONE) ;
		} else if("女".equals(gender)){
			maleIv.setVisibility(View.GONE) ;
			femaleIv.setVisibility(View.VISIBLE) ;
		}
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
				// Saving always sends the current field, even when it matches the value passed in.
				try {
					jsonData = new JSONObject() ;
					jsonData.put("gender", gender) ;
					
					saveInfo(jsonData.toString()) ;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		findViewById(R.id.male_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gender = "男" ;
				
				maleIv.setVisibility(View.VISIBLE) ;
				femaleIv.setVisibility(View.GONE) ;
			}
		});
		
		findViewById(R.id.female_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gender = "女" ;
				
				maleIv.setVisibility(View.GONE) ;
				femaleIv.setVisibility(View.VISIBLE) ;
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
	 * @description 保存修改
	 */
	private void saveInfo(String json){
		// Message 0 from either callback hides this spinner.
		loading.setVisibility(View.VISIBLE) ;
		
		UpdateUserInfoInvokeItem item = new UpdateUserInfoInvokeItem(json) ;
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {
			
			@Override
			public void OnSuccess(HttpInvokeItem item, boolean is_cache, String filepath) {
				// Once the activity is finishing, the response is dropped without hiding the
				// spinner or toasting.
				if(!isFinishing()) {
					handler.sendEmptyMessage(0) ;
					UpdateUserInfoInvokeItem.UpdateUserInfoResult result = ((UpdateUserInfoInvokeItem)item).getOutput() ;
					if(result != null) {
						if(result.code == 0) {
							showToast(R.string.save_success) ;
							
							//更新本地用户实体
							if(result.userEntity != null){
								userEntity = result.userEntity ;
							}
							
							Intent data = new Intent() ;
							// The caller reads the new gender from "value"; it is the local field,
							// not a value parsed from the server reply.
							data.putExtra("value", gender) ;
							setResult(RESULT_OK, data);
							
							back() ;//关闭界面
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
				// On failure the screen stays open with the selection unchanged, so the user can
				// press save again.
				if(!isFinishing()) {
					handler.sendEmptyMessage(0) ;
					showToast(reason) ;
				}
			}
		});
	}
	
}
