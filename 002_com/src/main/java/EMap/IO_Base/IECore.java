package EMap.IO_Base;

import EMap.Platform.Platform;

/**
 * Entry of the engine's Java layer: every wrapper calls init from its static block so that the
 * native libraries are loaded before its first native call.
 */
public class IECore
{
	public static void init()
	{
		Platform.init();
	}
}
