/*
 * Support-library ViewPager under this package's name. Both constructors only pass their arguments
 * to the superclass, so it behaves exactly like it.
 */
package com.meldara.controlset.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager used in the program's layouts.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
