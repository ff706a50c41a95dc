package com.bravono.blurmaster.utils.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * One item of a StickerView. Its own coordinates have the origin at its centre, so it spans
 * -width/2..width/2 and -height/2..height/2; the matrix maps them to the view. Because of that a
 * sticker whose size changes keeps its centre on screen.
 */
public abstract class Sticker {
    private final Matrix matrix = new Matrix();
    /**
     * False until the StickerView has put the sticker in the middle of its area.
     */
    boolean placed;

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the sticker in its own coordinates; the caller has already applied the matrix.
     */
    protected abstract void drawContent(Canvas canvas);

    public Matrix getMatrix() {
        return matrix;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /**
     * The four corners in view coordinates: top-left, top-right, bottom-right, bottom-left, as
     * x, y pairs.
     */
    float[] getMappedCorners() {
        float w = getWidth() / 2f, h = getHeight() / 2f;
        float[] points = {-w, -h, w, -h, w, h, -w, h};
        matrix.mapPoints(points);
        return points;
    }

    float[] getMappedCenter() {
        float[] point = {0, 0};
        matrix.mapPoints(point);
        return point;
    }

    /**
     * True when the view point (x, y) falls on the sticker, rotation and zoom included.
     */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) return false;
        float[] point = {x, y};
        inverse.mapPoints(point);
        return Math.abs(point[0]) <= getWidth() / 2f && Math.abs(point[1]) <= getHeight() / 2f;
    }
}
