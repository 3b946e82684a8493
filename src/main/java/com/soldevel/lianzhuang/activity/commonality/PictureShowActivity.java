/*
 * Shows the strings of the "imgList" extra as pictures in a black, full-screen ViewPager, one
 * MaskImageView per page loaded through SetUrl. It opens on the page whose string equals the
 * "content" extra. onCreate reads the list, then initView builds the pager and makes it the
 * content view; a tap on any page and the back key both lead to back().
 */
package com.soldevel.lianzhuang.activity.commonality;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.library.ui.MaskImageView;

import java.util.ArrayList;

/**
 * 图片查看: the pictures of the extra "imgList" full screen, one a page, starting with the one that
 * the extra "content" names. A tap closes it.
 */
public class PictureShowActivity extends BaseActivity {

	private ViewPager viewPager;
	private ArrayList<String> imgList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imgList = getIntent().getStringArrayListExtra("imgList");
		// A missing extra becomes an empty list, so the adapter reports zero pages instead of
		// failing on size().
		if (imgList == null) {
			imgList = new ArrayList<String>();
		}
		initView();
		initListener();
	}

	@Override
	public void initView() {
		viewPager = new ViewPager(this);
		viewPager.setBackgroundColor(Color.BLACK);
		viewPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return imgList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				MaskImageView imageView = new MaskImageView(PictureShowActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.SetUrl(imgList.get(position));
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						back();
					}
				});
				container.addView(imageView);
				return imageView;
			}

			// Pages are made fresh in instantiateItem; here Recycle(true) is called on the page
			// before it leaves the container.
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				((MaskImageView) object).Recycle(true);
				container.removeView((View) object);
			}
		});
		// indexOf gives -1 when "content" is absent or not in the list, which max turns into page
		// 0; for [a, b, c] and "b" the pager opens on page 1, with no scroll animation.
		viewPager.setCurrentItem(Math.max(imgList.indexOf(getIntent().getStringExtra("content")), 0), false);
		setContentView(viewPager);
	}

	@Override
	public void initListener() {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		back();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SoldeVelApplication.removeActivity(this);
	}
}
