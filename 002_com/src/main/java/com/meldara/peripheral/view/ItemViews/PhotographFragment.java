/*
 * Runs the still-photo screen. It opens the camera through a shared camera helper and surface
 * holder, applies the saved exposure, color effect, picture size and flash choices, and on each
 * shutter press writes a JPEG that can carry a watermark and compass bearing, plus EXIF tags from
 * the latest GPS position and orientation reading. GPS and orientation callbacks keep one
 * ImageInfo current and post redraws of a text overlay on a second surface; mIsTakePictureOver
 * freezes both from the shutter press until preview restarts. Captured paths collect in
 * mPathFiles, which feeds the gallery browser and is returned to the host activity as its result.
 * A settings panel stacks up to three child views in one FrameLayout, and its choices are stored
 * as indices through saveSettings.
 */
package com.meldara.peripheral.view.ItemViews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Fade;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.meldara.communication.listener.IPositionListener;
import com.meldara.communication.object.GpsPoint;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.log.LogUtil;
import com.meldara.peripheral.R;
import com.meldara.peripheral.adapter.CameraSettingAdapter;
import com.meldara.peripheral.adapter.SettingRecyclerviewAdapter;
import com.meldara.peripheral.explorer.FileBrowserActivity;
import com.meldara.peripheral.model.ImageInfo;
import com.meldara.peripheral.model.PhotographSettingInfo;
import com.meldara.peripheral.model.ToolsItemInfo;
import com.meldara.peripheral.model.VideoSettingInfo;
import com.meldara.peripheral.presenter.IMediaToolsPresenter;
import com.meldara.peripheral.presenter.ToolsSettingInfoHelper;
import com.meldara.peripheral.util.CameraMode;
import com.meldara.peripheral.util.CameraTouchEvent;
import com.meldara.peripheral.util.CameraUtil;
import com.meldara.peripheral.util.ExifInterfaceManager;
import com.meldara.peripheral.util.OrientationManager;
import com.meldara.peripheral.util.PictureSize;
import com.meldara.peripheral.util.TransitionAnimation;
import com.meldara.peripheral.view.IView.IMediaToolsView;
import com.meldara.utils.BitmapHelper;
import com.meldara.utils.DDMMSS;
import com.meldara.utils.convert.DateConvert;
import com.meldara.utils.file.DirectoryManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 功    能：相机
 */

public class PhotographFragment extends BaseFragment implements IMediaToolsView {
    private static final String TAG = PhotographFragment.class.getSimpleName();
    private static final String PHOTOGRAPH_RESULTS = "Photograph_Results";
    private static final String ARG_PHOTOGRAPH_SETTINGS = "Arg_Photograph_Settings";
    private static final String ARG_FILE_PATH_LIST = "Arg_File_Path_List";
    private static final String ARG_FILE_EXTENSION = "Arg_File_Extension";
    /**
     * Maps the flash index kept in mFlashMode to a camera flash mode: 0 off, 1 on, 2 auto. The
     * flash option list stores its row position as that index, so its rows must follow the same
     * order.
     */
    private static final SparseArray<String> FLASH_MODE = new SparseArray<>();
    static {
        FLASH_MODE.append(0, Camera.Parameters.FLASH_MODE_OFF);
        FLASH_MODE.append(1, Camera.Parameters.FLASH_MODE_ON);
        FLASH_MODE.append(2, Camera.Parameters.FLASH_MODE_AUTO);
    }

    //region Field
    private SurfaceView mSVWaterMark;
    private ImageButton mIBShuterSetting;
    private SurfaceView mSVCamera;
    private ImageButton mIBShutter;
    private ImageButton mIBShutterVideo;
    private ImageButton mIBGallery;
    private ImageButton mIBSwitchCamera;
    private FrameLayout mFLPhotographView;
    private FrameLayout mFLPhotographSettings;
    private FrameLayout mFLPhotographControl;
    private View mFocusView;
    private ImageView mImageView;
    private LocationManager mLocationManager;
    private RelativeLayout mRLCompass;
    private boolean isRecordGps;
    private boolean isRecordAzi;
    private float azimuth;
    private CompassView compassView;

    private Paint mPaint;
    /**
     * Holder of the overlay surface; drawAngleInfo locks its canvas and also synchronizes on this
     * object.
     */
    private SurfaceHolder mSVWaterMarkInfo;
    /**
     * Label prefixes for the overlay lines, read from a string array in onActivityCreated;
     * drawAngleInfo reads entries 0 through 5, so the array needs at least six.
     */
    private String[] mAngleNames;
    private OrientationManager mOrientationMgr;
    /**
     * Folder that photos are written to, built from mSavePath in onActivityCreated and created on
     * demand before each write.
     */
    private File mPhotoPath;
    /**
     * File of the most recent shot; it also supplies the gallery thumbnail after preview restarts.
     */
    private File mPhotoPathFile;
    private ToolsItemInfo mToolsItemInfo;
    /**
     * Parameters object shared by every setter. Each change is pushed to the camera through the
     * presenter's setCameraParameter, and the object is re-read when a camera is created or
     * switched and in changeOrientation.
     */
    private Camera.Parameters mParameters;
    private PopupWindow mPopupWindowRoot;
    private PopupWindow mPopupWindowA;
    private PopupWindow mPopupWindowB;
    /**
     * Static, so the helper found or built in onCreate is shared by every instance of this
     * fragment.
     */
    private static CameraUtil mCameraUtilInstance;
    private CameraTouchEvent mCameraTouchEvent;
    private CameraSurfaceHolder mCameraSurfaceHolder;
    /**
     * Index into mSupportedColorEffects, not a contrast level.
     */
    private int mContrast;
    /**
     * Index into mExposureList, not a compensation step; -1 asks setExposure to select step 0 and
     * store that step's index here.
     */
    private int mExposure;
    /**
     * Coordinate format index for the overlay and the watermark: 0, 1 or 2, as read in
     * drawAngleInfo.
     */
    private int mLLFormat;
    private int mFlashMode;
    /**
     * Index into mPictureSizes; -1 asks setPictureSize to choose a default size.
     */
    private int mPixel;
    /**
     * When set, a CompassView sits in mRLCompass and its bearing goes into the watermark.
     */
    private boolean mCompassSwith;
    private boolean mIsWaterMarkOn;
    /**
     * True while onPictureTaken decodes and writes the file; the switch, shutter and video buttons
     * ignore taps while this or mIsTakePictureOver is set.
     */
    private boolean mSaving = false;
    /**
     * True from the shutter press until preview restarts.
     */
    private boolean mIsTakePictureOver = false;
    /**
     * Exposure compensation bounds read in getCameraSupportSettings; both mExposureList and the
     * exposure option list span min to max inclusive.
     */
    private int minExposure;
    private int maxExposure;
    /**
     * Built in onAttach; turns device tilt into a JPEG rotation through changeOrientation.
     */
    private OrientationEventListener mScreenOrientationEventListener;
    private IMediaToolsPresenter mIMediaToolsPresenter;
    private Activity mActivity;
    private Context mContext;
    private List<PictureSize> mPictureSizes;
    private List<Camera.Size> mSupportedPictureSizes;
    private List<String> mSupportedColorEffects;
    private String mPath;
    private String mSavePath;
    /**
     * Absolute paths of taken photos. onResume passes it through the presenter's checkFileList,
     * each shot appends to it, and it goes to the gallery browser and into the activity result.
     */
    private ArrayList<String> mPathFiles = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private List<Integer> mExposureList;
    /**
     * Last instance created by newInstance; onDestroy clears it only while it still refers to that
     * fragment.
     */
    private static PhotographFragment mInstance;
    /**
     * Created with the fragment; GPS callbacks post overlay redraws through it.
     */
    private final Handler mHandler = new Handler();
    List<String> mSettingItem;
    /**
     * Stacks the settings panels: the category list mSettingView1 as child 0, the option list
     * mSettingView2 as child 1 and the coordinate format list mSettingView3 as child 2.
     */
    private FrameLayout mSettingRootView;
    private ArrayList<ImageInfo> mImageInfos;
    private View mSettingView1;
    private View mSettingView2;
    private View mSettingView3;
    private Dialog mDialog;
    private String semicolon = ";";
    private String backSlash = "/";
    /**
     * Location and attitude for the next shot. It is null whenever the last GPS report was not
     * positioned, which stops overlay drawing and skips EXIF writing.
     */
    private ImageInfo mImageInfo;
    private int mScreenExifOrientation = 0;

