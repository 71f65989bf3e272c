package ZHD.Coordlib.struct;

import ZHD.Coordlib.Enum.ConvertEnum;
import ZHD.Coordlib.Enum.HFixEnum;
import ZHD.Coordlib.Enum.ProjectionEnum;
import ZHD.Coordlib.Grid.clib;

import com.meldara.core.data.RefObject;

import java.util.Locale;

/**
 * The coordinate conversions of the library, in plain Java. Angles are radians, ellipsoids are
 * given by semi-major axis a and inverse flattening f, plane coordinates are x (north) and y
 * (east).
 *
 * The full chain (BLHtoxyh) runs: source latitude/longitude/height, datum conversion to the local
 * ellipsoid (convert model), ellipsoid expansion (EllipsoidExpand), projection (projection model),
 * plane correction (plane model) and height fitting (height model). xyhtoBLH runs it backwards.
 * Grid corrections are read by the Grid classes and are not part of this chain.
 */
public final class Coord
{
	/** Datum options of the datum last read; see ZHDDatumPar. */
	public static int IsEncrypted = 0;
	public static ExpandMethod expandmethod = ExpandMethod.unknow;
	public static int processingmode = 0;
	public static int helmertformula = 0;
	public static int e2formula = 0;

	private Coord()
	{
	}

	/** Resets the shared datum options to their defaults. */
	public static void init()
	{
		IsEncrypted = 0;
		expandmethod = ExpandMethod.unknow;
		processingmode = 0;
		helmertformula = 0;
		e2formula = 0;
	}

	// ------------------------------------------------------------------ ellipsoid

	/** First eccentricity squared of inverse flattening f; 0 (a sphere) when f is not above 1. */
	private static double e2(double f)
	{
		if (!(f > 1) || Double.isInfinite(f))
			return 0;
		double fl = 1.0 / f;
		return fl * (2 - fl);
	}

