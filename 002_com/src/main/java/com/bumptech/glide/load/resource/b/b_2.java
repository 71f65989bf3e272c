/*
 * Wraps an a_2 as an engine resource so decoders, encoders and transformations can pass it around;
 * size and recycling are forwarded to the one inner resource the a_2 holds.
 */
package com.bumptech.glide.load.resource.b;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.gif.GifDrawable;

// Resource wrapping an a_2; recycling it recycles whichever inner resource is present.
public class b_2 implements com.bumptech.glide.load.engine.g<a_2>
{
    private final a_2 a;
    
    public b_2(final a_2 dualResource) {
        if (dualResource == null) {
            throw new NullPointerException("Data must not be null");
        }
        this.a = dualResource;
    }
    
    /**
     * Returns the same a_2 reference as a().
     */
    @Override
    public a_2 b() {
        return this.a();
    }
    
    public a_2 a() {
        return this.a;
    }
    
    @Override
    public int c() {
        return this.a.a();
    }
    
    @Override
    public void d() {
        // Both are null-checked, but since an a_2 holds exactly one resource, only one d() call
        // runs.
        final com.bumptech.glide.load.engine.g<Bitmap> bitmapResource = this.a.b();
        if (bitmapResource != null) {
            bitmapResource.d();
        }
        final com.bumptech.glide.load.engine.g<GifDrawable> gifResource = this.a.c();
        if (gifResource != null) {
            gifResource.d();
        }
    }
}
