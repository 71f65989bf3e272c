/*
 * Holds camera settings in one object reachable through getInstance: camera facing, capture mode,
 * orientation, chosen sizes, the MediaRecorder and the surface holder. dealCamera fixes a
 * 90-degree rotation and picks a picture size, plus a preview size matched to the surface or
 * screen; its three-argument form then applies a focus mode. setCameraDisplayOrientation instead
 * derives the rotation from the display and camera info. The release helpers free the camera and
 * recorder, and releaseMediaRecorder reports the result through the registered CameraUtilCallBack.
 */
package com.meldara.peripheral.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.meldara.log.LogUtil;
import com.meldara.utils.SystemHelper;

import java.util.List;

public class CameraUtil {

    private static final String TAG = CameraUtil.class.getSimpleName();
    /**
     * Set by each constructor call, so getInstance returns null before the first one and the most
     * recent one afterwards.
     */
    private static CameraUtil mInstance;
    private Context mContext;
    private Activity mActivity;
    /**
     * mCameraPosition(0:后置，Camera.CameraInfo.CAMERA_FACING_BACK),(1:前置，Camera.CameraInfo.CAMERA_FACING_FRONT)
     */
    private int mCameraPosition = 0;
    /**
     * Left null until set, in which case getCameraMode reports Photograph.
     */
    private CameraMode mCameraMode;
    private int mOrientation = 0;
    public enum ChronometerState{
        Start, Pause, Stop;
    }

    private Camera.Size mPreviewSize;
    private Camera.Size mPictureSize;
    private CameraUtilCallBack mCameraUtilCallBack;
    private MediaRecorder mMediaRecorder;
    private SurfaceHolder mSurfaceHolder;

    public CameraUtil(Activity activity, Context context){
        mActivity = activity;
        mContext = context;
        mInstance = this;
    }

    public static CameraUtil getInstance(){
        return mInstance;
    }

    /**
     * mCameraPosition(0:后置，Camera.CameraInfo.CAMERA_FACING_BACK),(1:前置，Camera.CameraInfo.CAMERA_FACING_FRONT)
     * @param cameraPosition
     */
    public void setCameraPosition(int cameraPosition){
        mCameraPosition = cameraPosition;
    }

    /**
     * mCameraPosition(0:后置，Camera.CameraInfo.CAMERA_FACING_BACK),(1:前置，Camera.CameraInfo.CAMERA_FACING_FRONT)
     * @return
     */
    public int getCameraPosition(){
        return mCameraPosition;
    }

    public CameraMode getCameraMode() {
        return mCameraMode == null ? CameraMode.Photograph : mCameraMode;
    }

    public void setCameraMode(CameraMode cameraMode) {
        mCameraMode = cameraMode;
    }

    public MediaRecorder getMediaRecorder() {
        return mMediaRecorder;
    }

    public void setMediaRecorder(MediaRecorder mediaRecorder) {
        mMediaRecorder = mediaRecorder;
    }

    public CameraUtilCallBack getCameraUtilCallBack() {
        return mCameraUtilCallBack;
    }

    public void setCameraUtilCallBack(CameraUtilCallBack cameraUtilCallBack) {
        mCameraUtilCallBack = cameraUtilCallBack;
    }

    public SurfaceHolder getSurfaceHolder() {
        return mSurfaceHolder;
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        mSurfaceHolder = surfaceHolder;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int mOrientation) {
        this.mOrientation = mOrientation;
    }

    /**
     * Implemented by the host to reflect recording state; within this class only
     * updateMediaRecorder is called.
     */
    public interface CameraUtilCallBack{
        void updateRecordState(boolean isChecked);
        void updateMediaRecorder(MediaRecorder mediaRecorder);
        void updateChronometer(ChronometerState state);
        void updateMediaPath(String mediaPath);
        void showLowMemoryHint();
    }

    /**
     * 处理相机
     * @param camera
     * @return
     */
    public Camera dealCamera(Camera camera, SurfaceView surfaceView) {

        Camera.Parameters parameters;

        if (null != camera) {

            // Preview display and saved-picture rotation are both fixed at 90 degrees here,
            // whatever the current display rotation.
            camera.setDisplayOrientation(90);
            parameters = camera.getParameters();
            // 默认旋转角度为90
            parameters.setRotation(90);
            // 支持的图片尺寸
            List<Camera.Size> LPS = SupportedSizesReflect.getSupportedPictureSizes(parameters);
            // 支持的预览尺寸
            List<Camera.Size> LPSS = SupportedSizesReflect.getSupportedPreviewSizes(parameters);

            // If either size list is null or empty, both stored sizes keep their earlier values
            // (null on first use) and only the rotation is applied.
            if (null != LPS && null != LPSS && LPS.size() > 0 && LPSS.size() > 0) {
                // 默认第一个尺寸
                mPictureSize = LPS.get(0);
                // 取第一个宽高中较大值不超过1280的尺寸
                for (Camera.Size pictureSize : LPS) {
                    if (1280 >= Math.max(pictureSize.width, pictureSize.height)) {
                        mPictureSize = pictureSize;
                        break;
                    }
                }
                // Without a laid-out surface, the preview size is matched to the full screen metrics.
                if(surfaceView == null || surfaceView.getWidth() == 0 || surfaceView.getHeight() == 0){
                    DisplayMetrics dm = new DisplayMetrics();
                    mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

                    mPreviewSize = getOptimalPreviewSize(LPSS, dm.widthPixels, dm.heightPixels);
                }else {
                    mPreviewSize = getOptimalPreviewSize(LPSS, surfaceView.getWidth(), surfaceView.getHeight());
                }
                parameters.setPictureSize(mPictureSize.width, mPictureSize.height);
                parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
            }
            // An exception from this setParameters call reaches the caller; the three-argument
            // overload catches its own call.
            camera.setParameters(parameters);
        }

        return camera;
    }

