package com.meldara.gis.systemsetting.presenter;

import android.app.Activity;

import com.meldara.gis.systemsetting.view.IView.IFeedbackView;
import com.meldara.gis.systemsetting.view.ItemViews.FeedbackFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Holds activity request codes, extra keys, and the shared feedback view and presenter. The view
 * is created once and then reused; the presenter is reused while its Activity stays the same.
 */
public class FeedbackHelper {
    /**
     * IFeedbackView接口
     */
    private static IFeedbackView mIFeedbackView;
    /**
     * IFeedbackPresenter接口
     */
    private static IFeedbackPresenter mIFeedbackPresenter;
    /**
     * The Activity the cached presenter was created with
     */
    private static WeakReference<Activity> mPresenterActivity;
    /**
     * 音频录制界面返回状态码
     */
    private static final int AUDIO_RESULT_CODE = 1000;
    /**
     * 照片拍摄界面返回状态码
     */
    private static final int PHOTO_RESULT_CODE = AUDIO_RESULT_CODE + 1;
    /**
     * 视频拍摄界面返回状态码
     */
    private static final int VIDEO_RESULT_CODE = PHOTO_RESULT_CODE + 1;
    /**
     * 选择照片文件界面返回状态码
     */
    private static final int SELECT_PHOTO_FILE_RESULT_CODE = 102;
    /**
     * 选择录像文件界面返回状态码
     */
    private static final int SELECT_VIDEO_FILE_RESULT_CODE = 103;
    /**
     * 照片拍摄界面返回值标识
     */
    private static final String PHOTOGRAPH_RESULTS = "Photograph_Results";
    /**
     * 视频拍摄界面返回值标识
     */
    private static final String VIDEO_RESULTS = "Video_Results";
    /**
     * 音频录制界面返回值标识
     */
    private static final String RECORD_RESULTS = "Record_Results";
    /**
     * startActivity参数，进入音频录制设置
     */
    private static final String ARG_RECORD_SETTINGS = "Arg_Record_Settings";
    /**
     * 启动camera的模式，拍照还是录像
     */
    private static final String CAMERA_MODE = "Camera_Mode";

    /**
     * 获取camera启动模式字段，拍照还是录像
     *
     * @return
     */
    public static String getCameraMode() {
        return CAMERA_MODE;
    }

    /**
     * 获取startActivity参数，进入音频录制设置
     *
     * @return
     */
    public static String getArgRecordSettings() {
        return ARG_RECORD_SETTINGS;
    }

    /**
     * 获取音频录制界面返回状态码
     *
     * @return
     */
    public static int getAudioResultCode() {
        // The audio code is 1000. The photo and video codes follow it as 1001 and 1002, so
        // changing this value shifts both.
        return AUDIO_RESULT_CODE;
    }

    /**
     * 获取照片拍摄界面返回状态码
     *
     * @return
     */
    public static int getPhotoResultCode() {
        return PHOTO_RESULT_CODE;
    }

    /**
     * 获取视频拍摄界面返回状态码
     *
     * @return
     */
    public static int getVideoResultCode() {
        return VIDEO_RESULT_CODE;
    }

    /**
     * 获取选择照片文件界面返回状态码
     *
     * @return
     */
    public static int getSelectPhotoFileResultCode() {
        // The picker codes 102 and 103 are fixed values, independent of the 1000-based capture
        // codes.
        return SELECT_PHOTO_FILE_RESULT_CODE;
    }

    /**
     * 获取选择录像文件界面返回状态码
     *
     * @return
     */
    public static int getSelectVideoFileResultCode() {
        return SELECT_VIDEO_FILE_RESULT_CODE;
    }

    /**
     * 获取照片拍摄界面返回值标识
     *
     * @return
     */
    public static String getPhotographResults() {
        return PHOTOGRAPH_RESULTS;
    }

    /**
     * 获取视频拍摄界面返回值标识
     *
     * @return
     */
    public static String getVideoResults() {
        return VIDEO_RESULTS;
    }

    /**
     * 获取音频录制界面返回值标识
     *
     * @return
     */
    public static String getRecordResults() {
        return RECORD_RESULTS;
    }

    /**
     * 获取IFeedbackView实例
     *
     * @return IFeedbackView实例
     */
    public synchronized static IFeedbackView getFeedbackView() {
        // A FeedbackFragment is created only on the first call. Every later call returns that same
        // instance.
        if (mIFeedbackView == null) {
            mIFeedbackView = new FeedbackFragment();
        }
        return mIFeedbackView;
    }


    /**
     * 获取IFeedbackPresenter实例
     *
     * @return IFeedbackPresenter实例
     */
    public synchronized static IFeedbackPresenter getIFeedbackPresenter(Activity pActivity) {
        // A presenter is reused while it was created with the Activity passed in; a different
        // Activity gets a new presenter.
        if (mIFeedbackPresenter == null || mPresenterActivity == null
                || mPresenterActivity.get() != pActivity) {
            // Makes sure the shared view exists, so the presenter is bound to the same view that
            // getFeedbackView() returns.
            if (mIFeedbackView == null) {
                getFeedbackView();
            }
            mIFeedbackPresenter = new IFeedbackPresenterImpl(pActivity, mIFeedbackView);
            mPresenterActivity = new WeakReference<>(pActivity);
        }
        return mIFeedbackPresenter;
    }

    /**
     * 获取IFeedbackPresenter实例
     *
     * @param pActivity 主界面
     * @param pFeedbackView 反馈界面
     * @return IFeedbackPresenter实例
     */
    public synchronized static IFeedbackPresenter getIFeedbackPresenter(Activity pActivity, IFeedbackView pFeedbackView) {
        // This overload shares its presenter field with the other one. pFeedbackView is used only
        // if no presenter exists yet, and it is not stored as the view that getFeedbackView()
        // returns.
        if (mIFeedbackPresenter == null) {
            mIFeedbackPresenter = new IFeedbackPresenterImpl(pActivity, pFeedbackView);
            mPresenterActivity = new WeakReference<>(pActivity);
        }
        return mIFeedbackPresenter;
    }

    /**
     * 文件数据来源改变回调
     */
    public interface ResultChangeCallback {
        /**
         * 获得附属文件后，更新附属文件集合数据元
         *
         * @param pFilePaths 附属文件路径集合
         */
        void refresh(ArrayList<String> pFilePaths);
    }
}
