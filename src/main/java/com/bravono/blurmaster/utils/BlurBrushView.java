/*
 * Shows an editable copy of a picture that the user erases with finger strokes, with undo and
 * redo. In stroke mode, onDraw first replays every stroke on the undo stack, plus the path being
 * drawn, onto the working bitmap. It uses a zero-alpha DST_IN paint, which makes the covered
 * pixels transparent. Undo, redo and clearStrokes draw a backup bitmap back over the working
 * bitmap, and the next onDraw replays whatever strokes remain. The host Context must implement
 * EditorListener, and the view also offers nudging, stepped zoom and a reset to its first-drawn
 * position and scale.
 */
package com.bravono.blurmaster.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The only constructor takes the bitmap and other arguments, so the view cannot be inflated from
 * XML.
 */
@SuppressLint("ViewConstructor")
public class BlurBrushView extends View {
    /**
     * When false, touches still record strokes, but onDraw neither replays them nor shows the
     * touch circle.
     */
    final boolean strokeMode;
    Bitmap bitmap;
    Canvas canvas;
    /**
     * Snapshot that undo, redo and clearStrokes draw back over bitmap; it is refreshed from bitmap
     * at each touch-down and by setBitmap.
     */
    Bitmap backupBitmap;
    Canvas backupCanvas;
    /**
     * Strokes kept in drawing order; redo takes from the end of redoStack, so the most recently
     * undone stroke comes back first.
     */
    ArrayList<BrushStroke> redoStack;
    /**
     * onDraw replays all of undoStack every frame, so its contents decide which erasures show.
     */
    ArrayList<BrushStroke> undoStack;
    EditorListener editorListener;
    /**
     * Net zoom counters: zoomIn raises scaleSteps and lowers shrinkSteps, and zoomOut does the
     * reverse, so both bound the scale relative to the one saved at first draw.
     */
    private int scaleSteps;
    private int shrinkSteps;
    private float savedX;
    private float savedY;
    private float savedScaleX;
    private float savedScaleY;
    /**
     * Stays true until the first onDraw, which captures the position and scale that resetTransform
     * restores.
     */
    private boolean firstDraw;
    private Path currentPath;
    private Paint strokePaint;
    private Paint replayPaint;
    private Paint circlePaint;
    private float circleX, circleY;
    private float circleRadius;
    private boolean showTouchCircle;
    /**
     * Subtracted from each touch y, so the stroke and circle sit this many pixels above the
     * finger.
     */
    private float brushYOffset;

    {
        firstDraw = true;
        currentPath = new Path();
        strokePaint = new Paint();
        replayPaint = new Paint();
        circlePaint = new Paint();

        undoStack = new ArrayList<>();
        redoStack = new ArrayList<>();

        circleX = 25;
        circleY = 25;
        circleRadius = 20;

    }

    public BlurBrushView(Context context, Bitmap bitmap, float brushSize, boolean strokeMode) {
        super(context);
        // Throws ClassCastException unless the Context passed in implements EditorListener.
        this.editorListener = (EditorListener) context;
        this.strokeMode = strokeMode;

        //set transparent
        setFocusable(true);
        setBackgroundColor(Color.TRANSPARENT);

        //init stroke paint
        strokePaint.setAlpha(0);
        // DST_IN keeps the destination scaled by the source alpha, so with alpha 0 the pixels
        // under the stroke become transparent; this is how strokes erase.
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(brushSize);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        // A separate paint for stored strokes, so setting its width per stroke in onDraw never
        // changes the live stroke's width.
        replayPaint.setAlpha(0);
        replayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        replayPaint.setAntiAlias(true);
        replayPaint.setStyle(Paint.Style.STROKE);
        replayPaint.setStrokeWidth(brushSize);
        replayPaint.setStrokeJoin(Paint.Join.ROUND);
        replayPaint.setStrokeCap(Paint.Cap.ROUND);

        circlePaint.setColor(Color.RED);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(5);
        circlePaint.setStrokeJoin(Paint.Join.ROUND);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setAntiAlias(true);

        //allocate bitmap and canvas
        this.bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(this.bitmap);
        canvas.drawBitmap(bitmap, 0f, 0f, null);

        //allocate bitmap and canvas
        backupBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        backupCanvas = new Canvas();
        backupCanvas.setBitmap(backupBitmap);
        backupCanvas.drawBitmap(bitmap, 0f, 0f, null);

        // The circle matches the brush footprint: a 50 px brush gives a 25 px radius.
        this.circleRadius = brushSize / 2;
    }

