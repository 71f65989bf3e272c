package ZHD.Coordlib.Enum;

/** Height model (ZHDDatumPar.getHeightModel): 2 the TGO height parameters, 3 a height grid. */
public enum HighEnum
{
	TGO(2),
	Grid(3);

	private final int intValue;

	private HighEnum(int value)
	{
		intValue = value;
	}

	public int getValue()
	{
		return intValue;
	}
}
