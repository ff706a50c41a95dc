/*
 * Paints one bitmap, or a base with a second bitmap on top, both from the top-left corner, and
 * sizes itself to the first bitmap.
 */
package com.bravono.blurmaster.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapPairView
extends View {
    private Bitmap first;
    private Bitmap second;

    public BitmapPairView(Context context, Bitmap bitmap) {
        super(context);
        this.first = bitmap;
    }

    public BitmapPairView(Context context, Bitmap bitmap, Bitmap overlay) {
        super(context);
        this.first = bitmap;
        this.second = overlay;
    }

    protected void onDraw(Canvas canvas) {
        if (this.first != null) {
            canvas.drawBitmap(this.first, 0.0f, 0.0f, null);
        }
        if (this.second != null) {
            canvas.drawBitmap(this.second, 0.0f, 0.0f, null);
        }
        super.onDraw(canvas);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a first bitmap normal View measuring applies; the second bitmap never affects
        // size, so any part of it beyond the first lies outside the view's bounds.
        if (this.first != null) {
            this.setMeasuredDimension(this.first.getWidth(), this.first.getHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
