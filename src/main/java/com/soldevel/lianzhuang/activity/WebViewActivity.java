/*
 * Loads the page given by the "url" extra into a JavaScript-enabled web view under a title bar.
 * The title comes from the "title" extra, or from each page's own title when need_set_title is
 * set. Every received title is kept in a list, so going back in web history can restore the
 * previous one. Chrome callbacks drive a progress bar and a failure panel with a refresh button.
 * Both the hardware back key and the on-screen back button step back through history before
 * leaving through back().
 */
package com.soldevel.lianzhuang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.library.listener.OnWebChromeClientListener;
import com.library.weight.webview.ASWWebView;

import java.util.ArrayList;

public class WebViewActivity extends BaseActivity implements View.OnClickListener
{
	private ASWWebView webView;
	private ProgressBar pb;
	private RelativeLayout rootLayout;
	private LinearLayout failLayout;
	private TextView btn_refresh, middleTextTv;

	private String title = "";
	private String url = "";
	private boolean needSetTitle = false;

	/**
	 * A history of received page titles, newest last, trimmed as the user goes back.
	 */
	private ArrayList<String> titles;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_webview);
		titles = new ArrayList<String>();
		Intent intent = getIntent();
		this.title = intent.getStringExtra("title");
		this.url = intent.getStringExtra("url");
		Log.e("e", "url---------->>"+url);
		this.needSetTitle = intent.getBooleanExtra("need_set_title", false);
		initView();
		initListener();
		initData();

	}

	@Override
	public void initView()
	{

		middleTextTv = (TextView) findViewById(R.id.middle_title_tv);
		middleTextTv.setText(this.title);

		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);

		pb = (ProgressBar) findViewById(R.id.pb);

		failLayout = (LinearLayout) findViewById(R.id.failLayout);

		btn_refresh = (TextView) findViewById(R.id.btn_refresh);

		webView = (ASWWebView) findViewById(R.id.webView);

		// Wide viewport with overview mode makes pages render at their own width, zoomed out to
		// fit the screen.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// With a null or empty url, nothing loads and the page stays blank.
		if (!TextUtils.isEmpty(this.url))
		{
			webView.loadUrl(this.url);
		}
	}

	public class MyJavascriptInterface
	{

		public MyJavascriptInterface(Context context)
		{

		}

		@JavascriptInterface
		public void Callback(String para)
		{

		}
	}

	@Override
	public void initListener()
	{
		// initView must run first, because btn_refresh and webView are looked up there.
		findViewById(R.id.back_layout).setOnClickListener(this);

		btn_refresh.setOnClickListener(this);

		webView.addJavascriptInterface(new MyJavascriptInterface(this),
				"Android");

		webView.OnChromeClientListener(new OnWebChromeClientListener()
		{

			@Override
			public void OnReceivedTitle(WebView view, String title)
			{
				if (needSetTitle)
				{
					middleTextTv.setText(title);
				}
				// Appended whatever the need_set_title flag says.
				titles.add(title);

			}

			@Override
			public void OnReceivedError(WebView view, int errorCode,
					String description, String failingUrl)
			{
				// The panel is hidden again by OnPageFinished or by a refresh tap.
				failLayout.setVisibility(View.VISIBLE);
				btn_refresh.setVisibility(View.VISIBLE);

			}

			@Override
			public void OnPageFinished(WebView view, String url)
			{
				failLayout.setVisibility(View.GONE);

			}

			@Override
			public void OnProgressChanged(WebView view, int newProgress)
			{
				// The bar shows for 0 to 99 and hides at 100.
				if (newProgress >= 0 && newProgress < 100)
				{
					pb.setVisibility(View.VISIBLE);
				}
				if (newProgress == 100)
				{
					pb.setVisibility(View.GONE);
				}
				pb.setProgress(newProgress);
				// The window progress scale runs from 0 to 10000, so page progress 50 becomes
				// 5000.
				getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
						newProgress * 100);
			}
		});
	}

	private void initData()
	{
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if (webView != null)
		{
			// Detaches the view from its parent before destroy(). Nulling the field afterwards
			// keeps the resume and pause guards from touching a released view.
			rootLayout.removeView(webView);
			webView.destroy();
			webView = null;
		}

		SoldeVelApplication.removeActivity(this);

	}

	@Override
	protected void onResume()
	{
		// Passes resume and pause on to the view's own Resume and Pause methods.
		if (webView != null)
		{
			webView.Resume();
		}

		super.onResume();
	}

	@Override
	protected void onPause()
	{
		if (webView != null)
		{
			webView.Pause();
		}

		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning true consumes the back key, so onBackPressed is not reached from here.
		if ((keyCode == KeyEvent.KEYCODE_BACK))
		{
			if (webView.canGoBack())
			{
				// At least one title is always kept. Going back restores the previous entry even
				// when need_set_title is false.
				if (titles.size() > 1)
				{
					titles.remove(titles.size() - 1);
					middleTextTv.setText(titles.get(titles.size() - 1));
				}
				webView.goBack();
			}
			else
			{
				back();
			}

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_refresh:
			// The failure panel is hidden and the progress bar shown before Reload.
			pb.setVisibility(View.VISIBLE);
			failLayout.setVisibility(View.GONE);
			webView.Reload();
			break;
		case R.id.back_layout:
			if (webView.canGoBack())
			{
				if (titles.size() > 1)
				{
					titles.remove(titles.size() - 1);
					middleTextTv.setText(titles.get(titles.size() - 1));
				}
				webView.goBack();
			}
			else
			{
				back();
			}
			break;
		default:
			break;
		}
	}
}
