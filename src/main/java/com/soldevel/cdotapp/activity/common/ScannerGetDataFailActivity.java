/*
 * Closes itself shortly after opening. initView starts a TimerUtil with a delay of 200 whose task
 * calls finish. The activity returns 0 as its layout id and has no presenter.
 */
package com.soldevel.cdotapp.activity.common;

import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.presenter.BasePresenter;
import com.soldevel.cdotapp.utils.TimerUtil;

public class ScannerGetDataFailActivity extends BaseActivity<BasePresenter,BaseView>{
    @Override
    protected int setLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        initTimer();
    }

    private void initTimer(){
        TimerUtil timerUtil=new TimerUtil();
        timerUtil.startTimer(new Runnable() {
            @Override
            public void run() {
                ScannerGetDataFailActivity.this.finish();
            }
        },200);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

}
