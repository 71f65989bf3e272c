/*
 * Holds one name and text value pair, set once in the constructor and read back through getters
 * only.
 */
package com.meldara.gis.projectmanager.model.gpxfile;

public class GpxAttribute {
    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    private String mName;
    private String mValue;

    public GpxAttribute(String name, String value) {
        mName = name;
        mValue = value;
    }

}
