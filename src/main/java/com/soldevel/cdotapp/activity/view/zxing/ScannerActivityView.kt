/*
 * Declares an empty view interface that adds nothing to BaseView.
 */
package com.soldevel.cdotapp.activity.view.zxing

import com.soldevel.cdotapp.activity.view.BaseView

interface ScannerActivityView: BaseView {

}
