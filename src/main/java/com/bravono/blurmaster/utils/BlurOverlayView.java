/*
 * Draws overlayBitmap over the view's image, centred and moved, rotated and scaled about the view
 * centre by the translateX/translateY, rotation and scale fields. When showStroke is set, it also
 * outlines the bitmap's bounds with strokePaint, and when showLabel is set it adds a dimmed
 * "level/24" label. Touches go through onTouch, which feeds a ScaleGestureDetector that keeps
 * scale between 0.1 and 0.7 and a RotationGestureDetector whose onRotate callback sets rotation.
 * It then runs a touchMode switch that adds one-finger drags to the translation. resetTransform
 * and the setters change the chosen state and invalidate so onDraw repaints.
 */
package com.bravono.blurmaster.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class BlurOverlayView extends AppCompatImageView implements View.OnTouchListener, RotationGestureDetector.RotationListener {
    /**
     * While null, drawOverlay draws nothing, so no outline and no label appear either.
     */
    private Bitmap overlayBitmap;
    /**
     * Applied before rotate and scale, so the overlay turns and scales about its own shifted
     * centre.
     */
    private float translateX;
    private float translateY;
    /**
     * Active pointer position at the previous drag step; reseeded on ACTION_DOWN and
     * ACTION_POINTER_UP.
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Starts at 0.5, the same value resetTransform restores; OverlayScaleListener keeps it in
     * [0.1, 0.7].
     */
    private float scale = 0.5f;
    private float rotation;
    private float previousRotation;
    private Paint textPaint = new Paint();
    private Rect bounds = new Rect();
    /**
     * matrix is set as the image matrix after every touch event; savedMatrix holds its value from
     * the start of the gesture so each move is rebuilt from one base.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private static final int ACTION_MODE_MOVE = 1;
    private static final int ACTION_MODE_PINCH = 2;
    /**
     * Pointer id, kept across index changes, whose position drives dragging; -1 once all fingers
     * are up.
     */
    private int activePointerId;
    private static final int ACTION_MODE_NONE = 0;
    /**
     * NONE, then MOVE on first finger down, PINCH when a second finger lands more than 10 px away,
     * and NONE again when any finger lifts.
     */
    private int touchMode = ACTION_MODE_NONE;
    private ScaleGestureDetector scaleDetector;

    // Used to store the initial point for the image movement
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();

    // Used to store the initial spacing between the two points in pinch mode
    private float initialSpacing = 1f;
    private RotationGestureDetector rotationDetector;
    private float startAngle = 0f;
    private float pivotOffset = 0f;
    private float[] pointerCoords = null;

    /**
     * FILTER_BITMAP_FLAG smooths the overlay when the scale or rotation resamples it.
     */
    private Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Only the label text "level/24" uses this value.
     */
    private int blurLevel = 1;

    private boolean showLabel = false;
    private Paint labelPaint = new Paint();

    private Paint overlayPaint = new Paint();
    /**
     * Outline paint: 3 px white stroke by default, changed through setStrokeColor and
     * setStrokeSize.
     */
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect strokeRect = new Rect();

    private boolean showStroke = true;

    public BlurOverlayView(Context context) {
        super(context);
        init(context);
    }


    /**
     * The software layer makes the view draw into its own offscreen bitmap before compositing.
     */
    private void init(Context context) {
        super.setLayerType(LAYER_TYPE_SOFTWARE, null);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(30);

        labelPaint.setColor(Color.WHITE);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(100);

        overlayPaint.setColor(Color.argb(150, 0, 0, 0));

        setOnTouchListener(this);

        scaleDetector = new ScaleGestureDetector(context, new OverlayScaleListener());
        rotationDetector = new RotationGestureDetector(this, this);

        strokePaint.setStrokeWidth(3.0f);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
    }

    private class OverlayScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // Example: scale 0.6 times factor 1.5 gives 0.9, clamped to 0.7; scale 0.2 times
            // factor 0.25 gives 0.05, clamped to 0.1.
            scale *= detector.getScaleFactor();
            scale = Math.max(0.1f, Math.min(scale, 0.7f));
            invalidate();
            return true;
        }
    }

    /**
     * Distance between pointers 0 and 1; it needs at least two pointers, e.g. (10,10) and (70,90)
     * give 100.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void drawLabel(Canvas canvas) {
        if (showLabel) {
            String labelText = blurLevel + "/24";
            drawCenteredText(canvas, labelPaint, labelText);
        }
    }

    /**
     * The clip size is read into locals before bounds is reused for the text bounds. Subtracting
     * bounds.left and bounds.bottom turns the centred box into a start point and baseline, e.g.
     * clip 720x1280 with text bounds 0..180 wide and -60..0 tall gives x = 270 and y = 670.
     */
    private void drawCenteredText(Canvas canvas, Paint paint, String text) {
        canvas.getClipBounds(bounds);
        int clipHeight = bounds.height();
        int clipWidth = bounds.width();

        paint.setTextAlign(Paint.Align.LEFT);
        paint.getTextBounds(text, 0, text.length(), bounds);

        float x = clipWidth / 2f - bounds.width() / 2f - bounds.left;
        float y = clipHeight / 2f + bounds.height() / 2f - bounds.bottom;
        canvas.drawRect(0f, 0f, canvas.getWidth(), canvas.getHeight(), overlayPaint);
        canvas.drawText(text, x, y, paint);
    }

    /**
     * Average of pointers 0 and 1, used as the pivot for the matrix scale during PINCH.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Translate, rotate, then scale on the canvas map bitmap points in reverse order: scale and
     * rotate about the view centre, then shift.
     */
    private void drawOverlay(Canvas canvas) {
        if (overlayBitmap != null) {
            canvas.save();
            canvas.translate(translateX, translateY);
            canvas.rotate(rotation, getWidth() / 2f, getHeight() / 2f);
            canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            int bitmapWidth = overlayBitmap.getScaledWidth(canvas);
            int bitmapHeight = overlayBitmap.getScaledHeight(canvas);
            // Example: a 1000x1000 view and a 400x300 scaled bitmap give offsets 300 and 350,
            // centring it before the transform.
            float offsetX = (viewWidth - bitmapWidth) / 2f;
            float offsetY = (viewHeight - bitmapHeight) / 2f;

            // Draw the overlay bit map
            canvas.drawBitmap(overlayBitmap, offsetX, offsetY, bitmapPaint);
            if (showStroke) {
                // The outline uses the same offsets and size inside the transformed canvas, so it
                // follows the overlay's move, rotation and scale; the float offsets are truncated
                // to whole pixels.
                strokeRect.set((int) offsetX, (int) offsetY, (int) offsetX + bitmapWidth, (int) offsetY + bitmapHeight);
                canvas.drawRect(strokeRect, strokePaint);
            }
            // Restored before the label so the label covers the whole view untransformed.
            canvas.restore();
            drawLabel(canvas);
        }
    }


    @Override
    public void onRotate(RotationGestureDetector detector) {
        Log.i("MyCustomIV", "onRotation: " + detector.getRotation());
        rotation = detector.getRotation();
    }

    public void setShowLabel(boolean shouldShow) {
        showLabel = shouldShow;
        invalidate();
    }

    /**
     * Each flag resets only its own part; includeScale goes back to 0.5, not 1. matrix and
     * savedMatrix are left as they are.
     */
    public void resetTransform(boolean includeScale, boolean includeRotation, boolean includeTranslate) {
        if (includeTranslate) {
            translateX = 0f;
            translateY = 0f;
        }
        if (includeRotation) {
            rotation = 0f;
        }
        if (includeScale) {
            scale = 0.5f;
        }
        invalidate();
    }

    public void setShowStroke(boolean showStroke) {
        this.showStroke = showStroke;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawOverlay(canvas);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        rotationDetector.onTouchEvent(event);
        boolean isScaleDetectorInProgress = scaleDetector.isInProgress();

        ImageView view = (ImageView) v;
        // Masking off the pointer-index bits lets one case handle ACTION_POINTER_DOWN or
        // ACTION_POINTER_UP from any finger.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_UP:
                // Last finger up, so reset mode
                touchMode = ACTION_MODE_NONE;
                pointerCoords = null;
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_DOWN:
                // The matrix snapshot and startPoint are the base for each following ACTION_MOVE.
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                if (!scaleDetector.isInProgress()) {
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                    activePointerId = event.getPointerId(0);
                }
                touchMode = ACTION_MODE_MOVE;
                pointerCoords = null;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = ACTION_MODE_NONE;
                pointerCoords = null;
                // Check if we have another active pointer, set it as active and calculate new offset
                int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // Choose a new active pointer and adjust accordingly
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastTouchX = event.getX(newPointerIndex);
                    lastTouchY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                } else {
                    int tempPointerIndex = event.findPointerIndex(activePointerId);
                    lastTouchX = event.getX(tempPointerIndex);
                    lastTouchY = event.getY(tempPointerIndex);
                }
                startAngle = rotationDetector.getRotation();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Spacing above 10 px is required before entering PINCH, so the ratio later
                // divided by initialSpacing stays bounded.
                initialSpacing = spacing(event);
                if (initialSpacing > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(midPoint, event);
                    touchMode = ACTION_MODE_PINCH;
                }
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                startAngle = rotationDetector.getRotation();
                previousRotation = rotation;
                Log.i("KER", "onTouch: 1 rotAngle: " + rotation + "   oldAngle: " + previousRotation);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == ACTION_MODE_MOVE) {
                    // Translate the image
                    matrix.set(savedMatrix);
                    int pointIndex = event.findPointerIndex(activePointerId);
                    float x = event.getX(pointIndex);
                    float y = event.getY(pointIndex);
                    float dx = x - startPoint.x;
                    float dy = y - startPoint.y;
                    matrix.postTranslate(dx, dy);

                    if (dx != 0f || dy != 0f) {

                        float dX = event.getX() - lastTouchX;
                        float dY = event.getY() - lastTouchY;
                        translateX += dX;
                        translateY += dY;
                        lastTouchX = x;
                        lastTouchY = y;
                    }

                } else if (touchMode == ACTION_MODE_PINCH) {
                    float newSpacing = spacing(event);
                    if (newSpacing > 10f) {
                        matrix.set(savedMatrix);
                        // Example: 120 px apart at the start and 60 px now gives pinchScale 0.5
                        // about the saved midpoint.
                        float pinchScale = newSpacing / initialSpacing;
                        matrix.postScale(pinchScale, pinchScale, midPoint.x, midPoint.y);
                    }
                    if (pointerCoords != null) {
                        int pointerCount = event.getPointerCount();
                    }
                    float currentAngle = rotationDetector.getRotation();
                    startAngle = currentAngle;

                    // Read back the translation and scale of the matrix
                    float[] matrixValues = new float[9];
                    matrix.getValues(matrixValues);
                    float matrixTranslateX = matrixValues[Matrix.MTRANS_X];
                    float matrixTranslateY = matrixValues[Matrix.MTRANS_Y];
                    float scaleFactorRotation = 1;
                    scaleFactorRotation = matrixValues[Matrix.MSCALE_X];

                    float viewWidth = v.getWidth();
                    float viewHeight = v.getHeight();

                    rotation = (rotation + previousRotation) % (float) 360;
                    Log.i("KER", "onTouch: rotAngle: " + rotation + "   oldAngle: " + previousRotation + "   byDeteAngle: " + rotationDetector.getRotation());
                }
                break;
        }
        // Runs for every action, so the image matrix always tracks matrix even when no branch
        // changed it.
        view.setImageMatrix(matrix);
        return true;
    }

    public void setBlurValue(int value) {
        blurLevel = value;
        invalidate();
    }

    /**
     * Passing null hides the overlay, its outline and the label at the next draw.
     */
    public void setOverlayBM(Bitmap overlay) {
        overlayBitmap = overlay;
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    /**
     * Width in pixels in the transformed canvas, so the drawn line also grows or shrinks with
     * scale.
     */
    public void setStrokeSize(float stroke) {
        strokePaint.setStrokeWidth(stroke);
        invalidate();
    }
}
