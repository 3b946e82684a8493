/*
 * Wraps one LocationClient in a lazily built singleton that requests bd09ll fixes with addresses.
 * getLoaction and getGoogleLoaction each store the caller's listener and a conversion flag,
 * replacing any earlier caller's. They then start the client or re-request a fix.
 * MyLocationListenner turns each fix into a Handler message: 0 carries the location, 2 means
 * failure, 3 asks for a retry. The Handler delivers results to the stored listener. The listener,
 * the flag and try_count are shared by every call.
 */
package com.soldevel.lianzhuang.map.baidu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.soldevel.cdotapp.callback.IGetLocationListener;
import com.soldevel.cdotapp.map.BMapUtil;
import com.soldevel.cdotapp.utils.NumberFormatUtil;

public class BaiduLoacationUtil {

	LocationClient mLocClient;
	/**
	 * volatile is needed for the double-checked locking in getInstance, so other threads never see
	 * a half-built instance.
	 */
	private static volatile BaiduLoacationUtil instance;
	private MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Retry budget for type-63 fixes: from 3, the first two such fixes retry (3→2, 2→1) and the
	 * third reaches 0 and reports failure. Any success or failure message restores it to 3.
	 */
	private int try_count = 3;

	private IGetLocationListener getLocationListener;

	private boolean isGoogleLoc = false;

	/**
	 * Only the first caller's context is ever used, because later getInstance calls return the
	 * existing instance.
	 */
	private BaiduLoacationUtil(Context context) {
		mLocClient = new LocationClient(context);
		// BD09
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");


		// Interval between fixes in milliseconds, here ten seconds.
		option.setScanSpan(10 * 1000);
		option.setAddrType("all");
		option.setIsNeedAddress(true);

		mLocClient.registerLocationListener(myListener);
		mLocClient.setLocOption(option);

	}

	public static BaiduLoacationUtil getInstance(Context context) {
		if (instance == null) {
			synchronized (BaiduLoacationUtil.class) {
				if (instance == null) {
					instance = new BaiduLoacationUtil(context);
				}
			}
		}
		return instance;
	}

	public void getLoaction(IGetLocationListener listener) {
		isGoogleLoc = false;
		this.getLocationListener = listener;
		getLoaction();
	}

	public void getGoogleLoaction(IGetLocationListener listener) {
		isGoogleLoc = true;
		this.getLocationListener = listener;
		getLoaction();
	}

	private void getLoaction() {
		// Start is needed only once; later calls just request a new fix from the running client.
		if (!mLocClient.isStarted()) {
			mLocClient.start();
			mLocClient.requestLocation();
		} else {
			mLocClient.requestLocation();
		}
	}

	/**
	 * 计算两点距离，单位为公里
	 */
	public static double getDistance(double sta_lat, double sta_long, double end_lat, double end_long) {
		LatLng ll1 = new LatLng(sta_lat, sta_long);
		LatLng ll2 = new LatLng(end_lat, end_long);

		// DistanceUtil returns meters, so dividing by 1000 gives kilometers, then formatting to
		// "#.##" and parsing back keeps two decimals: 1234.5 m becomes 1.2345 and then 1.23.
		double d = DistanceUtil.getDistance(ll1, ll2) / 1000.0;
		return Double.valueOf(NumberFormatUtil.formatFloat(d, "#.##"));
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is reported to the listener as failure.
			if (location == null)
				handler.sendEmptyMessage(2);
			else if (location.getLocType() == 63) {
				// network error: retry a limited number of times
				try_count--;
				// Message 3 makes the Handler call getLoaction again without resetting the
				// counter.
				if (try_count > 0) {
					handler.sendEmptyMessage(3);
				} else {
					handler.sendEmptyMessage(2);
				}
				return;
			}

			else {
				double lLatitude;
				double lLongitude;

				lLatitude = location.getLatitude();
				lLongitude = location.getLongitude();
				// A zero latitude or longitude counts as no fix and is reported as failure.
				if (lLatitude != 0 && lLongitude != 0) {
					if (isGoogleLoc) {
						// The [latitude, longitude] pair from BMapUtil.baiduToGaode overwrites the
						// coordinates inside the BDLocation itself, so the listener receives the
						// converted values.
						double[] gloca = BMapUtil.baiduToGaode(lLatitude, lLongitude);
						lLatitude = gloca[0];
						lLongitude = gloca[1];
						location.setLatitude(lLatitude);
						location.setLongitude(lLongitude);
					}
					Message msg = new Message();
					msg.what = 0;
					msg.obj = location;
					handler.sendMessage(msg);

				
				} else {

					handler.sendEmptyMessage(2);
					
				}

			}
		}

	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that first builds the singleton,
	 * so listener callbacks and retries run on that thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				try_count = 3;
				// With no listener stored, the result is dropped after the counter reset.
				if (getLocationListener != null) {
					getLocationListener.onSuccess((BDLocation) msg.obj);
				}
			} else if (msg.what == 2) {
				try_count = 3;
				if (getLocationListener != null) {
					getLocationListener.onFail();
				}
			} else if (msg.what == 3) {
				getLoaction();
			}

		}
	};

}
