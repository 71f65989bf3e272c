/*
 * Shows a camera preview and records video, with the camera work done through a presenter and a
 * shared CameraUtil; the screen can also switch cameras, move to the photo screen, and show the
 * latest recording as a thumbnail on the gallery button. onCreate works out the save folder from
 * its arguments, and initCameraView wires the buttons and a CameraSurfaceHolder before asking the
 * presenter to open the camera. The opened camera comes back through mCameraCreateListener, which
 * caches it and its parameters and turns on orientation tracking and touch focus. CameraUtil
 * callbacks hand back the recorder, each output path and the recording state, and the paths
 * collect in mPathFiles, which goes to the file browser and to the activity result. setPresenter
 * must be called before onActivityCreated, because the lifecycle methods use the presenter without
 * a null check.
 */
package com.meldara.peripheral.view.ItemViews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.transition.Fade;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.peripheral.R;
import com.meldara.peripheral.explorer.FileBrowserActivity;
import com.meldara.peripheral.model.PhotographSettingInfo;
import com.meldara.peripheral.model.ToolsItemInfo;
import com.meldara.peripheral.model.VideoSettingInfo;
import com.meldara.peripheral.presenter.IMediaToolsPresenter;
import com.meldara.peripheral.util.CameraMode;
import com.meldara.peripheral.util.CameraTouchEvent;
import com.meldara.peripheral.util.CameraUtil;
import com.meldara.peripheral.util.TransitionAnimation;
import com.meldara.peripheral.view.IView.IMediaToolsView;
import com.meldara.utils.AnimationHelper;
import com.meldara.utils.BitmapHelper;
import com.meldara.utils.file.DirectoryManager;
import com.meldara.utils.file.ExternalStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @brief 视频录制功能
 */
public class VideoFragment extends BaseFragment implements IMediaToolsView {
    private static final String TAG = VideoFragment.class.getSimpleName();

    /**
     * Key under which newInstance stores the ToolsItemInfo that onCreate reads back.
     */
    private static final String ARG_VIDEO_SETTINGS = "Arg_Video_Settings";// 录像参数

    /**
     * Bundle key for the recorded-path list sent to FileBrowserActivity; the extension goes under
     * the key below.
     */
    private static final String ARG_FILE_PATH_LIST = "Arg_File_Path_List";     // 传给文件浏览界面的路径

    private static final String ARG_FILE_EXTENSION = "Arg_File_Extension";     // 传给文件浏览界面的文件后缀

    /**
     * Used both as the bundle key and as the intent extra key in setResult.
     */
    private static final String VIDEO_RESULTS = "Video_Results";

    private IMediaToolsPresenter mIMediaToolsPresenter;

    private Activity mActivity;

    private Context mContext;

    /**
     * Holds the fragment made by the latest newInstance call; onDestroy clears it only if it still
     * points at that fragment.
     */
    private static VideoFragment mInstance = null;

    private FragmentManager mFragmentManager;

    private FragmentTransaction mFragmentTransaction;

    private ToolsItemInfo mToolsItemInfo;

    private File mVideoPath;

    /**
     * Set only through the updateRecordState callback; it blocks a second start and tells the
     * photograph button to stop recording first.
     */
    private boolean isRecording = false;

    /**
     * True once the surface holder reports a non-null camera, false after a failed open; the
     * shutter checks it before it starts recording.
     */
    private boolean isCameraReady = false;

    /**
     * Handed over by CameraUtil through updateMediaRecorder and passed back to the presenter on
     * every stop.
     */
    private MediaRecorder mediaRecorder;// 录制视频的类

    private ImageButton mIBSwitchCamera, mIBShutter,  mIBShutterRecording, mIBGallery,
            mIBShutterPhotograph;

    private Chronometer mChronometer;

    private SurfaceView mSVCamera;      // 预览控件

    /**
     * Null until dealCamera or a camera switch returns one, and most camera steps check it before
     * they touch parameters.
     */
    private Camera camera;

    /**
     * Cached camera parameters; they are changed in place and pushed back through
     * presenter.setCameraParameter.
     */
    private Camera.Parameters mParameters;

    private FrameLayout mFLVideoView, mFLVideoControl;

