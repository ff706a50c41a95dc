/*
 * An AppCompatImageView whose constructors only forward to the superclass, and whose measurement
 * passes the width spec for both dimensions, so the parent's width constraint also bounds the
 * height.
 */
package com.bravono.fx.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MyImageView extends AppCompatImageView {
    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // square view: the height is measured from the width spec
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
