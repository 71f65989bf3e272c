/*
 * Drives the feedback screen. It launches camera, recorder or system picker activities to gather
 * media, forwards returned file paths to the feedback view, and saves a text file plus copies of
 * the attached files under external storage. Results of the launched activities arrive at the host
 * Activity under the FeedbackHelper request codes, not here. Each construction with an Activity
 * and view publishes the new object as the static instance, so the presenter built last wins.
 * saveFeedbackInfo records the folder it wrote to, and getSavedPath returns that folder
 * afterwards.
 */
package com.meldara.gis.systemsetting.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.model.FeedbackInfo;
import com.meldara.gis.systemsetting.model.FeedbackMediaFileSource;
import com.meldara.gis.systemsetting.view.IView.IFeedbackView;
import com.meldara.peripheral.model.ToolsItemInfo;
import com.meldara.peripheral.view.ItemViews.CameraActivity;
import com.meldara.peripheral.view.ItemViews.RecordActivity;
import com.meldara.utils.convert.DateConvert;
import com.meldara.utils.file.Helper;

import java.io.File;
import java.util.ArrayList;

public class IFeedbackPresenterImpl implements IFeedbackPresenter {
    /**
     * 日志TAG
     */
    private static final String TAG = IFeedbackPresenterImpl.class.getSimpleName();
    /**
     * 自身单例
     */
    private static IFeedbackPresenterImpl mInstance;
    /**
     * 换行符
     */
    private String newLine = "\n";
    /**
     * 主界面
     */
    private Activity mActivity;
    /**
     * 反馈界面
     */
    private IFeedbackView mIFeedbackView;
    /**
     * 文件保存路径
     */
    private String mSavedPath;

    /**
     * Leaves the Activity and view null and does not register itself with getInstance.
     * getMediaFiles and saveFeedbackInfo both need the Activity.
     */
    public IFeedbackPresenterImpl() {
    }

    public IFeedbackPresenterImpl(Activity pActivity, IFeedbackView pIFeedbackView) {
        mActivity = pActivity;
        mIFeedbackView = pIFeedbackView;
        // Overwrites the static instance. FeedbackHelper builds a new presenter whenever the
        // Activity changes, so getInstance follows the latest one.
        mInstance = this;
    }

    /**
     * 获取自身单例
     *
     * @return IFeedbackPresenterImpl
     */
    public static IFeedbackPresenterImpl getInstance() {
        // Returns null until the two-argument constructor has run at least once.
        return mInstance;
    }

    /**
     * 获取反馈界面
     *
     * @return IFeedbackView
     */
    public IFeedbackView getIFeedbackView() {
        // Returns the view given at construction, which pushMediaFilesToView refreshes.
        return mIFeedbackView;
    }

    @Override
    public void getMediaFiles(FeedbackMediaFileSource pFileSource) {
        // A null source throws NullPointerException in the switch. Each case uses a distinct
        // request code so the Activity can tell the results apart.
        switch (pFileSource) {
            case Photograph:
                //照相
                Intent cameraIntent = new Intent(mActivity, CameraActivity.class);
                // Camera mode 1 goes with the photo request code, and mode 2 goes with the video
                // request code at the next case. The key is FeedbackHelper's camera mode key.
                cameraIntent.putExtra(FeedbackHelper.getCameraMode(), 1);
                Bundle cameraBundle = new Bundle();
                // The same string resource names both the ToolsItemInfo entry inside the bundle
                // and the bundle extra on the intent. The receiving activity therefore looks up
                // that key at both levels.
                cameraBundle.putSerializable(mActivity.getString(R.string.activity_tools_photograph), new ToolsItemInfo());
                cameraIntent.putExtra(mActivity.getString(R.string.activity_tools_photograph), cameraBundle);
                mActivity.startActivityForResult(cameraIntent, FeedbackHelper.getPhotoResultCode());
                break;
            case Video:
                //录像
                Intent videoIntent = new Intent(mActivity, CameraActivity.class);
                videoIntent.putExtra(FeedbackHelper.getCameraMode(), 2);
                Bundle videoBundle = new Bundle();
                videoBundle.putSerializable(mActivity.getString(R.string.activity_tools_video), new ToolsItemInfo());
                videoIntent.putExtra(mActivity.getString(R.string.activity_tools_video), videoBundle);
                mActivity.startActivityForResult(videoIntent, FeedbackHelper.getVideoResultCode());
                break;
            case Record:
                //录音
                Intent recordIntent = new Intent(mActivity, RecordActivity.class);
                Bundle recordBundle = new Bundle();
                recordBundle.putSerializable(mActivity.getString(R.string.activity_tools_record), new ToolsItemInfo());
                recordIntent.putExtra(mActivity.getString(R.string.activity_tools_record), recordBundle);
                mActivity.startActivityForResult(recordIntent, FeedbackHelper.getAudioResultCode());
                break;
            case Photos:
                //选择图片
                Intent photoIntent = new Intent();
                //开启图片浏览器
                photoIntent.setType("image/*");
                // ACTION_PICK with only a MIME type lets the system choose a matching picker. The
                // choice comes back under request code 102.
                photoIntent.setAction(Intent.ACTION_PICK);
                photoIntent.addCategory(Intent.CATEGORY_DEFAULT);
                mActivity.startActivityForResult(photoIntent, FeedbackHelper.getSelectPhotoFileResultCode());
                break;
            case Videos:
                //选择视频
                Intent videoSelectIntent = new Intent();
                //开启视频文件选择器
                videoSelectIntent.setType("video/*");
                // Same pattern as the photo picker, but filtered to video types and returned under
                // request code 103.
                videoSelectIntent.setAction(Intent.ACTION_PICK);
                videoSelectIntent.addCategory(Intent.CATEGORY_DEFAULT);
                mActivity.startActivityForResult(videoSelectIntent, FeedbackHelper.getSelectVideoFileResultCode());
                break;
            // Any other source value launches nothing.
            default:
                break;
        }
    }

