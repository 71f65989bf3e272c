package ZHD.Coordlib.Enum;

/** Height fitting model (ZHDDatumPar.getHFixModel): 1 constant, 2 plane, 3 curved surface. */
public enum HFixEnum
{
	Constant(1),
	Pane(2),
	Curve(3);

	private final int intValue;

	private HFixEnum(int value)
	{
		intValue = value;
	}

	public int getValue()
	{
		return intValue;
	}
}