    //endregion
    private int mCameraPosition = 0;
    private CameraSurfaceHolder.CameraCreateListener mCameraCreateListener = new CameraSurfaceHolder.CameraCreateListener() {
        @Override
        public void afterCameraCreated(Camera camera) {
            // A null camera means opening failed: only a toast is shown and no settings are
            // applied.
            if (camera == null) {
                // 打开相机失败
                showSnackBar(mSVCamera, getString(R.string.open_camera_failed));
            } else {
                mImageView.setVisibility(View.GONE);
                // dealCamera prepares the opened camera for mSVCamera with auto flash and may
                // return null, in which case nothing below runs.
                mCamera = mCameraUtilInstance.dealCamera(camera, mSVCamera, Camera.Parameters.FLASH_MODE_AUTO);
                if (mCamera != null) {
                    if (mScreenOrientationEventListener != null) {
                        mScreenOrientationEventListener.enable();
                    }
                    // Parameters for the new camera are read before initCameraSettings, which
                    // applies the saved indices on top of them.
                    mParameters = mCamera.getParameters();
                    initCameraSettings();

                    // The previous touch handler is disabled before a new one is bound to the new
                    // camera, so only one handler drives focus.
                    if (mCameraTouchEvent != null) {
                        mCameraTouchEvent.setIsEnableTouchListener(false);
                    }
                    mCameraTouchEvent = new CameraTouchEvent(mActivity, mFocusView, mFLPhotographView, mCamera);
                    mCameraTouchEvent.setIsEnableTouchListener(true);
                }
            }
        }

        @Override
        public void afterCameraChanged(Camera camera, int cameraPosition) {
            // When the switch returned no camera, the holder is asked to reconnect at the new
            // position; otherwise the supported values are re-read for the new camera.
            mCameraPosition = cameraPosition;
            if (camera == null) {
                mCameraSurfaceHolder.reconnectCamera(mCameraPosition);
            } else {
                mCamera = camera;
                mParameters = mCamera.getParameters();
                getCameraSupportSettings();
                mCameraUtilInstance.setCameraPosition(mCameraPosition);
                // Position 1 leaves the flash parameter untouched, because enableFlashButton does
                // nothing for false; any other position forces flash off.
                if (mCameraPosition == 1) {
                    enableFlashButton(false);
                } else {
                    enableFlashButton(true);
                }
            }
        }
    };
    private Camera mCamera;
    /**
     * Runs after a shot. mIsTakePictureOver is set at the shutter press and is cleared
     * only after preview restarts. While it is set, sensor and GPS updates and the overlay drawing
     * are frozen, so mImageInfo keeps the values from the moment of capture.
     */
    private Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
        // The steps run in this order: folder check, decode, optional watermark drawing, JPEG
        // write, EXIF, then preview restart. mSaving spans decode to write, and mIsTakePictureOver
        // is cleared only after startPreview.
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // The folder is created when it is missing or when a plain file holds that name, and
            // the media scanner is told about it.
            if (!mPhotoPath.exists() || !mPhotoPath.isDirectory()) {
                mPhotoPath.mkdirs();
                NotifySystemScanFile.notifySystemToScan(mPhotoPath);
            }
            mSaving = true;
            if (camera != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap originalBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                mIsTakePictureOver = true;
                // decodeByteArray returns an immutable bitmap unless inMutable is set, which these
                // options don't do, so a mutable ARGB_8888 copy is made for the presenter to draw
                // on. If the copy runs out of memory, the decoded bitmap is passed on.
                if (mIsWaterMarkOn || mCompassSwith) {
                    try {
                        Bitmap markBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        if (originalBitmap != markBitmap) {
                            originalBitmap.recycle();
                            originalBitmap = markBitmap;
                        }
                    } catch (OutOfMemoryError e) {
                        // 内存溢出时沿用原图
                    }
                    // The bearing comes from the CompassView when one exists, otherwise from the
                    // last azimuth copied by the compass callback; azimuth is also passed on its
                    // own.
                    mIMediaToolsPresenter.addWaterMarkToPhoto(originalBitmap, mIsWaterMarkOn, mImageInfo,
                            compassView != null ? compassView.getBearing() : azimuth, azimuth,mCompassSwith,mLLFormat);
                }

                try {
                    // The name comes from DateConvert.getNameFormDate plus ".jpg"; an existing
                    // file with that name is overwritten, since FileOutputStream truncates it.
                    mPhotoPathFile = new File(mPhotoPath + backSlash + DateConvert.getNameFormDate()
                            + ".jpg");
                    if (!mPhotoPathFile.exists()) {
                        mPhotoPathFile.createNewFile();
                        NotifySystemScanFile.notifySystemToScan(mPhotoPathFile);
                    }
                    // The stream is closed in finally even when compress fails; any IOException
                    // here is printed, and the shot then gets no entry in mPathFiles.
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(mPhotoPathFile));
                    try {
                        // Quality 100 is the highest JPEG quality setting.
                        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                    originalBitmap.recycle();
                    // Only when a position exists is the path stored on mImageInfo and EXIF
                    // written from it; otherwise only the path is recorded.
                    if (mImageInfo != null) {
                        mImageInfo.setImagePath(mPhotoPathFile.getAbsolutePath());
                        mPathFiles.add(mImageInfo.getImagePath());
                        ExifInterfaceManager.writeExif(mImageInfo.getImagePath(), mImageInfo);
                    } else {
                        mPathFiles.add(mPhotoPathFile.getAbsolutePath());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mSaving = false;
            // Receives the info object as it stood at capture, or null when there was no position.
            mImageInfos.add(mImageInfo);
            // Preview stops after a picture is taken, so the camera is prepared again and preview
            // restarted before the shutter flag is cleared.
            mCamera = mCameraUtilInstance.dealCamera(mCamera, mSVCamera, Camera.Parameters.FLASH_MODE_AUTO);
            if (mCamera != null) {
                mCamera.startPreview();
                // Saved settings are applied again after the restart.
                initCameraSettings();
                mIsTakePictureOver = false;
                if (mCameraTouchEvent != null) {
                    mCameraTouchEvent.setIsEnableTouchListener(true);
                }
                mFocusView.setVisibility(View.VISIBLE);
                addPhotoGallery(mPhotoPathFile);
            }
        }
    };


    /**
     * 新建实例
     *
     * @param toolsItemInfo 相机配置
     * @return 实例
     */
    //region newInstance()
    public synchronized static PhotographFragment newInstance(ToolsItemInfo toolsItemInfo) {
        // The settings travel in the arguments bundle, where onCreate reads them; the new fragment
        // also becomes mInstance.
        mInstance = new PhotographFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PHOTOGRAPH_SETTINGS, toolsItemInfo);
        mInstance.setArguments(args);
        return mInstance;
    }