    public void moveDown() {
        // Moves the view itself by 3 px, not the picture inside it; resetTransform puts it back.
        setY(getY() + 3);
        invalidate();
    }

    public void moveLeft() {
        setX(getX() - 3);
        invalidate();
    }

    public void moveRight() {
        setX(getX() + 3);
        invalidate();
    }

    public void moveUp() {
        setY(getY() - 3);
        invalidate();
    }

    public void clearStrokes() {
        // With both stacks empty and the backup redrawn, no stroke is replayed on the next onDraw.
        undoStack.clear();
        redoStack.clear();
        editorListener.setUndoEnabled(false);
        editorListener.setRedoEnabled(false);
        canvas.drawBitmap(backupBitmap, 0f, 0f, null);
        invalidate();
    }

    public void resetTransform() {
        setX(savedX);
        setY(savedY);
        setScaleX(savedScaleX);
        setScaleY(savedScaleY);
        // Zeroing the counters gives zoomIn and zoomOut their full ranges again from the saved
        // scale.
        scaleSteps = 0;
        shrinkSteps = 0;
        invalidate();
    }

    public void redo() {
        if (redoStack.size() > 0) {
            // Drawing the backup first means the next onDraw replays this stroke together with all
            // earlier ones onto the restored picture.
            undoStack.add(redoStack.remove(redoStack.size() - 1));
            canvas.drawBitmap(backupBitmap, 0f, 0f, null);
            editorListener.setUndoEnabled(true);

            if (redoStack.size() == 0)
                editorListener.setRedoEnabled(false);

            invalidate();
        }
    }

    public void undo() {
        if (undoStack.size() > 0) {
            // The removed stroke disappears because the picture is restored from backup and onDraw
            // redraws only what remains on undoStack.
            redoStack.add(undoStack.remove(undoStack.size() - 1));
            canvas.drawBitmap(backupBitmap, 0f, 0f, null);
            editorListener.setRedoEnabled(true);

            if (undoStack.size() == 0)
                editorListener.setUndoEnabled(false);

            invalidate();
        }
    }

    public boolean zoomIn() {
        // Each step adds 0.01 to both scales. From a reset, 100 calls reach the saved scale +
        // 1.00, after which it returns false; zoomOut then works until shrinkSteps climbs from
        // -100 to 70, i.e. 170 steps down to the saved scale - 0.70.
        if (scaleSteps < 100) {
            setScaleX(getScaleX() + 0.01f);
            setScaleY(getScaleY() + 0.01f);
            invalidate();
            scaleSteps++;
            shrinkSteps--;
            return true;
        } else {
            return false;
        }
    }

