/*
 * Checks the app's launcher entries and then starts one of them. The test asks the package manager
 * for each activity of this package that answers a MAIN/LAUNCHER intent and requires exactly the
 * four listed classes. It then builds the serial terminal through Robolectric from an explicit
 * copy of that intent. Finally, collect walks the window's view tree so that two expected labels
 * can be found among all the TextView texts.
 */
package com.meldara.hiqiipe;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The manifest gives each part its launcher, and a launcher starts from its intent and shows its screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchersTest {

    @Test
    public void eachPartHasItsLauncherAndTheSerialTerminalStartsFromIt() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> launchers = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0)) {
            launchers.add(info.activityInfo.name);
        }
        assertTrue(launchers.toString(), launchers.containsAll(List.of(
                "com.meldara.hiqiipe.StartActivity", "com.meldara.democors.NetWorkActivity",
                "org.selrano.DEMO.MainActivity1", "com.meldara.serialPort.SerialPortActivity")));
        // containsAll alone would also pass with extra entries; the size check of 4 makes the four
        // names the whole set.
        assertEquals(4, launchers.size());

        // Copying main keeps its action, category and package, and setClassName makes the intent
        // explicit for the one activity.
        Intent intent = new Intent(main).setClassName(RuntimeEnvironment.getApplication(),
                "com.meldara.serialPort.SerialPortActivity");
        // The class is loaded by the component's name, and asSubclass fails at once if that class
        // is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("波特率") && texts.contains("连接"));
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Recursion is depth first over every child, so text inside nested layouts is gathered
            // too.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
