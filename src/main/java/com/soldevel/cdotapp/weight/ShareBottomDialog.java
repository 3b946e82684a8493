/*
 * Shows a bottom-anchored share sheet with four tappable tiles, one per share target, and routes
 * each tap to its own callback. showBottomDialog builds the dialog from a style and a layout, pins
 * it to the bottom edge with a window animation, shows it, then stretches it to full width. The
 * tile views are looked up only after the content view is set, and each click closes the dialog
 * before its callback runs.
 */
package com.soldevel.cdotapp.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.callback.IBottomDialogListener;

public class ShareBottomDialog {
    public static void showBottomDialog(Context mContext, ViewGroup viewGroup, final IBottomDialogListener wechat_listener, final IBottomDialogListener wechat_circle_listener, final IBottomDialogListener qq_listener, final IBottomDialogListener sina_listener) {
        final Dialog dialog = new Dialog(mContext, R.style.pop_dialog);
        dialog.setContentView(R.layout.share_bottom_dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Applied once the dialog is showing; together with BOTTOM gravity this gives a sheet that
        // spans the screen width and whose height follows the layout.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View wechat_frient = dialog.findViewById(R.id.wechat_frient_layout);
        View wechat_circle=dialog.findViewById(R.id.wechat_circle_layout);
        View tencent_qq=dialog.findViewById(R.id.tencent_layout);
        View sina_weibo = dialog.findViewById(R.id.sina_weibo_layout);
        // Every tile listener is called with no null check, so all four listeners must be
        // non-null.
        wechat_frient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                wechat_listener.onClicked();
            }
        });
        wechat_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                wechat_circle_listener.onClicked();
            }
        });
        tencent_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                qq_listener.onClicked();
            }
        });
        sina_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                sina_listener.onClicked();
            }
        });
    }
}
