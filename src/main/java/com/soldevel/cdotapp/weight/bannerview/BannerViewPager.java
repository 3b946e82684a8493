package com.soldevel.cdotapp.weight.bannerview;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldevel.cdotapp.utils.GlideUtils;

import java.util.ArrayList;

/**
 * A banner of pages, one image each, that the user swipes through and that turns to the next page
 * by itself every five seconds. With more than one page a row of dots at the bottom, on the given
 * background colour, marks the current one. A tap on a page goes to the listener. Not a view
 * itself: getView() gives the view to add to a layout.
 */
public class BannerViewPager extends ViewPager.SimpleOnPageChangeListener {

    private static final int AUTO_CHANGE_TIME = 5000;

    private final Activity activity;
    private final ArrayList<BannerViewEntity> list;
    private final int layoutBgColor;
    private final BannerItemListener listener;
    private FrameLayout view;
    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private final Runnable autoChange = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % list.size());
        }
    };

    public BannerViewPager(Activity activity, ArrayList<BannerViewEntity> list, int layoutBgColor, BannerItemListener listener) {
        this.activity = activity;
        this.list = list;
        this.layoutBgColor = layoutBgColor;
        this.listener = listener;
    }

    /**
     * Built on the first call; later calls give the same view.
     */
    public View getView() {
        if (view != null) {
            return view;
        }
        view = new FrameLayout(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager = new ViewPager(activity);
        viewPager.setAdapter(new PagerAdapter() {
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
                final BannerViewEntity entity = list.get(position);
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The grey shows until the image arrives, and stays when it cannot be had.
                imageView.setBackgroundColor(0xFFEEEEEE);
                if (entity.getDrawableRes() != 0) {
                    imageView.setImageResource(entity.getDrawableRes());
                } else {
                    GlideUtils.loadImg(activity, entity.getThumbnail(), imageView);
                }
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
                container.removeView((View) object);
            }
        });
        view.addView(viewPager);

        if (list.size() > 1) {
            int dot = (int) (6 * activity.getResources().getDisplayMetrics().density);
            dotLayout = new LinearLayout(activity);
            dotLayout.setGravity(Gravity.CENTER);
            dotLayout.setBackgroundResource(layoutBgColor);
            dotLayout.setPadding(0, dot, 0, dot);
            for (int i = 0; i < list.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dot, dot);
                params.setMargins(dot / 2, 0, dot / 2, 0);
                dotLayout.addView(new View(activity), params);
            }
            view.addView(dotLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            viewPager.addOnPageChangeListener(this);
            onPageSelected(0);
        }
        return view;
    }

    /**
     * Marks the page's dot and starts the five seconds to the next page again.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            dotLayout.getChildAt(i).setBackground(dot);
        }
        viewPager.removeCallbacks(autoChange);
        viewPager.postDelayed(autoChange, AUTO_CHANGE_TIME);
    }
}
