/*
 * Pager adapter for rotating pictures. Each page is a new MaskImageView, cropped to fill, that
 * shows the entry's picture and forwards a tap to the IRotaryPhotoListener with the entry and its
 * position. destroyItem calls Recycle(true) on the page and removes it from the container.
 */
package com.soldevel.lianzhuang.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soldevel.lianzhuang.callback.IRotaryPhotoListener;
import com.soldevel.lianzhuang.entitiy.RotateImageViewEntity;
import com.soldevel.library.ui.MaskImageView;

import java.util.ArrayList;

/**
 * 轮播图片: one picture a page, from its path, or its resource when it has no path. Each
 * instantiateItem makes a new view, so a page can be shown twice (CycleViewPager).
 */
public class RotaryPhotoAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<RotateImageViewEntity> list;
	private IRotaryPhotoListener listener;

	public RotaryPhotoAdapter(Context context, ArrayList<RotateImageViewEntity> list, IRotaryPhotoListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		final RotateImageViewEntity entity = list.get(position);
		MaskImageView imageView = new MaskImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The path takes precedence over resId; with an empty path and resId 0 the view is left
		// without an image.
		if (!TextUtils.isEmpty(entity.path)) {
			imageView.SetUrl(entity.path);
		} else if (entity.resId != 0) {
			imageView.SetSrc(entity.resId);
		}
		// entity and position are final, so each page's listener keeps its own entry and index;
		// with a null listener a tap does nothing.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClicked(entity, position);
				}
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((MaskImageView) object).Recycle(true);
		container.removeView((View) object);
	}
}
