/*
 * A Robolectric test builds a toast from the platform's own notification layout. It checks that
 * the text passed in a SimpleToast ends up in that layout's message view. getIdentifier looks up
 * the layout by name in the android package, so the test needs no layout of its own.
 */
package com.garsatro.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A toast built from a layout whose text view is the platform's toast message. */
@RunWith(RobolectricTestRunner.class)
public class ToastBuilderTest {
	@Test
	public void showPutsTheAdaptersTextInTheLayout() {
		Context context = RuntimeEnvironment.getApplication();
		int layout = context.getResources().getIdentifier("transient_notification", "layout", "android");
		new ToastBuilder(context, layout, Gravity.CENTER).show(new SimpleToast("saved"));
		TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
		assertEquals("saved", text.getText().toString());
	}
}
