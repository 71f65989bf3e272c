/*
 * Exercises the Tools screen's Record item under Robolectric. It registers an activity that
 * answers the record-sound action, opens the item with no project open, and checks that the item
 * asks for a recording. It then returns a small file as the recorder's result. Finally it checks
 * that the activity finishes, the source file is gone, and the single path reported under
 * "Record_Results" lies in the voice folder with the same extension and size.
 */
package com.meldara.peripheral.view.ItemViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;

import com.meldara.database.ProjectEntity;
import com.meldara.hiqiipe.R;
import com.meldara.peripheral.ToolsActivityTest;
import com.meldara.peripheral.model.ToolsItemInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** From the start (main menu, Tools, Record): audio recording hands off to the recorder app and moves its file into the media folder. */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
    /**
     * A fresh temporary folder per test holds the fake recording, so nothing is left behind even
     * when an assertion fails.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void recordingIsMovedIntoVoiceFolder() throws Exception {
        // The phone's sound recorder, as Robolectric's package manager knows it.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Without a matching activity in the package manager, the implicit record-sound request
        // would resolve to nothing.
        ComponentName recorder = new ComponentName("com.example.recorder", "com.example.recorder.Rec");
        pm.addActivityIfNotPresent(recorder);
        IntentFilter f = new IntentFilter(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        // Implicit start requests match only filters that declare CATEGORY_DEFAULT, so the filter
        // needs it to be chosen.
        f.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(recorder, f);

        // with no project open (an earlier test may have left one) the media go under the app's folder
        if (ProjectEntity.getInstance() != null) ProjectEntity.getInstance().close();
        Activity a = ToolsActivityTest.openItem(ToolsActivityTest.open(), R.string.activity_tools_record, RecordActivity.class);
        String tag = a.getString(R.string.activity_tools_record);
        // The Tools screen serialises a ToolsItemInfo into the launch intent. Both the bundle and
        // the key inside it are named by the item's title string, and its path is the folder the
        // recording must land in.
        File voiceDir = new File(((ToolsItemInfo) a.getIntent().getBundleExtra(tag).getSerializable(tag)).getPath());
        assertTrue(voiceDir.getPath(), voiceDir.getPath().endsWith("GISSurvey/Media/Voice"));

        ShadowActivity sa = shadowOf(a);
        // This is the request the activity made while opening; the result below is delivered
        // against the same intent so the shadow routes it to that request.
        ShadowActivity.IntentForResult asked = sa.getNextStartedActivityForResult();
        assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, asked.intent.getAction());

        // Three known bytes give a size that can be checked on the moved file.
        File clip = tmp.newFile("clip.3gp");
        FileOutputStream out = new FileOutputStream(clip);
        out.write(new byte[]{1, 2, 3});
        out.close();
        // RESULT_OK with a file Uri as data is the shape of answer the activity reads back from
        // the recorder.
        sa.receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));

        assertTrue(a.isFinishing());
        // The source no longer existing, together with the three-byte target checked below, shows
        // the file was moved rather than copied.
        assertFalse(clip.exists());
        ArrayList<String> saved = sa.getResultIntent().getBundleExtra("Record_Results")
                .getStringArrayList("Record_Results");
        // One recording returned, so exactly one saved path is expected.
        assertEquals(1, saved.size());
        File moved = new File(saved.get(0));
        assertEquals(voiceDir, moved.getParentFile());
        assertTrue(moved.getName().endsWith(".3gp"));
        // Equal to the three bytes written, so the content survived the move.
        assertEquals(3, moved.length());
    }
}
