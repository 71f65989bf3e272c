/*
 * Holds one Placemark child element's tag name and text, set only in the constructor.
 */
package com.meldara.gis.projectmanager.model.kmlfile;

public class KmlAttribute {
    private String mName;

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    private String mValue;

    public KmlAttribute(String name, String value) {
        mName = name;
        mValue = value;
    }
}
