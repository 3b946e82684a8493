package com.soldevel.cdotapp.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A wheel of strings, five rows high, that is dragged or flung up and down. The row that comes to
 * rest on the middle band is the selected one. The listener hears each row that passes the band
 * (selecting) and the row the wheel stops on (endSelect), with its index and text.
 */
public class ScrollerNumberPicker extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final float textSize;
    private final int itemHeight;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private ArrayList<String> data = new ArrayList<>();
    /** Index of the row nearest the middle band. */
    private int selected;
    /** Pixels scrolled: row i rests on the band when offset is i * itemHeight. */
    private int offset;
    private float lastY;
    private OnSelectListener onSelectListener;

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemHeight = (int) (textSize * 2.2f);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Keeps the given list, not a copy. The selected index stays where it is, moved into the new
     * list's range.
     */
    public void setData(ArrayList<String> data) {
        this.data = data;
        scroller.forceFinished(true);
        selected = Math.max(0, Math.min(selected, data.size() - 1));
        offset = selected * itemHeight;
        invalidate();
    }

    /**
     * Puts row index on the band and reports it through endSelect. An index outside the data
     * throws IndexOutOfBoundsException.
     */
    public void setDefault(int index) {
        String text = data.get(index);
        scroller.forceFinished(true);
        selected = index;
        offset = index * itemHeight;
        invalidate();
        if (onSelectListener != null) {
            onSelectListener.endSelect(index, text);
        }
    }

    /**
     * The row nearest the band, or "" when there is no data.
     */
    public String getSelectedText() {
        return data.isEmpty() ? "" : data.get(selected);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveTo(offset + (int) (lastY - event.getY()));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(0, offset, 0, -velocity, 0, 0, 0, maxOffset());
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrY());
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private int maxOffset() {
        return Math.max(0, (data.size() - 1) * itemHeight);
    }

    private void moveTo(int newOffset) {
        offset = Math.max(0, Math.min(newOffset, maxOffset()));
        int index = Math.round((float) offset / itemHeight);
        if (index != selected) {
            selected = index;
            if (onSelectListener != null) {
                onSelectListener.selecting(selected, getSelectedText());
            }
        }
        invalidate();
    }

    /**
     * Rolls the nearest row onto the band, then reports it.
     */
    private void settle() {
        int target = selected * itemHeight;
        if (offset != target) {
            scroller.startScroll(0, offset, 0, target - offset, 200);
            postInvalidateOnAnimation();
        } else if (onSelectListener != null) {
            onSelectListener.endSelect(selected, getSelectedText());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        paint.setColor(0xFFDDDDDD);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, paint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, paint);

        int reach = VISIBLE_ITEMS / 2 + 1;
        for (int i = Math.max(0, selected - reach); i <= Math.min(data.size() - 1, selected + reach); i++) {
            float y = center + i * itemHeight - offset;
            // Rows fade and shrink with their distance from the band.
            float distance = Math.min(1f, Math.abs(y - center) / (itemHeight * reach));
            paint.setColor(i == selected ? 0xFF333333 : 0xFF888888);
            paint.setAlpha((int) (255 * (1 - distance)));
            paint.setTextSize(textSize * (1 - 0.25f * distance));
            canvas.drawText(data.get(i), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }
}
