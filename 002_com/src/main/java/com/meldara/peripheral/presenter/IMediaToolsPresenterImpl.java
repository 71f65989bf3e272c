/*
 * Implements camera, video and sound-recording actions for a media-tools view, keeping the current
 * camera, its parameters and the target video file in fields shared across calls. Photos are taken
 * after a 100 ms delay, with autofocus first when the focus mode is auto. Watermark text is built
 * line by line from an ImageInfo and drawn by BitmapHandler. Video needs isFilePrepared to set
 * mMediaFile; startRecordVideos then drives a MediaRecorder on the camera that CameraUtil returns
 * and reports through CameraUtil's callback, and stopRecordVideos releases the recorder and
 * relocks the camera.
 */
package com.meldara.peripheral.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.log.LogUtil;
import com.meldara.peripheral.R;
import com.meldara.peripheral.model.ImageInfo;
import com.meldara.peripheral.model.PhotographSettingInfo;
import com.meldara.peripheral.model.RecordSettingInfo;
import com.meldara.peripheral.model.ToolsClassify;
import com.meldara.peripheral.model.ToolsItemInfo;
import com.meldara.peripheral.model.ToolsXMLHelper;
import com.meldara.peripheral.model.VideoSettingInfo;
import com.meldara.peripheral.util.BitmapHandler;
import com.meldara.peripheral.util.CameraUtil;
import com.meldara.peripheral.util.OrientationManager;
import com.meldara.peripheral.view.IView.IMediaToolsView;
import com.meldara.peripheral.view.ItemViews.CameraSurfaceHolder;
import com.meldara.utils.DDMMSS;
import com.meldara.utils.MediaPlayerHelper;
import com.meldara.utils.convert.DateConvert;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 相机接口API
 */

public class IMediaToolsPresenterImpl implements IMediaToolsPresenter {

    private static final String TAG = IMediaToolsPresenterImpl.class.getSimpleName();
    private Context mContext;
    private IMediaToolsView mIMediaToolsView;
    private PhotographSettingInfo mPhotographSettingInfo;
    private VideoSettingInfo mVideoSettingInfo;
    private RecordSettingInfo mRecordSettingInfo;
    private OrientationManager mOrientationMgr;
    private BitmapHandler mBitmapHandler;
    /**
     * Set by both constructors that take arguments, so getInstance returns the most recently
     * constructed presenter, or null if only the no-argument constructor has run.
     */
    private static IMediaToolsPresenter mInstance;
    /**
     * Static and set only by the three-argument constructor; the recording, stop and space-check
     * methods dereference it, so such a construction must come before them.
     */
    private static CameraUtil mCameraUtilInstance;
    private ToolsXMLHelper mToolsXMLHelper;
    private SurfaceView mSVCamera;
    /**
     * Last parameters passed to setCameraParameter, kept even if the camera rejected them.
     */
    private Camera.Parameters mParameters;
    private Camera mCamera;
    private float bearing;
    private LocationManager mLocationManager;
    /**
     * Video output file chosen by isFilePrepared; startRecordVideos does nothing while it is null.
     */
    private File mMediaFile;
    private Activity mActivity;
    private ArrayList<ToolsClassify> mToolsClassifies = new ArrayList<>();
    /**
     * Position handed to a newly built CameraUtil; startRecordVideos overwrites it from CameraUtil
     * before choosing the orientation hint.
     */
    private int mCameraPosition = 0;
    private boolean isRecording = false;
    private String newlineStr = "\n";
    private XmlResourceParser mXmlResourceParser;
    private ImageInfo mImageInfo;

    public IMediaToolsPresenterImpl() {
    }

    public IMediaToolsPresenterImpl(IMediaToolsView iMediaToolsView, Context context) {
        this.mIMediaToolsView = iMediaToolsView;
        this.mContext = context;
        mBitmapHandler = new BitmapHandler(context);
        mInstance = this;
    }

