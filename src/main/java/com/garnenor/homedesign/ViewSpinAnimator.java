/*
 * Plays a looping attention animation on one view: a short pulse of scale steps, then one full
 * turn about its centre, started again each time it ends.
 */
package com.garnenor.homedesign;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

public class ViewSpinAnimator {
    View view;
    public ViewSpinAnimator(View view)
    {
        this.view=view;
    }

    /**
     * With clockwise false the end angle is 0, so the turn phase shows no rotation.
     */
    public void animate(boolean clockwise) {

        ScaleAnimation scaleDown = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleDown.setDuration(200);
        scaleDown.setStartOffset(0);

        // Multiplied in order, the step targets give 0.9, 0.95, 0.9 and then 1.0 of full size, for
        // example 0.9 × 1.0555556 = 0.95.
        ScaleAnimation scaleUp = new ScaleAnimation(1f, 1.0555556f,
                1f, 1.0555556f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleUp.setDuration(200);
        scaleUp.setStartOffset(200);

        ScaleAnimation scaleDownTooSmall = new ScaleAnimation(1f, 0.9473684f,
                1f, 0.9473684f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleDownTooSmall.setDuration(200);
        scaleDownTooSmall.setStartOffset(400);

        ScaleAnimation scaleUpTooBig = new ScaleAnimation(1f, 1.1111112f,
                1f, 1.1111112f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleUpTooBig.setDuration(400);
        // The steps start at 0, 200, 400 and 600 ms, and this last one ends at 1000 ms.
        scaleUpTooBig.setStartOffset(600);

        ScaleAnimation scaleToNormal = new ScaleAnimation(1f, 1f,
                1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleToNormal.setDuration(1000);
        // A scale of 1 to 1, holding the size from 1000 to 2000 ms before the rotation runs from
        // 2000 to 3000 ms.
        scaleToNormal.setStartOffset(1000);

        float toDegree = 360;
        if (!clockwise) toDegree = 0;

        RotateAnimation rotate1 = new RotateAnimation(0, toDegree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate1.setStartOffset(2000);
        rotate1.setDuration(1000);
        rotate1.setInterpolator(new LinearInterpolator());

        // Each part keeps its own interpolator, so the rotation stays linear.
        AnimationSet set = new AnimationSet(false);
        set.setFillEnabled(true);

        set.addAnimation(scaleDown);
        set.addAnimation(scaleUp);
        set.addAnimation(scaleDownTooSmall);
        set.addAnimation(scaleUpTooBig);
        set.addAnimation(scaleToNormal);
        set.addAnimation(rotate1);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting the same set again from onAnimationEnd repeats the 3-second cycle
                // indefinitely; each call to animate builds a new set.
                view.startAnimation(set);
            }
        });

        view.startAnimation(set);
    }
}
