/*
 * Tracks two pointers on a view and reports how far the line between them has turned since the
 * second finger went down. Each pointer position is turned by the view's own rotation and offset
 * by its screen location, so the angle is measured in screen space even while the view is rotated.
 * On every move with both pointers known, rotation is recomputed and onRotate is called, and the
 * listener reads the value through getRotation.
 */
package com.bravono.blurmaster.utils;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class RotationGestureDetector {
    private float rotation;
    private PointF startPoint1 = new PointF();
    private PointF startPoint2 = new PointF();
    private int pointerId1;
    private int pointerId2;
    private RotationListener listener;
    private View view;

    RotationGestureDetector(RotationListener rotationListener, View view) {
        listener = rotationListener;
        this.view = view;
        // -1 marks a pointer slot as empty; moves are ignored until both slots are filled.
        pointerId1 = -1;
        pointerId2 = -1;
    }

    private float computeAngle(PointF point1, PointF point2, PointF point3, PointF point4) {
        // Subtracts the second line's angle from the first's, wraps the result into -180 to 180
        // and negates it: lines at 90 and 0 degrees give -90, and a raw 270 wraps to -90 and
        // returns 90.
        float degree = (float) Math.toDegrees((float) Math.atan2(point1.y - point2.y, point1.x - point2.x) - (float) Math.atan2(point3.y - point4.y, point3.x - point4.x));
        // keep angle in range: -179<angle<=180 degree
        float scatteredAngle = degree % 360;
        if (scatteredAngle < -180f) scatteredAngle += 360f;
        if (scatteredAngle > 180f) scatteredAngle -= 360f;
        return -scatteredAngle;
    }

    private void computePointerPosition(MotionEvent motionEvent, int pointerId, PointF point) {
        int[] viewLocation = {0, 0};
        // The touch is rotated about the view's origin by the view's rotation, then offset by the
        // view's screen location; a point at (10, 0) in a view rotated 90 degrees lands 10 px
        // below that location.
        view.getLocationOnScreen(viewLocation);
        float posX = motionEvent.getX(motionEvent.findPointerIndex(pointerId));  //x position of pivot data
        float posY = motionEvent.getY(motionEvent.findPointerIndex(pointerId));  //y position of pivot data

        //previous position as to view and rotation angles of data point
        double angle = Math.toDegrees(Math.atan2(posY, posX));

        angle += view.getRotation();    //new rotation angle as to view

        //compute the radius of the pivot data point
        double radius = PointF.length(posX, posY);

        //compute the new positions relative to screen
        float newX = (float) (radius * Math.cos(Math.toRadians(angle))) + viewLocation[0];
        float newY = (float) (radius * Math.sin(Math.toRadians(angle))) + viewLocation[1];

        point.set(newX, newY);
    }

    float getRotation() {
        return rotation;
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Log.v("RotationGestureDetector", "ACTION_DOWN");
                // The first finger down fills slot one.
                pointerId1 = motionEvent.getPointerId(motionEvent.getActionIndex());
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                Log.v("RotationGestureDetector", "ACTION_POINTER_DOWN");
                // Both starting positions are captured here, and each move measures against them.
                pointerId2 = motionEvent.getPointerId(motionEvent.getActionIndex());
                computePointerPosition(motionEvent, pointerId1, startPoint2);
                computePointerPosition(motionEvent, pointerId2, startPoint1);
                break;

            case MotionEvent.ACTION_MOVE:
                if (pointerId1 != -1 && pointerId2 != -1) { // two pointers touching the screen?
                    PointF newPoint2 = new PointF();
                    PointF newPoint1 = new PointF();
                    computePointerPosition(motionEvent, pointerId1, newPoint1);
                    computePointerPosition(motionEvent, pointerId2, newPoint2);
                    // calculate difference angle between actual and previous position of pointers
                    rotation = computeAngle(startPoint1, startPoint2, newPoint2, newPoint1);
                    // The listener is optional; with none, only the stored rotation changes.
                    if (listener != null) {
                        listener.onRotate(this);
                    }
                } //end if
                break;

            case MotionEvent.ACTION_UP:
                // By the last finger's UP, slot two has already been cleared by the earlier
                // POINTER_UP.
                pointerId1 = -1;
                break;

            case MotionEvent.ACTION_CANCEL:
                // Cancel falls through to the POINTER_UP handling, so both slots end at -1.
                pointerId1 = -1;
            case MotionEvent.ACTION_POINTER_UP:
                // When the first finger lifts, a finger still down takes its place.
                if (motionEvent.getPointerId(motionEvent.getActionIndex()) == pointerId1)
                    pointerId1 = motionEvent.getPointerId(motionEvent.getActionIndex() == 0 ? 1 : 0);
                pointerId2 = -1;
                break;

            case MotionEvent.ACTION_OUTSIDE:
                Log.d("RotationGestureDetector", "ACTION_OUTSIDE");
                break;
        }
        // Returns true for every event, whatever its action.
        return true;
    }

    public interface RotationListener {
        void onRotate(RotationGestureDetector rotationDetector);
    }
}
