/*
 * Builds a themed dialog from my_dialog_layout with an optional title, message or custom content
 * view and up to three buttons. The nested Builder collects text and listeners through chained
 * setters. create then inflates the layout, shows or hides each part according to what was set,
 * and connects each button to its stored listener with the matching DialogInterface button
 * constant. Button clicks do not dismiss the dialog on their own, so listeners must do that. The
 * dialog from the latest create call is kept and returned by getDialog.
 */
package com.soldevel.cdotapp.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.R;

public class MyDialog extends Dialog {


    public MyDialog(Context context) {
        super(context);
    }


    public MyDialog(Context context, int theme) {
        super(context, theme);
    }

    protected MyDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Nothing is built until create runs, so setters may be called in any order, and each call
     * replaces the earlier value for that field.
     */
    public static class Builder{

        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String neutralButtonText;
        private String negativeButtonText;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener neutralButtonClickListener;
        private OnClickListener negativeButtonClickListener;
        private View contentView;
        /**
         * viewGroup serves only as the parent whose layout parameters apply when inflating; the
         * inflated layout is not attached to it.
         */
        private ViewGroup viewGroup;
        private Dialog mDialog;

        public Builder(Context context,ViewGroup viewGroup){
            this.context=context;
            this.viewGroup=viewGroup;
        }

        public Builder setMessage(String message){
            this.message=message;
            return this;
        }

        /**
         * Returns null until create has run.
         */
        public Dialog getDialog(){
            return mDialog;
        }

        public Builder setMessage(int message_id){
            // The resource must be plain text, since the CharSequence from getText is cast to
            // String.
            this.message=(String) context.getText(message_id);
            return this;
        }

        public Builder setTitle(int title_id){
            this.title=(String) context.getText(title_id);
            return this;
        }

        public Builder setTitle(String title){
            this.title=title;
            return this;
        }

        public Builder setContentView(View content_view){
            this.contentView=content_view;
            return this;
        }

        public Builder setPositiveButton(int positiveButton, OnClickListener listener){
            this.positiveButtonText=(String) context.getText(positiveButton);
            this.positiveButtonClickListener=listener;
            return this;
        }


        public Builder setPositiveButton(String positiveButton, OnClickListener listener){
            this.positiveButtonText=positiveButton;
            this.positiveButtonClickListener=listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButton, OnClickListener listener){
            this.negativeButtonText=(String) context.getText(negativeButton);
            this.negativeButtonClickListener=listener;
            return this;
        }


        public Builder setNegativeButton(String negativeButton, OnClickListener listener){
            this.negativeButtonText=negativeButton;
            this.negativeButtonClickListener=listener;
            return this;
        }


        public Builder setNeutralButton(int neutralButton, OnClickListener listener){
            this.neutralButtonText=(String) context.getText(neutralButton);
            this.neutralButtonClickListener=listener;
            return this;
        }


        public Builder setNeutralButton(String neutralButton, OnClickListener listener){
            this.neutralButtonText=neutralButton;
            this.neutralButtonClickListener=listener;
            return this;
        }


