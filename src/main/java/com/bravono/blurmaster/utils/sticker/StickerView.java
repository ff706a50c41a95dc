/*
 * Stickers are drawn in the order they were added, and touch lookup runs top-most first. Each
 * gesture snapshots the current sticker's matrix at its start and rebuilds the matrix from that
 * snapshot on every move, so rounding never builds up. A down on a corner icon only arms the
 * delete or edit action; the action runs if the finger lifts on the same icon. The listener hears
 * about additions, selection, moves, zoom ends, clicks, edits and deletions, and it may be null.
 */
package com.bravono.blurmaster.utils.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bravono.blurmaster.R;

import java.util.ArrayList;

/**
 * Holds stickers and draws each with its own matrix. One finger moves the current sticker, two
 * fingers zoom and rotate it about its centre. While active it outlines the current sticker and
 * puts a delete icon on its top-left corner and an edit icon on its top-right corner. A touch
 * that hits neither a sticker nor an icon is not taken, so it reaches the views below.
 */
public class StickerView extends View {

    /**
     * Callbacks that take an int get this view's id, so one listener can tell its views apart.
     */
    public interface StickerListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        /**
         * The sticker has already been removed from the view when this is called.
         */
        void onStickerDeleted(Sticker sticker, int id);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        /**
         * Comes right after onStickerTouchedDown, on each down that lands on a sticker.
         */
        void onStickerSelected(Sticker sticker, int id);

        void onStickerEdit(Sticker sticker, int id);

