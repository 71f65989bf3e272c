/*
 * Transforms an a_2 by running the bitmap transformation on a present bitmap, or the gif
 * transformation on a present gif. The public constructor builds the gif transformation from the
 * bitmap one and the pool, so one bitmap transformation drives both cases. A new a_2 and b_2 are
 * built only when the transformation returns a different resource; otherwise the input wrapper
 * comes back unchanged.
 */
package com.bumptech.glide.load.resource.b;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.gif.GifDrawable;

// Applies the bitmap or gif transformation to whichever resource is present.
public class f implements com.bumptech.glide.load.f<a_2>
{
    private final com.bumptech.glide.load.f<Bitmap> a;
    private final com.bumptech.glide.load.f<GifDrawable> b;
    
    public f(final com.bumptech.glide.load.engine.bitmap_recycle.c bitmapPool, final com.bumptech.glide.load.f<Bitmap> bitmapTransformation) {
        this(bitmapTransformation, new com.bumptech.glide.load.resource.gif.d(bitmapTransformation, bitmapPool));
    }
    
    f(final com.bumptech.glide.load.f<Bitmap> bitmapTransformation, final com.bumptech.glide.load.f<GifDrawable> gifTransformation) {
        this.a = bitmapTransformation;
        this.b = gifTransformation;
    }
    
    @Override
    public com.bumptech.glide.load.engine.g<a_2> a(com.bumptech.glide.load.engine.g<a_2> wrapped, final int width, final int height) {
        final com.bumptech.glide.load.engine.g<Bitmap> bitmapResource = wrapped.b().b();
        final com.bumptech.glide.load.engine.g<GifDrawable> gifResource = wrapped.b().c();
        // When the bitmap is present but a is null, the else-if also fails because the gif is
        // null, so the input is returned unchanged.
        if (bitmapResource != null && this.a != null) {
            final com.bumptech.glide.load.engine.g<Bitmap> transformed = this.a.a(bitmapResource, width, height);
            if (!bitmapResource.equals(transformed)) {
                // If the transformation returns null, the a_2 constructor throws, because neither
                // resource would then be present.
                wrapped = new b_2(new a_2(transformed, wrapped.b().c()));
            }
        }
        else if (gifResource != null && this.b != null) {
            final com.bumptech.glide.load.engine.g<GifDrawable> transformedGif = this.b.a(gifResource, width, height);
            if (!gifResource.equals(transformedGif)) {
                wrapped = new b_2(new a_2(wrapped.b().b(), transformedGif));
            }
        }
        return wrapped;
    }
    
    @Override
    public String a() {
        // Only the bitmap transformation's id is reported.
        return this.a.a();
    }
}
