package ZHD.Coordlib.Enum;

/**
 * Datum conversion model (ZHDDatumPar.getConvertModel): 1 seven parameters (Bursa), 2 three
 * parameters (a shift only, solved from one pair), 3 the one-step seven parameters.
 */
public enum ConvertEnum
{
	Bursa(1),
	Modensky(2),
	Onetouch(3);

	private final int intValue;

	private ConvertEnum(int value)
	{
		intValue = value;
	}

	public int getValue()
	{
		return intValue;
	}
}
