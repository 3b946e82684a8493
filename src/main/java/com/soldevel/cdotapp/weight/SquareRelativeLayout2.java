/*
 * Forces a RelativeLayout to be square, with the side taken from the height that the parent
 * allows.
 */
package com.soldevel.cdotapp.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout2 extends RelativeLayout {
    public SquareRelativeLayout2(Context context) {
        super(context);
    }

    public SquareRelativeLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Only the height is kept: an exact height of 200 with a width of 480 gives a 200 by 200
        // layout, and an UNSPECIFIED height gives 0 because getDefaultSize falls back to its first
        // argument.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),getDefaultSize(0, heightMeasureSpec));

        int heightChildSize = getMeasuredHeight();

        // Use the measured height for both dimensions to keep the layout square
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightChildSize,MeasureSpec.EXACTLY);
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
