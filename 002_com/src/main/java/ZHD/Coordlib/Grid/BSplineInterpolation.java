package ZHD.Coordlib.Grid;

/**
 * Bicubic interpolation in a 4x4 block of grid values. The Interpolation classes hand over ff, the
 * position of the point in its grid cell as the products x^i·y^j (ff[2] = x, ff[5] = y, both from 0
 * to 1), and data[1 + i + 4j], the value at column i - 1 and row j - 1 relative to the cell. The
 * cubic through the four values of each row is taken at x, and the cubic through those four
 * results at y, so grid values are reproduced at the grid nodes.
 */
public class BSplineInterpolation
{
	private double shift_value;

	/** Weights of the nodes -1, 0, 1 and 2 for the cubic through them, taken at t. */
	private static double[] weights(double t)
	{
		return new double[] {
				-t * (t - 1) * (t - 2) / 6,
				(t + 1) * (t - 1) * (t - 2) / 2,
				-(t + 1) * t * (t - 2) / 2,
				(t + 1) * t * (t - 1) / 6 };
	}

	public void doBSInterpolation(double[] ff, double[] data)
	{
		double[] wx = weights(ff[2]);
		double[] wy = weights(ff[5]);
		double v = 0;
		for (int j = 0; j < 4; j++)
			for (int i = 0; i < 4; i++)
				v += wy[j] * wx[i] * data[1 + i + 4 * j];
		shift_value = v;
	}

	public double getShift_value()
	{
		return shift_value;
	}
}
