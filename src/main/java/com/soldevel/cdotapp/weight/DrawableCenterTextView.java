/*
 * Centers a TextView's left compound drawable and its text together as one block by shifting the
 * canvas right before the normal drawing.
 */
package com.soldevel.cdotapp.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView  extends TextView {


    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawables[] = getCompoundDrawables();
        // Only the left drawable counts; without one the view draws exactly like a plain TextView.
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                float totalWidth = textWidth + drawableLeft.getIntrinsicWidth() + drawablePadding;
                // For a 300px view, 100px of text, a 24px drawable and 6px padding, the block is
                // 130px wide and the canvas moves (300 - 130) / 2 = 85px.
                canvas.translate((getWidth() - totalWidth)/2, 0);
            }
        }
        super.onDraw(canvas);
    }

}