    @Override
    public void pushMediaFilesToView(ArrayList<String> pFilePaths) {
        // Null or empty lists and a missing view are dropped silently, so the view never receives
        // an empty refresh.
        if (pFilePaths == null || pFilePaths.isEmpty() || mIFeedbackView == null) {
            return;
        }
        mIFeedbackView.refreshMediaFileList(pFilePaths);
    }

    @Override
    public File compressFiles(String pFilePath) {
        return null;
    }

    @Override
    public void uploadFeedback(FeedbackInfo pFeedbackInfo) {
        //TODO
    }

    @Override
    public void saveFeedbackInfo(String pFeedbackDescribe, ArrayList<String> pMediaFileLists) {
        // Both arguments must be non-null. An empty media list still produces a text file holding
        // just the description and the media header.
        if (pFeedbackDescribe == null || pMediaFileLists == null) {
            return;
        }
        //保存路径为: 外部存储根目录 / Feedback / 20170719144704
        mSavedPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + mActivity.getString(R.string.activity_feedback) + File.separator + DateConvert.getNameFormDate();
        //文件名: 20170719144704.txt
        String fileName = mSavedPath + File.separator + DateConvert.getNameFormDate() + ".txt";
        //多媒体文件拷贝路径: 保存路径 / 多媒体目录
        String copyPath = mSavedPath + File.separator + mActivity.getString(R.string.activity_feedback_medias_dir);
        //确保路径存在
        File saveFile = new File(mSavedPath);
        // mkdirs also creates the Feedback parent if it is missing. The new folder is then handed
        // to NotifySystemScanFile.
        if (!saveFile.exists()) {
            saveFile.mkdirs();
            NotifySystemScanFile.notifySystemToScan(saveFile);
        }
        //内容: 标识属性说明 + 多媒体文件附件
        StringBuilder builder = new StringBuilder();
        // The body is the description, a media header line, then one absolute destination path per
        // copied file, with every line ending in a newline.
        builder.append(pFeedbackDescribe).append(newLine).append(mActivity.getString(R.string.activity_feedback_medias)).append(newLine);
        for (String path : pMediaFileLists) {
            File source = new File(path);
            // Missing paths and directories are skipped and left out of the listing. Two sources
            // with the same file name map to the same destination.
            if (source.exists() && source.isFile()) {
                //拷贝文件
                File dest = new File(copyPath + File.separator + source.getName());
                Helper.copyFile(source, dest, true);
                builder.append(dest.getAbsolutePath()).append(newLine);
            }
        }
        // Written after all copies, so the listing and the media folder sit together inside
        // mSavedPath.
        Helper.write(mActivity, builder.toString(), fileName);
    }

    @Override
    public String getSavedPath() {
        // Null until saveFeedbackInfo has passed its null check. Each later save replaces it with
        // a new timestamped folder.
        return mSavedPath;
    }
}
