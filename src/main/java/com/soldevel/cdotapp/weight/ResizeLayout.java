/*
 * A RelativeLayout that forwards each size change to at most one listener, passing the new and
 * previous width and height. Setting a listener replaces any earlier one, and null stops the
 * callbacks.
 */
package com.soldevel.cdotapp.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeLayout extends RelativeLayout {
    private OnResizeListener mListener;

    public void setOnResizeListener(ResizeLayout.OnResizeListener l) {
        mListener = l;
    }

    public interface OnResizeListener {
        /**
         * w and h are the new size, ow and oh the previous one, which Android reports as 0 on the
         * first layout.
         */
        void OnResize(int w, int h, int ow, int oh);

        ;
    }

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // Without a listener the size change is handled only by the superclass.
        if (mListener != null) {
            mListener.OnResize(w, h, ow, oh);
        }
    }
}
