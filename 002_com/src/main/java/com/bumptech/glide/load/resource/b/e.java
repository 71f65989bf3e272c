/*
 * Lets an a_2 be decoded from a bare InputStream by wrapping it in a source whose second part is
 * null and delegating to the source decoder, whose id it also reports.
 */
package com.bumptech.glide.load.resource.b;

import java.io.IOException;
import java.io.InputStream;

// Adapts a plain input stream to the source-based decoder.
public class e implements com.bumptech.glide.load.d<InputStream, a_2>
{
    private final com.bumptech.glide.load.d<com.bumptech.glide.load.model.f, a_2> a;
    
    public e(final com.bumptech.glide.load.d<com.bumptech.glide.load.model.f, a_2> modelDecoder) {
        this.a = modelDecoder;
    }
    
    @Override
    public com.bumptech.glide.load.engine.g<a_2> a(final InputStream inputStream, final int width, final int height) throws IOException {
        return this.a.a(new com.bumptech.glide.load.model.f(inputStream, null), width, height);
    }
    
    @Override
    public String a() {
        return this.a.a();
    }
}