    private RelativeLayout mRLChronometer;

    private View mFocusView;

    /**
     * Latest output path reported by CameraUtil; it feeds the thumbnail when recording stops.
     */
    private String videoFilePath = "";

    /**
     * Paths recorded in this session. updateMediaPath appends to it, onCreate empties it, onResume
     * filters it through the presenter, and the list goes to the file browser and to the activity
     * result.
     */
    private ArrayList<String> mPathFiles = new ArrayList<>();

    private OrientationEventListener mScreenOrientationEventListener;

    /**
     * Static and shared; when CameraUtil.getInstance returns an existing object, onCreate does not
     * configure it, so initCameraView sets the mode and callback again.
     */
    private static CameraUtil mCameraUtilInstance;

    private int mCameraPosition = Camera.CameraInfo.CAMERA_FACING_BACK;

    /**
     * mPath is the value saved back into the settings, and mSavePath is the folder that recordings
     * are written to and checked by isFilePrepared.
     */
    private String mPath, mSavePath;

    private long mStartTime = 0, mStopTime = 0;

    private ImageView mImageView;

    /**
     * Last angle given to the button rotate animations; the next animation starts from it.
     */
    private int mScreenExifOrientation = 0;

    private CameraSurfaceHolder mCameraSurfaceHolder;

    private CameraTouchEvent mCameraTouchEvent;

    /**
     * Separator added after mPath when the settings are flattened into a string.
     */
    private String semicolon = ";";

    /**
     * Used in onCreate to tell a full path from a bare name.
     */
    private String backSlash = "/";

    /**
     * Read once in initView, so setPhotographEnable takes effect only if it is called before the
     * view is built.
     */
    private boolean mIsPhotographEnable = true;

    /*----------监听接口----------*/
    /**
     * @brief 监听相机代理的启动
     */
    private CameraSurfaceHolder.CameraCreateListener mCameraCreateListener = new CameraSurfaceHolder.CameraCreateListener() {
        // Runs when the surface holder has tried to open the camera; a null argument means the
        // open failed and a toast is shown.
        @Override
        public void afterCameraCreated(Camera cameraAPI) {
            if (cameraAPI == null) {
                showSnackBar(mSVCamera, getString(R.string.open_camera_failed));
                isCameraReady = false;
            } else {
                isCameraReady = true;
                // Hides the overlay image that initCameraView brought to the front, now that the
                // preview is live.
                mImageView.setVisibility(View.GONE);
                // dealCamera attaches the preview to the surface with autofocus and may return
                // null, in which case orientation tracking and touch focus stay off.
                camera = mCameraUtilInstance.dealCamera(cameraAPI, mSVCamera, Camera.Parameters.FOCUS_MODE_AUTO);

                if (camera != null) {
                    // The orientation listener is enabled only now, because changeOrientation
                    // needs a camera to act on.
                    if (mScreenOrientationEventListener != null) {
                        mScreenOrientationEventListener.enable();
                    }
                    mParameters = camera.getParameters();

                    // The old touch handler is switched off before a new one is bound to the new
                    // camera, so the previous one stops handling touches.
                    if (mCameraTouchEvent != null) {
                        mCameraTouchEvent.setIsEnableTouchListener(false);
                    }

                    mCameraTouchEvent = new CameraTouchEvent(mActivity, mFocusView, mFLVideoView, camera);
                    mCameraTouchEvent.setIsEnableTouchListener(true);
                }
            }
        }

        @Override
        public void afterCameraChanged(Camera cameraAPI, int cameraPosition) {
            // The requested position is stored even on failure, so the reconnect below reopens the
            // same facing.
            mCameraPosition = cameraPosition;

            if (cameraAPI == null) {
                // 切换摄像头失败，重新连接摄像头
                mCameraSurfaceHolder.reconnectCamera(mCameraPosition);
            } else {
                camera = cameraAPI;
                mParameters = camera.getParameters();
                mCameraUtilInstance.setCameraPosition(mCameraPosition);

                // The front camera gets its flash forced off and the back camera gets auto flash;
                // any other facing leaves the parameters unchanged.
                if (mCameraPosition == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // 前置摄像头闪光灯失效
                    mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mIMediaToolsPresenter.setCameraParameter(camera, mParameters);
                } else if (mCameraPosition == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    // 后置摄像头恢复正常参数
                    mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                    mIMediaToolsPresenter.setCameraParameter(camera, mParameters);
                }
            }
        }
    };

