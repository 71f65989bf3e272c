// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): decodes a drawable resource into a BitmapDescriptor.
package com.baidu.mapapi.map;

import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        if (SDKInitializer.getContext() == null) {
            return new BitmapDescriptor(null);
        }
        return new BitmapDescriptor(BitmapFactory.decodeResource(SDKInitializer.getContext().getResources(), resId));
    }
}
