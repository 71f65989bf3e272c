/*
 * A Preference subclass adding no behaviour; both constructors pass the context, and XML
 * attributes when given, straight to Preference.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

public class RecyclerviewPreference extends Preference {
    public RecyclerviewPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerviewPreference(Context context) {
        super(context);
    }
}
