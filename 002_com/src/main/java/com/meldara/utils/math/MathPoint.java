/*
 * Mutable plane point; the no-argument constructor leaves X and Y at 0.
 */
package com.meldara.utils.math;

public class MathPoint {
	
	public double X;
	public double Y;
	
	public MathPoint(double x, double y) {
		this.X = x;
		this.Y = y;
	}
	
	public MathPoint() {
	}
}
