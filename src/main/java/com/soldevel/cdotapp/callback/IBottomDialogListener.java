package com.soldevel.cdotapp.callback;

/**
 * 自定义BottomDialog监听
 */
public interface IBottomDialogListener {
    /**
     * 点击事件
     */
    void onClicked();
}
