package shadows.emap;

import EMap.IO_Licence.IEZCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine's device registration core, and refuses: the status reads "not
 * registered" (0 in pStatus), registering a device or a user limit fails (0), and every date
 * counts as expired (IsExpired gives 1, since 0 would read as "not expired").
 */
@Implements(IEZCore.class)
public class ShadowIEZCore {
	@Implementation
	protected static int _CheckRegisterStatus(long priv, int[] pStatus, int[] pSubSet, int[] pErrorCode) {
		if (pStatus != null && pStatus.length > 0)
			pStatus[0] = 0;
		return 0;
	}

	@Implementation
	protected static int _RegisterDeviece(long priv, String strLicenceCode) {
		return 0;
	}

	@Implementation
	protected static int _RegisterUserLimit(long priv, String szLicenceCode) {
		return 0;
	}

	@Implementation
	protected static int _IsExpired(long priv, int nCurYear, int nCurMonth, int nCurDay) {
		return 1;
	}
}
