/*
 * Enumerates DXF entity kinds, each carrying a fixed integer code from 0 to 10 that getValue
 * returns.
 */
package com.example.administrator.dxfndk;

public enum EntityType {
    POINT(0),
    LINE(1),
    POLYLINE(2),
    POLYGON(3),
    ARC(4),
    ELLIPSE(5),
    CIRCLE(6),
    SPLINE(7),
    HATCH(8),
    TEXT(9),
    MULTITEXT(10);

    private int value;

    private EntityType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
