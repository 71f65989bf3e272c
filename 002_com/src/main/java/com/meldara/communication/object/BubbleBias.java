/*
 * Holds an X/Y offset plus a direction; clone copies all three fields, and toString prints any
 * negative direction, including the default -1, as "--".
 */
package com.meldara.communication.object;

public class BubbleBias implements Cloneable
{
	public double X = 0;
	public double Y = 0;
	public double Dir = -1d;

	public Object clone()
	{
		BubbleBias bb = new BubbleBias();
		bb.X = X;
		bb.Y = Y;
		bb.Dir = Dir;
		return bb;
	}

	@Override
	public String toString() 
	{
		return "x: " + X + ", y: " + Y + ", dir: " + (Dir < 0 ? "--" : Dir);
	}
}
