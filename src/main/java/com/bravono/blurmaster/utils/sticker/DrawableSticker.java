/*
 * A Sticker backed by a drawable, which draws it centred on the sticker's origin.
 */
package com.bravono.blurmaster.utils.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker that shows a drawable at its intrinsic size (100 x 100 when it has none).
 */
public class DrawableSticker extends Sticker {
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 100;
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 100;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // Each right or bottom edge is the size minus half the size, so odd sizes keep their full
        // extent. For example, width 101 gives -50..51.
        drawable.setBounds(-getWidth() / 2, -getHeight() / 2, getWidth() - getWidth() / 2, getHeight() - getHeight() / 2);
        drawable.draw(canvas);
    }
}