    /**
     * Turns a device angle into the JPEG rotation for the active camera. The angle is snapped to a
     * multiple of 90, e.g. 100 gives (145 / 90) * 90 = 90. A back camera adds it to the sensor
     * mount angle (mount 90, device 90 gives 180); a front camera subtracts it, so mount 270 and
     * device 90 give (270 - 90 + 360) % 360 = 180.
     */
    private void changeOrientation(int direction) {
        if (mCamera != null && direction != OrientationEventListener.ORIENTATION_UNKNOWN) {
            mParameters = mCamera.getParameters();
            Camera.CameraInfo info = new Camera.CameraInfo();
            mCameraPosition = mCameraUtilInstance.getCameraPosition();
            Camera.getCameraInfo(mCameraPosition, info);
            direction = (direction + 45) / 90 * 90;
            int rotation = 0;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                rotation = (info.orientation + direction) % 360;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                rotation = (info.orientation - direction + 360) % 360;
            }
            mParameters.setRotation(rotation);
            mIMediaToolsPresenter.setCameraParameter(mCamera, mParameters);
        }
    }

    //endregion

    @Override
    public void onCreate(Bundle bundle) {
        // Kept for the video fragment transaction started from the click listener.
        mFragmentManager = getFragmentManager();
        super.onCreate(bundle);

        // An existing shared helper is reused; otherwise a new one is built with mActivity and
        // mContext, which onAttach has set by now, and given this fragment's position and photo
        // mode.
        mCameraUtilInstance = CameraUtil.getInstance();
        if (mCameraUtilInstance == null) {
            mCameraUtilInstance = new CameraUtil(mActivity, mContext);
            mCameraUtilInstance.setCameraPosition(mCameraPosition);
            mCameraUtilInstance.setCameraMode(CameraMode.Photograph);
        }
        // The listener from onAttach starts here, before any camera exists; changeOrientation does
        // nothing while mCamera is null.
        mScreenOrientationEventListener.enable();
        // Without a ToolsItemInfo, the defaults of a new PhotographSettingInfo are used, including
        // its save path; with one, each saved index and switch is restored.
        if (getArguments() != null) {
            mToolsItemInfo = (ToolsItemInfo) getArguments().getSerializable(ARG_PHOTOGRAPH_SETTINGS);
            if (mToolsItemInfo == null) {
                PhotographSettingInfo settingInfo = new PhotographSettingInfo();
                setData(settingInfo);
            } else {
                mExposure = mToolsItemInfo.getExposure();
                mContrast = mToolsItemInfo.getContrast();
                mPixel = mToolsItemInfo.getPixel();
                mFlashMode = mToolsItemInfo.getFlashMode();
                mIsWaterMarkOn = mToolsItemInfo.getWaterMarkState();
                mLLFormat = mToolsItemInfo.getLLFormat();
                mCompassSwith = mToolsItemInfo.getCompassSwitch();
                // A path with no "/" falls back to the DCIM folder under external storage, e.g.
                // "photos" becomes the external storage root plus "/DCIM". Any path that contains
                // "/" is used unchanged.
                if (!mToolsItemInfo.getPath().contains("/")) {
                    mPath = "DCIM";
                    mSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + mPath;
                } else {
                    mPath = mToolsItemInfo.getPath();
                    mSavePath = mPath;
                }

            }
        }

    }

    /**
     * Builds the compass with a radius and colors from resources, hooks its sensor callback and
     * places it near the right edge. The left margin is the screen width in pixels minus 220, e.g.
     * 1080 - 220 = 860.
     */
    private void addView(RelativeLayout rlRoot) {
        Resources resources = getResources();
        compassView = new CompassView(getActivity(), resources.getDimension(R.dimen.compass_radius), resources
                .getColor(R.color.compass_background_color), resources.getColor(R.color.text_color), resources
                .getColor(R.color.red_color), resources.getColor(R.color.red_color));
        compassView.setOnOrientationSensroChangeListener(mOnOrientationSensorChangeListener);
        compassView.arrowSwitch(false);
        compassView.setArrowType(2);
        compassView.setTextSize(13, 20);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        params.setMargins(getAndroiodScreenProperty() - 220, 20, 0, 0);
        compassView.setLayoutParams(params);
        rlRoot.addView(compassView);
    }

    /**
     * Only the width in pixels is returned.
     */
    public int getAndroiodScreenProperty() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;         // 屏幕宽度（像素）

        int height = dm.heightPixels;       // 屏幕高度（像素）

        float density = dm.density;         // 屏幕密度

        int densityDpi = dm.densityDpi;     // 屏幕密度dpi

        int screenWidth = (int) (width / density);  // 屏幕宽度(dp)

        int screenHeight = (int) (height / density);// 屏幕高度(dp)

        return width;
    }

    /**
     * Copies the defaults into the fields. mLLFormat and mCompassSwith keep their current values,
     * and mSavePath is taken as given, without the DCIM fallback.
     */
    private void setData(PhotographSettingInfo photographSettingInfo) {
        mExposure = photographSettingInfo.getExposure();
        mContrast = photographSettingInfo.getContrast();
        mPixel = photographSettingInfo.getPixel();
        mFlashMode = photographSettingInfo.getFlashMode();
        mIsWaterMarkOn = photographSettingInfo.getWaterMarkState();
        mSavePath = photographSettingInfo.getPath();
    }


    /**
     * Needs mSavePath from onCreate and the views bound in initView. mImageInfos is emptied each
     * time, so it holds only shots taken since this activity was created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPhotoPath = new File(mSavePath);
        mAngleNames = getResources().getStringArray(R.array.angle_names_for_camera);

        if (mImageInfos == null) {
            mImageInfos = new ArrayList<>();
        } else if (!mImageInfos.isEmpty()) {
            mImageInfos.clear();
        }
        // Paint for the overlay text: red, anti-aliased, 40 px; drawAngleInfo places the baselines
        // 50 px apart at this size.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.RED);
        mPaint.setTextSize(40f);

        initCameraView();
    }

    /**
     * Brings the switch image above the preview, makes the overlay surface transparent, routes the
     * button taps to one listener, and hands the configured surface holder to the presenter to
     * open the camera. The create listener is attached before initCamera is called.
     */
    private void initCameraView() {
        mImageView.bringToFront();
        mSVWaterMarkInfo = mSVWaterMark.getHolder();
        mSVWaterMarkInfo.setFormat(PixelFormat.TRANSPARENT);
        mIBShuterSetting.setOnClickListener(mOnImageButtonClickListener);
        mSVCamera.setOnClickListener(mOnImageButtonClickListener);
        mIBSwitchCamera.setOnClickListener(mOnImageButtonClickListener);
        mIBShutter.setOnClickListener(mOnImageButtonClickListener);
        mIBShutterVideo.setOnClickListener(mOnImageButtonClickListener);
        mIBGallery.setOnClickListener(mOnImageButtonClickListener);
        mCameraUtilInstance.setCameraMode(CameraMode.Photograph);
        mCameraSurfaceHolder = new CameraSurfaceHolder(mActivity, mContext);
        mCameraSurfaceHolder.setCameraUtilInstance(mCameraUtilInstance);
        mCameraSurfaceHolder.setCameraSurfaceView(mSVCamera);
        mCameraSurfaceHolder.setCameraCreateListener(mCameraCreateListener);
        mIMediaToolsPresenter.initCamera(mSVCamera, mCameraSurfaceHolder);
    }

    /**
     * Lists the jpg files in mSavePath through DirectoryManager, shows the last entry as the
     * thumbnail and replaces mPathFiles with all their paths. A null list leaves everything
     * unchanged; an empty list clears mPathFiles.
     */
    private void initGallery() {
        List<File> files = DirectoryManager.getFileListSortByModifyTimeDesc(mSavePath, "jpg");
        if (files != null) {
            int childCount = files.size();
            if (childCount > 0) {
                addPhotoGallery(files.get(childCount - 1));
            }

            if (mPathFiles == null) {
                mPathFiles = new ArrayList<>();
            } else if (!mPathFiles.isEmpty()) {
                mPathFiles.clear();
            }
            for (File file : files) {
                String filePath = file.getAbsolutePath();
                mPathFiles.add(filePath);
            }
        }
    }

    /**
     * Re-reads the supported ranges, then applies each saved index in turn. Each setter pushes the
     * shared parameters itself, so an early return in one does not skip the others.
     */
    private void initCameraSettings() {
        getCameraSupportSettings();
        setExposure(mExposure);
        setContrast(mContrast);
        setPictureSize(mPixel);
        changeFlashMode(mFlashMode);
        enableWaterMark(mIsWaterMarkOn);
    }

    /**
     * Parameters are read only when none are cached. Clearing mExposureList makes setExposure
     * rebuild it for the current range.
     */
    private void getCameraSupportSettings() {
        if (mCamera != null) {
            if (mParameters == null) {
                mParameters = mCamera.getParameters();
            }
            minExposure = mParameters.getMinExposureCompensation();
            maxExposure = mParameters.getMaxExposureCompensation();
            mExposureList = null;

            mSupportedColorEffects = mParameters.getSupportedColorEffects();
            mSupportedPictureSizes = mParameters.getSupportedPictureSizes();
        }
    }

    /**
     * The value is an index. With min -3 and max 3 the list is -3 to 3, and index 4 sets step 1.
     * The guard rejects indices above max - min (6 here) with a toast; -1 passes it and selects
     * step 0, storing its index 3 in mExposure.
     */
    private void setExposure(int value) {
        int range = Math.abs(maxExposure - minExposure);
        if (mCamera == null || value > range) {
            // 设置值超出支持范围
            showSnackBar(mFLPhotographSettings, getString(R.string.camera_setting_out_of_supported_range));
            return;
        }

        // The index-to-step list is built on first use and reused until the supported settings
        // are read again.
        if (mExposureList == null) {
            mExposureList = new ArrayList<>();
            for (int i = minExposure; i <= maxExposure; i++) {
                mExposureList.add(i);
            }
        }
        if (-1 == value) {
            int index = 0;
            for (int i = minExposure; i <= maxExposure; i++) {
                if (i == 0) {
                    mParameters.setExposureCompensation(mExposureList.get(index));
                    mExposure = index;
                    break;
                }
                index++;
            }
        } else {
            mParameters.setExposureCompensation(mExposureList.get(value));
        }
        mIMediaToolsPresenter.setCameraParameter(mCamera, mParameters);
    }


    /**
     * The value indexes the supported color effects; an index past the end, or a missing list, is
     * ignored without a message.
     */
    private void setContrast(int value) {
        if (mCamera == null || mSupportedColorEffects == null || mSupportedColorEffects.size() <= value) {
            return;
        }
        mParameters.setColorEffect(mSupportedColorEffects.get(value));
        mIMediaToolsPresenter.setCameraParameter(mCamera, mParameters);
    }


    /**
     * mPictureSizes comes from PictureSize.fromSizes over the supported sizes and is reused while
     * it is non-empty. The value indexes that list. For -1, the first size whose getPicSize equals
     * 5000000 is chosen and its index stored in mPixel; if none matches, the last entry is used
     * and mPixel keeps -1.
     */
    private void setPictureSize(int value) {
        if (mCamera == null || mSupportedPictureSizes == null || mSupportedPictureSizes.size() <= value) {
            return;
        }
        if (mPictureSizes == null || mPictureSizes.isEmpty()) {
            mPictureSizes = PictureSize.fromSizes(mSupportedPictureSizes);
        }
        if (mPictureSizes.size() <= value) {
            return;
        }
        if (-1 == value) {
            int outSizeRank = -1;

            PictureSize pictureSize;
            if (mPictureSizes != null) {
                for (int i = 0; i < mPictureSizes.size(); i++) {
                    pictureSize = mPictureSizes.get(i);
                    if (pictureSize != null && pictureSize.getPicSize() == 5000000L) {
                        outSizeRank = i;
                        mPixel = outSizeRank;
                        break;
                    }
                }
            }

            if (outSizeRank < 0) {
                outSizeRank = mPictureSizes.size() - 1;
            }
            mParameters.setPictureSize(mPictureSizes.get(outSizeRank).getWidth(), mPictureSizes.get(outSizeRank).getHeight());
        } else {
            mParameters.setPictureSize(mPictureSizes.get(value).getWidth(), mPictureSizes.get(value).getHeight());
        }
        mIMediaToolsPresenter.setCameraParameter(mCamera, mParameters);
    }

    /**
     * Indices 0 to 2 set off, on or auto from FLASH_MODE. Any other index leaves the flash mode as
     * it was, but the parameters are still pushed.
     */
    private void changeFlashMode(int index) {
        if (mCamera != null) {
            switch (index) {
                case 0:
                    mParameters.setFlashMode(FLASH_MODE.get(index, Camera.Parameters.FLASH_MODE_OFF));
                    break;
                case 1:
                    mParameters.setFlashMode(FLASH_MODE.get(index, Camera.Parameters.FLASH_MODE_ON));
                    break;
                case 2:
                    mParameters.setFlashMode(FLASH_MODE.get(index, Camera.Parameters.FLASH_MODE_AUTO));
                    break;
                default:
                    break;
            }
            mIMediaToolsPresenter.setCameraParameter(mCamera, mParameters);
        }
    }

    /**
     * Only true has an effect: flash is set to off and pushed. No button view is changed.
     */
    private void enableFlashButton(boolean enable) {
        if (mCamera != null) {
            if (enable) {
                mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mIMediaToolsPresenter.setCameraParameter(mCamera, mParameters);
            }
        }
    }

    /**
     * Shows the overlay surface when enabled and hides it when not.
     */
    private void enableWaterMark(boolean enable) {
        if (enable) {
            mSVWaterMark.setVisibility(View.GONE);
            mSVWaterMark.setVisibility(View.VISIBLE);
        } else {
            mSVWaterMark.setVisibility(View.GONE);
        }
    }

    /**
     * 绘制初始设置菜单布局
     */
    private void initRecyclerView(List<String> iSettingDate, View rootView) {
        // Inflates the category list (mSettingView1) without attaching it; the settings button
        // adds it to the panel. A tap matches the row text against the category titles and opens
        // that category's option list.
        mSettingRootView = ((FrameLayout) rootView.findViewById(R.id.fl_photograph_settings));
        mSettingView1 = LayoutInflater.from(mContext).inflate(R.layout.popup_window_setting, mSettingRootView, false);
        RecyclerView recyclerView = (RecyclerView) mSettingView1.findViewById(R.id.recyclerview_photograph_setting);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        SettingRecyclerviewAdapter recyclerviewAdapter = new SettingRecyclerviewAdapter(getContext(), iSettingDate);
        recyclerView.setAdapter(recyclerviewAdapter);
        recyclerviewAdapter.setOnItemClickListener(new SettingRecyclerviewAdapter.RecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, int position, String data) {
                String categoryTitle = null;
                String[] stringArrayCategory = getResources().getStringArray(R.array.camera_setting_root_item);
                int count = stringArrayCategory.length;
                for (int i = 0; i < count; i++) {
                    if (stringArrayCategory[i].equals(data)) {
                        categoryTitle = stringArrayCategory[i];
                        break;
                    }
                }

                showDirectory(categoryTitle);
            }
        });
    }

    /**
     * 显示菜单选项列表
     *
     * @param title 设置分类标题
     */
    //region showDirectory(String)
    private void showDirectory(String title) {
        // Removes whatever sits above child 0, at most two views, so only the category list
        // remains before a new option list is added.
        if (mSettingRootView.getChildCount() > 1) {
            mSettingRootView.removeViewAt(1);
            if (mSettingRootView.getChildCount() > 1) {
                mSettingRootView.removeViewAt(1);
            }
        }
        initRecyclerView2(title);
    }


    /**
     * Chooses the options by the title's index in the category array: 0 exposure steps, 1 color
     * effects, 2 picture sizes, 3 flash, 4 watermark rows. The list opens scrolled to the saved
     * index and is added to the panel as child 1.
     */
    private void initRecyclerView2(String title) {
        RecyclerView recyclerView;
        CameraSettingAdapter adapter;
        int position = 0;
        mSettingView2 = LayoutInflater.from(mContext).inflate(R.layout.popup_window_camera_setting, mSettingRootView, false);
        recyclerView = (RecyclerView) mSettingView2.findViewById(R.id.rv_camera_settings);
        String[] stringArrayCategory = getResources().getStringArray(R.array.camera_setting_root_item);
        if (title.equals(stringArrayCategory[0])) {
            ArrayList<String> stringArraySettings = new ArrayList<>();
            // The labels are the steps from min to max, so a row position equals the index
            // setExposure expects; with min -2 the rows read -2, -1, 0, 1, 2 and position 2 means
            // step 0.
            for (int i = minExposure; i <= maxExposure; i++) {
                stringArraySettings.add(String.valueOf(i));
            }
            position = mExposure;
            adapter = new CameraSettingAdapter(mActivity, stringArraySettings, position);
            adapter.setOnItemClickListener(mExposureItemClickListener);
        } else if (title.equals(stringArrayCategory[1])) {
            // A category with no data returns before anything is added to the panel.
            if (mSupportedColorEffects == null) {
                return;
            }
            ArrayList<String> stringArraySettings = new ArrayList<>();
            List<String> stringArrays = doTranslate(mSupportedColorEffects);
            int effectSize = stringArrays.size();
            for (int i = 0; i < effectSize; i++) {
                stringArraySettings.add(stringArrays.get(i));
            }
            position = mContrast;
            adapter = new CameraSettingAdapter(mActivity, stringArraySettings, position);
            adapter.setOnItemClickListener(mContrastItemClickListener);
        } else if (title.equals(stringArrayCategory[2])) {
            if (mPictureSizes == null) {
                return;
            }
            ArrayList<String> stringArraySettings = new ArrayList<>();
            // Labels read width×height in mPictureSizes order, so a row position is the mPixel
            // index.
            int size = mPictureSizes.size();
            for (int i = 0; i < size; i++) {
                stringArraySettings.add(String.format("%s×%s", mPictureSizes.get(i).getWidth(),
                        mPictureSizes.get(i).getHeight()));
            }
            position = mPixel;
            adapter = new CameraSettingAdapter(mActivity, stringArraySettings, position);
            adapter.setOnItemClickListener(mPixelItemClickListener);
        } else if (title.equals(stringArrayCategory[3])) {
            position = mFlashMode;
            adapter = new CameraSettingAdapter(mActivity, initFlashData(), position);
            adapter.setOnItemClickListener(new CameraSettingAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, String data) {
                    // Each flash row sets and applies its mode only when it differs from the
                    // current one, then closes the option list.
                    if (position == 0) {
                        if (mFlashMode != 0) {
                            mFlashMode = 0;
                            changeFlashMode(mFlashMode);
                        }
                        if (mSettingView2 != null) {
                            mSettingRootView.removeView(mSettingView2);
                        }
                    }
                    if (position == 1) {
                        if (mFlashMode != 1) {
                            mFlashMode = 1;
                            changeFlashMode(mFlashMode);
                        }
                        if (mSettingView2 != null) {
                            mSettingRootView.removeView(mSettingView2);
                        }
                    }
                    if (position == 2) {
                        if (mFlashMode != 2) {
                            mFlashMode = 2;
                            changeFlashMode(mFlashMode);
                        }
                        if (mSettingView2 != null) {
                            mSettingRootView.removeView(mSettingView2);
                        }
                    }
                }
            });
        } else if (title.equals(stringArrayCategory[4])) {
            position = 0;
            // This list uses an adapter constructor that takes both switch states. Row 0 toggles
            // the overlay, row 1 the compass, and row 2 opens the coordinate format list.
            adapter = new CameraSettingAdapter(mActivity, initWaterMarkData(), "watermark",mCompassSwith,mIsWaterMarkOn);
            adapter.setOnItemClickListener(new CameraSettingAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, String data) {
                    if (position == 0) {
                        // Toggling closes an open format list first, which is child 2.
                        if (mSettingRootView.getChildCount() > 2)
                            mSettingRootView.removeViewAt(2);
                        mIsWaterMarkOn = !mIsWaterMarkOn;
                        enableWaterMark(mIsWaterMarkOn);
                    }
                    if (position == 1) {
                        if (mSettingRootView.getChildCount() > 2)
                            mSettingRootView.removeViewAt(2);
                        mCompassSwith = !mCompassSwith;
                        // The compass is built anew each time it is turned on; turning it off
                        // clears the whole compass container.
                        if (mCompassSwith){
                            addView(mRLCompass);
                        }else {
                            mRLCompass.removeAllViews();
                        }
                    }
                    if (position == 2) {
                        // Only one format list may be open: while child 2 exists, this tap does
                        // nothing.
                        if (mSettingRootView.getChildCount() > 2)
                            return;
                        mSettingView3 = LayoutInflater.from(mContext).inflate(R.layout.setting_lonlat_format, mSettingRootView, false);
                        RecyclerView recyclerView1 = (RecyclerView) mSettingView3.findViewById(R.id.recyclerview_lonlat_format_setting);
                        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
                        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView1.setLayoutManager(linearLayoutManager1);
                        SettingRecyclerviewAdapter recyclerviewAdapter = new SettingRecyclerviewAdapter(getContext(), initFormatData(),mLLFormat);
                        recyclerView1.setAdapter(recyclerviewAdapter);
                        recyclerviewAdapter.setOnItemClickListener(new SettingRecyclerviewAdapter.RecyclerViewItemClickListener() {

                            @Override
                            public void onItemClick(View view, int position, String data) {
                                // The row position becomes mLLFormat and is saved at once, then
                                // the format list closes.
                                mLLFormat = position;
                                saveSettings();
                                mSettingRootView.removeView(mSettingView3);
                            }
                        });
                        mSettingRootView.addView(mSettingView3);
                    }
                }
            });
        } else {
            // An unmatched title gets no adapter, so the list is added empty.
            position = 0;
            adapter = null;
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(position);

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mSettingRootView.addView(mSettingView2);
    }

