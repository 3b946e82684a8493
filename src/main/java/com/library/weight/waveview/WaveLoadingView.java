package com.library.weight.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round tank, half full, whose water surface runs as a wave while the view is shown: the
 * charging sign of the main screen.
 */
public class WaveLoadingView extends View {

    private static final float LEVEL = 0.5f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wave = new Path();
    private final Path circle = new Path();
    private float phase;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float r = Math.min(w, h) / 2f;
        circle.reset();
        circle.addCircle(w / 2f, h / 2f, r, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(circle);
        paint.setColor(0xFFE3F4EA);
        canvas.drawPath(circle, paint);

        // One sine period across the width, amplitude a twentieth of the height.
        float surface = h * (1 - LEVEL), amplitude = h / 20f;
        wave.reset();
        wave.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            wave.lineTo(x, surface + amplitude * (float) Math.sin(2 * Math.PI * x / w + phase));
        }
        wave.lineTo(w, h);
        wave.close();
        paint.setColor(0xFF2DB86A);
        canvas.drawPath(wave, paint);
        canvas.restoreToCount(save);

        phase = (phase + 0.1f) % (float) (2 * Math.PI);
        postInvalidateOnAnimation();
    }
}
