/*
 * Image view that measures itself as a square whose side is the width the parent allows, so the
 * height spec has no effect.
 */
package com.garnenor.homedesign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends androidx.appcompat.widget.AppCompatImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec's size for AT_MOST and EXACTLY specs and the suggested
        // minimum width for UNSPECIFIED ones.
        int d = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // square: the width is used for both sides
        setMeasuredDimension(d, d);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing w as the new height keeps the size reported to the base class square.
        super.onSizeChanged(w, w, oldw, oldh);
    }

}
