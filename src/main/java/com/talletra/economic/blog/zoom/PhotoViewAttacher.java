/*
 * Adds pinch zoom, panning, tap and long press to an ImageView by driving its image matrix. A base
 * matrix fits the drawable into the view, a second matrix holds the user's zoom and pan, and
 * applyMatrix combines them into the drawn matrix. applyMatrix then shifts the result so the image
 * stays centred or edge to edge. update must run when the drawable changes, and it also runs on
 * every layout size change.
 */
package com.talletra.economic.blog.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给 ImageView 加上双指缩放、放大后拖动、单击图片和长按。图片换了之后调用 update()
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * The zoom ceiling, relative to the fitted image.
     */
    private static final float MAX_SCALE = 3f;

    private ImageView mImageView;
    /**
     * Fits the drawable into the view and is rebuilt only by update.
     */
    private Matrix mBaseMatrix = new Matrix();
    /**
     * The user's zoom and pan. getScale reads its x scale as the current zoom.
     */
    private Matrix mSuppMatrix = new Matrix();
    /**
     * Holds base followed by supp plus the edge correction; this is what the view draws.
     */
    private Matrix mDrawMatrix = new Matrix();
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private OnPhotoTapListener mPhotoTapListener;
    private View.OnLongClickListener mLongClickListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // MATRIX is needed or setImageMatrix has no effect.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the step so the total zoom stays between 1 and MAX_SCALE. For example, at
                // scale 2 a gesture factor of 2 is capped at 3/2 = 1.5, which gives 3.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The scroll distance is the previous position minus the current one, so it is
                // negated to move the image with the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                // Only taps that land on the drawn image count, and the result is 0..1 fractions
                // of its size. For example, a tap at x 150 on a rect from 100 to 300 gives 0.25.
                if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mLongClickListener != null) {
                    mLongClickListener.onLongClick(mImageView);
                }
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    /**
     * Fits the current drawable into the view (centred, whole image visible) and resets the zoom.
     */
    public void update() {
        // Resets the user zoom as well, so a new image starts unzoomed.
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        Drawable d = mImageView.getDrawable();
        if (d != null) {
            // CENTER scales the drawable uniformly until one side fills the view, then centres the
            // other side.
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, mImageView.getWidth(), mImageView.getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A zoomed image keeps the drag for itself instead of letting the pager page.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Returning true claims the whole gesture, so this view receives the later move and up
        // events.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Re-fits only when the width or height changed, because update would otherwise throw away
        // the user's zoom on every layout pass.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    /**
     * Assumes a uniform scale, so the x scale alone stands for the zoom.
     */
    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the drawable bounds through the current draw matrix to find where the image sits on
        // screen.
        mDrawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Keeps the image over the view: centred along an axis where it is smaller, edge to edge where larger.
     */
    private void applyMatrix() {
        // Order matters: the base fit is applied first, then the user's zoom and pan, in view
        // coordinates.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = fit(rect.left, rect.right, mImageView.getWidth());
            float dy = fit(rect.top, rect.bottom, mImageView.getHeight());
            // The same correction goes into mSuppMatrix so it persists, and into mDrawMatrix so
            // this frame is right.
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.postTranslate(dx, dy);
        }
        mImageView.setImageMatrix(mDrawMatrix);
    }

    /**
     * Returns the shift along one axis. Image 200 at 50..250 in view 400: (400-200)/2-50 = 50,
     * which centres it. Image at 20..620: -20, which pins the left edge. Image at -100..300: 100,
     * which pins the right edge.
     */
    private static float fit(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
