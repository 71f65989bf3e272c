// Stand-in for the material-design library's ripple layout: a clickable RelativeLayout holding its
// children. When pressed it shows the custom attribute rippleColor (default light grey).
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LayoutRipple extends RelativeLayout {
    public LayoutRipple(Context context) {
        this(context, null);
    }

    public LayoutRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed},
                    new ColorDrawable(Attrs.color(context, attrs, "rippleColor", 0x33000000)));
            states.addState(new int[0], new ColorDrawable(0));
            setBackground(states);
        }
    }
}
