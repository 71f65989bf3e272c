/*
 * Encodes an a_2 by handing its present inner resource to the matching encoder and returning that
 * encoder's success flag.
 */
package com.bumptech.glide.load.resource.b;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.OutputStream;

// Encodes whichever of the bitmap or gif resource is present.
public class d implements com.bumptech.glide.load.e<a_2>
{
    private final com.bumptech.glide.load.e<Bitmap> a;
    private String c;
    private final com.bumptech.glide.load.e<GifDrawable> b;
    
    public d(final com.bumptech.glide.load.e<Bitmap> bitmapEncoder, final com.bumptech.glide.load.e<GifDrawable> gifEncoder) {
        this.a = bitmapEncoder;
        this.b = gifEncoder;
    }
    
    @Override
    public boolean a(final com.bumptech.glide.load.engine.g<a_2> resource, final OutputStream outputStream) {
        final a_2 dualResource = resource.b();
        final com.bumptech.glide.load.engine.g<Bitmap> bitmapResource = dualResource.b();
        boolean encoded;
        if (bitmapResource != null) {
            encoded = this.a.a(bitmapResource, outputStream);
        }
        else {
            // A null bitmap resource means the gif one is present, by the a_2 rule, so c() is
            // passed without a check.
            encoded = this.b.a(dualResource.c(), outputStream);
        }
        return encoded;
    }
    
    @Override
    public String a() {
        if (this.c == null) {
            // Bitmap encoder id, then gif encoder id, the reverse of the decoder's order; the
            // string is built once and cached.
            this.c = this.a.a() + this.b.a();
        }
        return this.c;
    }
}
