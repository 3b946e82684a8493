/*
 * Marker contract for the web page screen; it adds nothing to BaseView.
 */
package com.soldevel.cdotapp.activity.view.webview;

import com.soldevel.cdotapp.activity.view.BaseView;

public interface WebviewActivityView extends BaseView {
}
