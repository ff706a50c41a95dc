/*
 * Lets the user pan, pinch-zoom and rotate its children through one transform. dispatchDraw draws
 * the children through matrix, and dispatchTouchEvent maps each touch back through inverseMatrix
 * so children receive it in their drawn coordinates; touches no child consumes reach onTouchEvent,
 * which maps them forward to screen space and runs the gesture. Every change to matrix is followed
 * by recomputing inverseMatrix, and each move rebuilds matrix from savedMatrix, the snapshot taken
 * when the gesture began.
 */
package com.bravono.blurmaster.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ZoomFrameLayout
extends FrameLayout {

    private Matrix matrix;
    private Matrix inverseMatrix;
    private Matrix savedMatrix;
    /**
     * Gesture state: 0 idle, 1 one-finger pan, 2 zoom, either pinch with rotation or one-finger
     * zoom after a double tap.
     */
    private byte touchMode = 0;
    private boolean locked;
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    private float oldSpacing = 1.0f;
    /**
     * Finger positions when a zoom starts, laid out as x0, x1, y0, y1; null after a plain down or
     * a lift.
     */
    private float[] touchSnapshot = null;
    /**
     * Down time of the last single tap; reset to 0 once a double tap is seen or a pan moves beyond
     * 20 dp.
     */
    private long lastTapTime = 0L;
    private float[] downPoints = new float[2];
    private float[] movePoints = new float[2];
    private float oldRotation = 0.0f;

    /**
     * Each constructor starts all three matrices as identity, so coordinates pass unchanged until
     * the first gesture.
     */
    public ZoomFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.matrix = new Matrix();
        this.inverseMatrix = new Matrix();
        this.savedMatrix = new Matrix();
        this.init(context);
    }

    public ZoomFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.matrix = new Matrix();
        this.inverseMatrix = new Matrix();
        this.savedMatrix = new Matrix();
        this.init(context);
    }

    public ZoomFrameLayout(Context context) {
        super(context);
        this.matrix = new Matrix();
        this.inverseMatrix = new Matrix();
        this.savedMatrix = new Matrix();
        this.init(context);
    }

    private float computeSpacing(MotionEvent motionEvent) {
        float dx = motionEvent.getX(0) - motionEvent.getX(1);
        float dy = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private float[] inverseTransformPoints(float[] points) {
        this.inverseMatrix.mapPoints(points);
        return points;
    }

    private float[] transformPoints(float[] points) {
        this.matrix.mapPoints(points);
        return points;
    }

    /**
     * Angle in degrees, from -180 to 180, of the line from the second point to the first. Example:
     * first (100, 0) and second (0, 0) give 0; first moved to (0, 100) gives 90.
     */
    protected float computeAngle(float x0, float y0, float x1, float y1) {
        return (float) Math.toDegrees(Math.atan2(y0 - y1, x0 - x1));
    }

    private void computeMidpoint(PointF pointF, MotionEvent motionEvent) {
        pointF.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
    }

    protected float computeRotation(MotionEvent motionEvent) {
        if (motionEvent != null && motionEvent.getPointerCount() >= 2)
            return this.computeAngle(motionEvent.getX(0), motionEvent.getY(0), motionEvent.getX(1), motionEvent.getY(1));
        return 0.0f;
    }

    /**
     * Draws the children through the whole matrix, its rotation too, as touches are mapped.
     */
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(this.matrix);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /**
     * MotionEvent.setLocation offsets the whole event by one delta, so other pointers are shifted
     * by the primary pointer's offset rather than mapped on their own.
     */
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        this.downPoints[0] = motionEvent.getX();
        this.downPoints[1] = motionEvent.getY();
        this.downPoints = this.inverseTransformPoints(this.downPoints);
        motionEvent.setLocation(this.downPoints[0], this.downPoints[1]);
        return super.dispatchTouchEvent(motionEvent);
    }

    private void init(Context context) {
    }

    /**
     * Each visible child sits at the origin at its measured size, ignoring gravity and margins, so
     * only the matrix positions content.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View view = this.getChildAt(i);
            if (view.getVisibility() == View.GONE) continue;
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View view = this.getChildAt(i);
            if (view.getVisibility() == View.GONE) continue;
            this.measureChild(view, widthMeasureSpec, heightMeasureSpec);
        }
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.locked) {
            return super.onTouchEvent(motionEvent);
        }
        this.movePoints[0] = motionEvent.getX();
        this.movePoints[1] = motionEvent.getY();
        // Mapping forward through matrix undoes the inverse mapping from dispatchTouchEvent, so
        // the gesture math below works in screen coordinates.
        this.movePoints = this.transformPoints(this.movePoints);
        motionEvent.setLocation(this.movePoints[0], this.movePoints[1]);
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            default: {
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                this.savedMatrix.set(this.matrix);
                this.touchMode = 1;
                this.touchSnapshot = null;
                long downTime = motionEvent.getDownTime();
                // a second tap close in time and place switches to one-finger zoom
                if (downTime - this.lastTapTime < 300L) {
                    float density = this.getResources().getDisplayMetrics().density;
                    // Example: taps at downTime 1000 and 1200 ms are 200 ms apart, under 300, so
                    // if they also land within 40 dp the second starts a zoom pivoting on that
                    // tap; lastTapTime then drops to 0 so a third tap can't chain onto it.
                    if (Math.max(Math.abs(this.startPoint.x - motionEvent.getX()), Math.abs(this.startPoint.y - motionEvent.getY())) < 40.0f * density) {
                        this.savedMatrix.set(this.matrix);
                        this.midPoint.set(motionEvent.getX(), motionEvent.getY());
                        this.touchMode = 2;
                        this.touchSnapshot = new float[4];
                        float[] snapshot = this.touchSnapshot;
                        float x = motionEvent.getX();
                        snapshot[1] = x;
                        snapshot[0] = x;
                        snapshot[3] = snapshot[2] = motionEvent.getY();
                    }
                    this.lastTapTime = 0L;
                } else {
                    this.lastTapTime = downTime;
                }
                this.startPoint.set(motionEvent.getX(), motionEvent.getY());
                break;
            }
            case MotionEvent.ACTION_UP: 
            // Lifting any finger ends the gesture; a finger still down doesn't pan again until a
            // new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP: {
                this.touchMode = 0;
                this.touchSnapshot = null;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Spacing and angle use only differences between pointers, so a shared offset on
                // the event doesn't change them.
                this.oldSpacing = this.computeSpacing(motionEvent);
                this.oldRotation = this.computeRotation(motionEvent);
                // Fingers 10 pixels or closer leave the mode as it was, so a pan in progress
                // continues.
                if (this.oldSpacing > 10.0f) {
                    this.savedMatrix.set(this.matrix);
                    this.computeMidpoint(this.midPoint, motionEvent);
                    this.touchMode = 2;
                }
                this.touchSnapshot = new float[4];
                this.touchSnapshot[0] = motionEvent.getX(0);
                this.touchSnapshot[1] = motionEvent.getX(1);
                this.touchSnapshot[2] = motionEvent.getY(0);
                this.touchSnapshot[3] = motionEvent.getY(1);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float density = this.getResources().getDisplayMetrics().density;
                if (this.touchMode == 1) {
                    // Pan is the saved transform plus the finger's travel since ACTION_DOWN, so
                    // moves don't accumulate.
                    this.matrix.set(this.savedMatrix);
                    float dx = motionEvent.getX() - this.startPoint.x;
                    float dy = motionEvent.getY() - this.startPoint.y;
                    this.matrix.postTranslate(dx, dy);
                    this.matrix.invert(this.inverseMatrix);
                    if (Math.max(Math.abs(this.startPoint.x - motionEvent.getX()), Math.abs(this.startPoint.y - motionEvent.getY())) > 20.0f * density)
                        this.lastTapTime = 0L;
                } else if (this.touchMode == 2) {
                    if (motionEvent.getPointerCount() > 1) {
                        float spacing = this.computeSpacing(motionEvent);
                        float rotation = this.computeRotation(motionEvent);
                        if (spacing > density * 10.0f) {
                            this.matrix.set(this.savedMatrix);
                            // Example: fingers that began 200 px apart and are now 300 apart give
                            // 1.5x, and a line turned from 0 to 30 degrees rotates the content 30
                            // degrees, both about the starting midpoint.
                            float scale = spacing / this.oldSpacing;
                            this.matrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                            this.matrix.postRotate(rotation - this.oldRotation, this.midPoint.x, this.midPoint.y);
                            this.matrix.invert(this.inverseMatrix);
                        }
                        float[] values = new float[9];
                        this.matrix.getValues(values);
                        // The scales are the column lengths, which a rotation leaves unchanged.
                        float scaleX = (float) Math.hypot(values[0], values[3]);
                        float scaleY = (float) Math.hypot(values[1], values[4]);
                        // keep the zoom between 0.7x and 2.5x
                        if (scaleX <= 0.7f) {
                            this.matrix.postScale(0.7f / scaleX, 0.7f / scaleY, this.midPoint.x, this.midPoint.y);
                        } else if (scaleX >= 2.5f) {
                            // Example: a scale of 3.0 gets a further 2.5/3.0, about 0.83, bringing
                            // it to 2.5; the clamp runs even when the spacing check skipped the
                            // rebuild.
                            this.matrix.postScale(2.5f / scaleX, 2.5f / scaleY, this.midPoint.x, this.midPoint.y);
                        }
                        this.matrix.invert(this.inverseMatrix);
                    } else {
                        this.matrix.set(this.savedMatrix);
                        // One-finger zoom follows vertical travel from the second tap. A tap at y
                        // 400 dragged to y 600 gives 1.5x about the tap point, kept between 0.7x
                        // and 2.5x.
                        float scale = motionEvent.getY() / this.startPoint.y;
                        float[] values = new float[9];
                        this.savedMatrix.getValues(values);
                        float savedScale = (float) Math.hypot(values[0], values[3]);
                        // The total, saved scale times this factor, stays within 0.7 to 2.5: a
                        // saved scale of 2.0 with a drag asking 1.5 is cut to 1.25, total 2.5.
                        scale = Math.max(0.7f / savedScale, Math.min(scale, 2.5f / savedScale));
                        this.matrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                        this.matrix.invert(this.inverseMatrix);
                    }
                }
            }
        }
        // Redraws so dispatchDraw applies the new matrix; returning true keeps the rest of this
        // touch stream coming here.
        this.invalidate();
        return true;
    }

    /**
     * Locking stops gestures only; dispatchTouchEvent still maps touches through the current
     * inverse.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}
