/*
 * Forces a RelativeLayout to be square, with the side taken from the width that the parent allows.
 */
package com.soldevel.cdotapp.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED; for
        // example, an AT_MOST 300 by 500 request yields a 300 by 300 layout, while an unspecified
        // width yields 0 by 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();

        // Use the measured width for both dimensions to keep the layout square
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
