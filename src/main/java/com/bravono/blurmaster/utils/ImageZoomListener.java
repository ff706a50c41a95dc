/*
 * Lets the user pan, pinch-zoom and twist-rotate an ImageView by rewriting its image matrix on
 * each touch event. One finger drags the picture. A second finger placed more than 10 px away
 * switches to zoom, which scales about the fingers' midpoint and rotates about the view's center.
 * Touch-down stores a matrix snapshot and starting values, and every move rebuilds the matrix from
 * that snapshot, so changes do not pile up between events. Lifting either finger stops all
 * movement until a finger goes down again.
 */
package com.bravono.blurmaster.utils;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageZoomListener implements View.OnTouchListener {

    // The 3 states (events) which the user is trying to perform
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * matrix is what gets applied to the view; savedMatrix is the snapshot each move starts from.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private int touchMode = NONE;
    // these PointF objects are used to record the point(s) the user is touching
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Finger spacing and angle at the moment the second finger went down; the zoom factor and the
     * rotation are measured against them.
     */
    private float oldDist = 1f;
    private float oldRotation = 0f;
    /**
     * Checked only for null: once a second finger has gone down, moves in ZOOM also rotate.
     */
    private float[] pointerCoords = null;

    private void computeMidPoint(PointF midPoint, MotionEvent motionEvent) {
        // Fingers at (100, 200) and (300, 400) give a midpoint of (200, 300).
        float x = motionEvent.getX(0) + motionEvent.getX(1);
        float y = motionEvent.getY(0) + motionEvent.getY(1);
        midPoint.set(x / 2, y / 2);
    }

    private void logEvent(MotionEvent motionEvent) {

        String[] name = {
                "DOWN", "UP", "MOVE",
                "CANCEL", "OUTSIDE", "POINTER_DOWN",
                "POINTER_UP", "7?", "8?", "9?"};

        StringBuilder stringBuilder = new StringBuilder();

        int action = motionEvent.getAction();

        int actionCode = action & MotionEvent.ACTION_MASK;

        // Produces text like event ACTION_POINTER_DOWN(pid 1)[#0(pid 0)=120,300;#1(pid
        // 1)=400,310]; codes past the name table print as the number followed by ?.
        stringBuilder.append("event ACTION_").append(actionCode < name.length ? name[actionCode] : actionCode + "?");

        if (actionCode == MotionEvent.ACTION_POINTER_DOWN ||
                actionCode == MotionEvent.ACTION_POINTER_UP) {
            // The shift yields the index bits of the pointer that went down or up.
            stringBuilder.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
            stringBuilder.append(")");
        }
        stringBuilder.append("[");

        for (int i = 0; i < motionEvent.getPointerCount(); i++) {
            stringBuilder.append("#").append(i);
            stringBuilder.append("(pid ").append(motionEvent.getPointerId(i));
            stringBuilder.append(")=").append((int) motionEvent.getX(i));
            stringBuilder.append(",").append((int) motionEvent.getY(i));
            if (i + 1 < motionEvent.getPointerCount())
                stringBuilder.append(";");
        }

        stringBuilder.append("]");
    }

    private float getRotation(MotionEvent motionEvent) {
        double dx = motionEvent.getX(0) - motionEvent.getX(1);
        double dy = motionEvent.getY(0) - motionEvent.getY(1);

        // Angle of the line from the second pointer to the first, from -180 to 180 degrees; dx =
        // 10 and dy = 10 give 45.
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    private float getSpacing(MotionEvent motionEvent) {
        float dx = motionEvent.getX(0) - motionEvent.getX(1);
        float dy = motionEvent.getY(0) - motionEvent.getY(1);
        // dx = 30 and dy = 40 give 50.
        return (float) Math.sqrt((dx * dx) + (dy * dy));
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent motionEvent) {

        ImageView imageView = (ImageView) view;
        // Without the MATRIX scale type, setImageMatrix below would have no visible effect.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        float scale;

        //builds a description of the current event
        logEvent(motionEvent);

        //checks for a touch
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

            //single touch - down event
            case MotionEvent.ACTION_DOWN:
                // Starting from the view's current image matrix keeps the picture where the last
                // gesture or the layout left it.
                matrix.set(imageView.getImageMatrix());
                savedMatrix.set(matrix);
                startPoint.set(motionEvent.getX(), motionEvent.getY());
                touchMode = DRAG;
                break;

            //single touch - up event
            case MotionEvent.ACTION_UP:
                touchMode = NONE;
                break;

            //double finger tap event
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = getSpacing(motionEvent);
                // Within 10 px the two fingers are not treated as a pinch; this also keeps oldDist
                // away from zero before it divides newDist.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    computeMidPoint(midPoint, motionEvent);
                    touchMode = ZOOM;
                }

                pointerCoords = new float[4];
                pointerCoords[0] = motionEvent.getX(0);
                pointerCoords[1] = motionEvent.getX(1);
                pointerCoords[2] = motionEvent.getY(0);
                pointerCoords[3] = motionEvent.getY(1);
                oldRotation = getRotation(motionEvent);
                break;

            //double finger release event
            case MotionEvent.ACTION_POINTER_UP:
                // Movement stops even if one finger stays down; a new touch or a new second finger
                // is needed to continue.
                touchMode = NONE;
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    // The offset is the total finger travel since touch-down, applied to the
                    // snapshot.
                    matrix.set(savedMatrix);
                    matrix.postTranslate(motionEvent.getX() - startPoint.x,
                            motionEvent.getY() - startPoint.y);
                } else if (touchMode == ZOOM && motionEvent.getPointerCount() == 2) {
                    //pinch zooming
                    float newDist = getSpacing(motionEvent);
                    matrix.set(savedMatrix);

                    //check for a minimal distance
                    if (newDist > 10f) {
                        scale = (newDist / oldDist); //setting the scaling of the matrix

                        float[] matrixPoints = new float[9];
                        matrix.getValues(matrixPoints);
                        // The scale is the x column's length, which a rotation leaves unchanged.
                        float currentScale = (float) Math.hypot(matrixPoints[Matrix.MSCALE_X], matrixPoints[Matrix.MSKEW_Y]);

                        // Keeps the total scale from 0.1 to 4: at scale 2, a factor of 2.5 would
                        // give 5, so the factor becomes 2 and the result is 4.
                        if (currentScale * scale >= 4.0f) {
                            scale = 4.0f / currentScale;
                        } else if (currentScale * scale < 0.1f) {
                            scale = 0.1f / currentScale;
                        }

                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }

                    if (pointerCoords != null) {
                        float degrees = getRotation(motionEvent) - oldRotation;
                        // Rotation turns about the view's center, not the finger midpoint, by the
                        // angle change since the second finger went down.
                        matrix.postRotate(degrees, imageView.getMeasuredWidth() / 2f, imageView.getMeasuredHeight() / 2f);
                    }
                }
                break;
        }

        //applying transformation changes on the image
        imageView.setImageMatrix(matrix);
        return true;
    }
}
