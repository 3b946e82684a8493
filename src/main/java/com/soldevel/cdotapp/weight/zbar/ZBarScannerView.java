package com.soldevel.cdotapp.weight.zbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * STAND-IN for the camera scanner view: a device, not rebuilt here. It lays out and draws the
 * scanner screen (the preview area, dark while the camera is off and lighter with the flash on, and
 * the viewfinder frame with the shade around it) and keeps the camera and preview states the
 * screens drive. No camera is opened and no picture is decoded: a run or a test hands it the text
 * of a code with deliver(), which reaches the registered ResultHandler as a real scan would.
 */
public class ZBarScannerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean cameraOn;
    private boolean previewing;
    private boolean flash;
    private float marginTopRatio = 0.22f;
    private float heightWidthRatio = 1f;
    private ResultHandler resultHandler;

    public ZBarScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCamera() {
        cameraOn = true;
        invalidate();
    }

    public void stopCamera() {
        cameraOn = false;
        invalidate();
    }

    /**
     * Scanning runs, once the camera is started too, and its next code goes to resultHandler.
     */
    public void startCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        previewing = true;
        invalidate();
    }

    public void stopCameraPreview() {
        previewing = false;
        resultHandler = null;
        invalidate();
    }

    public void pauseCameraPreview() {
        previewing = false;
        invalidate();
    }

    public void setFlash(boolean flash) {
        this.flash = flash;
        invalidate();
    }

    /** The frame's top, as a share of the view's height. */
    public void setMarginTopRatio(float marginTopRatio) {
        this.marginTopRatio = marginTopRatio;
        invalidate();
    }

    /** The frame's height, as a share of its width. */
    public void setHeightWidthRatio(float heightWidthRatio) {
        this.heightWidthRatio = heightWidthRatio;
        invalidate();
    }

    /**
     * A code was read. While the camera is on and scanning runs, the handler gets it and scanning pauses, as after a
     * real scan, until startCameraPreview is called again. Returns whether the code was delivered.
     */
    public boolean deliver(String contents) {
        if (!cameraOn || !previewing || resultHandler == null) {
            return false;
        }
        previewing = false;
        resultHandler.handleResult(new Result(contents));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        canvas.drawColor(!cameraOn ? 0xFF000000 : flash ? 0xFF8A8A8A : 0xFF4A4A4A);
        // The frame is 69% of the width, centred.
        float frameWidth = w * 0.69f, left = (w - frameWidth) / 2, top = h * marginTopRatio;
        float bottom = top + frameWidth * heightWidthRatio, right = left + frameWidth;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, w, top, paint);
        canvas.drawRect(0, bottom, w, h, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, w, bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(cameraOn && previewing ? 0xFF2DB86A : 0xFFAAAAAA);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    public interface ResultHandler {
        void handleResult(Result result);
    }
}
