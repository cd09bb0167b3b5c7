/*
 * Keeps two matrices: fitMatrix scales and centres the drawable inside the view, and zoomMatrix
 * holds the user's pinch and pan in view coordinates, applied after it. fitImage rebuilds the fit
 * and clears the zoom whenever the drawable or size changes. onScale and drags in onTouchEvent
 * change zoomMatrix, and every change goes through applyMatrix, which clamps the image position
 * and sets fit-then-zoom as the image matrix. zoom tracks zoomMatrix's scale so the limits can be
 * checked without reading the matrix.
 */
package com.soltelix.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that shows its image fitted and centred, zooms it with a pinch up to MAX_ZOOM times and
 * pans it with a drag while zoomed. At the fitted size it leaves drags to its parent, so a
 * ViewPager can still page.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * Upper bound of zoom relative to the fitted size. The lower bound is 1, the fitted size
     * itself.
     */
    private static final float MAX_ZOOM = 4f;

    private Matrix fitMatrix;
    private Matrix zoomMatrix;
    private final Matrix drawMatrix = new Matrix();
    /**
     * Total scale of zoomMatrix. At 1 the image is at its fitted size.
     */
    private float zoom = 1f;
    /**
     * Finger centre at the previous touch event, the origin of the next drag step.
     */
    private float lastX, lastY;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fitMatrix = new Matrix();
        zoomMatrix = new Matrix();
        // MATRIX makes ImageView draw with the matrix set in applyMatrix instead of its own
        // fitting.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the running product, then turns the clamped value back into a step. At
                // zoom 3.5, a step of 1.5 would give 5.25, which is clamped to 4, so the step
                // applied is 4/3.5 ≈ 1.143.
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
                factor = newZoom / zoom;
                zoom = newZoom;
                // Scaling about the focus point keeps the spot between the fingers still on
                // screen.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        // The view has no size yet, so this only resets the matrices. onSizeChanged fits the image
        // once the view is laid out.
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also called from the ImageView constructor, before the matrices exist.
        if (fitMatrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size invalidates both the fit and any zoom, so the image starts over at fitted
        // size.
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Sees every event, so a pinch and a pan can come from the same gesture.
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The drag follows the centre of the fingers still down.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        if (count > 0) {
            x /= count;
            y /= count;
        }
        // Only MOVE pans. DOWN and the pointer changes just reset lastX and lastY below, so a
        // change in finger count shifts the centre without moving the image.
        if (action == MotionEvent.ACTION_MOVE && zoom > 1f) {
            zoomMatrix.postTranslate(x - lastX, y - lastY);
            applyMatrix();
        }
        lastX = x;
        lastY = y;
        if (getParent() != null) {
            // Blocks interception while zoomed or pinching, so these gestures are not taken as
            // page swipes.
            getParent().requestDisallowInterceptTouchEvent(zoom > 1f || event.getPointerCount() > 1);
        }
        // Consumes every event, or later events of the gesture would not reach this view.
        return true;
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        zoom = 1f;
        zoomMatrix.reset();
        fitMatrix.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0) {
            // CENTER scales uniformly and centres the image. A 200x100 image in a 400x400 view is
            // scaled by 2 to 400x200 and shifted down by 100.
            fitMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the zoomed image covering the view where it is larger than the view, and centred where
     * it is smaller, then draws it.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0) {
            drawMatrix.set(fitMatrix);
            drawMatrix.postConcat(zoomMatrix);
            // Current on-screen bounds of the image under fit then zoom, before correction.
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            // The correction goes into zoomMatrix itself, so later drags and pinches start from
            // the clamped position.
            zoomMatrix.postTranslate(correction(rect.left, rect.right, getWidth()),
                    correction(rect.top, rect.bottom, getHeight()));
        }
        // Rebuilt because zoomMatrix may have just been translated.
        drawMatrix.set(fitMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    private static float correction(float start, float end, int viewSize) {
        // An image no larger than the view is centred. For example, start 10 and end 310 in a 400
        // view gives (400-300)/2-10 = 40, which moves it to 50..350.
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2f - start;
        }
        // A larger image may not leave a gap. Since it is wider than the view, at most one edge
        // can have a gap, and that edge is pulled back to the view's border.
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
