/*
 * onTouchEvent feeds each event to a VelocityTracker and, on a lift faster than the platform's
 * minimum fling velocity, cancels the ListView's gesture, starts the dynamics at 0 and posts
 * flingStep. flingStep scrolls by the whole-pixel change in the dynamics' position and reposts
 * itself each animation frame until the list can't move that way or the dynamics settle; the next
 * touch down removes it. drawChild tilts every row on each draw, apart from this loop.
 */
package com.obnenix.chitchatwithmaharathis.views;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import app.helper.BoundedMotion;

/**
 * A list whose rows tilt away in 3D the further they are from its middle. A fling is carried on by
 * the dynamics given to setDynamics instead of the list's own fling.
 */
public class ListViewThreeD extends ListView {

    /** Tilt in degrees of a row at the top or bottom edge. */
    private static final float MAX_ROTATION = 30f;

    private final Camera camera = new Camera();
    private final Matrix matrix = new Matrix();
    private BoundedMotion dynamics;
    private VelocityTracker velocityTracker;
    private float lastPosition;

    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            dynamics.update(System.currentTimeMillis());
            float position = dynamics.getPosition();
            // Only whole pixels are scrolled, and lastPosition advances by the rounded step, so
            // fractions carry over: positions 2.6 then 4.2 give steps 3 then 1, ending at 4.
            int delta = Math.round(position - lastPosition);
            lastPosition += delta;
            // Checked before scrolling: a nonzero step the list can't take means an edge was
            // reached, and the loop ends.
            boolean moved = delta == 0 || canScrollList(delta);
            scrollListBy(delta);
            if (moved && !dynamics.isSettled(10f, 1f)) {
                postOnAnimation(this);
            }
        }
    };

    public ListViewThreeD(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDynamics(BoundedMotion dynamics) {
        this.dynamics = dynamics;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dynamics == null) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(flingStep);
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                // Pixels per second, negated so an upward finger, whose Y velocity is negative,
                // gives a positive value, which scrollListBy turns into scrolling further down the
                // list.
                float velocity = -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    // The list's own fling is cancelled; the dynamics move the list from here.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    lastPosition = 0;
                    dynamics.start(0, velocity, System.currentTimeMillis());
                    postOnAnimation(flingStep);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        float middle = getHeight() / 2f;
        float childMiddle = child.getTop() + child.getHeight() / 2f;
        // Distance of the child's middle from the list's, as a fraction of half the height,
        // clamped to -1..1: with height 1000, a middle at 750 gives 0.5, so -15 degrees; a zero
        // height gives no tilt.
        float offset = middle == 0 ? 0 : Math.max(-1f, Math.min(1f, (childMiddle - middle) / middle));

        camera.save();
        camera.rotateX(-offset * MAX_ROTATION);
        camera.getMatrix(matrix);
        camera.restore();
        // Moves the pivot to half the child's width and its vertical middle, so the row turns
        // about its own centre line.
        matrix.preTranslate(-child.getWidth() / 2f, -childMiddle);
        matrix.postTranslate(child.getWidth() / 2f, childMiddle);

        canvas.save();
        canvas.concat(matrix);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return more;
    }
}
