/*
 * Shows one help entry. It reads an id and a title from the launching intent and shows the title
 * at once. When an id is present, it requests the entry's detail over HTTP through the shared task
 * queue. On success the callback fills the title and body text; on success or failure it posts
 * message 0 to the handler, which hides the loading view. Both the back layout and the back key
 * call back(), and onDestroy removes the activity from the application.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.invokeitems.personal.GetHelpDetailInvokeItem;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

public class HelpDetailActicvity extends BaseActivity implements View.OnClickListener {

	private int id;
	private String title;
	private TextView middleTextTv;
	private TextView contentTv;
	private View loading;

	/**
	 * Message 0 is the only one handled, and both request callbacks send it.
	 */
	Handler handler = new Handler() {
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
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_detail);
		// -1 is the default when the intent carries no id and means no request is made, so the
		// loading view is left as the layout sets it.
		id = this.getIntent().getIntExtra("id", -1);
		title = this.getIntent().getStringExtra("title");
		initView();
		initListener();
		
		if (id != -1) {

			loading.setVisibility(View.VISIBLE);

			getData();
		}
	}

	@Override
	public void initView() {
		middleTextTv = (TextView) findViewById(R.id.middle_title_tv);
		contentTv = (TextView) findViewById(R.id.content_tv);
		loading = findViewById(R.id.loading);

		if (!TextUtils.isEmpty(title)) {
			middleTextTv.setText(title);
		}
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

	private void getData() {

		loading.setVisibility(View.VISIBLE);

		GetHelpDetailInvokeItem item = new GetHelpDetailInvokeItem(id);

		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {

			@Override
			public void OnSuccess(HttpInvokeItem invokeItem, boolean is_cache_result, String resultContent) {

				// Returns early once the activity is finishing, so a closing screen's views are
				// not updated.
				if (HelpDetailActicvity.this.isFinishing()) {
					return;
				}

				handler.sendEmptyMessage(0);

				GetHelpDetailInvokeItem item = (GetHelpDetailInvokeItem) invokeItem;
				GetHelpDetailInvokeItem.GetHelpDetailResult output = item.getOutput();

				if (output != null) {
					// Only code 0 changes the screen, and other codes are ignored; when help is
					// missing, the returned dialog text is shown as a toast instead.
					if (output.code == 0) {

						if (output.help != null) {
							// Appending "" turns a null title or intro into the text "null"
							// instead of passing null.
							middleTextTv.setText(output.help.title + "");
							contentTv.setText(output.help.intro + "");
						} else {
							showToast(output.dialog);
						}
					}
				}
			}

			@Override
			public void OnProgress(long total_bytes, long downloaded_bytes) {
			}

			@Override
			public void OnFail(boolean is_cache_result, String resultContent) {
				if (HelpDetailActicvity.this.isFinishing()) {
					return;
				}

				handler.sendEmptyMessage(0);

				// Shows one fixed message for any failure; resultContent is not read.
				showToast(R.string.chect_update_fail);
			}
		});
	}
}
