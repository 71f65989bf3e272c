package shadows.emap;

import EMap.IO_Licence.IELicence;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stands in for the native engine's licence store. Every registration refuses: a licence code is
 * never accepted (RegisterForRuntime gives 0, not the 1 of success), no registration info or
 * module is found, and the register state reads 0 (not registered) until the program itself sets
 * a state through SetRegisterState, as the register screen's trial path does. That state is kept
 * for the process, as the engine keeps it.
 */
@Implements(IELicence.class)
public class ShadowIELicence {
	private static int registerState = 0;

	@Resetter
	public static void reset() {
		registerState = 0;
	}

	@Implementation
	protected static int _GetRegisterState(long priv) {
		return registerState;
	}

	@Implementation
	protected static int _SetRegisterState(long priv, int nState) {
		registerState = nState;
		return 1;
	}

	@Implementation
	protected static int _RegisterForRuntime(long priv, String register, Context context) {
		return 0;
	}

	@Implementation
	protected static int _RegisterForRuntime1(long priv, String module, String key, String register, Context context) {
		return 0;
	}

	@Implementation
	protected static int _GetRegisterInfo1(long priv, String module, int[] pDateTimeAndCksums, byte[] lpInfo, int[] date) {
		return 0;
	}

	@Implementation
	protected static int _CheckRegisterState(long priv, String module, int nSubModule, String license, int[] pDateTimeAndCksums, int[] pTotalAvailableTime) {
		return 0;
	}

	@Implementation
	protected static int _IsExistModuleInfo(long priv, String lpszModuleName) {
		return 0;
	}
}
