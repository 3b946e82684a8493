/*
 * Abstract base for the app's activities. Each instance registers itself in SoldeVelApplication's
 * static activity list when created, which lets the application finish every open screen together.
 * The helpers show or hide the soft keyboard, apply slide transitions, finish with the back
 * transition and show short toasts. Subclasses supply initView and initListener.
 */
package com.soldevel.lianzhuang;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.soldevel.cdotapp.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * activity基类
 */
public abstract class BaseActivity extends Activity {


    /**
     * This class never calls initListener or initView, so each subclass decides when to run them.
     */
    public abstract void initListener();

    public abstract void initView() ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is what lets SoldeVelApplication.exitApp finish this activity.
        SoldeVelApplication.addActivity(this);
    }

    //打开软键盘
    public void openKeyBoard( int time){
        final Timer timer = new Timer();
        // Runs on the Timer's own thread after time milliseconds. Each call creates a new Timer,
        // which is cancelled once its task has run.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View curView = getCurrentFocus();
                if (curView != null) {
                    imm.showSoftInput(curView, 0);
                } else {
                    // With no focused view there is no target for showSoftInput, so the keyboard
                    // state is toggled instead.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                timer.cancel();
            }
        }, time);
    }

    /* 隐藏键盘 */
    protected void hideKeyBoard() {
        InputMethodManager inputMsg = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hiding needs a window token from the focused view, so nothing happens when no view holds
        // focus.
        if (inputMsg.isActive()) {
            View curView = getCurrentFocus();
            if (curView != null) {
                inputMsg.hideSoftInputFromWindow(curView.getWindowToken(), 0);
            }
        }
    }

    /** 设置开启新页面的动画 */
    protected void setStartActivityAnimation() {
        // overridePendingTransition only takes effect right after startActivity or finish, so call
        // this immediately after starting the next activity.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /** 设置返回动画 */
    protected void setActivityBackAnimation() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * 返回
     */
    protected void back() {
        this.finish();
        // The back transition is set after finish, which is the point at which
        // overridePendingTransition applies to the closing screen.
        setActivityBackAnimation();
    }

    // 自写的toast
    protected void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(int s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

}