        public MyDialog create(){
            LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            MyDialog dialog=new MyDialog(context, R.style.Dialog);
            View layout=inflater.inflate(R.layout.my_dialog_layout,viewGroup,false);
            TextView title_tv=layout.findViewById(R.id.title_tv);
            TextView message_tv=layout.findViewById(R.id.message_tv);
            Button negative_button=layout.findViewById(R.id.negative_button);
            Button positive_button=layout.findViewById(R.id.positive_button);
            Button neutral_button=layout.findViewById(R.id.neutral_button);
            LinearLayout content_layout=layout.findViewById(R.id.content_layout);
            final View positive_button_layout=layout.findViewById(R.id.positive_button_layout);
            View line1=layout.findViewById(R.id.line1);

            dialog.addContentView(layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

          // An empty or null title hides the title view entirely instead of leaving blank space.
          if (TextUtils.isEmpty(title)){
              title_tv.setVisibility(View.GONE);
          }else {
              title_tv.setText(title);
              title_tv.setVisibility(View.VISIBLE);
          }

          if(TextUtils.isEmpty(message)){
              content_layout.setVisibility(View.GONE);
          }else {
              message_tv.setText(message);
              content_layout.setVisibility(View.VISIBLE);
          }

         // A missing negative text hides both the negative button and positive_button_layout, even
         // when positive text is set; only a content view can show that layout again.
         if (TextUtils.isEmpty(negativeButtonText)){
             negative_button.setVisibility(View.GONE);
             positive_button_layout.setVisibility(View.GONE);
         }else {
             negative_button.setVisibility(View.VISIBLE);
             positive_button_layout.setVisibility(View.VISIBLE);
             negative_button.setText(negativeButtonText);
             // With text but no listener, the button still shows, but its clicks do nothing, not
             // even dismiss the dialog.
             if (negativeButtonClickListener!=null){
                 negative_button.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         // The listener receives the MyDialog itself, so it can call dismiss on
                         // the DialogInterface it is given.
                         negativeButtonClickListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
                     }
                 });
             }

         }

        if (TextUtils.isEmpty(positiveButtonText)){
            positive_button.setVisibility(View.GONE);
       }else {
            positive_button.setVisibility(View.VISIBLE);
            positive_button.setText(positiveButtonText);
            if (positiveButtonClickListener!=null){
                positive_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        positiveButtonClickListener.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
       }

       if (TextUtils.isEmpty(neutralButtonText)){
           neutral_button.setVisibility(View.GONE);
       }else {
           neutral_button.setVisibility(View.VISIBLE);
           neutral_button.setText(neutralButtonText);
           if (neutralButtonClickListener!=null){
               neutral_button.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       neutralButtonClickListener.onClick(dialog,DialogInterface.BUTTON_NEUTRAL);
                   }
               });
           }

       }
       // With no button text at all, the divider line1 is hidden and a tap outside cancels the
       // dialog; with any button present, outside-touch behavior is left unchanged here.
       if (TextUtils.isEmpty(positiveButtonText) && TextUtils.isEmpty(negativeButtonText) && TextUtils.isEmpty(neutralButtonText)){
           line1.setVisibility(View.GONE);
           dialog.setCanceledOnTouchOutside(true);
       }


       // A content view overrides the text-based choices above: positive_button_layout, the
       // neutral button and line1 now follow which listeners are set. For example, with only a
       // neutral listener the positive layout is hidden while the neutral button and line1 show.
       if (contentView!=null) {
           content_layout.setVisibility(View.VISIBLE);
           if (positiveButtonClickListener!=null){
               positive_button_layout.setVisibility(View.VISIBLE);
           }else {
               positive_button_layout.setVisibility(View.GONE);
           }

           if (neutralButtonClickListener!=null){
               neutral_button.setVisibility(View.VISIBLE);
           }else {
               neutral_button.setVisibility(View.GONE);
           }
           if (positiveButtonClickListener==null && neutralButtonClickListener==null){
               line1.setVisibility(View.GONE);
           }else {
               line1.setVisibility(View.VISIBLE);
           }

           // Every earlier child of content_layout is removed, so only the custom view remains in
           // it.
           content_layout.removeAllViews();
           // A view can have only one parent, so the content view is detached from any earlier
           // parent before it is added, for example the layout from a previous create call;
           // otherwise addView would throw.
           if (contentView.getParent() instanceof ViewGroup) ((ViewGroup) contentView.getParent()).removeView(contentView);
           content_layout.addView(contentView);
           content_layout.setBackgroundResource(R.drawable.my_dialog_bottom_btn_bg);
       }
       // Keeping the dialog lets callers fetch it later through getDialog.
       mDialog=dialog;
       return dialog;

        }
    }

}