    public Camera.Size getPictureSize(){
        return mPictureSize;
    }

    public Camera.Size getPreviewSize(){
        return mPreviewSize;
    }

    /**
     * 处理相机
     * @param camera
     * @param focusMode 相机焦点模式。
     * @return
     */
    public Camera dealCamera(Camera camera, SurfaceView surfaceView, String focusMode) {

        Camera.Parameters parameters;

        // Sizes and rotation are applied first and the focus mode in a separate setParameters
        // call, so a rejected focus mode leaves the sizes in place.
        camera = dealCamera(camera, surfaceView);

        if (null != camera) {

            parameters = camera.getParameters();
            parameters.setFocusMode(focusMode);

            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
	            // A failure while logging is itself caught, so the method still returns the
	            // camera.
	            try {
		            LogUtil.addError(e, TAG, "setParameters error");
	            } catch (Exception e1) {
		            e1.printStackTrace();
		            Log.e(TAG, "save error info error.");
	            }
            }
        }

        return camera;
    }

    /**
     * 设置Camera显示方向
     * @param activity 活动
     * @param cameraId 相机ID
     * @param camera 相机
     */
    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        // Any other rotation value leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0;
                break;
            case Surface.ROTATION_90: degrees = 90;
                break;
            case Surface.ROTATION_180: degrees = 180;
                break;
            case Surface.ROTATION_270: degrees = 270;
                break;
            default:
                break;
        }
        int result;
        // A front camera with orientation 270 at ROTATION_0 gives 270, mirrored to (360 − 270) %
        // 360 = 90. A back camera with orientation 90 at ROTATION_90 gives (90 − 90 + 360) % 360 =
        // 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    public Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int widthPixels, int heightPixels) {
    	// In portrait, a 1080 × 1920 screen matches a 1920 × 1080 camera size exactly. Outside
    	// portrait the values are swapped first, so a 1920 × 1080 screen matches the same size.
    	if(!SystemHelper.isOrientationPortrait(mContext)){
    		int buf = heightPixels;
    		heightPixels = widthPixels;
    		widthPixels = buf;
    	}
    	for(Camera.Size size : sizes){
    		if(size.width == heightPixels && size.height == widthPixels)
    			return size;
    	}

        // 没有完全匹配时取宽高比最接近的尺寸
        float targetRatio = (float) heightPixels / widthPixels;
        // The fallback targets heightPixels / widthPixels, e.g. 1920 / 1080 ≈ 1.778. The size
        // whose width / height is closest wins, the earliest on ties, and an empty list returns
        // null.
        float minDiff = Float.MAX_VALUE;
        Camera.Size optimalSize = null;

        for (Camera.Size size : sizes) {
            float diff = Math.abs(targetRatio - (float) size.width / size.height);
            if (diff < minDiff) {
                minDiff = diff;
                optimalSize = size;
            }
        }
        return optimalSize;
    }

    /**
     * SD卡剩余容量是否足够（500MB），true：足够；false：不足，需要提示。
     * @return
     */
    public boolean isSpaceEnough(){
        boolean isEnough;
        // The limit 524288000 equals 500 × 1024 × 1024, and an available size exactly at the limit
        // counts as enough.
        if (SystemHelper.getSDAvailableSize() < Math.abs(524288000L)) {
            isEnough = false;
        }else{
            isEnough = true;
        }
        return isEnough;
    }

    /**
     * 释放相机资源
     * @param camera
     * @return
     */
    public Camera releaseCamera(Camera camera) {

        // Always returns null, so callers can assign the result to drop their own reference.
        if (null != camera) {
            camera.release();
            camera = null;
        }

        return camera;
    }

    public void releaseMediaRecorder(){
        // With no stored recorder nothing happens, not even the callback; the stored field itself
        // is not cleared here.
        if(mMediaRecorder != null){
            releaseMediaRecorder(mMediaRecorder);
        }
    }

    public void releaseMediaRecorder(MediaRecorder mediaRecorder) {
        if (mediaRecorder != null) {
            try {
                // 设置后不会崩
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.setOnInfoListener(null);
                mediaRecorder.setPreviewDisplay(null);
                // If stop() throws, the error is logged and reset() and release() still run.
                try {
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    LogUtil.addError(e, TAG, "releaseMediaRecorder() stop");
                }
                mediaRecorder.reset();
                mediaRecorder.release();
                // Only the local variable is nulled. After a clean release the callback receives
                // null, and if any later step throws, it receives the original recorder.
                mediaRecorder = null;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.addError(e, TAG, "releaseMediaRecorder()");
            }
        }
        // This runs even when the recorder argument is null, so a callback must be registered
        // before this method is called.
        mCameraUtilCallBack.updateMediaRecorder(mediaRecorder);
    }

}
