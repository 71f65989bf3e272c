/*
 * Pairs a bitmap resource and a gif resource under the rule that exactly one of them is non-null.
 * The constructor enforces the rule, and a() here and the encoder in d rely on it to pick the
 * present resource with a single null check.
 */
package com.bumptech.glide.load.resource.b;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.gif.GifDrawable;

// Holds exactly one of a bitmap resource or a gif resource.
public class a_2
{
    private final com.bumptech.glide.load.engine.g<Bitmap> b;
    private final com.bumptech.glide.load.engine.g<GifDrawable> a;
    
    public a_2(final com.bumptech.glide.load.engine.g<Bitmap> bitmapResource, final com.bumptech.glide.load.engine.g<GifDrawable> gifResource) {
        // Rejecting both-present and both-absent here lets a() read the gif resource whenever the
        // bitmap one is null, with no further check.
        if (bitmapResource != null && gifResource != null) {
            throw new IllegalArgumentException("Can only contain either a bitmap resource or a gif resource, not both");
        }
        if (bitmapResource == null && gifResource == null) {
            throw new IllegalArgumentException("Must contain either a bitmap resource or a gif resource");
        }
        this.b = bitmapResource;
        this.a = gifResource;
    }
    
    // Size of whichever resource is present.
    public int a() {
        int size;
        if (this.b != null) {
            size = this.b.c();
        }
        else {
            size = this.a.c();
        }
        return size;
    }
    
    public com.bumptech.glide.load.engine.g<Bitmap> b() {
        return this.b;
    }
    
    public com.bumptech.glide.load.engine.g<GifDrawable> c() {
        return this.a;
    }
}
