/*
 * Shows a centred, full-width dialog with three rows: two map-navigation rows and a cancel row.
 * Each map row gets a click handler only when its listener is non-null, and that handler dismisses
 * the dialog before calling the listener. The cancel row always dismisses, and calls its listener
 * only if one was given. A map row without a listener does nothing when tapped, though touching
 * outside still closes the dialog.
 */
package com.soldevel.lianzhuang.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RelativeLayout;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.callback.IBottomDialogListener;

/**
 * 选择导航地图
 */
public class SelectNavigationTypeDialog 
{
	public static void showSelectNavigationTypeDialog(Context context,final IBottomDialogListener baiDuClickListener,final IBottomDialogListener gaoDeClickListener,final IBottomDialogListener cancelClickLitener)
	{
		final Dialog dialog = new Dialog(context, R.style.Dialog);
		dialog.setContentView(R.layout.select_navitation_type_layout);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// The width and height are applied to the window after show() rather than before it.
		win.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		RelativeLayout baidu_map_navigation_layout = (RelativeLayout)dialog.findViewById(R.id.baidu_map_navigation_layout);
		RelativeLayout gaode_map_navigation_layout = (RelativeLayout)dialog.findViewById(R.id.gaode_map_navigation_layout);
		RelativeLayout cancel_navigation_layout = (RelativeLayout)dialog.findViewById(R.id.cancel_navigation_layout);
		
		if(baiDuClickListener!=null)
		{
			baidu_map_navigation_layout.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// Dismisses first, so the dialog is already closing when the callback runs.
					dialog.dismiss();
					baiDuClickListener.onClicked();
				}
			});
		}
		
		if(gaoDeClickListener!=null)
		{
			gaode_map_navigation_layout.setOnClickListener(new OnClickListener() 
			{

				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					gaoDeClickListener.onClicked();
				}
			});
		}
		
		// A listener is attached whenever the cancel row exists in the layout, even when
		// cancelClickLitener is null.
		if(cancel_navigation_layout!=null)
		{
			cancel_navigation_layout.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					if(cancelClickLitener!=null)
					{
						cancelClickLitener.onClicked();
					}
				}
			});
		}
	}
}
