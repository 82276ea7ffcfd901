/*
 * Stand-in for PhotoView's PhotoViewAttacher (com.github.chrisbanes.photoview), which is not
 * served here: only the members this app calls. Attached to an ImageView, it takes over the
 * view's touches: two fingers zoom (1x to 5x) around their focus, one finger pans the zoomed
 * picture. update() fits the current drawable to the view again.
 */
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Keeps a fitted base matrix and a gesture zoom matrix, and shows their product as the image
 * matrix; the scale detector sees every event before one-finger moves pan. Unlike PhotoView, there
 * is no double-tap zoom or fling, the pan is not held inside the picture's edges, and the 5x limit
 * cannot be changed.
 */
public class PhotoViewAttacher implements View.OnTouchListener,
        ScaleGestureDetector.OnScaleGestureListener {
    private static final float MAX_ZOOM = 5f;

    private final ImageView imageView;
    private final ScaleGestureDetector scaleDetector;
    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Matrix shown = new Matrix();
    private float lastX;
    private float lastY;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
        imageView.setOnTouchListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        update();
    }

    /** Fits the current drawable in the view, centred, and drops any zoom. */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int height = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        base.reset();
        zoom.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0
                && drawable.getIntrinsicHeight() > 0 && width > 0 && height > 0) {
            base.setRectToRect(
                    new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && !scaleDetector.isInProgress()) {
            zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
            apply();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float[] values = new float[9];
        zoom.getValues(values);
        float current = values[Matrix.MSCALE_X];
        float factor = Math.max(1f / current, Math.min(detector.getScaleFactor(), MAX_ZOOM / current));
        zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        apply();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    private void apply() {
        shown.set(base);
        shown.postConcat(zoom);
        imageView.setImageMatrix(shown);
    }
}
