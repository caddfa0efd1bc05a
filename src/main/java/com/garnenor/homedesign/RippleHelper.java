/*
 * Wraps a view's current background in a RippleDrawable so that touches on it show a grey ripple
 * over the existing drawable.
 */
package com.garnenor.homedesign;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

public abstract class RippleHelper {
    /**
     * The existing background becomes the ripple's content layer. With a null mask, the ripple is
     * bounded by that content, or unbounded if the content is null.
     */
    private static Drawable createRippleDrawable(int rippleColor, Drawable rippleBackground) {
        return new RippleDrawable(createColorStateList(rippleColor), rippleBackground, null);
    }
    private static ColorStateList createColorStateList(int rippleColor) {
        // A single empty state set matches every state, so the ripple gets the same colour whether
        // pressed, focused or idle.
        return new ColorStateList(new int[][]{ new int[]{} }, new int[]{ rippleColor });
    }
    public static void applyRipple(View view) {
        // A null view is ignored. A view without a background still gets a ripple, whose content
        // is then null.
        if (null != view) {
            Drawable bgDrawable = view.getBackground();
            int color = Color.GRAY;
            view.setBackground( createRippleDrawable(color, bgDrawable) );
        }
    }
}