        /**
         * Fired on each drag move past the slop, not once per gesture.
         */
        void onStickerMoved(Sticker sticker, int id);
    }

    /**
     * DELETE and EDIT are set on a down over an icon and act only on the matching up.
     */
    private static final int MODE_NONE = 0, MODE_DRAG = 1, MODE_ZOOM = 2, MODE_DELETE = 3, MODE_EDIT = 4;

    private final ArrayList<Sticker> stickers = new ArrayList<>();
    private Sticker currentSticker;
    private StickerListener listener;
    private boolean locked, active = true, showBorder = true, showIcons = true;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable deleteIcon, editIcon;
    private final float iconRadius;

    /**
     * This state covers one gesture; onDown resets mode and moved, and downMatrix holds the matrix
     * from when the gesture began.
     */
    private int mode = MODE_NONE;
    private boolean moved;
    private final Matrix downMatrix = new Matrix();
    private float downX, downY, oldSpacing, oldAngle;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // One radius serves both the icon's drawn size and its round hit area.
        iconRadius = 14 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        deleteIcon = ContextCompat.getDrawable(context, R.drawable.sticker_delete);
        editIcon = ContextCompat.getDrawable(context, R.drawable.sticker_edit);
    }

    public void setStickerListener(StickerListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the sticker on top and makes it current; it is put in the middle of the view, shrunk to
     * fit when larger, as soon as the view has a size.
     */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        currentSticker = sticker;
        // Stickers that are already placed keep their matrix. If the view has no size yet,
        // onSizeChanged places them later.
        placeStickers();
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /**
     * A locked view takes no touches, so they pass to the views below.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setActive(boolean active) {
        this.active = active;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        invalidate();
    }

    /**
     * Redraws the stickers, for example after their content changed.
     */
    public void refresh() {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeStickers();
    }

    private void placeStickers() {
        if (getWidth() <= 0 || getHeight() <= 0) return;
        for (Sticker sticker : stickers) {
            if (sticker.placed) continue;
            // Stickers are shrunk but never enlarged. For example, an 800 x 400 sticker in a 400 x
            // 400 view gets min(1, min(0.5, 1)) = 0.5.
            float scale = Math.min(1f, Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()));
            sticker.getMatrix().setScale(scale, scale);
            // The origin is the sticker's centre, so this moves the centre to the middle of the
            // view.
            sticker.getMatrix().postTranslate(getWidth() / 2f, getHeight() / 2f);
            sticker.placed = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) sticker.draw(canvas);
        // Only the current sticker gets the outline and icons, and only while the view is active.
        if (!active || currentSticker == null) return;
        float[] c = currentSticker.getMappedCorners();
        if (showBorder) {
            for (int i = 0; i < 8; i += 2) {
                // The modulo wraps the last edge from bottom-left back to top-left.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
        }
        if (showIcons) {
            drawIcon(canvas, deleteIcon, c[0], c[1]);
            drawIcon(canvas, editIcon, c[2], c[3]);
        }
    }

    private void drawIcon(Canvas canvas, Drawable icon, float x, float y) {
        icon.setBounds((int) (x - iconRadius), (int) (y - iconRadius), (int) (x + iconRadius), (int) (y + iconRadius));
        icon.draw(canvas);
    }

    private boolean onIcon(float x, float y, float iconX, float iconY) {
        // The hit area is a circle, not the icon's square bounds.
        return Math.hypot(x - iconX, y - iconY) <= iconRadius;
    }

    /**
     * The top-most sticker under the point, or null.
     */
    private Sticker findSticker(float x, float y) {
        // The search runs backwards because later stickers are drawn over earlier ones.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN -> {
                // Returning false on a miss gives up the rest of the gesture to the views below.
                return onDown(event.getX(), event.getY());
            }
            case MotionEvent.ACTION_POINTER_DOWN -> {
                // A second finger during an icon press is ignored; during a drag it switches to
                // zoom from the current matrix.
                if (currentSticker != null && mode != MODE_DELETE && mode != MODE_EDIT) {
                    mode = MODE_ZOOM;
                    oldSpacing = spacing(event);
                    oldAngle = angle(event);
                    downMatrix.set(currentSticker.getMatrix());
                }
            }
            case MotionEvent.ACTION_MOVE -> {
                if (currentSticker == null) return true;
                if (mode == MODE_DRAG) {
                    float dx = event.getX() - downX, dy = event.getY() - downY;
                    // Movements under 3 px, such as dx = 2 and dy = 2 giving 2.83, move nothing,
                    // so a still tap stays a click.
                    if (!moved && Math.hypot(dx, dy) < 3) return true;
                    moved = true;
                    // The total offset since the down is applied to the snapshot, not added to the
                    // last frame.
                    currentSticker.getMatrix().set(downMatrix);
                    currentSticker.getMatrix().postTranslate(dx, dy);
                    if (listener != null) listener.onStickerMoved(currentSticker, getId());
                    invalidate();
                } else if (mode == MODE_ZOOM && event.getPointerCount() >= 2 && oldSpacing > 0) {
                    // Scaling and rotating about the centre keep it fixed, so the centre read from
                    // the current matrix equals the snapshot's. For example, fingers moving from
                    // 100 to 150 px apart give scale 1.5, and a line turning from 0 to 30 degrees
                    // adds a 30-degree rotation.
                    float[] center = currentSticker.getMappedCenter();
                    Matrix matrix = currentSticker.getMatrix();
                    matrix.set(downMatrix);
                    float scale = spacing(event) / oldSpacing;
                    matrix.postScale(scale, scale, center[0], center[1]);
                    matrix.postRotate(angle(event) - oldAngle, center[0], center[1]);
                    invalidate();
                }
            }
            case MotionEvent.ACTION_POINTER_UP -> {
                if (mode == MODE_ZOOM) {
                    // The zoom ends; the finger left down moves nothing until the next touch.
                    mode = MODE_NONE;
                    if (listener != null) listener.onStickerZoomFinished(currentSticker);
                }
            }
            case MotionEvent.ACTION_UP -> onUp(event.getX(), event.getY());
            // A cancel ends the gesture without any listener callback.
            case MotionEvent.ACTION_CANCEL -> mode = MODE_NONE;
        }
        return true;
    }

    private boolean onDown(float x, float y) {
        moved = false;
        mode = MODE_NONE;
        // Icons are tested before stickers, so an icon wins over a sticker lying under it.
        if (active && showIcons && currentSticker != null) {
            float[] c = currentSticker.getMappedCorners();
            if (onIcon(x, y, c[0], c[1])) mode = MODE_DELETE;
            else if (onIcon(x, y, c[2], c[3])) mode = MODE_EDIT;
            if (mode != MODE_NONE) return true;
        }
        Sticker touched = findSticker(x, y);
        if (touched == null) return false;
        currentSticker = touched;
        mode = MODE_DRAG;
        downX = x;
        downY = y;
        downMatrix.set(touched.getMatrix());
        if (listener != null) {
            listener.onStickerTouchedDown(touched);
            listener.onStickerSelected(touched, getId());
        }
        invalidate();
        return true;
    }

    private void onUp(float x, float y) {
        Sticker sticker = currentSticker;
        // The modes that read c are set only while a current sticker exists, so c is never null
        // there.
        float[] c = sticker == null ? null : sticker.getMappedCorners();
        switch (mode) {
            case MODE_DELETE -> {
                // The icon acts only when the finger is lifted on it.
                if (onIcon(x, y, c[0], c[1])) {
                    stickers.remove(sticker);
                    // After a deletion the top-most remaining sticker becomes current, or null
                    // when none are left.
                    currentSticker = stickers.isEmpty() ? null : stickers.get(stickers.size() - 1);
                    invalidate();
                    if (listener != null) listener.onStickerDeleted(sticker, getId());
                }
            }
            case MODE_EDIT -> {
                if (onIcon(x, y, c[2], c[3]) && listener != null) listener.onStickerEdit(sticker, getId());
            }
            case MODE_DRAG -> {
                if (listener != null) {
                    // A drag that never passed the slop is reported as a click.
                    if (moved) listener.onStickerDragFinished(sticker);
                    else listener.onStickerClicked(sticker);
                }
            }
        }
        mode = MODE_NONE;
    }

    private static float spacing(MotionEvent event) {
        // Uses only the first two pointers, whatever their count.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // Gives the angle in degrees of the line from pointer 0 to pointer 1; atan2 covers all
        // four quadrants.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