    public IMediaToolsPresenterImpl(IMediaToolsView iMediaToolsView, Activity activity, Context context) {
        this.mIMediaToolsView = iMediaToolsView;
        this.mActivity = activity;
        this.mContext = context;
        mBitmapHandler = new BitmapHandler(context);
        mInstance = this;
        // Reuses the existing CameraUtil when getInstance returns one; only a newly built one is
        // given position 0.
        mCameraUtilInstance = CameraUtil.getInstance();
        if (mCameraUtilInstance == null) {
            mCameraUtilInstance = new CameraUtil(mActivity, mContext);
            mCameraUtilInstance.setCameraPosition(mCameraPosition);
        }
        mToolsXMLHelper = new ToolsXMLHelper(context);
    }

    public static IMediaToolsPresenter getInstance() {
        return mInstance;
    }

    @Override
    public void setPhotographSettingInfo(ToolsItemInfo toolsItemInfo) {
        if (toolsItemInfo != null) {
            mPhotographSettingInfo = (PhotographSettingInfo) toolsItemInfo.getParameter();
            saveSettingsToXML(toolsItemInfo);
        }
    }

    @Override
    public void setVideoSettingInfo(ToolsItemInfo toolsItemInfo) {
        if (toolsItemInfo != null) {
            mVideoSettingInfo = (VideoSettingInfo) toolsItemInfo.getParameter();
            saveSettingsToXML(toolsItemInfo);
        }
    }

    @Override
    public void setRecordSettingInfo(ToolsItemInfo toolsItemInfo) {
        if (toolsItemInfo != null) {
            mRecordSettingInfo = (RecordSettingInfo) toolsItemInfo.getParameter();
            saveSettingsToXML(toolsItemInfo);
        }
    }

    private void saveSettingsToXML(ToolsItemInfo toolsItemInfo) {

    }

    @Override
    public PhotographSettingInfo getPhotographSettingInfo() {
        return null;
    }

    @Override
    public VideoSettingInfo getVideoSettingInfo() {
        return null;
    }

    @Override
    public RecordSettingInfo getRecordSettingInfo() {
        return null;
    }

    @Override
    public void initCamera(@NonNull SurfaceView surfaceView, @NonNull CameraSurfaceHolder cameraSurfaceHolder) {
        mSVCamera = surfaceView;
        SurfaceHolder holder = mSVCamera.getHolder();
        holder.addCallback(cameraSurfaceHolder);
        // The push-buffers type is deprecated and ignored from API 11 on, where the system sets it
        // automatically.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void setCameraParameter(Camera camera, Camera.Parameters parameters) {
        if (camera != null && parameters != null) {
            // The parameters are cached before they are applied, so getCameraParameters() returns
            // them even when setParameters throws.
            this.mParameters = parameters;
            try {
                camera.setParameters(mParameters);
            } catch (Exception e) {
                e.printStackTrace();
                // Logging is guarded too; if LogUtil itself fails, only a Log.e line is written.
                try {
                    LogUtil.addError(e, TAG, "setParameters error");
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Log.e(TAG, "save error info error.");
                }
            }
        }
    }

    @Override
    public void addWaterMarkToPhoto(@NonNull Bitmap bitmap, boolean isTop, ImageInfo imageInfo, float deviationX,
                                    float deviationY, boolean bottomMidWP, int coordFormat) {
        // start, mark and end run in this order on the same BitmapHandler, and mark receives the
        // bitmap's full width and height together with the offsets.
        mBitmapHandler.start(bitmap);
        mBitmapHandler.mark(isTop, waterMarkText(imageInfo, coordFormat), bitmap.getWidth(),
                bitmap.getHeight(), deviationX, deviationY, bottomMidWP);
        mBitmapHandler.end();
    }

