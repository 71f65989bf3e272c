/*
 * Declares the operations a media-tools view drives: camera preview setup, parameter changes,
 * photo capture with a text watermark, starting and stopping video, launching a sound recorder,
 * and file and storage checks. In IMediaToolsPresenterImpl, isFilePrepared picks the output file
 * that startRecordVideos writes to, so it must run first. stopRecordVideos then undoes the
 * recorder setup and the camera unlock that startRecordVideos did.
 */
package com.meldara.peripheral.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.support.annotation.NonNull;
import android.view.SurfaceView;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.peripheral.model.ImageInfo;
import com.meldara.peripheral.model.PhotographSettingInfo;
import com.meldara.peripheral.model.RecordSettingInfo;
import com.meldara.peripheral.model.ToolsItemInfo;
import com.meldara.peripheral.model.VideoSettingInfo;
import com.meldara.peripheral.view.ItemViews.CameraSurfaceHolder;

import java.util.ArrayList;

/**
 * 相机，摄像，录音 基础类统一接口
 *
 */
public interface IMediaToolsPresenter extends BasePresenter {

    /**
     * 获取照相设置的信息
     */
    PhotographSettingInfo getPhotographSettingInfo();

    /**
     * 获取视频设置的信息
     */
    VideoSettingInfo getVideoSettingInfo();

    /**
     * 获取录音设置的信息
     */
    RecordSettingInfo getRecordSettingInfo();

    /**
     * 初始化相机，需要展示的固定View和事件，例如后置摄像头下只需要SurfaceView显示
     */
    void initCamera(@NonNull final SurfaceView view, @NonNull final CameraSurfaceHolder cameraSurfaceHolder);

    /**
     * 设置相机参数
     */
    void setCameraParameter(Camera camera, Camera.Parameters parameters);

    /**
     * 照相水印设置
     */
    void addWaterMarkToPhoto(@NonNull Bitmap bitmap, boolean isTop, final ImageInfo imageInfo, float deviationX, float deviationY, boolean bottomMidWP, int coordFormat);

    /**
     * 拍照
     */
    void takenPhotos(@NonNull final Camera camera, @NonNull Camera.PictureCallback pictureCallback, float bearing);

    /**
     * 设置照片的存放路径
     *
     * @param path
     */
    void setRecordPath(String path);

    /**
     * 启动录音的UI界面
     *
     * @param activity       为了startActivityForResult而传递进来的activity
     * @param resultCodeSave 用来区别不同请求结果的码值
     * @return 表明能否启动UI，有的设备没有UI界面，得判断下是否有程序可以响应
     */
    boolean recordSounds(@NonNull Activity activity, int resultCodeSave);

    /**
     * 开始录制视频
     */
    void startRecordVideos(Camera mCamera, SurfaceView videoSurface, @NonNull CameraSurfaceHolder cameraSurfaceHolder, String mediaPath);

    /**
     * 选择声音
     */
    void pickSounds();

    /**
     * 选择图片
     */
    void pickPictures();

    /**
     * 选择视频
     */
    void pickVideos();

    /**
     * In IMediaToolsPresenterImpl the three setters ignore null and cast the item's parameter to
     * the matching settings type, so a mismatched parameter throws ClassCastException.
     */
    void setVideoSettingInfo(ToolsItemInfo info);

    void setRecordSettingInfo(ToolsItemInfo info);

    void setPhotographSettingInfo(ToolsItemInfo info);

    /**
     * In IMediaToolsPresenterImpl the no-argument form prefers the last parameters passed to
     * setCameraParameter, then the current camera's, and otherwise returns null.
     */
    Camera.Parameters getCameraParameters();

    Camera.Parameters getCameraParameters(Camera camera);

    void releaseResource();

    /**
     * 检查文件列表是否是存在文件
     *
     * @return 将筛选过的文件地址列表返回
     */
    ArrayList<String> checkFileList(ArrayList<String> files);

    boolean isFilePrepared(String path);

    /**
     * In IMediaToolsPresenterImpl a false result also plays a low-space sound and may show a hint.
     */
    boolean isSpaceEnough();

    /**
     * Expects the recorder started by startRecordVideos; the implementation relocks the camera and
     * reports the stop.
     */
    void stopRecordVideos(Camera mCamera, @NonNull MediaRecorder mediaRecorder);
}
