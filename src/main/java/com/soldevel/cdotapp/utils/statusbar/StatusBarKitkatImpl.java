/*
 * Colors the status bar by making it translucent and laying a tagged, colored view across the top
 * of the window's decor view; later calls find that view by its tag and only change its color.
 */
package com.soldevel.cdotapp.utils.statusbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

class StatusBarKitkatImpl implements IStatusBar {

	private static final String STATUS_BAR_VIEW_TAG = "ghStatusBarView";

	@Override
	public void setStatusBarColor(Window window, int color) {
		// With a translucent status bar the content can draw beneath it, where the added view
		// supplies the visible color.
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		ViewGroup decorView = (ViewGroup) window.getDecorView();
		View statusBarView = decorView.findViewWithTag(STATUS_BAR_VIEW_TAG);
		if (statusBarView == null) {
			statusBarView = new StatusBarView(window.getContext());
			statusBarView.setTag(STATUS_BAR_VIEW_TAG);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.TOP;
			statusBarView.setLayoutParams(params);
			decorView.addView(statusBarView);
		}
		statusBarView.setBackgroundColor(color);
		StatusBarCompat.internalSetFitsSystemWindows(window, true);
	}
}
