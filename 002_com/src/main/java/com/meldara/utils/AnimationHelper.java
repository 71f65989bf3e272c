/*
 * Plays a 300 ms rotation of a view about its own centre.
 */
package com.meldara.utils;

import android.view.View;
import android.view.animation.RotateAnimation;

public class AnimationHelper {

    /**
     * 以自身中心从 fromDegrees 旋转到 toDegrees,并停在终点
     */
    public static void showRotateAnimation(View view, float fromDegrees, float toDegrees) {
        // RELATIVE_TO_SELF with 0.5 puts the pivot at half the view's width and half its height.
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
}