//endregion

    /**
     * 初始化设置菜单数据
     */
    //region initSettingData()
    private List<String> initSettingData() {
        // Category titles from resources; their order defines the indices that initRecyclerView2
        // compares against.
        return Arrays.asList(getResources().getStringArray(R.array.camera_setting_root_item));
    }
    //endregion

    /**
     * 初始化水印数据
     */
    private ArrayList<String> initWaterMarkData() {
        // Watermark row labels; rows 0 to 2 map to the toggles handled in initRecyclerView2.
        String[] stringArraySettings = getResources().getStringArray(R.array.camera_setting_watermark_item);
        return new ArrayList<>(Arrays.asList(stringArraySettings));
    }

    /**
     * 初始化闪光灯数据
     */
    private ArrayList<String> initFlashData() {
        // Flash labels; the row position is stored as mFlashMode, so rows follow off, on, auto as
        // in FLASH_MODE.
        String[] stringArraySettings = getResources().getStringArray(R.array.camera_setting_flash_item);
        return new ArrayList<>(Arrays.asList(stringArraySettings));
    }

    /**
     * Coordinate format labels; the chosen row position becomes mLLFormat.
     */
    private ArrayList<String> initFormatData() {
        String[] stringArraySettings = getResources().getStringArray(R.array.camera_setting_format_item);
        return new ArrayList<>(Arrays.asList(stringArraySettings));
    }


    /**
     * 翻译对比度、滤镜效果
     *
     * @param effects 效果
     * @return 翻译
     */
    //region doTranslate(List<String>)
    private List<String> doTranslate(List<String> effects) {
        // The output follows the input order, so a row position in the color-effect list is also
        // its index into mSupportedColorEffects.
        List<String> strings = new ArrayList<>();
        // Names outside these nine are kept as they are, so the result matches the input list.
        for (String e : effects) {
            switch (e) {
                case "none":
                    strings.add(getString(R.string.CAMERA_EFFECT_NONE));
                    break;
                case "mono":
                    strings.add(getString(R.string.CAMERA_EFFECT_MONO));
                    break;
                case "negative":
                    strings.add(getString(R.string.CAMERA_EFFECT_NEGATIVE));
                    break;
                case "solarize":
                    strings.add(getString(R.string.CAMERA_EFFECT_SOLARIZE));
                    break;
                case "sepia":
                    strings.add(getString(R.string.CAMERA_EFFECT_SEPIA));
                    break;
                case "posterize":
                    strings.add(getString(R.string.CAMERA_EFFECT_POSTERIZE));
                    break;
                case "whiteboard":
                    strings.add(getString(R.string.CAMERA_EFFECT_WHITEBOARD));
                    break;
                case "blackboard":
                    strings.add(getString(R.string.CAMERA_EFFECT_BLACKBOARD));
                    break;
                case "aqua":
                    strings.add(getString(R.string.CAMERA_EFFECT_AQUA));
                    break;
                default:
                    strings.add(e);
                    break;
            }
        }
        return strings;
    }
    //endregion


    /**
     * 绘制三角罗盘坐标信息
     *
     * @param angleNames 角度名称
     * @param imageInfo  图像信息
     * @param marginLeft 左边距
     * @param marginTop  上边距
     */
    //region drawAngleInfo(String[], ImageInfo, int, int)
    public void drawAngleInfo(String[] angleNames, ImageInfo imageInfo, int marginLeft, int marginTop) {
        // Skipped during a shot or while there is no position. The canvas is cleared to
        // transparent, then seven lines are drawn at baselines marginTop, +50 up to +300: current
        // time, latitude, longitude, altitude, azimuth text with its value, pitch and roll.
        if (mIsTakePictureOver || mImageInfo == null) {
            return;
        }

        Canvas canvas = null;
        try {
            // Locking and drawing are synchronized on the holder, so two draws cannot hold the
            // canvas at the same time.
            synchronized (mSVWaterMarkInfo) {
                canvas = mSVWaterMarkInfo.lockCanvas();
                if (canvas == null) {
                    return;
                }
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                // Coordinates default to DDMMSS mode 2. mLLFormat 0 switches to mode 1 and 2
                // switches to coordFormatOnWaterMasker, so format 1 and any other value keep mode
                // 2.
                String latitude = DDMMSS.getLngLatFormat(String.valueOf(imageInfo.getLatitude()), 2);
                String longitude = DDMMSS.getLngLatFormat(String.valueOf(imageInfo.getLongitude()), 2);
                switch(mLLFormat){
                    case 0:
                        latitude = DDMMSS.getLngLatFormat(String.valueOf(imageInfo.getLatitude()), 1);
                        longitude = DDMMSS.getLngLatFormat(String.valueOf(imageInfo.getLongitude()), 1);
                        break;
                    case 2:
                        latitude = DDMMSS.coordFormatOnWaterMasker(imageInfo.getLatitude(),DDMMSS.latitude);
                        longitude = DDMMSS.coordFormatOnWaterMasker(imageInfo.getLongitude(),DDMMSS.longitude);
                        break;
                    default:
                        break;
                }
                // The time line uses the device clock at draw time, not the GPS time stored in
                // mImageInfo.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String currentTimeReal = sdf.format(new Date());
                canvas.drawText(currentTimeReal, marginLeft, marginTop, mPaint);
                canvas.drawText(String.format("%s%s", angleNames[0],latitude ), marginLeft, marginTop + 50, mPaint);
                canvas.drawText(String.format("%s%s", angleNames[1],longitude), marginLeft, marginTop + 100, mPaint);
                canvas.drawText(String.format("%s%.2f", angleNames[2], imageInfo.getAltitude()), marginLeft, marginTop + 150, mPaint);
                canvas.drawText(String.format("%s%s%.2f", angleNames[3],imageInfo.getStrAzimuth(), imageInfo.getAzimuth()), marginLeft, marginTop + 200, mPaint);
                canvas.drawText(String.format("%s%.2f", angleNames[4], imageInfo.getPitch()), marginLeft, marginTop + 250, mPaint);
                canvas.drawText(String.format("%s%.2f", angleNames[5], imageInfo.getRoll()), marginLeft, marginTop + 300, mPaint);
                canvas.scale(1.5f, 1.5f);
            }
        } catch (Exception e) {
            // Any drawing error is logged; finally still posts a locked canvas, since it must be
            // unlocked before the next lockCanvas.
            LogUtil.addError(e, TAG, "drawAngleInfo()");
        } finally {
            if (canvas != null) {
                mSVWaterMarkInfo.unlockCanvasAndPost(canvas);
            }
        }
    }

    //endregion

    private void addPhotoGallery(File file) {
        // Shows a 100×100 thumbnail on the gallery button; a missing file or a failed thumbnail
        // leaves the button image unchanged.
        if (file.exists() && !file.isDirectory()) {
            Bitmap bitmapThumb = BitmapHelper.getImageThumbnail(file.getAbsolutePath(), 100, 100);
            if (bitmapThumb != null) {
                mIBGallery.setImageBitmap(bitmapThumb);
            }
        }
    }

    /**
     * A new OrientationManager is made on every resume; removeSensor ends it and drops the
     * reference.
     */
    private void initOrientation() {
        mOrientationMgr = new OrientationManager();
        mOrientationMgr.start(mContext);
        mOrientationMgr.addListener(mOrientationListener);
    }

    /**
     * A RuntimeException during registration is printed, and GPS updates then do not arrive.
     */
    private void initLocation() {
        try {
            GpsManager.getInstance().addLocationListener(mLocationListener);

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes initOrientation and initLocation; onPause calls it.
     */
    private void removeSensor() {
        if (mOrientationMgr != null) {
            mOrientationMgr.removeListener(mOrientationListener);
            mOrientationMgr.end();
            mOrientationMgr = null;
        }
        if (GpsManager.getInstance() != null) {
            GpsManager.getInstance().removeLocationListener(mLocationListener);
        }
    }

    /**
     * Copies azimuth, pitch, roll and the azimuth text into mImageInfo. Readings are dropped
     * during a shot, when the array does not hold exactly three values, or while mImageInfo is
     * null for lack of a position. A null text becomes empty.
     */
    private OrientationManager.ISensorChanged mOrientationListener = new OrientationManager.ISensorChanged() {

        @Override
        public void onLocationChanged(float[] orientation, String strAzimuth) {
            if (mIsTakePictureOver) {
                return;
            }
            if (orientation == null || orientation.length != 3) {
                return;
            }
            if (strAzimuth == null) {
                strAzimuth = "";
            }
            if (mImageInfo != null) {
                mImageInfo.setAzimuth(orientation[0]);
                mImageInfo.setPitch(orientation[1]);
                mImageInfo.setRoll(orientation[2]);
                mImageInfo.setStrAzimuth(strAzimuth);
            }
        }
    };

    /**
     * A report that is not positioned clears mImageInfo, which stops overlay updates and EXIF.
     * Otherwise the object is created if needed and filled: latitude from B and longitude from L
     * through Math.toDegrees, so they arrive in radians, plus altitude H and UTC time in
     * milliseconds. Then a redraw is posted to mHandler.
     */
    private IPositionListener mLocationListener = new IPositionListener() {
        @Override
        public void onReceived(GpsPoint gpsPoint) {
            if (mIsTakePictureOver) {
                return;
            }
            if (!gpsPoint.isPositioned()) {
                mImageInfo = null;
            } else {
                if (mImageInfo == null) {
                    mImageInfo = new ImageInfo();
                }
                GpsLocation gpsLocation = new GpsLocation(gpsPoint);
                mImageInfo.setLatitude(Math.toDegrees(gpsLocation.B));
                mImageInfo.setLongitude(Math.toDegrees(gpsLocation.L));
                mImageInfo.setAltitude(gpsLocation.H);
                mImageInfo.setGPSTimeMilli(gpsLocation.Utc.getTime());
                mHandler.post(viewSensorAndGPS);
            }
        }
    };

    /**
     * Runs on mHandler's thread and draws the overlay with its first line at x 20, baseline 50.
     */
    private Runnable viewSensorAndGPS = new Runnable() {
        @Override
        public void run() {
            drawAngleInfo(mAngleNames, mImageInfo, 20, 50);
        }
    };

    /**
     * Each of these three listeners closes the option list, stores the row position as the saved
     * index and applies it; positions equal indices because the rows were built in the same order.
     */
    private CameraSettingAdapter.OnItemClickListener mExposureItemClickListener = new CameraSettingAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String data) {
            mSettingRootView.removeView(mSettingView2);
            mExposure = position;
            setExposure(mExposure);
        }
    };

    /**
     * Applies a color-effect choice.
     */
    private CameraSettingAdapter.OnItemClickListener mContrastItemClickListener = new CameraSettingAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String data) {
            mSettingRootView.removeView(mSettingView2);
            mContrast = position;
            setContrast(mContrast);
        }
    };

    /**
     * Applies a picture-size choice.
     */
    private CameraSettingAdapter.OnItemClickListener mPixelItemClickListener = new CameraSettingAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String data) {
            mSettingRootView.removeView(mSettingView2);
            mPixel = position;
            setPictureSize(mPixel);
        }
    };

    /**
     * One listener for every tap, dispatched by view id.
     */
    private View.OnClickListener mOnImageButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ib_switch_camera_photograph) {
                // Switching is refused during a shot or save; after changeCamera, the saved
                // settings are applied again.
                if (mIsTakePictureOver || mSaving) {
                    return;
                }
                mCameraSurfaceHolder.changeCamera();
                initCameraSettings();
            } else if (id == R.id.ib_shutter) {
                // The flag is set before takenPhotos, so a second tap before the callback is
                // ignored. Touch focus is disabled and the focus marker hidden until
                // onPictureTaken restores them.
                if (mCamera == null || mSaving || mIsTakePictureOver) {
                    return;
                }
                mIsTakePictureOver = true;
                if (mCameraTouchEvent != null) {
                    mCameraTouchEvent.setIsEnableTouchListener(false);
                }
                mFocusView.setVisibility(View.GONE);
                mIMediaToolsPresenter.takenPhotos(mCamera, mPictureCallback,
                        compassView != null ? compassView.getBearing() : azimuth);
            } else if (id == R.id.ib_shutter_video) {
                if (mIsTakePictureOver || mSaving) {
                    return;
                }
                // Video starts from a default VideoSettingInfo and shares this fragment's
                // presenter.
                ToolsItemInfo itemInfo = new ToolsItemInfo();
                itemInfo.setParameter(new VideoSettingInfo());
                VideoFragment videoFragment = new VideoFragment();
                videoFragment = VideoFragment.newInstance(itemInfo);
                videoFragment.setPresenter(mIMediaToolsPresenter);
                //启动录像
                mFragmentTransaction = mFragmentManager.beginTransaction();
                // Shared-element and fade transitions use APIs available from Lollipop on; older
                // versions get a plain replace. The video button carries the shared transition
                // name.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    videoFragment.setSharedElementEnterTransition(new TransitionAnimation());
                    PhotographFragment.this.setExitTransition(new Fade());
                    videoFragment.setEnterTransition(new Fade());
                    videoFragment.setSharedElementReturnTransition(new TransitionAnimation());

                    ViewCompat.setTransitionName(mIBShutterVideo, getResources()
                            .getString(R.string.anim_transition_video));
                    mFragmentTransaction.addSharedElement(mIBShutterVideo, getResources()
                            .getString(R.string.anim_transition_video));
                }
                mFragmentTransaction.replace(R.id.fl_peripheral_container, videoFragment);
                // Adding the transaction to the back stack lets Back return to this fragment.
                mFragmentTransaction.addToBackStack(null);
                mFragmentTransaction.commit();
            } else if (id == R.id.ib_gallery) {
                // Passes mPathFiles and ".jpg" in a bundle stored under the browser class's simple
                // name.
                Intent intent = new Intent(mContext, FileBrowserActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList(ARG_FILE_PATH_LIST, mPathFiles);
                bundle.putString(ARG_FILE_EXTENSION, ".jpg");
                intent.putExtra(FileBrowserActivity.class.getSimpleName(), bundle);
                startActivity(intent);
            } else if (id == R.id.ib_shutter_setting) {
                // Toggles the panel: when the category list is shown, all panels are removed;
                // otherwise the list is added as child 0.
                if (mSettingView1 != null && mSettingView1.isShown()) {
                    mSettingRootView.removeAllViews();
                } else {
                    mSettingRootView.addView(mSettingView1);
                }
            } else if (id == R.id.camera_surfaceView) {
                // A tap on the preview closes any open panel.
                if (mSettingView1 != null && mSettingView1.isShown()) {
                    mSettingRootView.removeView(mSettingView1);
                }
                if (mSettingView2 != null && mSettingView2.isShown()) {
                    mSettingRootView.removeView(mSettingView2);
                }
                if (mSettingView3 != null && mSettingView3.isShown()) {
                    mSettingRootView.removeView(mSettingView3);
                }
            } else if (id == R.id.fl_control) {
                // A tap on the control area closes any open panel in the same way.
                if (mSettingView1 != null && mSettingView1.isShown()) {
                    mSettingRootView.removeView(mSettingView1);
                }
                if (mSettingView2 != null && mSettingView2.isShown()) {
                    mSettingRootView.removeView(mSettingView2);
                }
                if (mSettingView3 != null && mSettingView3.isShown()) {
                    mSettingRootView.removeView(mSettingView3);
                }
            }
        }
    };

    /**
     * Copies the azimuth from mImageInfo into azimuth and the compass bearing; nothing changes
     * while there is no position.
     */
    private CompassView.OnOrientationSensorChangeListener mOnOrientationSensorChangeListener = new CompassView.OnOrientationSensorChangeListener() {

        @Override
        public void onSensorChanged() {
            if (mRLCompass != null && compassView != null&& mImageInfo!= null) {
                azimuth = (float) mImageInfo.getAzimuth();
                compassView.setLoftBearing(azimuth);
            }
        }
    };


    @Override
    public void onAttach(Activity activity) {
        // Sets mActivity and mContext, which onCreate needs, and builds the rotation listener.
        super.onAttach(activity);
        mActivity = activity;
        mContext = getContext();
        //屏幕方向感应器监听，用于设置拍照方向
        mScreenOrientationEventListener = new OrientationEventListener(mActivity) {
            // Buckets the device angle into quadrants centred on 0, 90, 180 and 270: 44 gives 0,
            // 45 gives 90, 315 gives 0. An unknown reading of -1 also lands on 0.
            private int direction;

            @Override
            public void onOrientationChanged(int orientation) {
                if (45 <= orientation && orientation < 135) {
                    direction = 90;
                } else if (135 <= orientation && orientation < 225) {
                    direction = 180;
                } else if (225 <= orientation && orientation < 315) {
                    direction = 270;
                } else {
                    direction = 0;
                }

                // The bucketed angle drives the JPEG rotation and is also given to the camera
                // helper.
                changeOrientation(direction);
                mCameraUtilInstance.setOrientation(direction);
            }
        };
    }

    @Override
    public void onDetach() {
        // Rotation updates stop when the fragment leaves its activity.
        mScreenOrientationEventListener.disable();
        super.onDetach();
    }

    @Override
    public void onPause() {
        // Sensor, GPS and rotation updates stop while paused.
        removeSensor();
        mScreenOrientationEventListener.disable();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is re-opened on every resume, because it is given up while paused. A shot
        // pressed before the pause went with it, so the shutter is free again.
        mIsTakePictureOver = false;
        // After the camera is reopened, sensors restart and the presenter checks the path list;
        // the thumbnail shows the last listed path, or is cleared when none remain.
        mIMediaToolsPresenter.initCamera(mSVCamera, mCameraSurfaceHolder);
        initOrientation();
        initLocation();
        mPathFiles = mIMediaToolsPresenter.checkFileList(mPathFiles);
        if (!mPathFiles.isEmpty()) {
            addPhotoGallery(new File(mPathFiles.get(mPathFiles.size() - 1)));
        } else {
            mIBGallery.setImageBitmap(null);
        }
    }

    @Override
    public void onDestroy() {
        // Publishes the path list as the activity result, then clears the static reference only if
        // it still refers to this fragment.
        mScreenOrientationEventListener.disable();
        setResult();
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    /**
     * The list goes into a Bundle stored under the same PHOTOGRAPH_RESULTS key, with RESULT_OK.
     */
    private void setResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(PHOTOGRAPH_RESULTS, mPathFiles);
        intent.putExtra(PHOTOGRAPH_RESULTS, bundle);
        mActivity.setResult(Activity.RESULT_OK, intent);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDown = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            saveSettings();
            mScreenOrientationEventListener.disable();
            setResult();
            mActivity.finish();
            isKeyDown = true;
        }
        return isKeyDown;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Binds the views, reads the compass switch from the arguments, builds the category list,
        // adds the compass when on, and shows or hides the video button from mIsVideoEnable.
        mSVWaterMark = (SurfaceView) rootView.findViewById(R.id.watermark_surfaceView);
        mSVCamera = (SurfaceView) rootView.findViewById(R.id.camera_surfaceView);
        mIBSwitchCamera = (ImageButton) rootView.findViewById(R.id.ib_switch_camera_photograph);
        mIBShutter = (ImageButton) rootView.findViewById(R.id.ib_shutter);
        mIBShutterVideo = (ImageButton) rootView.findViewById(R.id.ib_shutter_video);
        mIBGallery = (ImageButton) rootView.findViewById(R.id.ib_gallery);
        mIBShuterSetting = (ImageButton) rootView.findViewById(R.id.ib_shutter_setting);
        mFLPhotographView = (FrameLayout) rootView.findViewById(R.id.fl_photograph_view);
        mFLPhotographSettings = (FrameLayout) rootView.findViewById(R.id.fl_photograph_settings);
        mFLPhotographControl = (FrameLayout) rootView.findViewById(R.id.fl_control);
        mFocusView = rootView.findViewById(R.id.view_focus);
        mImageView = (ImageView) rootView.findViewById(R.id.iv_switch_photograph);
        mRLCompass = (RelativeLayout) rootView.findViewById(R.id.compass_view);
        if (mToolsItemInfo != null) {
            mCompassSwith = mToolsItemInfo.getCompassSwitch();
        }

        initRecyclerView(initSettingData(),rootView);
        if (mCompassSwith) {
            addView(mRLCompass);
        }
        enablePhotograph(mIsVideoEnable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photograph_camera;
    }

    @Override
    public void previewMediaFiles() {

    }

    /**
     * Shows a short toast; the view argument is not used.
     */
    private void showSnackBar(View view, String msg) {
        ToastHelper.showShortToast(msg);
    }


    @Override
    public void setPresenter(IMediaToolsPresenter presenter) {
        // Must be set before onActivityCreated, because initCameraView calls the presenter.
        mIMediaToolsPresenter = presenter;
    }

    /**
     * Read only in initView, so a call after the views are bound does not change the button.
     */
    public void setVideoEnable(boolean isVideoEnable) {
        mIsVideoEnable = isVideoEnable;
    }


    private boolean mIsVideoEnable = true;

    /**
     * Shows and enables the video button, or hides and disables it.
     */
    private void enablePhotograph(boolean isVideoEnable) {
        if (isVideoEnable) {
            mIBShutterVideo.setVisibility(View.VISIBLE);
        } else {
            mIBShutterVideo.setVisibility(View.GONE);
        }
        mIBShutterVideo.setEnabled(isVideoEnable);
    }

    /**
     * 状态改变时回调
     */
    public void onStatusChanged() {
        // Settings are saved only once a presenter has been set.
        if (mIMediaToolsPresenter != null) {
            saveSettings();
        }
    }

    /**
     * 保存设置
     */
    public void saveSettings() {
        // Writes all seven indices and switches into mToolsItemInfo, creating one when none came
        // with the arguments, and hands it to the ToolsSettingInfoHelper instance.
        if (mToolsItemInfo == null) {
            mToolsItemInfo = new ToolsItemInfo();
        }
        mToolsItemInfo.setContrast(mContrast);
        mToolsItemInfo.setExposure(mExposure);
        mToolsItemInfo.setFlashMode(mFlashMode);
        mToolsItemInfo.setPixel(mPixel);
        mToolsItemInfo.setWaterMarkState(mIsWaterMarkOn);
        mToolsItemInfo.setCompassSwitch(mCompassSwith);
        mToolsItemInfo.setLLFormat(mLLFormat);
        ToolsSettingInfoHelper.getInstance().setToolsItemInfo(mToolsItemInfo);
    }


}
