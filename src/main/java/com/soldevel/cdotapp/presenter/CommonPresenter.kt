/*
 * Serves as a presenter for any BaseView that needs no model, because initModel returns null.
 */
package com.soldevel.cdotapp.presenter

import com.soldevel.cdotapp.activity.view.BaseView
import com.soldevel.cdotapp.model.interfaces.BaseModel

class CommonPresenter(view: BaseView) : BasePresenter<BaseView, BaseModel>(view) {
    override fun initModel(): BaseModel?=null
}
