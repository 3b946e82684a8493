package com.soldevel.library.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.soldevel.library.listener.OnHttpRequestImgListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpStreamAsyncTask;

/**
 * An ImageView that shows a picture from a URL. The picture is downloaded through the request
 * queue into the file cache, once, and a new URL or resource replaces a load still running.
 */
public class MaskImageView extends ImageView {

	// Each view keeps at most one load in the queue, under this key
	private final String mKey = "MaskImageView@" + System.identityHashCode(this);

	public MaskImageView(Context context) {
		super(context);
	}

	public MaskImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Loads and shows the picture at url; an empty url leaves the view as it is.
	 */
	public void SetUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		HttpRequestAsyncTaskQueue.getInstance().AddTask(mKey, new HttpStreamAsyncTask(url, mKey, this, false), new OnHttpRequestImgListener() {

			@Override
			public void OnSuccess(HttpInvokeItem httpInvokeItem, boolean isCache, String filePath, String fileName) {
				Bitmap bitmap = BitmapFactory.decodeFile(filePath);
				if (bitmap != null) {
					setImageBitmap(bitmap);
				}
			}

			@Override
			public void OnFail(boolean isCache, String errMsg) {
			}

			@Override
			public void OnProgress(long current, long max) {
			}
		});
	}

	public void SetSrc(int resId) {
		HttpRequestAsyncTaskQueue.getInstance().CancelTask((Object) mKey);
		setImageResource(resId);
	}

	/**
	 * Stops a load still running; isForce also lets go of the picture shown.
	 */
	public void Recycle(boolean isForce) {
		HttpRequestAsyncTaskQueue.getInstance().CancelTask((Object) mKey);
		if (isForce) {
			setImageDrawable(null);
		}
	}
}