    /**
     * Builds newline-separated lines: an optional date, then latitude, longitude, elevation with
     * its unit, azimuth as text and number, pitch, and roll, with no trailing newline; returns
     * null when imageInfo is null.
     */
    private String waterMarkText(ImageInfo imageInfo, int coordFormat) {
        String waterMarkStr = null;
        if (imageInfo != null) {
            StringBuilder builder = new StringBuilder();
            // The date line appears only when a GPS time is present, but its text comes from
            // DateConvert.getDateStr(), not from that GPS time.
            if (imageInfo.getGPSTimeMilli() != 0L) {
                builder.append(DateConvert.getDateStr());
                builder.append(newlineStr);
            }
            // Format 2 of getLngLatFormat is the default; coordFormat 0 switches to format 1,
            // coordFormat 2 uses coordFormatOnWaterMasker, and any other value, such as 1, keeps
            // the default.
            String lat = DDMMSS.getLngLatFormat(String.valueOf(imageInfo.getLatitude()), 2);
            String lng = DDMMSS.getLngLatFormat(String.valueOf(imageInfo.getLongitude()), 2);
            switch (coordFormat) {
                case 0:
                    lat = DDMMSS.getLngLatFormat(String.valueOf(imageInfo.getLatitude()), 1);
                    lng = DDMMSS.getLngLatFormat(String.valueOf(imageInfo.getLongitude()), 1);
                    break;
                case 2:
                    lat = DDMMSS.coordFormatOnWaterMasker(imageInfo.getLatitude(), DDMMSS.latitude);
                    lng = DDMMSS.coordFormatOnWaterMasker(imageInfo.getLongitude(), DDMMSS.longitude);
                    break;
                default:
                    break;

            }

            builder.append(mContext.getString(R.string.watermark_latitude))
                    .append(lat).append(newlineStr)
                    .append(mContext.getString(R.string.watermark_longitude))
                    .append(lng)
                    .append(newlineStr)
                    .append(String.format(mContext.getString(R.string.watermark_elevation),
                            imageInfo.getAltitude())).append(mContext.getString(R.string.watermark_elevation_unit))
                    .append(newlineStr)
                    .append(String.format(mContext.getString(R.string.watermark_azimuth), imageInfo.getStrAzimuth(), imageInfo.getAzimuth())).append(newlineStr)
                    .append(String.format(mContext.getString(R.string.watermark_pitch), imageInfo.getPitch())).append(newlineStr)
                    .append(String.format(mContext.getString(R.string.watermark_roll), imageInfo.getRoll()));
            waterMarkStr = builder.toString();
        }
        return waterMarkStr;
    }

