/*
 * Shows the about text fetched from the server as formatted HTML. onCreate binds the views, wires
 * the back row, then calls getData, which shows the loading view and queues an AboutUsInvokeItem
 * request. Success or failure hides the loading view by posting message 0 to the handler. Only a
 * success with code 0 and non-empty content fills contentTv, so any other answer leaves its text
 * as the layout set it.
 */
package com.soldevel.lianzhuang.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.invokeitems.setting.AboutUsInvokeItem;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

/**
 * 关于我们
 */
public class AboutUsActicvity extends BaseActivity implements View.OnClickListener {
	private TextView contentTv;
	private View loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);

		initView();
		initListener();
		// Must follow initView: getData touches loading, and its callback touches contentTv, and
		// both stay null until initView binds them.
		getData();
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.middle_title_tv)).setText(R.string.about_anyue);
		this.contentTv = (TextView) findViewById(R.id.content_tv);
		this.loading = findViewById(R.id.loading);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_layout).setOnClickListener(this);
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

	/**
	 * Hides the loading view when it receives what == 0, the only code sent here; any other code
	 * is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0 && loading != null)
				loading.setVisibility(View.GONE);
		};
	};

	private void getData() {
		loading.setVisibility(View.VISIBLE);

		AboutUsInvokeItem item = new AboutUsInvokeItem();
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0),
				new OnHttpRequestTextListener() {
					@Override
					public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
						// A response that arrives after the screen has started finishing is
						// dropped, so no view or toast is touched.
						if (isFinishing()) {
							return;
						}
						handler.sendEmptyMessage(0);

						AboutUsInvokeItem withPwItem = (AboutUsInvokeItem) item;
						AboutUsInvokeItem.AboutUsResult result = withPwItem.getOutput();
						if (result != null) {
							if (result.code == 0) {
								if (!TextUtils.isEmpty(result.content)) {
									Log.e("e", "result.content------------>>>>" + result.content);
									// Wrapping the content in html tags lets Html.fromHtml render
									// the server's markup, e.g. <b>text</b> becomes bold text
									// rather than literal tags.
									String content = "<html>" + result.content + "</html>";
									contentTv.setText(Html.fromHtml(content));
								}
							}
						}
					}

					@Override
					public void OnProgress(long total_bytes, long downloaded_bytes) {
					}

					@Override
					public void OnFail(boolean isCache, String reason) {
						if (isFinishing()) {
							return;
						}
						handler.sendEmptyMessage(0);

						showToast(R.string.chect_update_fail);
					}
				});
	}
}
