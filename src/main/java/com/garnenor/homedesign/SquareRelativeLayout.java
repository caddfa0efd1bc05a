/*
 * RelativeLayout that measures its height under the same constraint as its width, so an exact
 * width produces a square layout.
 */
package com.garnenor.homedesign;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout
{
    public SquareRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The parent's height spec is dropped and the width spec is passed for both dimensions.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
