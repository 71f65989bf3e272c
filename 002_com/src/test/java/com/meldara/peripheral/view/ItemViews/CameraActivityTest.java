package com.meldara.peripheral.view.ItemViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.hiqiipe.R;
import com.meldara.peripheral.model.ToolsItemInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** Job 6: a photograph and a video are taken through the camera shadow into their media folders. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class CameraActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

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

    static Activity open(File dir, String title) {
        ToastHelper.init(RuntimeEnvironment.getApplication());
        GpsManager.getInstance(RuntimeEnvironment.getApplication());
        // The phone's orientation sensor, for the compass.
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        ToolsItemInfo info = new ToolsItemInfo();
        info.setPath(dir.getAbsolutePath());
        Bundle b = new Bundle();
        b.putSerializable(title, info);
        return Robolectric.buildActivity(CameraActivity.class, new Intent().putExtra(title, b)).setup().get();
    }

    /** The surface comes up, as the window would make it. */
    static void surfaceUp(Activity a) {
        SurfaceView sv = (SurfaceView) a.findViewById(R.id.camera_surfaceView);
        for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(sv.getHolder());
        }
    }

    @Test
    public void shutterSavesPhoto() throws Exception {
        File dir = new File(tmp.getRoot(), "Media/Photo");
        Activity a = open(dir, RuntimeEnvironment.getApplication().getString(R.string.activity_tools_photograph));
        surfaceUp(a);
        a.findViewById(R.id.ib_shutter).performClick();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        File[] photos = dir.listFiles();
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().endsWith(".jpg"));
        assertTrue(photos[0].length() > 0);
    }

    @Test
    public void videoIsRecordedIntoVideoFolder() {
        // 1 GB free on the phone's storage, more than the 500 MB the recorder asks for.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        File dir = new File(tmp.getRoot(), "Media/Video");
        Activity a = open(dir, RuntimeEnvironment.getApplication().getString(R.string.activity_tools_video));
        surfaceUp(a);
        a.findViewById(R.id.ib_shutter).performClick();
        a.findViewById(R.id.ib_shutter_recording).performClick();
        ShadowLooper.idleMainLooper();
        File[] videos = dir.listFiles();
        assertEquals(1, videos.length);
        assertTrue(videos[0].getName().endsWith(".mp4"));
    }
}
