/*
 * A WebView subclass that turns on JavaScript and file access, installs its own clients and
 * forwards page-finished, title, progress and error events to one listener. An error flag set by
 * onReceivedError suppresses title, progress and page-finished forwarding until loadUrl with a
 * real page or Reload clears it. loadUrl also remembers the last real URL so Reload can load it
 * again. Events reach the listener only after OnChromeClientListener has set it.
 */
package com.library.weight.webview;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldevel.library.listener.OnWebChromeClientListener;

public class ASWWebView extends WebView {

	/**
	 * Last non-empty URL other than about:blank passed to loadUrl; Reload loads it again, and it
	 * is null until such a URL has been loaded.
	 */
	public String mUrl;

	private Context mContext;

	/**
	 * Set on any load error and cleared by loadUrl for a real page or by Reload; while true,
	 * title, progress and page-finished callbacks are not forwarded.
	 */
	public boolean mIsError = false;

	private OnWebChromeClientListener mChromeClientListener;

	public ASWWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.mContext = context;
		Init();
	}

	public ASWWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.mContext = context;
		Init();
	}

	public ASWWebView(Context context) {
		super(context);

		this.mContext = context;
		Init();
	}

	private void Init() {

		this.getSettings().setJavaScriptEnabled(true);

		this.getSettings().setAllowFileAccess(true);

		this.setWebChromeClient(new ASWWebChromeClient());

		this.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Default handling cancels the load instead of accepting an invalid certificate
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// Empty URLs and about:blank finish without notifying the listener.
				if (!TextUtils.isEmpty(url) && !url.equalsIgnoreCase("about:blank")) {
					if (!mIsError) {
						if (mChromeClientListener != null) {
							mChromeClientListener.OnPageFinished(view, url);
						}
					}
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Routing http(s) links through the overridden loadUrl makes each followed link clear
				// the error flag and become the reload target; returning true stops WebView from
				// loading it a second time. Links with other schemes are not followed.
				String scheme = Uri.parse(url).getScheme();
				if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
					ASWWebView.this.loadUrl(url);
				}

				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Setting the flag here means the onPageFinished that follows a failed load is not
				// forwarded, so the listener sees only the error.
				mIsError = true;

				if (mChromeClientListener != null) {
					mChromeClientListener.OnReceivedError(view, errorCode, description, failingUrl);
				}

				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
	}

	public class ASWWebChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			if (!mIsError) {
				if (mChromeClientListener != null) {
					mChromeClientListener.OnReceivedTitle(view, title);
				}
			}
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);

			if (!mIsError) {
				if (mChromeClientListener != null) {
					mChromeClientListener.OnProgressChanged(view, newProgress);
				}
			}
		}
	}

	@Override
	public void loadUrl(String url) {
		// Only real pages reset the error state and become the reload target
		if (!TextUtils.isEmpty(url) && !url.equalsIgnoreCase("about:blank")) {
			this.mIsError = false;
			this.mUrl = url;
		}

		super.loadUrl(url);
	}

	public void Reload() {
		this.mIsError = false;
		// The base loadUrl is called directly, since the flag is already cleared and mUrl is
		// already the target.
		super.loadUrl(mUrl);
	}

	public void OnChromeClientListener(OnWebChromeClientListener listener) {
		this.mChromeClientListener = listener;
	}

	/**
	 * pauseTimers stops timers for every WebView in the process, not only this one, so Resume must
	 * be called to restart them.
	 */
	public void Pause() {
		this.onPause();
		this.pauseTimers();
	}

	public void Resume() {
		this.onResume();
		this.resumeTimers();
	}
}
