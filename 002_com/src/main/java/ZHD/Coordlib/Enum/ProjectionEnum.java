package ZHD.Coordlib.Enum;

/**
 * Projection model of a datum (ZHDDatumPar.getProjModel). The numbers are the positions of the
 * projection list that the projection screen stores: 0 to 2 are the Gauss-Kruger kinds (3-degree,
 * 6-degree and user zone), 3 Mercator, 4 and 5 UTM (north and south), 6 and 7 Lambert with one and
 * two standard parallels, 8 oblique stereographic, 9 and 10 the oblique Mercator kinds, 11
 * stereographic, 12 double stereographic and 13 Cassini-Soldner.
 */
public enum ProjectionEnum
{
	Gauss3(0),
	Gauss6(1),
	Gauss(2),
	Mecator(3),
	UTM(4),
	UTM_South(5),
	Lambert_1CCP(6),
	Lambert_2CCP(7),
	Oblique_Stereo(8),
	Oblique_Mecator_A(9),
	Oblique_Mecator_B(10),
	Stereographic(11),
	Double_Stereographic(12),
	Cassini(13);

	private final int intValue;

	private ProjectionEnum(int value)
	{
		intValue = value;
	}

	public int getValue()
	{
		return intValue;
	}

	/** The constant for a stored model number; an unknown number gives null. */
	public static ProjectionEnum forValue(int value)
	{
		for (ProjectionEnum e : values())
			if (e.intValue == value)
				return e;
		return null;
	}
}
