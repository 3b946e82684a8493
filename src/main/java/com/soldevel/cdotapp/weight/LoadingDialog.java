/*
 * Keeps one loading Dialog, built in the constructor and reused by the show overloads. dismis
 * hides the dialog and leaves it reusable. close hides it and drops it, after which every show,
 * dismis and close call does nothing.
 */
package com.soldevel.cdotapp.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.R;

public class LoadingDialog {

    private Dialog mLoadingDialog;
    private Context context;
    private TextView loadingText;

    public LoadingDialog(Context context){
        this.context=context;
        View view= LayoutInflater.from(context).inflate(R.layout.loading_dialog,null);
        loadingText= (TextView) view.findViewById(R.id.loading_text);
        mLoadingDialog=new Dialog(context,R.style.loading_dialog);
        // The back key can cancel the dialog, so callers cannot rely on it staying up until they
        // dismiss it.
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setContentView(view,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows whatever text was last set, or the layout's own text if none was set.
     */
    public void show(){
        if (mLoadingDialog!=null){
            mLoadingDialog.show();
        }
    }

    public void show(String message){
        if (mLoadingDialog==null){
            return;
        }
        loadingText.setText(message);
        mLoadingDialog.show();
    }


    public void show(int message_id){
        if (mLoadingDialog==null){
            return;
        }
        // The id must name a string resource.
        loadingText.setText(context.getResources().getString(message_id));
        mLoadingDialog.show();
    }


    public void dismis(){
        if (mLoadingDialog!=null){
            mLoadingDialog.dismiss();
        }
    }

    public void  close(){
        if (mLoadingDialog!=null){
            mLoadingDialog.dismiss();
            mLoadingDialog=null;
        }
    }

}
