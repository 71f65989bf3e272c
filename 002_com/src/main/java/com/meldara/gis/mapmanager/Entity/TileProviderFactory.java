/*
 * Builds a 256 by 256 WMSTileProvider whose tile URL is the given prefix followed directly by the
 * corner list and size parameters from tileBounds.
 */
package com.meldara.gis.mapmanager.Entity;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * WMS服务帮助类
 */
public class TileProviderFactory {

    public static WMSTileProvider getOsgeoWmsTileProvider(final String WMS_FORMAT_STRING) {
        return new WMSTileProvider(256, 256) {
            @Override
            public synchronized URL getTileUrl(int x, int y, int z) {
                String s = WMS_FORMAT_STRING + this.tileBounds(x, y, z);
                URL url = null;
                try {
                    url = new URL(s);
                } catch (MalformedURLException e) {
                    // A malformed prefix is thrown as an AssertionError instead of being returned
                    // as a null URL.
                    throw new AssertionError(e);
                }
                return url;
            }
        };
    }
}
