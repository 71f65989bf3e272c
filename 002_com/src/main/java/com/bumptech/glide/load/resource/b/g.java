/*
 * Builds one decoder c from the bitmap and gif providers and exposes the four parts a provider
 * offers. The same c instance serves source decoding directly and, through e, file decoding, so
 * both share one cached id. The encoder combines both providers' encoders, while the source part
 * comes from the bitmap provider alone.
 */
package com.bumptech.glide.load.resource.b;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;
import java.io.InputStream;

// Combines the bitmap and gif providers into one provider for either kind of resource.
public class g implements com.bumptech.glide.d.b_2<com.bumptech.glide.load.model.f, a_2>
{
    private final com.bumptech.glide.load.a_2<com.bumptech.glide.load.model.f> d;
    private final com.bumptech.glide.load.e<a_2> c;
    private final com.bumptech.glide.load.d<com.bumptech.glide.load.model.f, a_2> b;
    private final com.bumptech.glide.load.d<File, a_2> a;
    
    public g(final com.bumptech.glide.d.b_2<com.bumptech.glide.load.model.f, Bitmap> bitmapProvider, final com.bumptech.glide.d.b_2<InputStream, GifDrawable> gifProvider, final com.bumptech.glide.load.engine.bitmap_recycle.c bitmapPool) {
        final c decoder = new c(bitmapProvider.b(), gifProvider.b(), bitmapPool);
        // File decoding reaches c through e, which feeds it streams whose source has no second
        // part.
        this.a = new com.bumptech.glide.load.resource.a.c<>(new e(decoder));
        this.b = decoder;
        this.c = new d(bitmapProvider.d(), gifProvider.d());
        this.d = bitmapProvider.c();
    }
    
    @Override
    public com.bumptech.glide.load.d<File, a_2> a() {
        return this.a;
    }
    
    @Override
    public com.bumptech.glide.load.d<com.bumptech.glide.load.model.f, a_2> b() {
        return this.b;
    }
    
    @Override
    public com.bumptech.glide.load.a_2<com.bumptech.glide.load.model.f> c() {
        return this.d;
    }
    
    @Override
    public com.bumptech.glide.load.e<a_2> d() {
        return this.c;
    }
}
