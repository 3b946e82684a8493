package com.soldevel.lianzhuang.widget.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 自定义Toast: a platform toast whose length is given in milliseconds.
 */
public class MyToast {

    private Toast toast;

    /**
     * @param duration 显示时长(毫秒); up to 2000 gives the short toast, more the long one
     */
    public static MyToast makeText(Context context, CharSequence text, int duration) {
        MyToast myToast = new MyToast();
        myToast.toast = Toast.makeText(context, text, (duration <= 2000) ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        return myToast;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }
}
