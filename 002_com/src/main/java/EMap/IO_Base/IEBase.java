/*
 * Plain mutable holders for 2-D points and axis-aligned rectangles in int, double, float and short
 * coordinates; of these, only the int point and the int rectangle have copy or arithmetic helpers.
 */
package EMap.IO_Base;

public class IEBase
{
	public static class lPoint_t
	{
		public int x;
		public int y;

		public void copy(lPoint_t pt)
		{
			x = pt.x;
			y = pt.y;
		}

		/**
		 * Returns a new point and leaves this one unchanged; a null argument counts as (0,0), e.g.
		 * (5,7).sub((2,3)) gives (3,4) and (5,7).sub(null) gives a copy (5,7).
		 */
		public lPoint_t sub(lPoint_t pt)
		{
			lPoint_t result = new lPoint_t();
			result.x = x - (pt == null ? 0 : pt.x);
			result.y = y - (pt == null ? 0 : pt.y);
			return result;
		}

		/**
		 * Unlike sub, this changes the point in place and returns it so calls can be chained; a
		 * null argument adds nothing.
		 */
		public lPoint_t add(lPoint_t pt)
		{
			x += (pt == null ? 0 : pt.x);
			y += (pt == null ? 0 : pt.y);
			return this;
		}
	}

	public static class f64Point_t
	{
		public double x;
		public double y;
	}

	public static class f32Point_t
	{
		public float x;
		public float y;
	}

	public static class sPoint_t
	{
		public short x;
		public short y;
	}

	public static class lRect_t
	{
		public int xmin;
		public int ymin;
		public int xmax;
		public int ymax;

		/**
		 * There is no ordering check, so xmin 2 and xmax 10 give 8, but a rectangle with swapped
		 * bounds gives a negative width.
		 */
		public int width() {
			return xmax - xmin;
		}

		public int height() {
			return ymax - ymin;
		}

		public void copy(lRect_t rect)
		{
			xmin = rect.xmin;
			ymin = rect.ymin;
			xmax = rect.xmax;
			ymax = rect.ymax;
		}
	}

	public static class f64Rect_t
	{
		public double xmin;
		public double ymin;
		public double xmax;
		public double ymax;
	}

	public static class f32Rect_t
	{
		public float xmin;
		public float ymin;
		public float xmax;
		public float ymax;
	}

	public static class sRect_t
	{
		public short xmin;
		public short ymin;
		public short xmax;
		public short ymax;
	}
}
