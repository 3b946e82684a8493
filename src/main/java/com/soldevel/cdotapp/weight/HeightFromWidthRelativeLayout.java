/*
 * Forces a RelativeLayout's height to a fixed fraction of its width, whatever height the parent
 * offers.
 */
package com.soldevel.cdotapp.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.soldevel.cdotapp.R;

public class HeightFromWidthRelativeLayout extends RelativeLayout{

    /**
     * Used only by the code-only constructor; both XML constructors replace it with the first
     * HeightFromWidth attribute, or 0.41 when that attribute is unset.
     */
    private float heightPercent=0.33f;

    public HeightFromWidthRelativeLayout(Context context) {
        super(context);
    }

    public HeightFromWidthRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a=getContext().obtainStyledAttributes(attrs,R.styleable.HeightFromWidth);
        heightPercent=a.getFloat(0,0.41f);
        a.recycle();
    }

    public HeightFromWidthRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a=getContext().obtainStyledAttributes(attrs,R.styleable.HeightFromWidth);
        heightPercent=a.getFloat(0,0.41f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the width from the parent's spec; the height measured here is
        // replaced when super.onMeasure runs with the exact specs below.
        setMeasuredDimension(getDefaultSize(0,widthMeasureSpec),getDefaultSize(0,heightMeasureSpec));

        int childWidthSize=getMeasuredWidth();
        widthMeasureSpec=MeasureSpec.makeMeasureSpec(childWidthSize,MeasureSpec.EXACTLY);

        // A 1000px width with a fraction of 0.41 yields an exact 410px height; the int cast drops
        // any fractional pixel.
        int childHeightSize=(int)(childWidthSize*heightPercent);
        heightMeasureSpec=MeasureSpec.makeMeasureSpec(childHeightSize,MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
