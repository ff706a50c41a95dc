/*
 * Draws an optional touch hint over the view's normal content: a filled green circle near the
 * centre with a hand image below it. Each setter stores its value and invalidates, so the next
 * onDraw shows the change.
 */
package com.bravono.blurmaster.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bravono.blurmaster.R;

public class PreviewPanel
extends View {
    private Paint circlePaint;
    private Bitmap handBitmap;
    private int brushYOffset;
    private boolean touchDemoCircleOn;
    private Paint overlayPaint = new Paint();

    public PreviewPanel(Context context) {
        super(context);
        this.init(context);
    }

    public PreviewPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.init(context);
    }

    public PreviewPanel(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.init(context);
    }

    private void init(Context context) {
        this.circlePaint = new Paint();
        this.circlePaint.setColor(Color.GREEN);
        this.circlePaint.setStyle(Paint.Style.FILL);
        this.circlePaint.setAntiAlias(true);
        this.handBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hand_finger);
        this.overlayPaint.setColor(Color.argb(150, 0, 0, 0));
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.touchDemoCircleOn) {
            // The circle centre sits brushYOffset pixels above the view centre with radius a
            // sixteenth of the height, all in integer division. Example: a 1080x1920 view with
            // offset 100 gives centre (540, 860) and radius 120, while the hand's top edge is at y
            // 960, centred horizontally.
            canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2 - this.brushYOffset, this.getHeight() / 16, this.circlePaint);
            if (this.handBitmap != null) {
                canvas.drawBitmap(this.handBitmap, this.getWidth() / 2 - this.handBitmap.getWidth() / 2, this.getHeight() / 2, null);
            }
        }
    }

    public void setBrushYOffset(int offset) {
        this.brushYOffset = offset;
        this.invalidate();
    }

    public void setTouchDemoCircleFlag(boolean enabled) {
        this.touchDemoCircleOn = enabled;
        this.invalidate();
    }
}
