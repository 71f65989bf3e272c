// Stand-in for the material-design library's small floating button; the code uses it as a colour
// swatch (setBackgroundColor) that opens a colour chooser on click.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;

public class ButtonFloatSmall extends ButtonFloat {
    public ButtonFloatSmall(Context context) {
        super(context);
    }

    public ButtonFloatSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
