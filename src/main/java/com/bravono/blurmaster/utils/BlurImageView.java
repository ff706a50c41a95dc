/*
 * Lays a hole over the view's image: after the normal image draw, onDraw clears the maskBitmap
 * shape out of the view's own layer and then, if showBorder is set, draws borderBitmap at the same
 * spot. Both bitmaps are centred in the view and share one canvas transform built from
 * translateX/translateY, rotation and scale. onTouch first passes every event to a
 * ScaleGestureDetector, whose listener multiplies scale, and to a RotationGestureDetector, whose
 * onRotate callback sets rotation. It then runs its own touchMode switch, which adds one-finger
 * drags to the translation. The public setters store a value and call invalidate so the next
 * onDraw uses it.
 */
package com.bravono.blurmaster.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Cuts a maskBitmap-shaped hole in its image and draws borderBitmap on it. The hole is moved, rotated
 * and scaled by the translateX, translateY, rotation and scale fields. Touch handling also keeps a
 * Matrix, which is set as the image matrix on every event.
 */
public class BlurImageView extends ImageView implements View.OnTouchListener, RotationGestureDetector.RotationListener {
    /**
     * Drawn with maskPaint, so its alpha decides which pixels are cleared; while it is null onDraw
     * draws only the plain image and no label.
     */
    private Bitmap maskBitmap;
    /**
     * Drawn only when maskBitmap is set and showBorder is true, so it must be non-null in that
     * case.
     */
    private Bitmap borderBitmap;
    /**
     * Canvas offset in view pixels; it is applied before rotate and scale, so the hole turns and
     * grows about its own moved centre.
     */
    private float translateX;
    private float translateY;
    /**
     * Position of the active pointer at the previous drag step; ACTION_DOWN and ACTION_POINTER_UP
     * set it again so a new drag starts without a jump.
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Uniform factor about the view centre; ScaleListener keeps it in [1, 3] and reset sets it
     * back to 1.
     */
    private float scale = 1.0f;
    private float rotation;
    private float previousRotation;
    private Paint textPaint = new Paint();
    private Rect bounds = new Rect();

    /**
     * matrix is handed to setImageMatrix at the end of every onTouch call; savedMatrix is the
     * snapshot taken when a gesture starts, so each move rebuilds matrix from it instead of
     * stacking deltas.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private static final int ACTION_MODE_MOVE = 1;
    private static final int ACTION_MODE_PINCH = 2;
    /**
     * Id, not index, of the pointer that drives dragging, since indexes shift as fingers go down
     * and up; -1 after the last finger lifts.
     */
    private int activePointerId;
    private static final int ACTION_MODE_NONE = 0;
    /**
     * MOVE after the first finger goes down, PINCH after a second finger lands more than 10 px
     * away, and NONE after any finger lifts, so a remaining finger does not drag until a new
     * ACTION_DOWN.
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

    private Paint maskPaint = new Paint();
    private Paint bitmapPaint = new Paint();

    /**
     * Shown in the label as "value/24".
     */
    private int blurValue;

    private boolean showLabel = false;
    private Paint labelPaint = new Paint();

    /**
     * Black at alpha 150 of 255, used to dim the whole canvas behind the label text.
     */
    private Paint overlayPaint = new Paint();

    public BlurImageView(Context context) {
        super(context);
        blurValue = 1;
        showBorder = true;
        init(context);
    }

    public BlurImageView(Context context, Bitmap maskBitmap, Bitmap borderBitmap) {
        super(context);
        this.maskBitmap = maskBitmap;
        this.borderBitmap = borderBitmap;
        blurValue = 1;
        showBorder = true;
        init(context);
    }

