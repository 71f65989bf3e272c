package com.meldara.trackmanager.model.export;

/**
 * Shape types of an ESRI shapefile, with the integer code written in the file headers and
 * records.
 */
public enum ShapeTypes {
    NullShape(0),
    Point(1),
    PolyLine(3),
    Polygon(5),
    MultiPoint(8),
    PointZ(11),
    PolyLineZ(13),
    PolygonZ(15),
    MultiPointZ(18),
    PointM(21),
    PolyLineM(23),
    PolygonM(25),
    MultiPointM(28),
    MultiPatch(31);

    private final int value;

    ShapeTypes(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The type with this code, or NullShape for an unknown code.
     */
    public static ShapeTypes fromInt(int value) {
        for (ShapeTypes type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return NullShape;
    }
}
