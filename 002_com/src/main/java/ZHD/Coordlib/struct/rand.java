package ZHD.Coordlib.struct;

/**
 * Seeded number stream of the coordinate library. Setting r starts a stream, and the same r always
 * gives the same numbers, so a value offset by Encrypt can be restored by Decrypt with the same key.
 * Encrypt and Decrypt apply the same idea to a line of text: each character is mixed with the next
 * number of the stream started from the key and written as four hex digits.
 */
public final class rand
{
	private static final double M = 2147483647.0;

	/** The state of the stream. */
	public static double r;

	private static double next()
	{
		r = Math.abs(r) % M;
		r = (r * 16807.0) % M;
		if (r < 1.0)
			r += 1.0;
		return r / M;
	}

	/**
	 * The next number of the stream, from 1 to max - 1 (never 0, since callers divide by it);
	 * 0 when max is below 2.
	 */
	public static int NextInt(int max)
	{
		if (max < 2)
			return 0;
		int v = 1 + (int) (next() * (max - 1));
		return v >= max ? max - 1 : v;
	}

	public static String Encrypt(String text, double key)
	{
		if (text == null)
			return null;
		r = key;
		StringBuilder sb = new StringBuilder(text.length() * 4);
		for (int i = 0; i < text.length(); i++)
			sb.append(String.format("%04x", (text.charAt(i) ^ NextInt(65536)) & 0xFFFF));
		return sb.toString();
	}

	/** Reverses Encrypt with the same key; text that Encrypt did not write gives an empty string. */
	public static String Decrypt(String text, double key)
	{
		if (text == null)
			return null;
		r = key;
		StringBuilder sb = new StringBuilder(text.length() / 4);
		try {
			for (int i = 0; i + 4 <= text.length(); i += 4)
				sb.append((char) ((Integer.parseInt(text.substring(i, i + 4), 16) ^ NextInt(65536)) & 0xFFFF));
		} catch (NumberFormatException e) {
			return "";
		}
		return sb.toString();
	}
}
