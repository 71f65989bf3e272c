/*
 * Extends SlidingDrawer so its measured size wraps the handle and content instead of filling the
 * parent. The constructors read orientation and topOffset straight from the XML attributes.
 * onMeasure then sizes the content in the space left after the handle and offset, and sums them
 * along the sliding axis.
 */
package com.meldara.controlset.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * {@link android.widget.SlidingDrawer} that wraps it's content when opened
 */
public class WrapSlidingDrawer extends SlidingDrawer {
    private int mTopOffset;
    private boolean mVertical;

    public WrapSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // attrs must not be null here; orientation defaults to 1, which is treated as vertical
        // below.
        final int orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", 1);
        mTopOffset = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "topOffset", 0);
        // 1 is the vertical orientation
        mVertical = (orientation == 1);
    }

    public WrapSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);

        final int orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", 1);
        mTopOffset = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "topOffset", 0);
        mVertical = (orientation == 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure the widget
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        View handle = getHandle();
        View content = getContent();
        // The handle is measured first, because its size is subtracted from the space given to the
        // content.
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);

        int height = 0;
        int width = 0;

        if (mVertical) {
            int contentWidthSpec = MeasureSpec.makeMeasureSpec(widthSpecSize, widthSpecMode);
            // Example: with 800 px of height, a 60 px handle and an offset of 0, the content gets
            // 740 px in the parent's mode.
            int contentHeightSpec = MeasureSpec.makeMeasureSpec(heightSpecSize
                    - handle.getMeasuredHeight() - mTopOffset, heightSpecMode);
            content.measure(contentWidthSpec, contentHeightSpec);
            // The height is the sum of the offset, handle and content; the width is the wider of
            // the content and the handle.
            height = mTopOffset + handle.getMeasuredHeight() + content.getMeasuredHeight();
            width = content.getMeasuredWidth();
            if (handle.getMeasuredWidth() > width) width = handle.getMeasuredWidth();
        } else {
            int contentWidthSpec = MeasureSpec.makeMeasureSpec(widthSpecSize
                    - handle.getMeasuredWidth() - mTopOffset, widthSpecMode);
            // In horizontal mode the content gets the parent's height spec unchanged, and only its
            // width is reduced.
            getContent().measure(contentWidthSpec, heightMeasureSpec);
            width = mTopOffset + handle.getMeasuredWidth() + content.getMeasuredWidth();
            height = content.getMeasuredHeight();
            // The height is the taller of the content and the handle, mirroring the width rule in
            // vertical mode.
            if (handle.getMeasuredHeight() > height) height = handle.getMeasuredHeight();
        }
        // The result is not clamped to the parent's spec sizes, so the reported size may be larger
        // than the space offered.
        setMeasuredDimension(width, height);
    }

}
