package com.soldevel.cdotapp.utils.statusbar;

import android.view.Window;

 /**
  * Implementations tint the status bar area of a window with the given color.
  */
 interface IStatusBar {

	/**
	 * Set statusBar color for the window
	 *
	 * @param window
	 * @param color
	 *
	 */
	void setStatusBarColor(Window window, int color);
}