    private CameraUtil.CameraUtilCallBack mCameraUtilCallBack = new CameraUtil.CameraUtilCallBack() {
        @Override
        public void showLowMemoryHint() {
            showSnackBar(mSVCamera, getString(R.string.low_memory));
        }

        @Override
        public void updateChronometer(CameraUtil.ChronometerState state) {
            // Start resets the base to now, so the display counts from 00:00. Pause leaves the
            // display as it is, while Stop and any other state reset the base and stop the count.
            switch (state) {
                case Start:
                    mChronometer.setBase(SystemClock.elapsedRealtime());
                    mChronometer.start();
                    break;
                case Pause:
                    break;
                case Stop:
                    mChronometer.setBase(SystemClock.elapsedRealtime());
                    mChronometer.stop();
                    break;
                default:
                    mChronometer.setBase(SystemClock.elapsedRealtime());
                    mChronometer.stop();
                    break;
            }
        }

        @Override
        public void updateMediaRecorder(MediaRecorder mediaRecorder) {
            VideoFragment.this.mediaRecorder = mediaRecorder;
        }

        @Override
        public void updateMediaPath(String videoFilePath) {
            // Null or empty paths are skipped, so the list holds only reported outputs; the same
            // path given twice is added twice.
            if (videoFilePath != null && !"".equals(videoFilePath)) {
                VideoFragment.this.videoFilePath = videoFilePath;
                mPathFiles.add(VideoFragment.this.videoFilePath);
            }
        }

        @Override
        public void updateRecordState(boolean isRecording) {
            VideoFragment.this.isRecording = isRecording;

            // When recording ends, the gallery button shows a thumbnail of the latest path;
            // addVideoGallery does nothing if that file does not exist.
            if (!VideoFragment.this.isRecording) {
                addVideoGallery(videoFilePath);
            }
        }
    };