	/** Meridian arc from the equator to latitude B. */
	private static double meridianArc(double a, double e2, double B)
	{
		double e4 = e2 * e2, e6 = e4 * e2;
		return a * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * B
				- (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * B)
				+ (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * B)
				- (35 * e6 / 3072) * Math.sin(6 * B));
	}

	/** Latitude, longitude and height to earth-centred X, Y, Z. */
	public static void BtoX(double a, double f, double B, double L, double H, RefObject<Double> X, RefObject<Double> Y, RefObject<Double> Z)
	{
		double e2 = e2(f);
		double s = Math.sin(B);
		double N = a / Math.sqrt(1 - e2 * s * s);
		X.argvalue = (N + H) * Math.cos(B) * Math.cos(L);
		Y.argvalue = (N + H) * Math.cos(B) * Math.sin(L);
		Z.argvalue = (N * (1 - e2) + H) * s;
	}

	/** Earth-centred X, Y, Z to latitude, longitude and height (iterated to below 1e-12 rad). */
	public static void XtoB(double a, double f, double X, double Y, double Z, RefObject<Double> B, RefObject<Double> L, RefObject<Double> H)
	{
		double e2 = e2(f);
		double p = Math.hypot(X, Y);
		double lat = Math.atan2(Z, p * (1 - e2));
		double N = a;
		for (int i = 0; i < 20; i++) {
			double s = Math.sin(lat);
			N = a / Math.sqrt(1 - e2 * s * s);
			double next = Math.atan2(Z + e2 * N * s, p);
			boolean done = Math.abs(next - lat) < 1e-12;
			lat = next;
			if (done)
				break;
		}
		double s = Math.sin(lat);
		N = a / Math.sqrt(1 - e2 * s * s);
		B.argvalue = lat;
		L.argvalue = Math.atan2(Y, X);
		H.argvalue = Math.abs(Math.cos(lat)) > 1e-10 ? p / Math.cos(lat) - N : Math.abs(Z) - N * (1 - e2);
	}

	// ------------------------------------------------------------------ projections

	/**
	 * Projects latitude B and longitude L (radians) with the projection parameters pp onto the
	 * plane: x is the northing, y the easting. H is handed through. With bNorth or bEast false the
	 * northing or easting is counted the other way.
	 */
	public static void Btox(ProjectionEnum projection, double a, double f, ZHDProjPars pp, double B, double L, RefObject<Double> H,
			RefObject<Double> x, RefObject<Double> y, boolean bNorth, boolean bEast)
	{
		double[] ne = project(projection, a, f, pp, B, L);
		double n = ne[0], e = ne[1];
		if (!bNorth)
			n = -n;
		if (!bEast)
			e = -e;
		n += pp.getNF();
		e += pp.getEF();
		if (pp.getbAdd())
			e += pp.getAdd() * 1000000.0;
		x.argvalue = n;
		y.argvalue = e;
	}

	/** Reverses Btox: plane x (northing), y (easting) to latitude and longitude; h is handed through. */
	public static void xtoB(ProjectionEnum projection, double a, double f, ZHDProjPars pp, double x, double y, double h,
			RefObject<Double> B, RefObject<Double> L, RefObject<Double> H, boolean bNorth, boolean bEast)
	{
		double n = x - pp.getNF();
		double e = y - pp.getEF();
		if (pp.getbAdd())
			e -= pp.getAdd() * 1000000.0;
		if (!bNorth)
			n = -n;
		if (!bEast)
			e = -e;
		double[] bl = unproject(projection, a, f, pp, n, e);
		B.argvalue = bl[0];
		L.argvalue = bl[1];
		H.argvalue = h;
	}

	private static boolean isTransverseMercator(ProjectionEnum p)
	{
		return p == null || p == ProjectionEnum.Gauss3 || p == ProjectionEnum.Gauss6 || p == ProjectionEnum.Gauss
				|| p == ProjectionEnum.UTM || p == ProjectionEnum.UTM_South;
	}

	/** Northing and easting without false offsets; NaN for a projection this library does not compute. */
	private static double[] project(ProjectionEnum p, double a, double f, ZHDProjPars pp, double B, double L)
	{
		double e2 = e2(f);
		if (isTransverseMercator(p))
			return tmForward(a, e2, pp.getKo(), pp.getBo(), pp.getLo(), B, L);
		switch (p) {
		case Mecator:
			return mercatorForward(a, e2, pp, B, L);
		case Lambert_1CCP:
		case Lambert_2CCP:
			return lambertForward(p, a, e2, pp, B, L);
		case Cassini: {
			RefObject<Double> n = new RefObject<Double>(0.0), e = new RefObject<Double>(0.0);
			new CassiniSoldner(pp.getBo(), pp.getLo(), f, a).TransformValue(B, L, n, e);
			return new double[] { n.argvalue, e.argvalue };
		}
		default:
			return new double[] { Double.NaN, Double.NaN };
		}
	}

	private static double[] unproject(ProjectionEnum p, double a, double f, ZHDProjPars pp, double n, double e)
	{
		double e2 = e2(f);
		if (isTransverseMercator(p))
			return tmInverse(a, e2, pp.getKo(), pp.getBo(), pp.getLo(), n, e);
		switch (p) {
		case Mecator:
			return mercatorInverse(a, e2, pp, n, e);
		case Lambert_1CCP:
		case Lambert_2CCP:
			return lambertInverse(p, a, e2, pp, n, e);
		case Cassini: {
			RefObject<Double> B = new RefObject<Double>(0.0), L = new RefObject<Double>(0.0);
			new CassiniSoldner(pp.getBo(), pp.getLo(), f, a).ReverseValue(n, e, B, L);
			return new double[] { B.argvalue, L.argvalue };
		}
		default:
			return new double[] { Double.NaN, Double.NaN };
		}
	}

	/** Transverse Mercator (Gauss-Kruger) with scale k0 on the central meridian L0, origin latitude B0. */
	private static double[] tmForward(double a, double e2, double k0, double B0, double L0, double B, double L)
	{
		double ep2 = e2 / (1 - e2);
		double s = Math.sin(B), c = Math.cos(B), t = Math.tan(B);
		double N = a / Math.sqrt(1 - e2 * s * s);
		double T = t * t, C = ep2 * c * c, A = (L - L0) * c;
		double A2 = A * A, A4 = A2 * A2;
		double M = meridianArc(a, e2, B) - meridianArc(a, e2, B0);
		double n = k0 * (M + N * t * (A2 / 2 + (5 - T + 9 * C + 4 * C * C) * A4 / 24
				+ (61 - 58 * T + T * T + 600 * C - 330 * ep2) * A4 * A2 / 720));
		double e = k0 * N * (A + (1 - T + C) * A2 * A / 6 + (5 - 18 * T + T * T + 72 * C - 58 * ep2) * A4 * A / 120);
		return new double[] { n, e };
	}

	private static double[] tmInverse(double a, double e2, double k0, double B0, double L0, double n, double e)
	{
		double ep2 = e2 / (1 - e2);
		double M = meridianArc(a, e2, B0) + n / k0;
		double mu = M / (a * (1 - e2 / 4 - 3 * e2 * e2 / 64 - 5 * e2 * e2 * e2 / 256));
		double r = Math.sqrt(1 - e2);
		double e1 = (1 - r) / (1 + r);
		double B1 = mu + (3 * e1 / 2 - 27 * Math.pow(e1, 3) / 32) * Math.sin(2 * mu)
				+ (21 * e1 * e1 / 16 - 55 * Math.pow(e1, 4) / 32) * Math.sin(4 * mu)
				+ (151 * Math.pow(e1, 3) / 96) * Math.sin(6 * mu)
				+ (1097 * Math.pow(e1, 4) / 512) * Math.sin(8 * mu);
		double s = Math.sin(B1), c = Math.cos(B1), t = Math.tan(B1);
		double C1 = ep2 * c * c, T1 = t * t;
		double N1 = a / Math.sqrt(1 - e2 * s * s);
		double R1 = a * (1 - e2) / Math.pow(1 - e2 * s * s, 1.5);
		double D = e / (N1 * k0);
		double D2 = D * D, D4 = D2 * D2;
		double B = B1 - (N1 * t / R1) * (D2 / 2 - (5 + 3 * T1 + 10 * C1 - 4 * C1 * C1 - 9 * ep2) * D4 / 24
				+ (61 + 90 * T1 + 298 * C1 + 45 * T1 * T1 - 252 * ep2 - 3 * C1 * C1) * D4 * D2 / 720);
		double L = L0 + (D - (1 + 2 * T1 + C1) * D2 * D / 6
				+ (5 - 2 * C1 + 28 * T1 - 3 * C1 * C1 + 8 * ep2 + 24 * T1 * T1) * D4 * D / 120) / c;
		return new double[] { B, L };
	}

	/** Isometric latitude. */
	private static double isometric(double e2, double B)
	{
		double e = Math.sqrt(e2), es = e * Math.sin(B);
		return Math.log(Math.tan(Math.PI / 4 + B / 2) * Math.pow((1 - es) / (1 + es), e / 2));
	}

	/** Latitude of an isometric latitude q. */
	private static double fromIsometric(double e2, double q)
	{
		double e = Math.sqrt(e2);
		double B = 2 * Math.atan(Math.exp(q)) - Math.PI / 2;
		for (int i = 0; i < 20; i++) {
			double es = e * Math.sin(B);
			double next = 2 * Math.atan(Math.exp(q) * Math.pow((1 + es) / (1 - es), e / 2)) - Math.PI / 2;
			boolean done = Math.abs(next - B) < 1e-13;
			B = next;
			if (done)
				break;
		}
		return B;
	}

	/** Mercator true to scale Ko on the latitude Bc, northing counted from the latitude Bo. */
	private static double[] mercatorForward(double a, double e2, ZHDProjPars pp, double B, double L)
	{
		double s = Math.sin(pp.getBc());
		double k = pp.getKo() * Math.cos(pp.getBc()) / Math.sqrt(1 - e2 * s * s);
		return new double[] { a * k * (isometric(e2, B) - isometric(e2, pp.getBo())), a * k * (L - pp.getLo()) };
	}

	private static double[] mercatorInverse(double a, double e2, ZHDProjPars pp, double n, double e)
	{
		double s = Math.sin(pp.getBc());
		double k = pp.getKo() * Math.cos(pp.getBc()) / Math.sqrt(1 - e2 * s * s);
		return new double[] { fromIsometric(e2, n / (a * k) + isometric(e2, pp.getBo())), pp.getLo() + e / (a * k) };
	}

	/** Cone constant n and the factor F·a·k of a Lambert conformal conic. */
	private static double[] lambertCone(ProjectionEnum p, double a, double e2, ZHDProjPars pp)
	{
		double n, m1, q1;
		double k = 1;
		double B1 = p == ProjectionEnum.Lambert_2CCP ? pp.getB1() : pp.getBo();
		double s1 = Math.sin(B1);
		m1 = Math.cos(B1) / Math.sqrt(1 - e2 * s1 * s1);
		q1 = isometric(e2, B1);
		if (p == ProjectionEnum.Lambert_2CCP) {
			double s2 = Math.sin(pp.getB2());
			double m2 = Math.cos(pp.getB2()) / Math.sqrt(1 - e2 * s2 * s2);
			n = (Math.log(m1) - Math.log(m2)) / (isometric(e2, pp.getB2()) - q1);
		} else {
			n = s1;
			k = pp.getKo();
		}
		double F = m1 / (n * Math.exp(-n * q1));
		return new double[] { n, a * F * k };
	}

	private static double[] lambertForward(ProjectionEnum p, double a, double e2, ZHDProjPars pp, double B, double L)
	{
		double[] cone = lambertCone(p, a, e2, pp);
		double n = cone[0], aF = cone[1];
		double r = aF * Math.exp(-n * isometric(e2, B));
		double r0 = aF * Math.exp(-n * isometric(e2, pp.getBo()));
		double th = n * (L - pp.getLo());
		return new double[] { r0 - r * Math.cos(th), r * Math.sin(th) };
	}

	private static double[] lambertInverse(ProjectionEnum p, double a, double e2, ZHDProjPars pp, double x, double y)
	{
		double[] cone = lambertCone(p, a, e2, pp);
		double n = cone[0], aF = cone[1];
		double r0 = aF * Math.exp(-n * isometric(e2, pp.getBo()));
		double dy = r0 - x;
		double r = Math.signum(n) * Math.hypot(y, dy);
		double th = Math.atan2(Math.signum(n) * y, Math.signum(n) * dy);
		return new double[] { fromIsometric(e2, -Math.log(r / aF) / n), pp.getLo() + th / n };
	}

	// ------------------------------------------------------------------ datum chain

	/** Source latitude, longitude, height to local plane x (north), y (east) and height h. */
	public static void BLHtoxyh(ZHDDatumPar datum, ZHDTempPar temp, double B, double L, double H,
			RefObject<Double> x, RefObject<Double> y, RefObject<Double> h)
	{
		BLHtoxyh(datum, temp, B, L, H, x, y, h, new RefObject<Double>(0.0), new RefObject<Double>(0.0), new RefObject<Double>(0.0));
	}

	/**
	 * As the 8-argument form; lat1, lon1 and h1 also receive the latitude, longitude and height on
	 * the local ellipsoid, after the datum conversion.
	 */
	public static void BLHtoxyh(ZHDDatumPar datum, ZHDTempPar temp, double B, double L, double H,
			RefObject<Double> x, RefObject<Double> y, RefObject<Double> h,
			RefObject<Double> lat1, RefObject<Double> lon1, RefObject<Double> h1)
	{
		ZHDEllipser src = temp.pEllipser[datum.getSouceEllips()];
		ZHDEllipser local = temp.pEllipser[datum.getLocalEllips()];
		RefObject<Double> b = new RefObject<Double>(B), l = new RefObject<Double>(L), hh = new RefObject<Double>(H);
		datumForward(datum, src, local, b, l, hh);
		lat1.argvalue = b.argvalue;
		lon1.argvalue = l.argvalue;
		h1.argvalue = hh.argvalue;

		double a = local.getA(), f = local.getF();
		ExpandMethod expand = datum.expandmethod;
		if (expand != null && expand != ExpandMethod.unknow) {
			EllipsoidExpand.Init(a, f, datum.PPs.getBc(), datum.PPs.getLo(), datum.PPs.getPH(), expand);
			double dB = EllipsoidExpand.GetDeltaB(b.argvalue, l.argvalue, hh.argvalue);
			double dL = EllipsoidExpand.GetDeltaL(b.argvalue, l.argvalue, hh.argvalue);
			double dH = EllipsoidExpand.GetDeltaH(b.argvalue, l.argvalue, hh.argvalue);
			double fl = 1.0 / f + EllipsoidExpand.GetDeltaF();
			a += EllipsoidExpand.GetDeltaA();
			f = 1.0 / fl;
			b.argvalue += dB;
			l.argvalue += dL;
			hh.argvalue += dH;
		}
		Btox(ProjectionEnum.forValue(datum.getProjModel()), a, f, datum.PPs, b.argvalue, l.argvalue, hh, x, y,
				datum.PPs.getNorth(), datum.PPs.getEath());
		h.argvalue = hh.argvalue - heightAnomaly(datum, x.argvalue, y.argvalue, b.argvalue, l.argvalue);
		planeForward(datum, x, y);
	}

	/** Reverses BLHtoxyh: local plane x (north), y (east), height h to source latitude, longitude, height. */
	public static void xyhtoBLH(ZHDDatumPar datum, ZHDTempPar temp, double x, double y, double h,
			RefObject<Double> B, RefObject<Double> L, RefObject<Double> H)
	{
		ZHDEllipser src = temp.pEllipser[datum.getSouceEllips()];
		ZHDEllipser local = temp.pEllipser[datum.getLocalEllips()];
		RefObject<Double> px = new RefObject<Double>(x), py = new RefObject<Double>(y);
		planeBackward(datum, px, py);

		double a = local.getA(), f = local.getF();
		ExpandMethod expand = datum.expandmethod;
		boolean expanded = expand != null && expand != ExpandMethod.unknow;
		if (expanded) {
			EllipsoidExpand.Init(a, f, datum.PPs.getBc(), datum.PPs.getLo(), datum.PPs.getPH(), expand);
			double fl = 1.0 / f + EllipsoidExpand.GetDeltaF();
			a += EllipsoidExpand.GetDeltaA();
			f = 1.0 / fl;
		}
		RefObject<Double> b = new RefObject<Double>(0.0), l = new RefObject<Double>(0.0), hh = new RefObject<Double>(0.0);
		xtoB(ProjectionEnum.forValue(datum.getProjModel()), a, f, datum.PPs, px.argvalue, py.argvalue, h, b, l, hh,
				datum.PPs.getNorth(), datum.PPs.getEath());
		hh.argvalue = h + heightAnomaly(datum, px.argvalue, py.argvalue, b.argvalue, l.argvalue);
		if (expanded) {
			// The corrections are taken at the expanded point; they change slowly enough that one
			// evaluation there undoes the forward step.
			b.argvalue -= EllipsoidExpand.GetDeltaB(b.argvalue, l.argvalue, hh.argvalue);
			l.argvalue -= EllipsoidExpand.GetDeltaL(b.argvalue, l.argvalue, hh.argvalue);
			hh.argvalue -= EllipsoidExpand.GetDeltaH(b.argvalue, l.argvalue, hh.argvalue);
		}
		datumBackward(datum, src, local, b, l, hh);
		B.argvalue = b.argvalue;
		L.argvalue = l.argvalue;
		H.argvalue = hh.argvalue;
	}

	/** Whether the convert model is one of the seven-parameter kinds (1 Bursa, 2 shift, 3 one-step). */
	private static boolean isBursa(int model)
	{
		return model >= ConvertEnum.Bursa.getValue() && model <= ConvertEnum.Onetouch.getValue();
	}

	private static void datumForward(ZHDDatumPar datum, ZHDEllipser src, ZHDEllipser local,
			RefObject<Double> B, RefObject<Double> L, RefObject<Double> H)
	{
		int model = datum.getConvertModel();
		if (isBursa(model) || model == 5) {
			RefObject<Double> X = new RefObject<Double>(0.0), Y = new RefObject<Double>(0.0), Z = new RefObject<Double>(0.0);
			BtoX(src.getA(), src.getF(), B.argvalue, L.argvalue, H.argvalue, X, Y, Z);
			ZHDSevenPar sp = plain(datum.SPs);
			if (model == 5)
				badekas(sp, X, Y, Z, true);
			else
				clib.XtoX_Bursa(sp, X, Y, Z);
			XtoB(local.getA(), local.getF(), X.argvalue, Y.argvalue, Z.argvalue, B, L, H);
		} else if (model == 4) {
			Malaysian.CalPolyRegForward(B, L, H, datum.PolyRegression);
		}
	}

	private static void datumBackward(ZHDDatumPar datum, ZHDEllipser src, ZHDEllipser local,
			RefObject<Double> B, RefObject<Double> L, RefObject<Double> H)
	{
		int model = datum.getConvertModel();
		if (isBursa(model) || model == 5) {
			RefObject<Double> X = new RefObject<Double>(0.0), Y = new RefObject<Double>(0.0), Z = new RefObject<Double>(0.0);
			BtoX(local.getA(), local.getF(), B.argvalue, L.argvalue, H.argvalue, X, Y, Z);
			ZHDSevenPar sp = plain(datum.SPs);
			if (model == 5)
				badekas(sp, X, Y, Z, false);
			else
				clib.XtoX_Bursa_False(sp, X, Y, Z);
			XtoB(src.getA(), src.getF(), X.argvalue, Y.argvalue, Z.argvalue, B, L, H);
		} else if (model == 4) {
			Malaysian.CalPolyRegBackward(B, L, H, datum.PolyRegression);
		}
	}

	/** The parameters in clear: a decrypted copy when they are stored encrypted. */
	private static ZHDSevenPar plain(ZHDSevenPar sp)
	{
		if (sp.IsEncrypted != 1)
			return sp;
		ZHDSevenPar copy = sp.clone();
		copy.Decrypt(copy.EncryptionPWD);
		return copy;
	}

	/** The seven-parameter transform about the origin X0, Y0, Z0 (ten parameters). */
	private static void badekas(ZHDSevenPar sp, RefObject<Double> X, RefObject<Double> Y, RefObject<Double> Z, boolean forward)
	{
		X.argvalue -= sp.getX0();
		Y.argvalue -= sp.getY0();
		Z.argvalue -= sp.getZ0();
		if (forward)
			clib.XtoX_Bursa(sp, X, Y, Z);
		else
			clib.XtoX_Bursa_False(sp, X, Y, Z);
		X.argvalue += sp.getX0();
		Y.argvalue += sp.getY0();
		Z.argvalue += sp.getZ0();
	}

	/** Plane model: 1 four parameters, 2 TGO four parameters, 4 free four parameters, 5 polynomial fit. */
	private static void planeForward(ZHDDatumPar datum, RefObject<Double> x, RefObject<Double> y)
	{
		switch (datum.getPaneModel()) {
		case 1:
			xtox(datum.FPs, x, y);
			break;
		case 2:
			fourWithOrigin(datum.TFPs.getDX(), datum.TFPs.getDY(), datum.TFPs.getK(), datum.TFPs.getT(), datum.TFPs.getX0(), datum.TFPs.getY0(), x, y, true);
			break;
		case 4:
			fourWithOrigin(datum.FFPs.getDX(), datum.FFPs.getDY(), datum.FFPs.getK(), datum.FFPs.getT(), datum.FFPs.getX0(), datum.FFPs.getY0(), x, y, true);
			break;
		case 5:
			Malaysian.CalPolyFitForward(x, y, datum.PolyFit);
			break;
		default:
			break;
		}
	}

	private static void planeBackward(ZHDDatumPar datum, RefObject<Double> x, RefObject<Double> y)
	{
		switch (datum.getPaneModel()) {
		case 1:
			xtoxFalse(datum.FPs, x, y);
			break;
		case 2:
			fourWithOrigin(datum.TFPs.getDX(), datum.TFPs.getDY(), datum.TFPs.getK(), datum.TFPs.getT(), datum.TFPs.getX0(), datum.TFPs.getY0(), x, y, false);
			break;
		case 4:
			fourWithOrigin(datum.FFPs.getDX(), datum.FFPs.getDY(), datum.FFPs.getK(), datum.FFPs.getT(), datum.FFPs.getX0(), datum.FFPs.getY0(), x, y, false);
			break;
		case 5:
			Malaysian.CalPolyFitBackward(x, y, datum.PolyFit);
			break;
		default:
			break;
		}
	}

	/**
	 * Height anomaly (source height minus target height) of the height model at plane x, y:
	 * 1 the fitted surface HPs, 2 the TGO inclined plane THPs, 4 the free inclined plane FHPs
	 * (at latitude B and longitude L).
	 */
	private static double heightAnomaly(ZHDDatumPar datum, double x, double y, double B, double L)
	{
		switch (datum.getHeightModel()) {
		case 1: {
			ZHDHFixPar p = datum.HPs;
			if (p.IsEncrypted == 1) {
				p = p.clone();
				p.Decrypt(p.EncryptionPWD);
			}
			return hfix(p, x, y);
		}
		case 2: {
			ZHDTGOHFixPar p = datum.THPs;
			return p.getH0() + p.getKb() * 1e-6 * (x - p.getN0()) + p.getKl() * 1e-6 * (y - p.getE0());
		}
		case 4: {
			ZHDFreeHFixPar p = datum.FHPs;
			return p.getH0() + p.getKb() * 1e-6 * (B - p.getB0()) * 6378137.0 + p.getKl() * 1e-6 * (L - p.getL0()) * 6378137.0 * Math.cos(B);
		}
		default:
			return 0;
		}
	}

	/** The fitted height surface A + B·dx + C·dy + D·dx² + E·dy² + F·dx·dy about X0, Y0. */
	private static double hfix(ZHDHFixPar p, double x, double y)
	{
		double dx = x - p.getX0(), dy = y - p.getY0();
		return p.getA() + p.getB() * dx + p.getC() * dy + p.getD() * dx * dx + p.getE() * dy * dy + p.getF() * dx * dy;
	}

	// ------------------------------------------------------------------ plane transforms

	/** Four-parameter plane transform: rotate by T, scale by K, shift by DX, DY. */
	public static void xtox(ZHDFourPar par, RefObject<Double> x, RefObject<Double> y)
	{
		ZHDFourPar p = par;
		if (p.IsEncrypted == 1) {
			p = p.clone();
			p.Decrypt(p.EncryptionPWD);
		}
		fourWithOrigin(p.getDX(), p.getDY(), p.getK(), p.getT(), 0, 0, x, y, true);
	}

	private static void xtoxFalse(ZHDFourPar par, RefObject<Double> x, RefObject<Double> y)
	{
		ZHDFourPar p = par;
		if (p.IsEncrypted == 1) {
			p = p.clone();
			p.Decrypt(p.EncryptionPWD);
		}
		fourWithOrigin(p.getDX(), p.getDY(), p.getK(), p.getT(), 0, 0, x, y, false);
	}

	private static void fourWithOrigin(double DX, double DY, double K, double T, double X0, double Y0,
			RefObject<Double> x, RefObject<Double> y, boolean forward)
	{
		double c = Math.cos(T), s = Math.sin(T);
		if (forward) {
			double dx = x.argvalue - X0, dy = y.argvalue - Y0;
			x.argvalue = X0 + DX + K * (c * dx - s * dy);
			y.argvalue = Y0 + DY + K * (s * dx + c * dy);
		} else {
			double dx = (x.argvalue - X0 - DX) / K, dy = (y.argvalue - Y0 - DY) / K;
			x.argvalue = X0 + c * dx + s * dy;
			y.argvalue = Y0 - s * dx + c * dy;
		}
	}

	// ------------------------------------------------------------------ parameter fits

	/** Solves the normal equations n·x = u (n is size×size) by elimination with pivoting; false when singular. */
	private static boolean solve(double[][] n, double[] u, double[] out)
	{
		int m = u.length;
		double[][] A = new double[m][m + 1];
		for (int i = 0; i < m; i++) {
			System.arraycopy(n[i], 0, A[i], 0, m);
			A[i][m] = u[i];
		}
		for (int c = 0; c < m; c++) {
			int piv = c;
			for (int r = c + 1; r < m; r++)
				if (Math.abs(A[r][c]) > Math.abs(A[piv][c]))
					piv = r;
			if (Math.abs(A[piv][c]) < 1e-12)
				return false;
			double[] t = A[c];
			A[c] = A[piv];
			A[piv] = t;
			for (int r = 0; r < m; r++) {
				if (r == c)
					continue;
				double k = A[r][c] / A[c][c];
				for (int j = c; j <= m; j++)
					A[r][j] -= k * A[c][j];
			}
		}
		for (int i = 0; i < m; i++)
			out[i] = A[i][m] / A[i][i];
		return true;
	}

	/** Adds the observation row·x = value to the normal equations. */
	private static void addRow(double[][] n, double[] u, double[] row, double value)
	{
		for (int i = 0; i < row.length; i++) {
			for (int j = 0; j < row.length; j++)
				n[i][j] += row[i] * row[j];
			u[i] += row[i] * value;
		}
	}

	/**
	 * Fits the seven parameters that carry the source points (B, L, H on the source ellipsoid) to
	 * the target points (plane x, y and height h, projected with pp on the local ellipsoid). With
	 * Modensky only the shift is solved. The result goes into out.argvalue; false when the points
	 * do not determine it.
	 */
	public static boolean GetSevenPar(ZHDCalusSeven[] dots, ConvertEnum convert, ProjectionEnum projection, ZHDProjPars pp,
			double srcA, double srcF, double localA, double localF, RefObject<ZHDSevenPar> out)
	{
		int count = dots.length;
		if (count < 1)
			return false;
		double[][] s = new double[count][3], t = new double[count][3];
		RefObject<Double> X = new RefObject<Double>(0.0), Y = new RefObject<Double>(0.0), Z = new RefObject<Double>(0.0);
		RefObject<Double> B = new RefObject<Double>(0.0), L = new RefObject<Double>(0.0), H = new RefObject<Double>(0.0);
		for (int i = 0; i < count; i++) {
			BtoX(srcA, srcF, dots[i].B, dots[i].L, dots[i].H, X, Y, Z);
			s[i][0] = X.argvalue;
			s[i][1] = Y.argvalue;
			s[i][2] = Z.argvalue;
			xtoB(projection, localA, localF, pp, dots[i].x, dots[i].y, dots[i].h, B, L, H, pp.getNorth(), pp.getEath());
			BtoX(localA, localF, B.argvalue, L.argvalue, H.argvalue, X, Y, Z);
			t[i][0] = X.argvalue;
			t[i][1] = Y.argvalue;
			t[i][2] = Z.argvalue;
		}
		ZHDSevenPar par = out.argvalue == null ? new ZHDSevenPar() : out.argvalue;
		par.setDX(0);
		par.setDY(0);
		par.setDZ(0);
		par.setWX(0);
		par.setWY(0);
		par.setWZ(0);
		par.setK(0);
		boolean shiftOnly = convert == ConvertEnum.Modensky;
		if (!shiftOnly && count < 3)
			return false;
		// Gauss-Newton on the exact transform; the unknowns are the shift (m), the rotations
		// (1e-6 rad) and the scale (ppm), so that the normal equations stay well scaled.
		int m = shiftOnly ? 3 : 7;
		for (int iter = 0; iter < 6; iter++) {
			double[][] n = new double[m][m];
			double[] u = new double[m];
			for (int i = 0; i < count; i++) {
				X.argvalue = s[i][0];
				Y.argvalue = s[i][1];
				Z.argvalue = s[i][2];
				clib.XtoX_Bursa(par, X, Y, Z);
				double[] r = { t[i][0] - X.argvalue, t[i][1] - Y.argvalue, t[i][2] - Z.argvalue };
				double x = s[i][0] * 1e-6, y = s[i][1] * 1e-6, z = s[i][2] * 1e-6;
				double[][] rows = {
						{ 1, 0, 0, 0, -z, y, x },
						{ 0, 1, 0, z, 0, -x, y },
						{ 0, 0, 1, -y, x, 0, z } };
				for (int k = 0; k < 3; k++) {
					double[] row = new double[m];
					System.arraycopy(rows[k], 0, row, 0, m);
					addRow(n, u, row, r[k]);
				}
			}
			double[] d = new double[m];
			if (!solve(n, u, d))
				return false;
			par.setDX(par.getDX() + d[0]);
			par.setDY(par.getDY() + d[1]);
			par.setDZ(par.getDZ() + d[2]);
			if (!shiftOnly) {
				par.setWX(par.getWX() + d[3] * 1e-6);
				par.setWY(par.getWY() + d[4] * 1e-6);
				par.setWZ(par.getWZ() + d[5] * 1e-6);
				par.setK(par.getK() + d[6]);
			}
			if (Math.abs(d[0]) + Math.abs(d[1]) + Math.abs(d[2]) < 1e-7)
				break;
		}
		out.argvalue = par;
		return true;
	}

	/**
	 * Fits the four parameters that carry the source plane points (SX, SY) to the target ones
	 * (DX, DY). Two points at least.
	 */
	public static boolean GetFourPar(ZHDCalusFour[] pts, int count, RefObject<ZHDFourPar> out)
	{
		if (count < 2)
			return false;
		double sx = 0, sy = 0;
		for (int i = 0; i < count; i++) {
			sx += pts[i].SX;
			sy += pts[i].SY;
		}
		sx /= count;
		sy /= count;
		double[][] n = new double[4][4];
		double[] u = new double[4];
		for (int i = 0; i < count; i++) {
			double x = pts[i].SX - sx, y = pts[i].SY - sy;
			addRow(n, u, new double[] { 1, 0, x, -y }, pts[i].DX);
			addRow(n, u, new double[] { 0, 1, y, x }, pts[i].DY);
		}
		double[] d = new double[4];
		if (!solve(n, u, d))
			return false;
		double c = d[2], s = d[3];
		ZHDFourPar par = out.argvalue == null ? new ZHDFourPar() : out.argvalue;
		par.setK(Math.hypot(c, s));
		par.setT(Math.atan2(s, c));
		par.setDX(d[0] - (c * sx - s * sy));
		par.setDY(d[1] - (s * sx + c * sy));
		out.argvalue = par;
		return true;
	}

	/**
	 * Fits the height anomaly Z - H of the points as a constant, a plane or a curved surface about
	 * their centre (X0, Y0).
	 */
	public static boolean GetHFixPar(ZHDCalusH[] pts, int count, HFixEnum type, RefObject<ZHDHFixPar> out)
	{
		if (count < 1)
			return false;
		int m = type == HFixEnum.Curve ? 6 : type == HFixEnum.Pane ? 3 : 1;
		if (count < m)
			return false;
		double x0 = 0, y0 = 0;
		for (int i = 0; i < count; i++) {
			x0 += pts[i].X;
			y0 += pts[i].Y;
		}
		x0 /= count;
		y0 /= count;
		// The plane terms are taken per kilometre so that the normal equations stay well scaled.
		double[][] n = new double[m][m];
		double[] u = new double[m];
		for (int i = 0; i < count; i++) {
			double dx = (pts[i].X - x0) / 1000, dy = (pts[i].Y - y0) / 1000;
			double[] all = { 1, dx, dy, dx * dx, dy * dy, dx * dy };
			double[] row = new double[m];
			System.arraycopy(all, 0, row, 0, m);
			addRow(n, u, row, pts[i].Z - pts[i].H);
		}
		double[] d = new double[m];
		if (!solve(n, u, d))
			return false;
		double[] c = new double[6];
		System.arraycopy(d, 0, c, 0, m);
		ZHDHFixPar par = out.argvalue == null ? new ZHDHFixPar() : out.argvalue;
		par.setA(c[0]);
		par.setB(c[1] / 1e3);
		par.setC(c[2] / 1e3);
		par.setD(c[3] / 1e6);
		par.setE(c[4] / 1e6);
		par.setF(c[5] / 1e6);
		par.setX0(x0);
		par.setY0(y0);
		out.argvalue = par;
		return true;
	}

	// ------------------------------------------------------------------ angle text

	/**
	 * An angle in radians as degrees, minutes and seconds (ddd:mm:ss.sss with dec decimals of a
	 * second). withSign puts a + before positive angles; withUnits writes ° ' " instead of colons.
	 */
	public static String Radian2DMS(int dec, double rad, boolean withSign, boolean withUnits)
	{
		double deg = Math.toDegrees(Math.abs(rad));
		double scale = Math.pow(10, dec);
		long total = Math.round(deg * 3600 * scale);
		long d = total / (3600 * (long) scale);
		long mm = total / (60 * (long) scale) % 60;
		double ss = (total % (60 * (long) scale)) / scale;
		String sign = rad < 0 ? "-" : withSign ? "+" : "";
		String fmt = withUnits ? "%s%d°%02d'%0" + (dec > 0 ? dec + 3 : 2) + "." + dec + "f\"" : "%s%d:%02d:%0" + (dec > 0 ? dec + 3 : 2) + "." + dec + "f";
		return String.format(Locale.US, fmt, sign, d, mm, ss);
	}

	/**
	 * Reads an angle written as degrees, minutes and seconds (separated by colons, spaces or
	 * ° ' ") or as decimal degrees, and gives radians; a text that is not an angle gives 0.
	 */
	public static double DMSParser(int dec, String text)
	{
		if (text == null)
			return 0;
		String t = text.trim();
		boolean negative = t.startsWith("-");
		String[] parts = t.replaceAll("^[+-]", "").split("[:°'\"\\s]+");
		double v = 0, unit = 1;
		try {
			for (String part : parts) {
				if (part.isEmpty())
					continue;
				v += Double.parseDouble(part) * unit;
				unit /= 60;
			}
		} catch (NumberFormatException e) {
			return 0;
		}
		return Math.toRadians(negative ? -v : v);
	}

	/** A latitude (isLat) or longitude in radians as text, with N/S or E/W in front. */
	public static String RadianStrOut(int dec, double rad, boolean isLat)
	{
		String hemi = isLat ? (rad < 0 ? "S" : "N") : (rad < 0 ? "W" : "E");
		return hemi + Radian2DMS(dec, Math.abs(rad), false, false);
	}

	/** Reverses RadianStrOut; S and W give negative angles. A text without a letter is read as is. */
	public static double GetRadian(int dec, String text, boolean isLat)
	{
		if (text == null)
			return 0;
		String t = text.trim().toUpperCase(Locale.US);
		boolean negative = t.startsWith("S") || t.startsWith("W");
		if (t.startsWith("N") || t.startsWith("S") || t.startsWith("E") || t.startsWith("W"))
			t = t.substring(1);
		double v = DMSParser(dec, t);
		return negative ? -v : v;
	}
}
