// Stand-in for the material-design library's floating action button: a round ImageButton. The
// icon comes from android:src or the custom attribute iconDrawable.
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class ButtonFloat extends ImageButton {
    public ButtonFloat(Context context) {
        this(context, null);
    }

    public ButtonFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable icon = Attrs.drawable(context, attrs, "iconDrawable");
        if (icon != null) {
            setImageDrawable(icon);
        }
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0xFF1E88E5);
            setBackground(circle);
        }
    }
}
