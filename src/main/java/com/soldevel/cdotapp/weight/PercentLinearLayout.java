/*
 * Sizes children from percentages on each measure pass. onMeasure has the helper rewrite each
 * child's width, height and margins from its percentages against the parent's specs, measures, and
 * measures again when the helper reports a child that did not fit its wrap-content size. onLayout
 * then restores the original params so the next pass starts from the percentages again.
 */
package com.soldevel.cdotapp.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.percent.PercentLayoutHelper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout whose children may give their size and margins as percentages of it, with the
 * percent library's attributes (app:layout_widthPercent, app:layout_heightPercent, ...), as in
 * PercentRelativeLayout.
 */
public class PercentLinearLayout extends LinearLayout {

    private final PercentLayoutHelper percentLayoutHelper = new PercentLayoutHelper(this);

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get this class's params, so each child's percentages are read
        // and reach the helper.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        percentLayoutHelper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // True only when a child sized from a percentage measured too small and had its params
        // switched back to wrap content.
        if (percentLayoutHelper.handleMeasuredStateTooSmall()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        percentLayoutHelper.restoreOriginalParams();
    }

    public static class LayoutParams extends LinearLayout.LayoutParams
            implements PercentLayoutHelper.PercentLayoutParams {

        private final PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            percentLayoutInfo = PercentLayoutHelper.getPercentLayoutInfo(c, attrs);
        }

        @Override
        public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
            return percentLayoutInfo;
        }

        // A child that gives a percentage may leave out layout_width or layout_height.
        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            // fetchWidthAndHeight reads both sizes and sets 0 where one is missing instead of
            // throwing.
            PercentLayoutHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
        }
    }
}
