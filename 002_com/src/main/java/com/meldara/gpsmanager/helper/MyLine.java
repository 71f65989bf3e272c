/*
 * Represents a straight line in two forms kept side by side: general form A·x + B·y + C = 0 and
 * slope-intercept y = K·x + D. Each constructor fills both forms from its inputs. For a vertical
 * line K is NaN and D holds the same value as C. The no-argument constructor leaves every
 * coefficient at 0.
 */
package com.meldara.gpsmanager.helper;

/**
 * 直线
 */
public class MyLine {

    /**
     * Set only by the two-point constructors, which keep the given references; otherwise null.
     */
    MyPoint P1, P2;
    private double mA, mB, mC, mK, mD;

    public MyLine() {

    }

    public MyLine(double a, double b, double c) {
        this.mA = a;
        this.mB = b;
        this.mC = c;
        if (b == 0) {
            mK = Double.NaN;
            mD = c;
        } else {
            mK = -a / b;
            mD = -c / b;
        }
    }

    public MyLine(double k, double d) {
        mK = k;
        mD = d;
        mA = k;
        mB = -1;
        mC = d;
    }

    public MyLine(double x1, double y1, double x2, double y2) {
        P1 = new MyPoint(x1, y1);
        P2 = new MyPoint(x2, y2);
        if (P1.X == P2.X) {
            mA = 1;
            mB = 0;
            mC = -P2.X;
            mK = Double.NaN;
            mD = -P2.X;
        } else if (P1.Y == P2.Y) {
            mA = 0;
            mB = 1;
            mC = -P2.Y;
            mK = 0;
            mD = P1.Y;
        } else {
            // k only scales A, B and C, so the line is unchanged: for (0,0)-(2,4), k = 4 gives A =
            // 2, B = -1, C = 0, hence K = 2 and D = 0.
            double k = P2.X - P1.X > P2.Y - P1.Y ? P2.X - P1.X
                    : P2.Y - P1.Y;
            mA = k / (P2.X - P1.X);
            mB = -k / (P2.Y - P1.Y);
            mC = P1.Y * k / (P2.Y - P1.Y) - k * P1.X / (P2.X - P1.X);
            mK = -mA / mB;
            mD = -mC / mB;
        }
    }

    public MyLine(MyPoint p1, MyPoint p2) {
        P1 = p1;
        P2 = p2;
        if (P1.X == P2.X) {
            mA = 1;
            mB = 0;
            mC = -P2.X;
            mK = Double.NaN;
            mD = -P2.X;
        } else if (P1.Y == P2.Y) {
            mA = 0;
            mB = 1;
            mC = -P2.Y;
            mK = 0;
            mD = P1.Y;
        } else {
            // Same as the double-point form with a scale of 1: (1,1)-(3,5) gives A = 0.5, B =
            // -0.25, C = -0.25, so K = 2 and D = -1.
            mA = 1 / (P2.X - P1.X);
            mB = -1 / (P2.Y - P1.Y);
            mC = P1.Y / (P2.Y - P1.Y) - P1.X / (P2.X - P1.X);
            mK = -mA / mB;
            mD = -mC / mB;
        }
    }

    public MyLine(MyPoint point, double k) {
        // Intercept of the line through the point, e.g. point (2,3) with k = 1 gives D = 1.
        double d = point.Y - point.X * k;
        mK = k;
        mD = d;
        mA = k;
        mB = -1;
        mC = d;
    }

    public double getY(double x) {
        if (mK == 0) {
            // A zero slope returns the intercept D. A vertical line
            // returns NaN.
            return mD;
        }
        return mK * x + mD;
    }

    public double getA() {
        return mA;
    }

    public double getB() {
        return mB;
    }

    public double getC() {
        return mC;
    }

    public double getK() {
        return mK;
    }

    public double getD() {
        return mD;
    }
}
