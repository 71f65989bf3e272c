/*
 * Holds a public X/Y pair and compares points by X, or by Y when the private mIsXEqual flag is
 * set.
 */
package com.meldara.gpsmanager.helper;

public class MyPoint
{
	public double X;
	public double Y;
	private boolean mIsXEqual = false;

	public MyPoint()
	{

	}

	public MyPoint(double x, double y)
	{
		this.X = x;
		this.Y = y;
	}

	public int compareTo(MyPoint o)
	{
		if (this.mIsXEqual)
		{
			return Double.compare(this.Y, o.Y);
		} else
		{
			return Double.compare(this.X, o.X);
		}
	}
}