    public boolean zoomOut() {
        if (shrinkSteps < 70) {
            setScaleX(getScaleX() - 0.01f);
            setScaleY(getScaleY() - 0.01f);
            invalidate();
            shrinkSteps++;
            scaleSteps--;
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeMode) {
            // Each kept stroke is replayed at its own width every frame; this replay is what undo
            // and redo rely on after restoring the backup.
            for (int i = 0; i < undoStack.size(); i++) {
                replayPaint.setStrokeWidth(undoStack.get(i).getWidth());
                this.canvas.drawPath(undoStack.get(i).getPath(), replayPaint);
            }

            // The stroke in progress uses the live width and becomes a stored stroke only on
            // ACTION_UP.
            this.canvas.drawPath(currentPath, strokePaint);
        }

        //draw bitmap
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        // Position and scale are known only once the view is laid out, so the first frame saves
        // them as the reset target and centers the circle.
        if (firstDraw) {
            firstDraw = false;
            savedX = getX();
            savedY = getY();
            savedScaleX = getScaleX();
            savedScaleY = getScaleY();
            circleX = getWidth() / 2f;
            circleY = getHeight() / 2f;
        }

        super.onDraw(canvas);

        if (strokeMode) {
            // The circle is drawn on the view's canvas after the bitmap, so it stays on top and
            // never erases the bitmap.
            if (showTouchCircle)
                canvas.drawCircle(circleX, circleY, circleRadius, circlePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints and sizes the view to the bitmap's pixels; default
        // measuring applies only when bitmap is null.
        if (bitmap != null) {
            setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent motionEvent) {
        //get points
        float pointX = motionEvent.getX();
        float pointY = motionEvent.getY();

        //check touch-down, moving, touch-up
        switch (motionEvent.getAction()) {
            // getAction is not masked, so a second finger's pointer events and ACTION_CANCEL fall
            // to default and are declined without storing the path.
            case MotionEvent.ACTION_DOWN:
                //clear redo
                redoStack.clear();
                editorListener.setRedoEnabled(false);
                // The backup is refreshed from bitmap before the new stroke begins.
                backupCanvas.drawBitmap(bitmap, 0f, 0f, null);
                currentPath.moveTo(pointX, pointY - brushYOffset);
                showTouchCircle = true;
                // Returns without invalidating; nothing is redrawn until the first move.
                return true;

            case MotionEvent.ACTION_MOVE:
                //draw
                currentPath.lineTo(pointX, pointY - brushYOffset);
                circleX = pointX;
                circleY = pointY - brushYOffset;
                break;
            case MotionEvent.ACTION_UP:
                //add stroke to array
                undoStack.add(new BrushStroke(currentPath, strokePaint.getStrokeWidth()));
                // The stored stroke holds the old Path, so reusing that Path would alter the
                // stored stroke.
                currentPath = new Path();
                editorListener.setUndoEnabled(true);
                showTouchCircle = false;
                break;
            default:
                return false;
        }
        //redraw
        invalidate();
        return true;
    }

    public void setBrushYOffset(float brushYOffset) {
        this.brushYOffset = brushYOffset;
    }


    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The strokes replay onto the new bitmap and undo and redo restore from it, so a painted
        // view keeps its strokes over the new picture.
        canvas.setBitmap(bitmap);
        backupCanvas.drawBitmap(bitmap, 0f, 0f, null);
        invalidate();
    }

    public void setStrokeWidth(float brushSize) {
        // Only the live stroke width changes here; stored strokes keep their own width, which
        // onDraw applies through replayPaint.
        strokePaint.setStrokeWidth(brushSize);
        circleRadius = brushSize / 2;
        invalidate();
    }

    public void setTouchCircleFlag(boolean flag) {
        // Lets the host show or hide the brush circle outside a touch; the circle is drawn only in
        // stroke mode.
        showTouchCircle = flag;
        invalidate();
    }

    /**
     * Pairs a path with the width it was drawn at, so each stroke is replayed at its own width.
     */
    private class BrushStroke {
        private Path path;
        private float width;

        BrushStroke(Path path, float width) {
            this.path = path;
            this.width = width;
        }

        float getWidth() {
            return width;
        }

        Path getPath() {
            return path;
        }
    }

    /**
     * Implemented by the host Context, which is told to enable or disable its undo and redo
     * controls as the stacks fill and empty.
     */
    public interface EditorListener {
        void setUndoEnabled(boolean enabled);

        void setRedoEnabled(boolean enabled);
    }
}
