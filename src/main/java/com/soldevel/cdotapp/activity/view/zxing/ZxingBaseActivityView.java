package com.soldevel.cdotapp.activity.view.zxing;

import com.soldevel.cdotapp.activity.view.BaseView;

/**
 * Adds nothing to BaseView. It gives the shared scan screen base its own view type.
 */
public interface ZxingBaseActivityView extends BaseView {
}
