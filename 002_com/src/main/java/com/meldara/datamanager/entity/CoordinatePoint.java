/*
 * Holds a mutable point as X, Y and height, together with a latitude, a longitude and an integer
 * conversion flag. It implements Parcelable so it can travel through Android parcels. The Parcel
 * constructor and writeToParcel must read and write the six fields in the same order.
 */
package com.meldara.datamanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CoordinatePoint implements Parcelable {
	private double X;
	private double Y;
	private double H;
    private double mBdLatitude;
    private double mBdLongitude;
    /**
     * Stored and returned exactly as set; the class gives its values no meaning of its own.
     */
    private int mIsConvertToBd;

    public static final Creator<CoordinatePoint> CREATOR = new Creator<CoordinatePoint>() {
        @Override
        public CoordinatePoint createFromParcel(Parcel in) {
            return new CoordinatePoint(in);
        }

        @Override
        public CoordinatePoint[] newArray(int size) {
            return new CoordinatePoint[size];
        }
    };

    /**
     * Reads the fields back in the order writeToParcel wrote them; changing one order without the
     * other would shift every value.
     */
    protected CoordinatePoint(Parcel in) {
        X = in.readDouble();
        Y = in.readDouble();
        H = in.readDouble();
        mBdLatitude = in.readDouble();
        mBdLongitude = in.readDouble();
        mIsConvertToBd = in.readInt();
    }

    public double getX() {
		return X;
	}
	public void setX(double x) {
		X = x;
	}
	public double getY() {
		return Y;
	}
	public void setY(double y) {
		Y = y;
	}
	public double getH() {
		return H;
	}
    public double getBdLatitude() {
        return mBdLatitude;
    }

    public double getBdLongitude() {
        return mBdLongitude;
    }

    public int getIsConverted() {
        return mIsConvertToBd;
    }
	public void setH(double h) {
		H = h;
	}

    public void setBdLatitude(double bdLatitude) {
        this.mBdLatitude = bdLatitude;
    }

    public void setBdLongitude(double bdLongitude) {
        this.mBdLongitude = bdLongitude;
    }

    public void setIsConverted(int isConverted) {
        this.mIsConvertToBd = isConverted;
    }

    /**
     * Only X, Y and H are set; latitude, longitude and the flag keep their default 0.
     */
    public CoordinatePoint(double x, double y, double h) {
		super();
		X = x;
		Y = y;
		H = h;
	}
	public CoordinatePoint() {
		super();
	}

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only primitive fields and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format that the Parcel constructor depends on.
        dest.writeDouble(X);
        dest.writeDouble(Y);
        dest.writeDouble(H);
        dest.writeDouble(mBdLatitude);
        dest.writeDouble(mBdLongitude);
        dest.writeInt(mIsConvertToBd);
    }
}
