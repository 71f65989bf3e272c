package ZHD.Coordlib.Enum;

/** Plane model (ZHDDatumPar.getPaneModel): 2 the TGO four parameters, 3 a plane grid. */
public enum PaneEnum
{
	TGO(2),
	Grid(3);

	private final int intValue;

	private PaneEnum(int value)
	{
		intValue = value;
	}

	public int getValue()
	{
		return intValue;
	}
}
