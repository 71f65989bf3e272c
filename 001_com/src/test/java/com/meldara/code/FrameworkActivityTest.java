/*
 * Robolectric tests for the registration screen opened through ZHDRegister.startActivity. One test
 * feeds a chip record from a temporary file through ShadowZHDRegister and waits for the device
 * number to appear. It then checks how the key field groups digits and which toast each wrong key
 * gives. The other test destroys a second screen before its first resume. Results that finish on
 * other threads are awaited by polling and draining the main looper.
 */
package com.meldara.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;


import com.meldara.code.dev.ZHDRegister;
import com.meldara.democors.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import shadows.dev.ShadowZHDRegister;

/** The registration screen shows the device and refuses every key. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkActivityTest.ShadowSandboxAuthority.class)
public class FrameworkActivityTest {
	/** No SDK sandbox here; Robolectric's ActivityThread has no system context to ask. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class ShadowSandboxAuthority {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Polls up to 100 times at 50 ms intervals, about 5 s in all, draining the main looper
		// each time so posted results reach the views; the final assert reports a timeout.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void showsDeviceAndRefusesKey() throws Exception {
		File chip = tmp.newFile("chip");
		// This is the record the shadowed register reads; the assertion below checks only the end
		// of the device number shown from it.
		Files.write(chip.toPath(), "0,001,001002003004,020026001001".getBytes("US-ASCII"));
		ShadowZHDRegister.chip = chip;

		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// A true result means a screen was started; its intent is then resolved to check that it
		// names FrameworkActivity.
		assertTrue(ZHDRegister.startActivity(caller));
		Intent intent = shadowOf(caller).getNextStartedActivity();
		ResolveInfo info = caller.getPackageManager().resolveActivity(intent, 0);
		assertEquals(FrameworkActivity.class.getName(), info.activityInfo.name);

		FrameworkActivity a = Robolectric.buildActivity(FrameworkActivity.class, intent).setup().get();
		// The views live in the child RootActivity, not in the framework activity itself.
		RootActivity root = (RootActivity) a.getCurrentChild();
		final TextView device = root.findViewById(R.id.bdxtnet_device);
		await(() -> device.getText().toString().endsWith("1020304"));
		assertEquals(a.getString(R.string.confirm), ((TextView) root.findViewById(R.id.bdxtnet_time)).getText().toString());

		// keys are grouped in threes as typed
		EditText key = root.findViewById(R.id.bdxtnet_passwd);
		// Twenty-one digits become seven groups of three once formatted; submit is expected to
		// refuse this key with the password toast.
		key.setText("123456789012345678901");
		assertEquals("123 456 789 012 345 678 901", key.getText().toString());
		root.findViewById(R.id.bdxtnet_submit).performClick();
		await(() -> a.getString(R.string.password).equals(ShadowToast.getTextOfLatestToast()));

		// a 7-digit device needs a 21-digit key
		key.setText("1234");
		// A four-digit key gets the system_setting toast, which differs from the toast for the
		// wrong 21-digit key above.
		root.findViewById(R.id.bdxtnet_submit).performClick();
		await(() -> a.getString(R.string.system_setting).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void closesBeforeFirstResume() throws Exception {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(ZHDRegister.startActivity(caller));
		Intent intent = shadowOf(caller).getNextStartedActivity();
		// a second screen, closed before its first resume, after one that was shown
		Robolectric.buildActivity(FrameworkActivity.class, intent).setup();
		// Calling create then destroy skips start and resume. The test passes if tearing down this
		// screen, after one that did resume, throws nothing.
		Robolectric.buildActivity(FrameworkActivity.class, intent).create().destroy();
	}
}
