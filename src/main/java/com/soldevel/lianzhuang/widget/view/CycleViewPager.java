package com.soldevel.lianzhuang.widget.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager that goes round: with n > 1 pages it shows [n, 1 .. n, 1], the adapter's last page
 * before its first and its first after its last, and once the pager rests on one of those two it
 * jumps to the real page. Positions are those of the pager, 1 .. n for the real pages, so the
 * page after the last is n + 1. The adapter given must make a new view on each instantiateItem,
 * as its first and last pages are shown twice.
 */
public class CycleViewPager extends ViewPager {

    private PagerAdapter adapter;
    private OnDotSelectChangeListener onDotSelectChangeListener;
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            PagerAdapter wrapper = getAdapter();
            if (wrapper != null) {
                wrapper.notifyDataSetChanged();
            }
        }
    };

    public CycleViewPager(Context context) {
        super(context);
        init();
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only real pages are reported; the two copies are left at once
                if (isCycle() && position >= 1 && position <= adapter.getCount() && onDotSelectChangeListener != null) {
                    onDotSelectChangeListener.onDotSelectChangeListener(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE && isCycle()) {
                    if (getCurrentItem() == 0) {
                        setCurrentItem(adapter.getCount(), false);
                    } else if (getCurrentItem() == adapter.getCount() + 1) {
                        setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    private boolean isCycle() {
        return adapter != null && adapter.getCount() > 1;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        super.setAdapter(adapter == null ? null : new CycleAdapter());
        if (isCycle()) {
            setCurrentItem(1, false);
        }
    }

    public void setOnDotSelectChangeListener(OnDotSelectChangeListener onDotSelectChangeListener) {
        this.onDotSelectChangeListener = onDotSelectChangeListener;
    }

    /**
     * 页面切换监听
     */
    public interface OnDotSelectChangeListener {
        /**
         * @param position 1 .. n, the real page now shown
         */
        void onDotSelectChangeListener(int position);
    }

    /**
     * The caller's adapter with its last and first pages added round it.
     */
    private class CycleAdapter extends PagerAdapter {

        private int realPosition(int position) {
            return isCycle() ? (position - 1 + adapter.getCount()) % adapter.getCount() : position;
        }

        @Override
        public int getCount() {
            return isCycle() ? adapter.getCount() + 2 : adapter.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return adapter.instantiateItem(container, realPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            adapter.destroyItem(container, realPosition(position), object);
        }
    }
}
