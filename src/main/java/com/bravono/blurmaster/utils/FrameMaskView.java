package com.bravono.blurmaster.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame layout whose children show only where the mask drawable is opaque. The mask is placed
 * like a fitCenter image, so it lines up with a frame image of the same size drawn over the
 * layout. Without a mask the children draw as usual.
 */
public class FrameMaskView extends FrameLayout {
    private Drawable mask;
    private final Paint maskPaint = new Paint();

    public FrameMaskView(Context context) {
        this(context, null);
    }

    public FrameMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMask(Drawable mask) {
        this.mask = mask;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mask == null || getWidth() <= 0 || getHeight() <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // The mask is drawn on a layer of its own, which is then kept only where the children are.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
        int iw = mask.getIntrinsicWidth(), ih = mask.getIntrinsicHeight();
        if (iw > 0 && ih > 0) {
            float scale = Math.min((float) getWidth() / iw, (float) getHeight() / ih);
            int w = Math.round(iw * scale), h = Math.round(ih * scale);
            int left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
            mask.setBounds(left, top, left + w, top + h);
        } else {
            mask.setBounds(0, 0, getWidth(), getHeight());
        }
        mask.draw(canvas);
        canvas.restoreToCount(layer);
    }
}
