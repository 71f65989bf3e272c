// Part of the stand-in for the material-design widget library: reads the custom XML attributes
// (declared in 002_com res/values/attrs_materialdesign.xml) by name, so the views need no R class.
package com.gc.materialdesign.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

final class Attrs {
    private Attrs() {
    }

    static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    static Drawable drawable(Context context, AttributeSet attrs, String name) {
        int id = id(context, name);
        if (attrs == null || id == 0) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    static int color(Context context, AttributeSet attrs, String name, int fallback) {
        int id = id(context, name);
        if (attrs == null || id == 0) {
            return fallback;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            return a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
    }
}
