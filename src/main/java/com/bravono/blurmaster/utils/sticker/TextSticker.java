package com.bravono.blurmaster.utils.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

/**
 * A sticker that draws its text, one centred row per line, with its own colour, size (in sp, like
 * TextView), typeface, alpha and shadow. The setters change only how the text is drawn; the bounds
 * that the border, icons and touches use follow the text only after resizeText or refresh.
 */
public class TextSticker extends Sticker {
    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private int textColor = Color.WHITE;
    private int alpha = 255;
    private float shadowRadius, shadowDx, shadowDy;
    private int shadowColor = Color.BLACK;
    private int width = 1, height = 1;

    public TextSticker(Context context) {
        this.context = context;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics()));
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    /**
     * Alpha of the text and its shadow, 0 (clear) to 255 (opaque).
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setShadowRadius(float radius) {
        shadowRadius = radius;
    }

    public void setShadowColor(int color) {
        shadowColor = color;
    }

    public void setShadowDx(float dx) {
        shadowDx = dx;
    }

    public void setShadowDy(float dy) {
        shadowDy = dy;
    }

    /**
     * Fits the bounds to the text as it is now drawn: the widest line by the rows' total height.
     */
    public void resizeText() {
        String[] lines = lines();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        int maxWidth = 1;
        for (String line : lines) maxWidth = Math.max(maxWidth, (int) Math.ceil(paint.measureText(line)));
        width = maxWidth;
        height = Math.max(1, lines.length * (metrics.descent - metrics.ascent));
    }

    /**
     * Brings the bounds up to date after the text or its style changed.
     */
    public void refresh() {
        resizeText();
    }

    private String[] lines() {
        return text == null ? new String[0] : text.split("\n", -1);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        String[] lines = lines();
        paint.setColor(textColor);
        paint.setAlpha(alpha);
        // A radius of 0 clears the shadow.
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        int rowHeight = metrics.descent - metrics.ascent;
        // The rows are centred on the sticker's centre whatever its bounds are.
        float top = -rowHeight * lines.length / 2f;
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 0, top + i * rowHeight - metrics.ascent, paint);
        }
    }
}
