package com.meldara.peripheral.view.ItemViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.meldara.hiqiipe.FromStart;
import com.meldara.database.ProjectEntity;
import com.meldara.hiqiipe.R;
import com.meldara.peripheral.ToolsActivityTest;
import com.meldara.peripheral.explorer.FileBrowserActivity;
import com.meldara.peripheral.model.ToolsItemInfo;

import org.apache.commons.io.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** From the start (main menu, Tools): a photograph and a video are taken through the camera shadow into their media folders. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.JpegCamera.class, qualifiers = "w360dp-h640dp")
public class CameraActivityTest {

    /** Robolectric's camera, handing the picture callback a real (tiny) JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @RealObject Camera real;

        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            Camera.Parameters p = super.getParameters();
            // A phone camera's picture sizes (Robolectric's are all below a megapixel).
            p.set("picture-size-values", "2592x1944,2048x1536,1280x960");
            return p;
        }

        /** Focus succeeds at once. */
        @Implementation
        @Override
        protected void autoFocus(Camera.AutoFocusCallback cb) {
            cb.onAutoFocus(true, real);
        }

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), real);
        }
    }

    /** From the start: main menu, Tools, then the tool titled {@code title}; its media folder is emptied. */
    static Activity open(int title) throws Exception {
        // with no project open (an earlier test may have left one) the media go under the app's folder
        if (ProjectEntity.getInstance() != null) ProjectEntity.getInstance().close();
        Activity a = ToolsActivityTest.openItem(ToolsActivityTest.open(), title, CameraActivity.class);
        FileUtils.deleteDirectory(folder(a, title));
        return a;
    }

    static File folder(Activity a, int title) {
        String tag = a.getString(title);
        return new File(((ToolsItemInfo) a.getIntent().getBundleExtra(tag).getSerializable(tag)).getPath());
    }

    static View row(Activity a, int list, int position) {
        RecyclerView rv = (RecyclerView) a.findViewById(list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.getChildAt(position);
    }

    /** The surface comes up, as the window would make it. */
    static void surfaceUp(Activity a) {
        SurfaceView sv = (SurfaceView) a.findViewById(R.id.camera_surfaceView);
        for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(sv.getHolder());
        }
    }

    /** A photograph taken with the watermark on; the camera's gallery button browses the photos taken; a tap opens one. */
    @Test
    public void shutterSavesPhotoAndGalleryBrowsesIt() throws Exception {
        Activity a = open(R.string.activity_tools_photograph);
        File dir = folder(a, R.string.activity_tools_photograph);
        assertTrue(dir.getPath(), dir.getPath().endsWith("GISSurvey/Media/Photo"));
        surfaceUp(a);
        // the watermark is on; the settings panel's Watermark, first row, switches it off and on
        View mark = a.findViewById(R.id.watermark_surfaceView);
        assertEquals(View.VISIBLE, mark.getVisibility());
        FromStart.tap(a.findViewById(R.id.ib_shutter_setting));
        row(a, R.id.recyclerview_photograph_setting, 4).findViewById(R.id.camera_setting_name).performClick();
        row(a, R.id.rv_camera_settings, 0).findViewById(R.id.lr_camera_setting_item).performClick();
        assertEquals(View.GONE, mark.getVisibility());
        row(a, R.id.rv_camera_settings, 0).findViewById(R.id.lr_camera_setting_item).performClick();
        assertEquals(View.VISIBLE, mark.getVisibility());
        // turned to landscape, the camera keeps its screen (it takes the turn itself, as the manifest says)
        a = FromStart.turn(a, "land");
        surfaceUp(a);
        FromStart.tap(a.findViewById(R.id.ib_shutter));
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        File[] photos = dir.listFiles();
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().endsWith(".jpg"));
        assertTrue(photos[0].length() > 0);

        FromStart.tap(a.findViewById(R.id.ib_gallery));
        FileBrowserActivity browser = FromStart.next(a, FileBrowserActivity.class);
        RecyclerView rv = (RecyclerView) browser.findViewById(R.id.rv_file_browser);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(photos[0].getName(), ((TextView) rv.getChildAt(0).findViewById(R.id.tv_file_name)).getText().toString());
        rv.getChildAt(0).performClick();
        Intent view = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals(photos[0].getPath(), view.getData().getPath());
    }

    /** The compass switched off in the settings panel is kept: the camera opened next takes its photo. */
    @Test
    public void shutterSavesPhotoWithCompassOff() throws Exception {
        Activity a = open(R.string.activity_tools_photograph);
        surfaceUp(a);
        FromStart.tap(a.findViewById(R.id.ib_shutter_setting));
        row(a, R.id.recyclerview_photograph_setting, 4).findViewById(R.id.camera_setting_name).performClick();
        row(a, R.id.rv_camera_settings, 1).findViewById(R.id.lr_camera_setting_item).performClick();
        FromStart.pressBack(a);
        a = open(R.string.activity_tools_photograph);
        File dir = folder(a, R.string.activity_tools_photograph);
        surfaceUp(a);
        FromStart.tap(a.findViewById(R.id.ib_shutter));
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(1, dir.listFiles().length);
    }

    @Test
    public void videoIsRecordedIntoVideoFolder() throws Exception {
        // 1 GB free on the phone's storage, more than the 500 MB the recorder asks for.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        Activity a = open(R.string.activity_tools_video);
        File dir = folder(a, R.string.activity_tools_video);
        surfaceUp(a);
        recordsInto(a, dir);
    }

    /** The camera's switch to video, the device then turned: the video screen stays and records into its folder. */
    @Test
    public void switchedToVideoRecordsWhenTurned() throws Exception {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        Activity a = open(R.string.activity_tools_photograph);
        // the switch opens the video screen on the default video settings' folder
        File dir = new File(new ToolsItemInfo().getPath());
        FileUtils.deleteDirectory(dir);
        surfaceUp(a);
        FromStart.tap(a.findViewById(R.id.ib_shutter_video));
        a = FromStart.turn(a, "land");
        surfaceUp(a);
        recordsInto(a, dir);
    }

    /** Record, then stop, by finger: one video lands in {@code dir}. */
    private static void recordsInto(Activity a, File dir) {
        FromStart.tap(a.findViewById(R.id.ib_shutter));
        FromStart.tap(a.findViewById(R.id.ib_shutter_recording));
        ShadowLooper.idleMainLooper();
        File[] videos = dir.listFiles();
        assertEquals(1, videos.length);
        assertTrue(videos[0].getName().endsWith(".mp4"));
    }
}
