// Stand-in for the material-design library's flat button: a plain borderless Button. Text comes
// from android:text.
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonFlat extends Button {
    public ButtonFlat(Context context) {
        this(context, null);
    }

    public ButtonFlat(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
