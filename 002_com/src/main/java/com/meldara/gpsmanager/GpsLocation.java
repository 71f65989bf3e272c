/*
 * Wraps a GPS point and keeps its raw WGS84 B, L and H apart from the inherited coordinates, which
 * the current project's point-check deltas may shift. Building from a GpsPoint saves the raw
 * values and then runs correctPoint. Copying from another GpsLocation keeps that source's raw
 * values and bd type and sets a new location type, without correcting again.
 */
package com.meldara.gpsmanager;

import com.meldara.communication.object.GpsPoint;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.database.PointCheckInfo;
import com.meldara.database.ProjectEntity;
import com.meldara.utils.U;

public class GpsLocation extends GpsPoint {
    /**
     * Stays ZHD unless the copy constructor or the setter assigns another type.
     */
    private GpsLocationType mGpsLocationType = GpsLocationType.ZHD;

    private int mBdLocationType = 0;

    private double wgs84B = 0;
    private double wgs84L = 0;
    private double wgs84H = 0;

    public GpsLocation() {
    }

    public GpsLocation(GpsPoint src) {
        super.clone(src);
        // Saved before correctPoint changes B, L and H, so the WGS84 getters return the
        // uncorrected values.
        wgs84B = src.B;
        wgs84L = src.L;
        wgs84H = src.H;
        correctPoint();
    }

    public GpsLocation(GpsLocation src, GpsLocationType locationType) {

        super.clone(src);
        wgs84B = src.wgs84B;
        wgs84L = src.wgs84L;
        wgs84H = src.wgs84H;
        mBdLocationType = src.mBdLocationType;

        setGpsLocationType(locationType);
    }

    public double getWgs84B() {
        return wgs84B;
    }

    public double getWgs84L() {
        return wgs84L;
    }

    public double getWgs84H() {
        return wgs84H;
    }

    public GpsLocationType getGpsLocationType() {
        return mGpsLocationType;
    }

    public void setGpsLocationType(GpsLocationType gpsLocationType) {
        this.mGpsLocationType = gpsLocationType;
    }

    public int getBdLocationType() {
        return mBdLocationType;
    }

    public void setBdLocationType(int bdLocationType) {
        this.mBdLocationType = bdLocationType;
    }

    private void correctPoint() {
        // Leaves the point untouched when there is no valid project, no check info, or the check
        // is not in use.
        if (ProjectEntity.getInstance() == null || !ProjectEntity.getInstance().isValid()
                || ProjectEntity.getInstance().getProjectInfo().getPointCheckInfo() == null)
            return;
        PointCheckInfo pointCheckInfo = ProjectEntity.getInstance().getProjectInfo().getPointCheckInfo();
        if (!pointCheckInfo.isUsing()) {
            return;
        }
        // Geographic projects correct B, L and H and then derive N, E and Z; other projects
        // correct N, E and Z and derive B, L and H, so both sets stay consistent.
        if (ProjectEntity.getInstance().isGeoCoordSystem()) {
            B = U.subtract(B, pointCheckInfo.getCheckDeltaB());
            L = U.subtract(L, pointCheckInfo.getCheckDeltaL());
            H = U.subtract(H, pointCheckInfo.getCheckDeltaH());

            double[] nezs = new double[3];
            MathTool.blhToXyh(B, L, H, nezs);
            // blhToXyh puts E at index 0 and N at index 1, hence the swapped reads here.
            N = nezs[1];
            E = nezs[0];
            Z = nezs[2];
        } else {
            N = U.subtract(N, pointCheckInfo.getCheckDeltaN());
            E = U.subtract(E, pointCheckInfo.getCheckDeltaE());
            Z = U.subtract(Z, pointCheckInfo.getCheckDeltaZ());

            double[] blh = new double[3];
            MathTool.xyzToBLH(E, N, Z, blh);
            B = blh[0];
            L = blh[1];
            H = blh[2];
        }
    }
}
