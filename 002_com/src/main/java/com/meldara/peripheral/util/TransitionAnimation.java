package com.meldara.peripheral.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionSet;

/**
 * Shared-element transition between the photograph and video screens: the shutter button moves
 * and resizes into its place on the other screen.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TransitionAnimation extends TransitionSet {
    public TransitionAnimation() {
        setOrdering(ORDERING_TOGETHER);
        addTransition(new ChangeBounds()).
                addTransition(new ChangeTransform()).
                addTransition(new ChangeImageTransform());
    }
}
