/*
 * Computes distance and direction between two lofting points for the control view. calculate
 * projects longitude and latitude to plane x and y through a CoordinateConverter, or uses x and y
 * directly, then builds a LoftingInfo with numeric distance and azimuth plus text made from the
 * lofting_info string array. Distances and offsets are shown in metres, switching to kilometres
 * above 1000, with two decimals. The point and point-list setters only store values for later
 * reads.
 */
package com.meldara.navmanager.presenter;

import android.content.Context;

import com.meldara.coordinateconvertor.MathTool;
import com.meldara.coordinatemanager.model.CoordinateConverter;
import com.meldara.navmanager.R;
import com.meldara.navmanager.model.LoftingInfo;
import com.meldara.navmanager.model.LoftingPoint;
import com.meldara.navmanager.model.TextModel;
import com.meldara.navmanager.view.IView.ILoftingControlView;
import com.meldara.utils.math.Arith;
import com.meldara.utils.math.GeoCalculator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ILoftingControlPresenterImpl implements ILoftingControlPresenter {
    private Context mContext;
    private ILoftingControlView mILoftingControlView;
    private CoordinateConverter mCoordinateConverter;

    private NumberFormat mNumberFormat;

    private ArrayList<LoftingPoint> mLoftingPoints;
    private LoftingPoint mLoftingPoint;
    private LoftingInfo mLoftingInfo;

    private String[] resStrs;

    public ILoftingControlPresenterImpl (Context context, ILoftingControlView iLoftingControlView) {
        mILoftingControlView = iLoftingControlView;
        mContext = context;

        // Indices 0 through 4 of this array are used as format strings, so it needs at least five
        // entries, each taking the formatted value as its one argument.
        resStrs = mContext.getResources().getStringArray(R.array.lofting_info);
    }

    @Override
    public LoftingInfo calculate(ArrayList<LoftingPoint> loftingPoints, TextModel.InputType inputType) {
        if (loftingPoints != null) {

            // If setConvert was never called, the converter is fetched from MathTool on first use
            // and kept for later calls.
            if (mCoordinateConverter == null) {
                mCoordinateConverter = MathTool.getCoordinateConverter();
            }

            int num = loftingPoints.size();
            // Only a pair of points yields a result: one point returns null without touching
            // mLoftingInfo, while zero or three or more points set it to null and return null.
            switch (num) {
                case 1:
                    return null;
                case 2:
                    double x0 = 0;
                    double x1 = 0;

                    double y0 = 0;
                    double y1 = 0;

                    double d0 = 0;
                    double d1 = 0;
                    double d2 = 0;

                    double p = 0;

                    mLoftingInfo = new LoftingInfo();
                    switch (inputType) {
                        case DDMMSS:
                        case LngLat:
                            double[] xyh0 = new double[3];
                            double[] xyh1 = new double[3];

                            // Height is passed as 0, and the projected x and y are read from
                            // indices 0 and 1 of each output array.
                            mCoordinateConverter.blhToXyh(loftingPoints.get(0).getLatitude(),
                                    loftingPoints.get(0).getLongitude(), 0, xyh0);
                            mCoordinateConverter.blhToXyh(loftingPoints.get(1).getLatitude(),
                                    loftingPoints.get(1).getLongitude(), 0, xyh1);

                            x0 = xyh0[0];
                            y0 = xyh0[1];

                            x1 = xyh1[0];
                            y1 = xyh1[1];

                            // Offsets are first point minus second: with x0 = 100 and x1 = 250, d0
                            // is -150.
                            d0 = x0 - x1;
                            d1 = y0 - y1;

                            p = GeoCalculator.dis(x0, y0, x1, y1);
                            d2 = GeoCalculator.getAzi(x0, y0, x1, y1);

                            break;
                        case XYZ:
                            d0 = loftingPoints.get(0).getX() - loftingPoints.get(1).getX();
                            d1 = loftingPoints.get(0).getY() - loftingPoints.get(1).getY();

                            p = GeoCalculator.dis(loftingPoints.get(0).getX(), loftingPoints.get(0).getY(),
                                    loftingPoints.get(1).getX(), loftingPoints.get(1).getY());
                            d2 = GeoCalculator.getAzi(loftingPoints.get(0).getX(), loftingPoints.get(0).getY(),
                                    loftingPoints.get(1).getX(), loftingPoints.get(1).getY());
                            break;
                        // Any other input type leaves every value at 0, giving a zero distance and
                        // text built from zeros.
                        default:
                            break;
                    }

                    String info0 = calculateDistance(d0, d1, p);
                    String info1 = calculateDirection(d0, d1);

                    mLoftingInfo.setDistance(p);
                    mLoftingInfo.setAzi(d2);

                    mLoftingInfo.setDistanceStr(info0);
                    mLoftingInfo.setDirectionStr(info1);

                    mLoftingInfo.setAzi(d2);

                    mLoftingInfo.setLoftingPoints(loftingPoints);
                    break;
                default:
                    mLoftingInfo = null;
                    break;
            }
        } else {
            return null;
        }

        return mLoftingInfo;
    }

    private String calculateDistance (double x0, double y0, double p) {
        String result = null;

        // For example p = 2500 gives "2.50km", while p = 1000 is not above the threshold and gives
        // "1000.00m".
        if (p > 1000) {
             result = numformat().format(p / 1000) + "km";
        } else {
            result = numformat().format(p) + "m";
        }

        // The unit-suffixed value is inserted into the first lofting_info format string.
        result = String.format(resStrs[0], result);

        return result;
    }

    private String calculateDirection (double x0, double y0) {
        String result = null;

        boolean isDown = false;
        boolean isRight = false;

        // A negative x offset, meaning the first point has the smaller x, picks resStrs[4] below;
        // zero or positive picks resStrs[3]. The y offset picks resStrs[1] or resStrs[2] the same
        // way.
        if (x0 < 0) {
            isDown = true;
        }

        if (y0 < 0) {
            isRight = true;
        }

        // The sign is already recorded, so only the magnitude is formatted: d0 = -1500 becomes
        // "1.50km" and d0 = 0 becomes "0.00m".
        x0 = Arith.round(Math.abs(x0), 2);
        String xStr = "";

        if (x0 > 1000) {
            xStr = numformat().format(x0 / 1000) + "km";
        } else {
            xStr = numformat().format(x0) + "m";
        }

        y0 = Arith.round(Math.abs(y0), 2);
        String yStr = "";

        if (y0 > 1000) {
            yStr = numformat().format(y0 / 1000) + "km";
        } else {
            yStr = numformat().format(y0) + "m";
        }

        if (isDown) {
            result = String.format(resStrs[4], xStr);
        } else {
            result = String.format(resStrs[3], xStr);
        }

        // the y-direction text follows the x-direction text on a line of its own
        if (isRight) {
            result += "\n" + String.format(resStrs[1], yStr);
        } else {
            result += "\n" + String.format(resStrs[2], yStr);
        }

        return result;
    }

    @Override
    public void setConvert(CoordinateConverter converter) {
        mCoordinateConverter = converter;
    }

    @Override
    public void setLoftPoint(LoftingPoint loftingPoint) {
        mLoftingPoint = loftingPoint;
    }

    @Override
    public void setLoftPoints(ArrayList<LoftingPoint> loftingPoints) {
        mLoftingPoints = loftingPoints;
    }

    @Override
    public LoftingPoint getLoftPoint() {
        return mLoftingPoint;
    }

    @Override
    public ArrayList<LoftingPoint> getLoftPoints() {
        return mLoftingPoints;
    }

    /**
     * Built lazily once and reused; US symbols keep '.' as the decimal point whatever the device
     * locale, and "0.00" pads to two decimals, so 0.5 prints as "0.50".
     */
    private NumberFormat numformat () {
        if (mNumberFormat == null) {
            DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
            mNumberFormat = new DecimalFormat("0.00", dfs);
        }
        return mNumberFormat;
    }


}
