package com.soldevel.cdotapp.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A row whose first child fills the width and whose second child waits beyond its right edge.
 * Swiping the row left reveals the second child; swiping right, or scrollAuto(SCROLL_CLOSE), hides
 * it again. A tap on the second child, or on one of its own children, goes to the listener's
 * onLeftViewClickListener (the view revealed by a left swipe).
 */
public class SwipeLinearLayout extends LinearLayout implements View.OnClickListener {

    /** scrollAuto with this hides the right-hand view; any other value reveals it. */
    private static final int SCROLL_CLOSE = 11;

    private final Scroller scroller;
    private final int touchSlop;
    private float downX, downY, lastX;
    /** Null until a gesture's direction is judged, then true for horizontal. */
    private Boolean horizontal;
    private OnSwipeListener onSwipeListener;

    public SwipeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View right = getChildAt(1);
        if (right instanceof ViewGroup && ((ViewGroup) right).getChildCount() > 0) {
            for (int i = 0; i < ((ViewGroup) right).getChildCount(); i++) {
                ((ViewGroup) right).getChildAt(i).setOnClickListener(this);
            }
        } else if (right != null) {
            right.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (onSwipeListener != null) {
            onSwipeListener.onLeftViewClickListener(this, v);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() == 0) {
            return;
        }
        // The first child takes the whole width; the second keeps its own width beside it.
        int height = getMeasuredHeight();
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), heightSpec);
        View right = getChildAt(1);
        if (right != null) {
            right.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                    right.getLayoutParams().width), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        int width = r - l;
        getChildAt(0).layout(0, 0, width, b - t);
        View right = getChildAt(1);
        if (right != null) {
            right.layout(width, 0, width + right.getMeasuredWidth(), b - t);
        }
    }

    private int rightWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                horizontal = null;
                break;
            case MotionEvent.ACTION_MOVE:
                judgeDirection(ev);
                return Boolean.TRUE.equals(horizontal);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                horizontal = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                judgeDirection(ev);
                if (Boolean.TRUE.equals(horizontal)) {
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, rightWidth())), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Released past half of the right-hand view it opens, else it closes.
                scrollAuto(getScrollX() > rightWidth() / 2 ? 0 : SCROLL_CLOSE);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void judgeDirection(MotionEvent ev) {
        if (horizontal != null) {
            return;
        }
        float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
        if (dx > touchSlop || dy > touchSlop) {
            horizontal = dx > dy;
            if (horizontal && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            lastX = ev.getX();
            if (onSwipeListener != null) {
                onSwipeListener.onDirectionJudged(this, horizontal);
            }
        }
    }

    /**
     * Slides the row shut (SCROLL_CLOSE) or open (any other value).
     */
    public void scrollAuto(int direction) {
        int target = direction == SCROLL_CLOSE ? 0 : rightWidth();
        scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    public interface OnSwipeListener {
        void onDirectionJudged(SwipeLinearLayout swipeLayout, boolean isHorizontal);

        void onLeftViewClickListener(SwipeLinearLayout swipeLayout, View view);
    }
}
