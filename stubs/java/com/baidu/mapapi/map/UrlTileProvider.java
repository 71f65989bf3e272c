// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): a tile source given by URL; the stand-in map fetches no tiles.
package com.baidu.mapapi.map;

public abstract class UrlTileProvider {
    public abstract String getTileUrl();

    public abstract int getMaxDisLevel();

    public abstract int getMinDisLevel();
}
