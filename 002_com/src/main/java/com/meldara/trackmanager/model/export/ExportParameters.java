/*
 * Holds export options as public, mutable fields with their defaults: height export on, every
 * other flag off, DD_MM_SS style, time zone 0, and precisions of 8, 4 and 4.
 */
package com.meldara.trackmanager.model.export;

public class ExportParameters {
    public enum BLHStyle{
        DD_MM_SS(1),
        DD_MM(2),
        DD(3);

        private int native_value;

        BLHStyle(int value){
            this.native_value = value;
        }

    }

    public boolean Exportxyh = false;
    public boolean ExportBLH = false;
    public boolean ExportGPS = false;
    public boolean Line2Point = false;
    public boolean Area2Point = false;
    public boolean ExportHeight = true;
    public boolean ExportDxfPtIndex = false;
    public boolean MergeDxf = false;
    public boolean ExportKiloGrid = false;
    public BLHStyle ExportBLHStyle = BLHStyle.DD_MM_SS;
    public double TimeZone = 0.0;

    public int BLPrecision =8;
    public int XYPrecision = 4;
    public int HPrecision = 4;

}
