/*
 * Shows a menu dialog anchored to the bottom of the screen, with up to four action rows and a
 * fixed cancel row, built from the dialog_bottom_menu layout. Each row takes optional text, an
 * optional image resource and an optional listener. A value of -1 for a color or image keeps what
 * the layout defines. An empty text also keeps the layout's text, except in the center row, which
 * is hidden instead. Tapping a row that has a listener dismisses the dialog and then runs the
 * listener; the cancel row and a tap outside only dismiss it.
 */
package com.soldevel.cdotapp.weight;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.callback.IBottomDialogListener;

public class BottomDialog {

    public static void showBottomDialog( Context context,
                                        ViewGroup container,
                                        String top_text,
                                        String center_text,
                                        String three_text,
                                        String bottom_text,
                                    int top_text_color,
                                    int top_text_image_flag,
                                    int center_text_image_flag,
                                    int three_text_image_flag,
                                    int bottom_text_image_flag,
                                    IBottomDialogListener top_listener,
                                    IBottomDialogListener center_listener,
                                    IBottomDialogListener three_listener,
                                    IBottomDialogListener bottom_listener) {

        final Dialog dialog = new Dialog(context, R.style.pop_dialog);
        dialog.setContentView(R.layout.dialog_bottom_menu);
        Window window = dialog.getWindow();
        //设置窗口弹出动画
        window.setGravity(Gravity.BOTTOM);
        // Opening and closing use the dialogWindowAnim style, and a tap outside the window cancels
        // the dialog.
        window.setWindowAnimations(R.style.dialogWindowAnim);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        RelativeLayout top_layout= (RelativeLayout) dialog.findViewById(R.id.top_layout);
        TextView top_tv= (TextView) dialog.findViewById(R.id.top_tv);
        if (!TextUtils.isEmpty(top_text)){
            top_tv.setText(top_text);
        }
        // A color of -1 leaves the layout's text color; any other value is applied as an ARGB
        // color int.
        if (top_text_color!=-1){
            top_tv.setTextColor(top_text_color);
        }
        ImageView top_imageview= (ImageView) dialog.findViewById(R.id.top_layout_image);
        // The image view is revealed only when a resource id other than -1 is given; otherwise it
        // keeps its layout visibility.
        if (top_text_image_flag!=-1){
            top_imageview.setImageResource(top_text_image_flag);
            top_imageview.setVisibility(View.VISIBLE);
        }

        RelativeLayout relativeLayout_center= (RelativeLayout) dialog.findViewById(R.id.center_layout);
        TextView center_tv= (TextView) dialog.findViewById(R.id.center_tv);
        // Unlike the other rows, an empty center text hides the whole center row, including any
        // image set on it below.
        if (!TextUtils.isEmpty(center_text)){
            center_tv.setText(center_text);
        }else {
            relativeLayout_center.setVisibility(View.GONE);
        }

        ImageView center_imageview= (ImageView) dialog.findViewById(R.id.center_layout_image);
        if (center_text_image_flag!=-1){
            center_imageview.setImageResource(center_text_image_flag);
            center_imageview.setVisibility(View.VISIBLE);
        }

        RelativeLayout three_layout= (RelativeLayout) dialog.findViewById(R.id.three_layout);
        // center_line_view is the divider tied to the third row, not the center row; it is shown
        // together with three_layout.
        final View center_line_view=dialog.findViewById(R.id.center_line_view);
        TextView three_tv= (TextView) dialog.findViewById(R.id.three_tv);
        if (!TextUtils.isEmpty(three_text)){
            three_tv.setText(three_text);
        }
        ImageView three_imageview= (ImageView) dialog.findViewById(R.id.three_layout_image);
        // The third row and its divider become visible only when an image resource is given; text
        // alone leaves them as the layout defines them.
        if (three_text_image_flag!=-1){
            three_imageview.setImageResource(three_text_image_flag);
            three_layout.setVisibility(View.VISIBLE);
            center_line_view.setVisibility(View.VISIBLE);
        }


        RelativeLayout bottom_layout= (RelativeLayout) dialog.findViewById(R.id.bottom_layout);
        TextView bottom_tv= (TextView) dialog.findViewById(R.id.bottom_tv);
        if (!TextUtils.isEmpty(bottom_text)){
            bottom_tv.setText(bottom_text);
        }
        ImageView bottom_imageview= (ImageView) dialog.findViewById(R.id.bottom_layout_image);
        if (bottom_text_image_flag!=-1){
            bottom_imageview.setImageResource(bottom_text_image_flag);
            bottom_imageview.setVisibility(View.VISIBLE);
        }

        RelativeLayout single_layout= (RelativeLayout) dialog.findViewById(R.id.single_layout);
        TextView single_tv= (TextView) dialog.findViewById(R.id.single_tv);
        // The cancel row always reads the cancel string resource and only dismisses the dialog.
        single_tv.setText(context.getResources().getString(R.string.cancel));
        single_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                     dialog.dismiss();
            }
        });

        // A row whose listener is null gets no click handler, so tapping it neither runs code nor
        // dismisses the dialog.
        if (top_listener!=null){
            top_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so the listener cannot
                    // keep the dialog open.
                    dialog.dismiss();
                    top_listener.onClicked();
                }
            });
        }

        if (center_listener!=null){
            relativeLayout_center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    center_listener.onClicked();
                }
            });
        }

        if (three_listener!=null){
            three_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    three_listener.onClicked();
                }
            });
        }

        if (bottom_listener!=null){
            bottom_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    bottom_listener.onClicked();
                }
            });
        }



    }



}