    private View.OnClickListener mOnImageButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Recording is stopped and the shutter reset before the switch, because the recorder
            // belongs to the current camera.
            if (id == R.id.ib_switch_camera_video) {
                // 切换摄像头
                enableShutter(false);
                mIMediaToolsPresenter.stopRecordVideos(camera, mediaRecorder);
                mCameraSurfaceHolder.changeCamera();
            } else if (id == R.id.ib_shutter) {
                // 开始录像
                if (camera != null && !isRecording && isCameraReady) {
                    if (mIMediaToolsPresenter.isSpaceEnough()) {
                        if (mIMediaToolsPresenter.isFilePrepared(mSavePath)) {
                            // The stop button and continuous video focus are set before the
                            // presenter starts writing into mSavePath.
                            enableShutter(true);
                            mIMediaToolsPresenter.startRecordVideos(camera,  mSVCamera, mCameraSurfaceHolder, mSavePath);
                        } else {
                            showSnackBar(mSVCamera, getString(R.string.file_create_failed));
                        }
                    }
                }
            } else if (id == R.id.ib_shutter_recording) {
                // 停止录像
                enableShutter(false);
                mIMediaToolsPresenter.stopRecordVideos(camera, mediaRecorder);
            } else if (id == R.id.ib_shutter_photograph) {
                // 切换至拍照界面
                if (isRecording) {
                    enableShutter(!isRecording);
                    mIMediaToolsPresenter.stopRecordVideos(camera, mediaRecorder);
                }

                ToolsItemInfo toolsItemInfo = new ToolsItemInfo();
                // The photo screen gets a new ToolsItemInfo with fixed photo settings rather than
                // anything taken from the video settings.
                PhotographSettingInfo settingInfo = new PhotographSettingInfo(3, 0, 6, 0, true);
                toolsItemInfo.setParameter(settingInfo);

                PhotographFragment photographFragment = new PhotographFragment();
                photographFragment = PhotographFragment.newInstance(toolsItemInfo);
                // The same presenter is shared, so the photo screen drives the same camera logic.
                photographFragment.setPresenter(mIMediaToolsPresenter);

                mFragmentTransaction = mFragmentManager.beginTransaction();
                // Transitions need API 21. The photograph button is the shared element, matched by
                // the transition name held in a string resource.
                if (Build.VERSION.SDK_INT >= 21) {
                    photographFragment.setSharedElementEnterTransition(new TransitionAnimation());
                    VideoFragment.this.setExitTransition(new Fade());
                    photographFragment.setEnterTransition(new Fade());
                    photographFragment.setSharedElementReturnTransition(new TransitionAnimation());

                    mFragmentTransaction.addSharedElement(mIBShutterPhotograph, getResources().getString(R.string.anim_transition_photograph));
                }
                // Replacing and adding to the back stack lets Back return to this fragment.
                mFragmentTransaction.replace(R.id.fl_peripheral_container, photographFragment);
                mFragmentTransaction.addToBackStack(null);
                mFragmentTransaction.commit();
            } else if (id == R.id.ib_gallery) {
                // The browser gets the session's paths and the ".mp4" extension in a bundle stored
                // under the activity's simple class name.
                Intent intent = new Intent(mContext, FileBrowserActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList(ARG_FILE_PATH_LIST, mPathFiles);
                bundle.putString(ARG_FILE_EXTENSION, ".mp4");
                intent.putExtra(FileBrowserActivity.class.getSimpleName(), bundle);
                startActivity(intent);
            }
        }
    };


    /*----------初始化方法----------*/
    /**
     * 作用：实例化VideoFragment，并通过传递ToolsItemInfo类用以录像
     *
     * @param toolsItemInfo 录像参数
     */
    public static synchronized VideoFragment newInstance(ToolsItemInfo toolsItemInfo) {
        // Synchronized because it writes the static mInstance; every call makes a new fragment and
        // overwrites that field.
        mInstance = new VideoFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_VIDEO_SETTINGS, toolsItemInfo);
        mInstance.setArguments(args);
        return mInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment manager is kept for the photograph transaction in the click handler.
        mFragmentManager = getFragmentManager();         // 获取Fragment管家

        super.onCreate(savedInstanceState);

        mCameraUtilInstance = CameraUtil.getInstance();
        // CameraUtil is configured here only when a new one is built; a reused instance is set up
        // in initCameraView.
        if (mCameraUtilInstance == null) {
            // mActivity and mContext are already set, because onAttach runs before onCreate.
            mCameraUtilInstance = new CameraUtil(mActivity, mContext);
            mCameraUtilInstance.setCameraPosition(mCameraPosition);
            mCameraUtilInstance.setCameraMode(CameraMode.Video);
            mCameraUtilInstance.setCameraUtilCallBack(mCameraUtilCallBack);
        }

        if (getArguments() != null) {
            mToolsItemInfo = (ToolsItemInfo) getArguments().getSerializable(ARG_VIDEO_SETTINGS);

            // With no stored settings, the save folder comes from a default VideoSettingInfo, and
            // the early return also skips emptying mPathFiles.
            if (mToolsItemInfo == null) {
                VideoSettingInfo videoSettingInfo = new VideoSettingInfo();
                setData(videoSettingInfo);
                return;
            } else {
                String path = mToolsItemInfo.getPath();
                // A value with no "/" is replaced by the default folder name from resources, and
                // the full save path becomes SD card path + root + "/" + media + "/" + that name.
                // A value with "/" is used as is for both fields.
                if (!path.contains(backSlash)) {
                    mPath = mActivity.getString(R.string.directory_layout_root_media_video);
                    mSavePath = ExternalStorage.getSdCardPath()
                            + mActivity.getString(R.string.directory_layout_root) + File.separator
                            + mActivity.getString(R.string.directory_layout_root_media) + File.separator
                            + mPath;
                } else {
                    mPath = mToolsItemInfo.getPath();
                    mSavePath = mPath;
                }
            }
        }

        if (mPathFiles == null) {
            mPathFiles = new ArrayList<>();
        } else {
            // Empties the list so a newly created fragment starts with no paths.
            if (!mPathFiles.isEmpty()) {
                mPathFiles.clear();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_camera;
    }

    /**
     * Used only when no ToolsItemInfo was passed; it takes the save folder from the default
     * settings object.
     */
    private void setData(VideoSettingInfo videoSettingInfo) {
        mSavePath = videoSettingInfo.getPath();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mSVCamera = (SurfaceView) view.findViewById(R.id.camera_surfaceView);
        mIBSwitchCamera = (ImageButton) view.findViewById(R.id.ib_switch_camera_video);
        mIBShutter = (ImageButton) view.findViewById(R.id.ib_shutter);
        mIBShutterRecording = (ImageButton) view.findViewById(R.id.ib_shutter_recording);
        mIBShutterPhotograph = (ImageButton) view.findViewById(R.id.ib_shutter_photograph);
        mIBGallery = (ImageButton) view.findViewById(R.id.ib_gallery);
        mImageView = (ImageView) view.findViewById(R.id.iv_switch_video);
        mFLVideoView = (FrameLayout) view.findViewById(R.id.fl_video_view);
        mFLVideoControl = (FrameLayout) view.findViewById(R.id.fl_control);
        mFocusView = view.findViewById(R.id.view_focus);
        mChronometer = (Chronometer) view.findViewById(R.id.video_chronometer);
        mRLChronometer = (RelativeLayout) view.findViewById(R.id.rl_video_chronometer);

        // Applies the flag that setPhotographEnable stored before the view existed.
        enablePhotograph(mIsPhotographEnable);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The views are bound by now, so wiring them and opening the camera can happen here.
        super.onActivityCreated(savedInstanceState);

        // 初始化视频界面
        initCameraView();
    }

    /*----------界面布局相关方法----------*/
    /**
     * 作用：初始化界面布局及按钮的点击事件
     */
    private void initCameraView() {
        // Keeps the overlay image above the preview until a created camera hides it.
        mImageView.bringToFront();

        mIBSwitchCamera.setOnClickListener(mOnImageButtonClickListener);
        mIBShutter.setOnClickListener(mOnImageButtonClickListener);
        mIBShutterRecording.setOnClickListener(mOnImageButtonClickListener);
        mIBShutterPhotograph.setOnClickListener(mOnImageButtonClickListener);
        mIBGallery.setOnClickListener(mOnImageButtonClickListener);

        // Set again because a reused CameraUtil skipped this in onCreate, and the callback must
        // point at this fragment's fields.
        mCameraUtilInstance.setCameraMode(CameraMode.Video);
        mCameraUtilInstance.setCameraUtilCallBack(mCameraUtilCallBack);

        mCameraSurfaceHolder = new CameraSurfaceHolder(mActivity, mContext);
        mCameraSurfaceHolder.setCameraUtilInstance(mCameraUtilInstance);
        mCameraSurfaceHolder.setCameraSurfaceView(mSVCamera);
        mCameraSurfaceHolder.setCameraCreateListener(mCameraCreateListener);

        // The opened camera arrives through mCameraCreateListener, not as a return value.
        mIMediaToolsPresenter.initCamera(mSVCamera, mCameraSurfaceHolder);
    }

    /**
     * @param filePath 视频路径
     * @brief 根据视频路径在图库按钮上显示缩略图
     */
    private void addVideoGallery(String filePath) {
        // A null path is ignored, which leaves the current thumbnail in place.
        if (filePath != null) {
            File file = new File(filePath);
            addVideoGallery(file);
        }
    }

    /**
     * @param file 视频文件
     * @brief 显示视频缩略图
     */
    private void addVideoGallery(File file) {
        // Missing files and folders are skipped; otherwise a 100x100 MINI_KIND thumbnail replaces
        // the button image.
        if (file.exists() && !file.isDirectory()) {
            // 显示缩略图
            Bitmap videoThumbnail = BitmapHelper.getVideoThumbnail(
                    file.getAbsolutePath(), 100, 100,
                    MediaStore.Images.Thumbnails.MINI_KIND);

            mIBGallery.setImageBitmap(videoThumbnail);
        }
    }

    /**
     * @brief 初始化图库显示最后一条记录
     */
    private void initGallery() {
        // Shows the final element of the returned list and appends every listed file to
        // mPathFiles, so each call adds those paths again.
        List<File> fileList = DirectoryManager.getFileListSortByModifyTimeDesc(mSavePath, "mp4");
        if (fileList != null) {
            int length = fileList.size();
            if (length > 0) {
                addVideoGallery(fileList.get(length - 1));
            }

            for (File file : fileList) {
                mPathFiles.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * @brief 根据录制状态切换快门按钮并设置对焦模式
     */
    private void enableShutter(boolean isEnable) {
        // true gives the recording layout with continuous video focus, and false gives the idle
        // layout with autofocus; parameters are pushed only when a camera and cached parameters
        // exist.
        if (isEnable) {
            mIBShutter.setVisibility(View.GONE);                         // 开始录制
            mIBShutterRecording.setVisibility(View.VISIBLE);            // 停止录制

            if (camera != null && mParameters != null) {
                mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                mIMediaToolsPresenter.setCameraParameter(camera, mParameters);
            }
        } else {
            mIBShutterRecording.setVisibility(View.GONE);               // 停止录制
            mIBShutter.setVisibility(View.VISIBLE);                     // 开始录制

            if (camera != null && mParameters != null) {
                mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                mIMediaToolsPresenter.setCameraParameter(camera, mParameters);
            }
        }
    }

    @Override
    public void setPresenter(IMediaToolsPresenter presenter) {
        mIMediaToolsPresenter = presenter;
    }

    /*----------状态更改相关方法----------*/

    /**
     * @brief 保存摄像视频参数
     */
    public void saveSettings() {
        // Order: flatten mPath into the string form, attach a VideoSettingInfo built from mPath,
        // then let the presenter persist the result.
        if (mToolsItemInfo == null) {
            mToolsItemInfo = new ToolsItemInfo();
        }

        // 系统参数保存
        saveSystemSettingInfo();                    // 系统配置

        VideoSettingInfo videoSettingInfo = new VideoSettingInfo(mPath);
        mToolsItemInfo.setParameter(videoSettingInfo);

        saveSettingsToXML(mToolsItemInfo);
    }

    private void saveSystemSettingInfo() {
        if (mToolsItemInfo == null) {
            mToolsItemInfo = new ToolsItemInfo();
        }

        // For example, mPath "/sdcard/v" is stored as "/sdcard/v;".
        String parameters = mPath + semicolon;
        mToolsItemInfo.setParameters(parameters);
    }

    /**
     * 通过presenter保存录像配置信息
     */
    private void saveSettingsToXML(ToolsItemInfo toolsItemInfo) {
        mIMediaToolsPresenter.setVideoSettingInfo(toolsItemInfo);
    }

    /**
     * 作用：状态改变时保存录像参数
     */
    public void onStatusChanged() {
        // Skipped when there is no presenter, because saveSettingsToXML calls it directly.
        if (mIMediaToolsPresenter != null) {
            saveSettings();
        }
    }

    /**
     * @brief 注册方向感应
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mActivity = activity;
        mContext = getContext();

        // Created here but enabled only after a camera is created, and disabled on pause, destroy
        // and Back.
        mScreenOrientationEventListener = new OrientationEventListener(mActivity) {

            private int direction;

            @Override
            public void onOrientationChanged(int orientation) {
                // 根据orientation值变化范围对应旋转角度
                if (45 <= orientation && orientation < 135) {
                    direction = 90;
                } else if (135 <= orientation && orientation < 225) {
                    direction = 180;
                } else if (225 <= orientation && orientation < 315) {
                    direction = 270;
                } else {
                    direction = 0;
                }

                // 启动相机旋转相应角度
                changeOrientation(direction);

                // UI界面上控件旋转相应角度
                changeUIOrientation(direction);

                // CameraUtil gets the same quarter angle for its own recordings.
                mCameraUtilInstance.setOrientation(direction);
            }
        };
    }

    /**
     * @brief 改变预览方向
     */
    private void changeOrientation(int orientation) {
        if (camera != null && orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
            // Parameters are read fresh from the camera, replacing the cached copy before the
            // rotation is set.
            mParameters = camera.getParameters();
            Camera.CameraInfo info =
                    new Camera.CameraInfo();

            mCameraPosition = mCameraUtilInstance.getCameraPosition();
            Camera.getCameraInfo(mCameraPosition, info);
            // 四舍五入获取旋转角度
            orientation = (orientation + 45) / 90 * 90;
            int rotation = 0;
            // The front camera subtracts the device angle and the back camera adds it; for
            // example, a sensor at 270 with the device at 90 gives 180 on the front, and a sensor
            // at 90 with the device at 90 gives 180 on the back.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                rotation = (info.orientation - orientation + 360) % 360;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                rotation = (info.orientation + orientation) % 360;
            }

            mParameters.setRotation(rotation);
            mIMediaToolsPresenter.setCameraParameter(camera, mParameters);
        }
    }

    /**
     * @brief 旋转UI界面上的按钮角度
     */
    private void changeUIOrientation(int orientation) {
        // Turns the buttons the other way from the device: 90 maps to 270, 180 to 180, 270 to 90,
        // and 0 maps to 360.
        int exifOrientation = Math.abs(360 - orientation);
        // 界面上的控件旋转角度
        AnimationHelper.showRotateAnimation(mIBSwitchCamera, mScreenExifOrientation, exifOrientation);
        AnimationHelper.showRotateAnimation(mIBShutter, mScreenExifOrientation, exifOrientation);
        AnimationHelper.showRotateAnimation(mIBShutterPhotograph, mScreenExifOrientation, exifOrientation);
        AnimationHelper.showRotateAnimation(mIBGallery, mScreenExifOrientation, exifOrientation);
        AnimationHelper.showRotateAnimation(mRLChronometer, mScreenExifOrientation, exifOrientation);
        // Stored after the animations so the next turn starts from this angle.
        mScreenExifOrientation = exifOrientation;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void previewMediaFiles() {

    }

    /*----------Fragment 生命周期----------*/

    /**
     * @brief 界面暂停时，停止录像并关闭方向感应
     */
    @Override
    public void onPause() {
        // Any recording is stopped, and the shutter layout then follows the current isRecording
        // flag.
        mIMediaToolsPresenter.stopRecordVideos(camera, mediaRecorder);
        enableShutter(isRecording);
        // Turned back on only when the camera is created again after resume.
        mScreenOrientationEventListener.disable();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reopens the camera on every resume and replaces the path list with what checkFileList
        // returns.
        mIMediaToolsPresenter.initCamera(mSVCamera, mCameraSurfaceHolder);
        mPathFiles = mIMediaToolsPresenter.checkFileList(mPathFiles);
        if (!mPathFiles.isEmpty()) {
            // Shows the final entry's thumbnail, or clears the button when no paths remain.
            addVideoGallery(new File(mPathFiles.get(mPathFiles.size() - 1)));
        } else {
            mIBGallery.setImageBitmap(null);
        }
    }

    @Override
    public void onDestroy() {
        mScreenOrientationEventListener.disable();
        // The host activity receives the collected paths before the fragment goes away.
        setResult();
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    private void setResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(VIDEO_RESULTS, mPathFiles);
        intent.putExtra(VIDEO_RESULTS, bundle);
        // Returns RESULT_OK with the paths in a bundle under VIDEO_RESULTS, itself stored as the
        // extra VIDEO_RESULTS.
        mActivity.setResult(Activity.RESULT_OK, intent);
    }

    /**
     * @brief 监听返回键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDown = false;
        // Only a Back key-down is handled: it stops orientation updates, sets the result, finishes
        // the activity and returns true. Any other key returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            mScreenOrientationEventListener.disable();
            setResult();
            mActivity.finish();
            isKeyDown = true;
        }

        return isKeyDown;
    }

    /*----------提示相关方法----------*/
    private void showSnackBar(View view, String message) {
        // Shows the message as a short toast.
        ToastHelper.showShortToast(message);
    }

    public void setPhotographEnable(boolean enable) {
        // Only stores the flag; it is applied in initView.
        this.mIsPhotographEnable = enable;
    }

    /**
     * Visibility and the enabled state change together, so a hidden button also ignores clicks.
     */
    private void enablePhotograph(boolean enable) {
        if (enable) {
            mIBShutterPhotograph.setVisibility(View.VISIBLE);
        } else {
            mIBShutterPhotograph.setVisibility(View.GONE);
        }
        mIBShutterPhotograph.setEnabled(enable);
    }
}
