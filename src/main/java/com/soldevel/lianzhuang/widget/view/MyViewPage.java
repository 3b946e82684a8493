/*
 * Builds a rotating photo header around a CycleViewPager, with dot indicators and automatic
 * paging. getView inflates the header, attaches a RotaryPhotoAdapter and, when there is more than
 * one photo, creates the dots and starts a 5000 ms timer. The timer posts the next page position
 * to viewHandler, which switches pages. Page changes come back through onDotSelectChangeListener,
 * which moves the highlighted dot and re-arms the timer, so that callback keeps the cycle going.
 * Recycle stops all pending posts and recycles MaskImageView pages.
 */
package com.soldevel.lianzhuang.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.adapter.RotaryPhotoAdapter;
import com.soldevel.lianzhuang.callback.IRotaryPhotoListener;
import com.soldevel.lianzhuang.entitiy.RotateImageViewEntity;
import com.soldevel.lianzhuang.widget.view.CycleViewPager.OnDotSelectChangeListener;
import com.soldevel.library.ui.MaskImageView;

import java.util.ArrayList;

/**
 * 旋转相片
 */
public class MyViewPage implements OnDotSelectChangeListener
{
	private Context mContext;
	private LinearLayout viewGroup;
	private ImageView dot;
	private ImageView[] dots;
	private CycleViewPager viewpager;
	private RotaryPhotoAdapter rotary_adapter;
	private ArrayList<RotateImageViewEntity> RotationList;
	private LinearLayout business_navi_bottom_layout;

	private Runnable runnable;
	/**
	 * Delay in milliseconds between automatic page advances.
	 */
	private int autoChangeTime = 5000;
	private int layout_bg_color;
	private IRotaryPhotoListener callBackListener;
	@SuppressLint("HandlerLeak")
	private final Handler viewHandler = new Handler() 
	{
		@Override
		public void handleMessage(final Message msg) 
		{
			super.handleMessage(msg);
			// The message code is used directly as the target page position.
			setCurView(msg.what);
		}
	};
	
	OnClickListener onClick = new OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			// The tag is the dot's index from initDot, passed straight through as a page position.
			int position = (Integer) v.getTag();
			setCurView(position);
		}
	};
	
	public MyViewPage(Context _Context, ArrayList<RotateImageViewEntity> _list,int layout_bg_color,IRotaryPhotoListener _callBackListener)
	{
		this.mContext = _Context; 
		RotationList = _list;
		this.layout_bg_color = layout_bg_color;
		callBackListener = _callBackListener;
	}

	/**
	 * Returns null when mContext is null; viewpager and the other views exist only after this has
	 * run with a context.
	 */
	public View getView() 
	{
		View headerView = null;
		if (mContext != null)
		{
			headerView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_rotate_photo_header, null);
			business_navi_bottom_layout = (LinearLayout) headerView.findViewById(R.id.business_navi_bottom_layout);
			business_navi_bottom_layout.setBackgroundResource(layout_bg_color);
			viewGroup = (LinearLayout) headerView.findViewById(R.id.viewGroup);
			viewpager = (CycleViewPager) headerView.findViewById(R.id.viewpager);
			rotary_adapter = new RotaryPhotoAdapter(mContext,RotationList,callBackListener);
			viewpager.setAdapter(rotary_adapter);
			viewpager.setOnDotSelectChangeListener(this);

			// With one photo or none, no dots are created and the timer is never started.
			if (RotationList.size() > 1) 
			{
				initDot();
			}
			runnable = new Runnable() 
			{
				@Override
				public void run() 
				{
					// The runnable does not re-post itself; the next tick is scheduled only when
					// onDotSelectChangeListener sees the resulting page change.
					int next = viewpager.getCurrentItem() + 1;
					viewHandler.sendEmptyMessage(next);
				}

			};

			if (RotationList.size() > 1) 
			{
				viewHandler.postDelayed(runnable, autoChangeTime);
			}

		}
		return headerView;
	}
	
	public void SetViewpagerHeight(int val)
	{
		ViewGroup.LayoutParams layoutparam = viewpager.getLayoutParams();
        layoutparam.height = val;
        viewpager.setLayoutParams(layoutparam);
	}
	
	private void initDot() 
	{
		// Sizes and margins are raw pixels; one LayoutParams object is shared by every dot.
		LayoutParams layoutParams = new LayoutParams(20, 20);
		layoutParams.setMargins(6, 3, 6, 3);
		dots = new ImageView[rotary_adapter.getCount()];

		for (int i = 0; i < rotary_adapter.getCount(); i++) 
		{
			dot = new ImageView(mContext);
			dot.setLayoutParams(layoutParams);

			dots[i] = dot;
			dots[i].setTag(i);
			dots[i].setOnClickListener(onClick);

			if (i == 0) 
			{
				dots[i].setBackgroundResource(R.drawable.point_selected);
			} 
			else 
			{
				dots[i].setBackgroundResource(R.drawable.point);
			}

			viewGroup.addView(dots[i]);
		}
	}

	private void setCurDot(int position) 
	{
		for (int i = 0; i < dots.length; i++) 
		{
			if (position == i) 
			{
				dots[i].setBackgroundResource(R.drawable.point_selected);
			} 
			else 
			{
				dots[i].setBackgroundResource(R.drawable.point);
			}
		}
	}

	private void setCurView(int position) 
	{
		// Negative positions are ignored.
		if (position < 0) 
		{
			return;
		}
		viewpager.setCurrentItem(position);
	}

	
	public void Recycle()
	{
		Recycle(false);
	}

	public void Recycle(boolean isForce)
	{
		// A null token removes every pending runnable and message, which stops the auto-advance
		// timer.
		viewHandler.removeCallbacksAndMessages(null);
		// Also false when viewpager is still null, so calling Recycle before getView does nothing
		// beyond clearing the handler.
		if (viewpager instanceof ViewGroup) 
		{
			int count = viewpager.getChildCount();
			for (int i = 0; i < count; i++)
			{
				if (viewpager.getChildAt(i) instanceof MaskImageView)
				{
					MaskImageView fiv = (MaskImageView) viewpager.getChildAt(i);
					if (fiv != null)
					{
						fiv.Recycle(isForce);
					}
				}
			}
		}
	}

	/**
	 * 监听dot点点
	 */
	@Override
	public void onDotSelectChangeListener(int position) 
	{
		// Position 0 is ignored and does not re-arm the timer. Position 1 maps to the first dot, a
		// position equal to the adapter count maps to the last dot, and any other position maps to
		// position minus one. For example, with a count of 4, position 3 highlights dot 2.
		if (position > 0) 
		{
			if (position == 1) 
			{
				setCurDot(0);

			} else if (position == rotary_adapter.getCount()) 
			{
				setCurDot(dots.length - 1);

			} else 
			{
				setCurDot(position - 1);
			}
			
			viewHandler.removeCallbacks(runnable);
			viewHandler.postDelayed(runnable, autoChangeTime);
		}
	}
}
