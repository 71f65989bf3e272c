// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): builds the status changes the program asks for.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current) {
                return status;
            }
        });
    }

    public static MapStatusUpdate newLatLng(final LatLng target) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current) {
                return new MapStatus(target, current.zoom);
            }
        });
    }

    /**
     * This stub keeps the current zoom and only moves the centre to the middle of the box, while
     * the Baidu SDK also changes the zoom so that the whole box fits on screen.
     */
    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current) {
                return bounds == null ? current : new MapStatus(bounds.getCenter(), current.zoom);
            }
        });
    }

    public static MapStatusUpdate zoomIn() {
        return zoomBy(1);
    }

    public static MapStatusUpdate zoomOut() {
        return zoomBy(-1);
    }

    private static MapStatusUpdate zoomBy(final float delta) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current) {
                return new MapStatus(current.target, Math.max(3, Math.min(21, current.zoom + delta)));
            }
        });
    }
}
