/*
 * Decodes a source into an a_2 holding either a bitmap or an animated gif. The public a() borrows
 * a byte buffer. A source with a stream is buffered and its header sniffed, and GIFs go to the gif
 * decoder first; any other type, and any GIF the gif decoder returns null for, goes to the bitmap
 * decoder. A source without a stream skips sniffing. A non-null a_2 is wrapped in b_2, and null
 * means no decoder produced a result.
 */
package com.bumptech.glide.load.resource.b;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.IOException;
import java.io.InputStream;

// Decodes a source into a bitmap resource or, for animated GIFs, a gif resource.
public class c implements com.bumptech.glide.load.d<com.bumptech.glide.load.model.f, com.bumptech.glide.load.resource.b.a_2>
{
    /**
     * Inside this class the simple names a_2 and b_2 mean the nested classes below, not the
     * package-level types, so b is the default stream factory and a the default header parser;
     * neither has fields, and every instance built with the public constructor shares them.
     */
    private static final a_2 b;
    private static final b_2 a;
    private final com.bumptech.glide.load.d<com.bumptech.glide.load.model.f, Bitmap> c;
    private final com.bumptech.glide.load.engine.bitmap_recycle.c e;
    private String h;
    private final com.bumptech.glide.load.d<InputStream, GifDrawable> d;
    private final a_2 g;
    private final b_2 f;
    
    static {
        a = new b_2();
        b = new a_2();
    }
    
    public c(final com.bumptech.glide.load.d<com.bumptech.glide.load.model.f, Bitmap> bitmapDecoder, final com.bumptech.glide.load.d<InputStream, GifDrawable> gifDecoder, final com.bumptech.glide.load.engine.bitmap_recycle.c bitmapPool) {
        this(bitmapDecoder, gifDecoder, bitmapPool, a, b);
    }
    
    /**
     * Lets the header parser and stream factory be supplied in place of the static defaults.
     */
    c(final com.bumptech.glide.load.d<com.bumptech.glide.load.model.f, Bitmap> bitmapDecoder, final com.bumptech.glide.load.d<InputStream, GifDrawable> gifDecoder, final com.bumptech.glide.load.engine.bitmap_recycle.c bitmapPool, final b_2 typeParser, final a_2 streamFactory) {
        this.c = bitmapDecoder;
        this.d = gifDecoder;
        this.e = bitmapPool;
        this.f = typeParser;
        this.g = streamFactory;
    }
    
    /**
     * Bitmap-only path: returns null when the bitmap decoder yields nothing, so callers can tell
     * failure from a result.
     */
    private com.bumptech.glide.load.resource.b.a_2 b(final com.bumptech.glide.load.model.f source, final int width, final int height) throws IOException {
        final com.bumptech.glide.load.engine.g<Bitmap> bitmapResource = this.c.a(source, width, height);
        com.bumptech.glide.load.resource.b.a_2 dualResource;
        if (bitmapResource != null) {
            dualResource = new com.bumptech.glide.load.resource.b.a_2(bitmapResource, null);
        }
        else {
            dualResource = null;
        }
        return dualResource;
    }
    
    private com.bumptech.glide.load.resource.b.a_2 a(final InputStream inputStream, final int width, final int height) throws IOException {
        final com.bumptech.glide.load.engine.g<GifDrawable> gifResource = this.d.a(inputStream, width, height);
        com.bumptech.glide.load.resource.b.a_2 dualResource;
        if (gifResource != null) {
            final GifDrawable gifDrawable = gifResource.b();
            // A frame count of 2 or more keeps the gif resource; a count of 1 or less takes the
            // else branch.
            if (gifDrawable.getFrameCount() > 1) {
                dualResource = new com.bumptech.glide.load.resource.b.a_2(null, gifResource);
            }
            else {
                // A single-frame GIF is kept as a plain bitmap.
                final com.bumptech.glide.load.resource.bitmap.c frameResource = new com.bumptech.glide.load.resource.bitmap.c(gifDrawable.getFirstFrame(), this.e);
                dualResource = new com.bumptech.glide.load.resource.b.a_2(frameResource, null);
            }
        }
        else {
            dualResource = null;
        }
        return dualResource;
    }
    
    private com.bumptech.glide.load.resource.b.a_2 b(final com.bumptech.glide.load.model.f source, final int width, final int height, final byte[] buffer) throws IOException {
        // The stream is wrapped around the caller's buffer, so from here on the wrapped stream,
        // not source.a(), must be read.
        final InputStream wrap = this.g.a(source.a(), buffer);
        // Mark so the stream can be rewound after reading the header.
        wrap.mark(2048);
        final ImageHeaderParser.ImageType parseType = this.f.a(wrap);
        // By the InputStream contract, the mark may be lost if the parser reads past 2048 bytes
        // before this reset.
        wrap.reset();
        com.bumptech.glide.load.resource.b.a_2 dualResource = null;
        if (parseType == ImageHeaderParser.ImageType.GIF) {
            dualResource = this.a(wrap, width, height);
        }
        // Reached for non-GIF types and for GIFs the gif decoder returned null for; the bitmap
        // decoder gets the same wrapped stream, with the source's second part kept.
        if (dualResource == null) {
            dualResource = this.b(new com.bumptech.glide.load.model.f(wrap, source.b()), width, height);
        }
        return dualResource;
    }
    
    @Override
    public com.bumptech.glide.load.engine.g<com.bumptech.glide.load.resource.b.a_2> a(final com.bumptech.glide.load.model.f source, final int width, final int height) throws IOException {
        // The buffer comes from a shared holder and is handed back in the finally block, so it
        // goes back even when decoding throws.
        final com.bumptech.glide.f.a_2 pool = com.bumptech.glide.f.a_2.a();
        final byte[] bytes = pool.b();
        com.bumptech.glide.load.resource.b.b_2 loadedResource;
        try {
            final com.bumptech.glide.load.resource.b.a_2 decode = this.a(source, width, height, bytes);
            com.bumptech.glide.load.resource.b.b_2 dualResourceWrapper;
            if (decode != null) {
                dualResourceWrapper = new com.bumptech.glide.load.resource.b.b_2(decode);
            }
            else {
                dualResourceWrapper = null;
            }
            loadedResource = dualResourceWrapper;
        }
        finally {
            pool.a(bytes);
        }
        return loadedResource;
    }
    
    @Override
    public String a() {
        if (this.h == null) {
            // Gif decoder id first, then bitmap decoder id; for example, ids "G" and "B" give
            // "GB". Later calls return the cached string.
            this.h = this.d.a() + this.c.a();
        }
        return this.h;
    }
    
    // Sources without a stream go straight to the bitmap decoder.
    private com.bumptech.glide.load.resource.b.a_2 a(final com.bumptech.glide.load.model.f source, final int width, final int height, final byte[] buffer) throws IOException {
        com.bumptech.glide.load.resource.b.a_2 dualResource;
        if (source.a() != null) {
            dualResource = this.b(source, width, height, buffer);
        }
        else {
            dualResource = this.b(source, width, height);
        }
        return dualResource;
    }
    
    static class a_2
    {
        /**
         * The caller's byte array becomes the buffer of the wrapping stream.
         */
        public InputStream a(final InputStream inputStream, final byte[] array) {
            return new RecyclableBufferedInputStream(inputStream, array);
        }
    }
    
    static class b_2
    {
        public ImageHeaderParser.ImageType a(final InputStream inputStream) throws IOException {
            return new ImageHeaderParser(inputStream).b();
        }
    }
}