    @Override
    public void takenPhotos(@NonNull final Camera camera, @NonNull final Camera.PictureCallback pictureCallback, float bearing) {
        // Both values are stored because the capture runs later in the posted runnable, which
        // reads the mCamera field rather than the argument.
        this.bearing = bearing;
        this.mCamera = camera;
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread; the capture then runs 100 ms later on that
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                takePictureFromCamera(pictureCallback);
            }
        }, 100);
    }

    private void takePictureFromCamera(final Camera.PictureCallback pictureCallback) {
        try {
            // A null camera only shows a toast; any exception from the camera calls is logged and
            // no photo is taken.
            if (mCamera == null) {
                showSnackBar(mSVCamera, mContext.getString(R.string.open_camera_failed));
            } else {
                ToastHelper.showLongToast(R.string.processing_photo);
                // In auto focus mode, focusing runs first and the picture is taken whether or not
                // focus succeeded; in every other mode the capture starts at once.
                if (mCamera.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    mCamera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            if (success) {
                                camera.cancelAutoFocus();
                                camera.takePicture(null, null, pictureCallback);
                            } else {
                                camera.cancelAutoFocus();
                                camera.takePicture(null, null, pictureCallback);
                            }
                        }
                    });
                } else {
                    mCamera.takePicture(null, null, pictureCallback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.addError(e, TAG, "takePictureFromCamera()");
        }
    }


    @Override
    public void setRecordPath(String recordPath) {
        try {
            File file = new File(recordPath);
            // A missing path is created as a directory tree; an existing path is left as it is,
            // because createNewFile returns false for it, and in both cases the media scanner is
            // notified.
            if (!file.exists()) {
                file.mkdirs();
                NotifySystemScanFile.notifySystemToScan(file);
            } else {

                file.createNewFile();
                NotifySystemScanFile.notifySystemToScan(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.addError(e, TAG, "setRecordPath(String path)");
        }
    }

    @Override
    public boolean recordSounds(@NonNull Activity activity, int resultCodeSave) {
        Intent intentRSound = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        // Checking resolveActivity first avoids ActivityNotFoundException on devices with no sound
        // recorder; the caller gets false instead.
        if (intentRSound.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intentRSound, resultCodeSave);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void startRecordVideos(Camera mCamera, SurfaceView videoSurface, @NonNull CameraSurfaceHolder cameraSurfaceHolder, String mediaPath) {
        // Nothing happens until isFilePrepared has chosen mMediaFile.
        if (mMediaFile != null) {
            MediaRecorder mediaRecorder = new MediaRecorder();
            Camera opened = null;
            try {
                // dealCamera is given the continuous-video focus mode and returns the camera to
                // record with; a null result ends the attempt after releasing the unused recorder.
                this.mCamera = opened = mCameraUtilInstance.dealCamera(mCamera, videoSurface,
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                if (this.mCamera == null) {
                    mediaRecorder.release();
                    return;
                }
                mCameraPosition = mCameraUtilInstance.getCameraPosition();
                int orientation = mCameraUtilInstance.getOrientation();
                // The hint depends on orientation and camera position: orientation 0 with position
                // 0 gives 90, orientation 180 with position 1 gives 90, orientation 90 always
                // gives 180 and orientation 270 always gives 0; any other combination leaves the
                // hint unset.
                if (orientation == 0) {
                    if (mCameraPosition == 0) {
                        mediaRecorder.setOrientationHint(90);
                    } else if (mCameraPosition == 1) {
                        mediaRecorder.setOrientationHint(270);
                    }
                } else if (orientation == 90) {
                    mediaRecorder.setOrientationHint(180);
                } else if (orientation == 180) {
                    if (mCameraPosition == 0) {
                        mediaRecorder.setOrientationHint(270);
                    } else if (mCameraPosition == 1) {
                        mediaRecorder.setOrientationHint(90);
                    }
                } else if (orientation == 270) {
                    mediaRecorder.setOrientationHint(0);
                }
            } catch (Exception e) {
                // On failure the recorder is released, and the camera goes through releaseCamera,
                // whose result becomes the field; this is the newly returned camera if there is
                // one, otherwise the caller's.
                e.printStackTrace();
                LogUtil.addError(e, TAG, "startRecordVideos()-->mediaRecorder.setOrientationHint()");
                mediaRecorder.release();
                this.mCamera = mCameraUtilInstance.releaseCamera(opened != null ? opened : mCamera);
                return;
            }
            //防止无解锁的camera运行mediaRecorder出现异常
            if (this.mCamera != null) {
                this.mCamera.unlock();
            }
            mediaRecorder.setCamera(this.mCamera);
            // MediaRecorder requires the sources to be set before setOutputFormat, and the
            // encoders, size and bit rate after it, so this order must be kept; the bit rate is 5
            // × 1024 × 1024 = 5,242,880 bits per second at 1280×720.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);// 设置音频采集方式
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);// 设置输出格式
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoSize(1280, 720);
            mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
            mediaRecorder.setPreviewDisplay(videoSurface.getHolder().getSurface());
            mediaRecorder.setOutputFile(mMediaFile.getAbsolutePath());

            // The callback receives the path, a chronometer start and the recorder before prepare
            // runs, so it already holds the recorder if prepare fails and stopRecordVideos is
            // called.
            mCameraUtilInstance.getCameraUtilCallBack().updateMediaPath(mMediaFile.getAbsolutePath());
            mCameraUtilInstance.getCameraUtilCallBack().updateChronometer(CameraUtil.ChronometerState.Start);
            mCameraUtilInstance.getCameraUtilCallBack().updateMediaRecorder(mediaRecorder);
            try {
                // prepare must succeed before start; on failure stopRecordVideos releases the
                // recorder, relocks the camera and resets the recording state, then the camera
                // goes through releaseCamera.
                mediaRecorder.prepare();
            } catch (IllegalStateException | IOException e) {
                e.printStackTrace();
                LogUtil.addError(e, TAG, "startRecordVideos()-->mediaRecorder.prepare()");
                // 释放资源
                stopRecordVideos(this.mCamera, mediaRecorder);
                this.mCamera = mCameraUtilInstance.releaseCamera(mCamera);
                return;
            }
            mediaRecorder.start();
            // isRecording is set only after start returns, and then the callback is told the new
            // state.
            isRecording = true;
            mCameraUtilInstance.getCameraUtilCallBack().updateRecordState(isRecording);
        }
    }

    @Override
    public void stopRecordVideos(Camera mCamera, @NonNull MediaRecorder mediaRecorder) {
        try {
            // If releasing throws a RuntimeException, which the log message ties to stop right
            // after start, mMediaFile is deleted when it exists; the lock and state updates below
            // still run.
            mCameraUtilInstance.releaseMediaRecorder(mediaRecorder);
        } catch (RuntimeException e) {
            LogUtil.addError(e, TAG, "RuntimeException: stop() is called immediately after start()");
            if (mMediaFile != null && mMediaFile.exists()) {
                mMediaFile.delete();
            }
        }
        if (mCamera != null) {
            // Relocks the camera so the app takes it back from MediaRecorder after the unlock in
            // startRecordVideos.
            mCamera.lock();
        }
        mCameraUtilInstance.getCameraUtilCallBack().updateChronometer(CameraUtil.ChronometerState.Stop);
        isRecording = false;
        mCameraUtilInstance.getCameraUtilCallBack().updateRecordState(isRecording);
    }

    @Override
    public boolean isSpaceEnough() {
        // When CameraUtil reports too little space, a low-space sound is played and the callback,
        // if one is set, shows a hint before false is returned.
        if (!mCameraUtilInstance.isSpaceEnough()) {
            MediaPlayerHelper.playSoundViaSoundPool(mContext, null, 1,
                    5, 5, R.raw.lowspace, 5);
            if (mCameraUtilInstance.getCameraUtilCallBack() != null) {
                mCameraUtilInstance.getCameraUtilCallBack().showLowMemoryHint();
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean isFilePrepared(String pathStr) {
        // A null or empty path falls back to a default video directory built from two string
        // resources and the external storage root.
        if (pathStr == null || "".equals(pathStr)) {
            pathStr = String.format(mContext.getString(R.string.default_path_of_video),
                    Environment.getExternalStorageDirectory()) + File.separator + mContext.getString(R.string.default_dir_of_video);
        }
        File mediaStore = new File(pathStr);
        if (!mediaStore.exists() || !mediaStore.isDirectory()) {
            mediaStore.mkdirs();
            NotifySystemScanFile.notifySystemToScan(mediaStore);
        }
        // The name is DateConvert.getNameFormDate() plus ".mp4", and mMediaFile is set before
        // creation, so startRecordVideos uses this path even when createNewFile returns false
        // because the file exists, or throws IOException.
        File videoFile = new File(pathStr + File.separator + DateConvert.getNameFormDate() + ".mp4");
        mMediaFile = videoFile;
        boolean isSuccess = false;
        try {
            isSuccess = videoFile.createNewFile();
            NotifySystemScanFile.notifySystemToScan(videoFile);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.addError(e, TAG, "FileOperation-->createNewFile()");
        }
        // True only when this call created a new file.
        return isSuccess;
    }

    @Override
    public ArrayList<String> checkFileList(ArrayList<String> files) {
        // Never returns null: null or empty input gives a new empty list, and otherwise existing
        // regular files are kept in input order, duplicates included, while directories and
        // missing paths are dropped.
        if (files == null || files.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<String> result = new ArrayList<>();
        for (String file : files) {
            File altCheck = new File(file);
            if (altCheck.exists() && altCheck.isFile()) {
                result.add(file);
            }
        }
        return result;
    }

    @Override
    public void pickSounds() {

    }

    @Override
    public void pickPictures() {

    }

    @Override
    public void pickVideos() {

    }

    @Override
    public void releaseResource() {

    }

    @Override
    public Camera.Parameters getCameraParameters() {
        // Cached parameters win over the live camera's, so after setCameraParameter the result can
        // differ from what the camera actually applied.
        return mParameters != null ? mParameters : mCamera != null ? getCameraParameters(mCamera) : null;
    }

    @Override
    public Camera.Parameters getCameraParameters(Camera camera) {
        return camera != null ? camera.getParameters() : null;
    }

    /**
     * The view is ignored and the message is shown as a short toast.
     */
    private void showSnackBar(View view, String content) {
        ToastHelper.showShortToast(content);
    }

}
