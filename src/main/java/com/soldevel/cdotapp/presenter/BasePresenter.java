/*
 * Base for presenters: the constructor stores the view, then calls the subclass's initModel for
 * the model; destory clears only the view and leaves the model set.
 */
package com.soldevel.cdotapp.presenter;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.model.interfaces.BaseModel;

/**
 * <p>Title:BasePresenter  描述：presenter基类
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {

	public V mView;
	public M mModel;
	public String rmbFormat;
	public boolean fromNotification = false;

	public BasePresenter(V view) {
		mView = view;
		mModel = initModel();
	}

	public abstract M initModel();

	public void destory() {
		mView = null;
	}

}
