// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): a city in the offline-map city list.
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOLSearchRecord {
    public int cityID;
    public String cityName;
    public int cityType;
    public long size;
    public ArrayList<MKOLSearchRecord> childCities;
}
