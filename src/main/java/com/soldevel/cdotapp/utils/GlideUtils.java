/*
 * Wraps Glide so callers load images by path in one call. The loadImg overloads put a
 * centre-cropped image into an ImageView, optionally with placeholder and error drawables, and
 * loadGif plays an animated GIF; every loadImg and loadGif call disables Glide's crossfade with
 * dontAnimate. The getBitmap overloads return a decoded Bitmap, either by blocking on the request
 * or by handing it to an OnGetGlidBitmapListener.
 */
package com.soldevel.cdotapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class GlideUtils {
    public static void loadImg(Context mContext, String path, ImageView mImageView) {
        Glide.with(mContext).load(path).centerCrop().dontAnimate().into(mImageView);
    }

    public static void loadImg(Context mContext, String path, int defaultSrc, ImageView mImageView) {
        Glide.with(mContext).load(path).placeholder(defaultSrc).dontAnimate().centerCrop().into(mImageView);
    }

    public static void loadImg(Context mContext, String path, int defaultSrc, int defaultErrorSrc, ImageView mImageView) {
        Glide.with(mContext).load(path).placeholder(defaultSrc).dontAnimate().error(defaultErrorSrc).centerCrop().into(mImageView);
    }

    public static void loadGif(Context mContext, String path, ImageView mImageView) {
        Glide.with(mContext).load(path).asGif().dontAnimate().into(mImageView);
    }

    public static Bitmap getBitmap(Context mContext, String path, int imgSize) {
        try {
            // Blocks the calling thread on the request future until a square imgSize by imgSize
            // bitmap is decoded. Any exception prints its trace and yields null, so callers must
            // check the result.
            return Glide.with(mContext).load(path).asBitmap().into(imgSize, imgSize).get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Receives the bitmap from the asynchronous getBitmap overloads. It is called only from
     * onResourceReady, so a failed load never reaches it.
     */
    public interface OnGetGlidBitmapListener {
        void onSuccess(Bitmap bitmap);
    }

    public static void getBitmap(Context mContext, String path, int imgSizeW, int imgSizeH, final OnGetGlidBitmapListener listener) {
        Glide.with(mContext).load(path).asBitmap().into(new SimpleTarget<Bitmap>(imgSizeW, imgSizeH) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The target requests an imgSizeW by imgSizeH bitmap, and a null resource is
                // dropped, so this listener only ever receives non-null bitmaps.
                if (null != resource)
                    listener.onSuccess(resource);
            }
        });
    }

    public static void getBitmap(Context mContext, String path, final OnGetGlidBitmapListener listener) {
        // The no-argument SimpleTarget leaves the size to Glide, and the resource goes to the
        // listener without a null check.
        Glide.with(mContext).load(path).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                listener.onSuccess(resource);
            }
        });
    }
}
