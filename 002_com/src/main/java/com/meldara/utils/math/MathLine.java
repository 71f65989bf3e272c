/*
 * Holds one straight line in both slope-intercept form (K, D) and general form (A, B, C), and
 * every constructor fills both so callers can read either. The two-point constructors also keep
 * their points in P1 and P2, which GetY uses; the other constructors leave these null.
 */
package com.meldara.utils.math;

public class MathLine {
	// 斜截式 y = Kx + D
	private double _K;
	
	private double _D;
	
	// 一般式 Ax + By + C = 0
	private double _A;
	private double _B;
	private double _C;
	
	public MathLine() {
	
	}

	public MathLine(double a ,double b ,double c) {
		this._A = a;
		this._B = b;
		this._C = c;
		this._K = -a/b;
		this._D = -c/b;
	}

	public MathLine(MathPoint p1,MathPoint p2) {
		this.P1 = p1;
		this.P2 = p2;
		// For a vertical line x = X, B is 0, so K becomes −Infinity and D infinite or NaN, without
		// throwing.
		if (P1.X==P2.X) {
			this._A = 1;
			this._B = 0;
			this._C = -P2.X;
			this._K = -this._A/this._B;
			this._D = -this._C/this._B;
		} else if(P1.Y == P2.Y){
			this._A = 0;
			this._B = 1;
			this._C = -P2.Y;
			this._K = 0;
			this._D = P1.Y;
		}
		else {
			// Two-point form rearranged. For example, (0,0) and (2,4) give A 0.5, B −0.25 and C 0,
			// hence K 2 and D 0.
			this._A = 1/(P2.X - P1.X);
			this._B = -1/(P2.Y - P1.Y);
			this._C = P1.Y / (P2.Y - P1.Y) - P1.X/(P2.X - P1.X);
			this._K = -this._A / this._B;
			this._D = -this._C / this._B;
		}
	}

	public MathLine(double _X1, double _Y1, double _X2, double _Y2) {
		MathPoint p1 = new MathPoint(_X1,_Y1);
		this.P1 = p1;
		MathPoint p2 = new MathPoint(_X2,_Y2);
		this.P2 = p2;
		if (P1.X==P2.X) {
			this._A = 1;
			this._B = 0;
			this._C = -P2.X;
			this._K = -this._A/this._B;
			this._D = -this._C/this._B;
		} else if(P1.Y == P2.Y){
			this._A = 0;
			this._B = 1;
			this._C = -P2.Y;
			this._K = 0;
			this._D = P1.Y;
		}
		else {
			this._A = 1/(P2.X - P1.X);
			this._B = -1/(P2.Y - P1.Y);
			this._C = P1.Y / (P2.Y - P1.Y) - P1.X/(P2.X - P1.X);
			this._K = -this._A / this._B;
			this._D = -this._C / this._B;
		}
	}


	public MathLine(double k, double d) {
		this._K = k;
		this._D = d;
		this._A = k;
		this._B = -1;
		this._C = d;

	}

	public MathLine(MathPoint p, double k) {
		this._K = k;
		this._D = p.Y - p.X * k;
		this._A = k;
		this._B = -1;
		this._C = this._D;
	}

	public double getA() {
		return _A;
	}

	public double getB() {
		return _B;
	}

	public double getC() {
		return _C;
	}

	public double getK() {
		return _K;
	}

	public double getD() {
		return _D;
	}

	MathPoint P1;

	MathPoint P2;

	public double GetY(double x)
	{
		// A horizontal line built from two points returns the mean of its two equal Y values.
		if (this.getK()==0d && P1 != null && P2 != null) {
			return (P1.Y+P2.Y)/2d;
		}
		else {
			return this.getK()*x + this.getD();
		}

	}

}