    /**
     * The software layer gives the view its own offscreen bitmap, so the DST_OUT mask clears
     * pixels of this view's drawing to transparency; with a transparent background the cleared
     * area shows whatever lies behind the view.
     */
    private void init(Context context) {
        new Paint(Paint.ANTI_ALIAS_FLAG);
        super.setLayerType(LAYER_TYPE_SOFTWARE, null);
        setBackgroundColor(Color.TRANSPARENT);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(30);

        labelPaint.setColor(Color.WHITE);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(100);

        overlayPaint.setColor(Color.argb(150, 0, 0, 0));

        setOnTouchListener(this);
        // DST_OUT keeps the destination scaled by one minus the source alpha: an opaque mask pixel
        // clears the image and a half-transparent one halves its alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.maskPaint.setFilterBitmap(true);
        this.bitmapPaint.setFilterBitmap(true);

        // Both detectors receive each event in onTouch before the view's own switch, so scale and
        // rotation keep updating during any touchMode.
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        rotationDetector = new RotationGestureDetector(this, this);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // Example: scale 2.5 times factor 1.4 gives 3.5, clamped to 3.0; scale 2.0 times
            // factor 0.3 gives 0.6, clamped to 1.0.
            scale *= detector.getScaleFactor();
            Log.i("TESTO", "onScale: sd---->" + detector.getScaleFactor());
            scale = Math.max(1.0f, Math.min(scale, 3.0f));
            invalidate();
            return true;
        }
    }

    /**
     * Euclidean distance between pointers 0 and 1, so the event needs at least two pointers;
     * points (0,0) and (30,40) give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void drawLabel(Canvas canvas) {
        if (showLabel) {
            String labelText = blurValue + "/24";
            drawCenteredText(canvas, labelPaint, labelText);
        }
    }

    /**
     * bounds is reused: the clip size is copied out before getTextBounds overwrites it.
     * bounds.left and bounds.bottom are subtracted because text bounds are relative to the drawing
     * origin and baseline. Example: clip 1000x800 and text bounds left 2, right 202, top -70,
     * bottom 0 give x = 500 - 100 - 2 = 398 and y = 400 + 35 - 0 = 435.
     */
    private void drawCenteredText(Canvas canvas, Paint paint, String text) {
        canvas.getClipBounds(bounds);
        int clipHeight = bounds.height();
        int clipWidth = bounds.width();

        paint.setTextAlign(Paint.Align.LEFT);
        paint.getTextBounds(text, 0, text.length(), bounds);

        float x = clipWidth / 2f - bounds.width() / 2f - bounds.left;
        float y = clipHeight / 2f + bounds.height() / 2f - bounds.bottom;
        // The dimming rectangle is drawn first so the text lands on top of it.
        canvas.drawRect(0f, 0f, canvas.getWidth(), canvas.getHeight(), overlayPaint);
        canvas.drawText(text, x, y, paint);
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Resets only the drawn transform; matrix and savedMatrix keep their values.
     */
    public void reset() {
        translateX = 0f;
        translateY = 0f;
        rotation = 0f;
        scale = 1f;
        invalidate();
    }

    public void setBitmaps(Bitmap maskBitmap, Bitmap borderBitmap) {
        this.maskBitmap = maskBitmap;
        this.borderBitmap = borderBitmap;
        invalidate();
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

    private boolean showBorder;

    public void setShowBorder(boolean show) {
        showBorder = show;
        invalidate();
    }

    /**
     * Canvas calls pre-concatenate, so bitmap points are scaled, then rotated, both about the view
     * centre, and then shifted by the translation.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskBitmap != null) {
            canvas.save();
            canvas.translate(translateX, translateY);
            canvas.rotate(rotation, getWidth() / 2f, getHeight() / 2f);
            canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            // getScaledWidth converts the bitmap's density to the canvas density before centring.
            int bitmapWidth = maskBitmap.getScaledWidth(canvas);
            int bitmapHeight = maskBitmap.getScaledHeight(canvas);
            // Example: a 1080x1920 view and a 600x600 bitmap give offsets 240 and 660, placing the
            // bitmap in the middle before the transform.
            float offsetX = (viewWidth - bitmapWidth) / 2f;
            float offsetY = (viewHeight - bitmapHeight) / 2f;

            // Cut the mask bitmap's shape out of what is already drawn
            canvas.drawBitmap(maskBitmap, offsetX, offsetY, maskPaint);
            // Draw the border bitmap
            if (showBorder) {
                // Must come after the mask, or the mask would erase this bitmap as well. With
                // showBorder false, only the hole remains.
                canvas.drawBitmap(borderBitmap, offsetX, offsetY, bitmapPaint);
            }
            // Restore comes before the label so the label and its overlay are drawn untransformed
            // over the full view.
            canvas.restore();
            drawLabel(canvas);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        rotationDetector.onTouchEvent(event);
        boolean isScaleDetectorInProgress = scaleDetector.isInProgress();

        ImageView view = (ImageView) v;
        // ACTION_MASK strips the pointer index bits so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match regardless of which finger caused them.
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
                // Snapshot plus startPoint let each ACTION_MOVE compute the total offset since
                // this press.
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
                // The 10 px threshold keeps very close fingers out of PINCH, where a tiny
                // initialSpacing would make the later ratio newSpacing / initialSpacing explode.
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
                // Example: startPoint (100,200) and the active pointer at (130,260) give
                // postTranslate(30, 60) on the saved snapshot, while translateX/translateY grow by
                // the step since the last move.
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
                        // Example: fingers 200 px apart at the start and 300 px now give
                        // pinchScale 1.5 about the saved midpoint.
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
        // Runs after every action, so the image matrix always matches matrix.
        view.setImageMatrix(matrix);
        return true;
    }

    /**
     * Only the label text reads this value, so the change shows only while showLabel is on.
     */
    public void setBlurValue(int value) {
        blurValue = value;
        invalidate();
    }
}
