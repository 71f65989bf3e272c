package com.meldara.gis.systemsetting.presenter;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.gis.systemsetting.model.FeedbackInfo;
import com.meldara.gis.systemsetting.model.FeedbackMediaFileSource;

import java.io.File;
import java.util.ArrayList;

/**
 * Drives the feedback screen. It launches capture or picker activities for media, pushes file
 * paths to the view, and saves the description plus copies of the media under a timestamped
 * folder.
 */
public interface IFeedbackPresenter extends BasePresenter {
    /**
     * 获取照片，视频，录音文件
     *
     * @param pFileSource 文件来源
     */
    void getMediaFiles(FeedbackMediaFileSource pFileSource);

    /**
     * 获取本地文件(图片，音频，视频)完毕，将文件(文件路径)集合推送到UI界面
     *
     * @param pFilePaths 文件(文件路径)集合
     */
    void pushMediaFilesToView(ArrayList<String> pFilePaths);

    /**
     * 将指定路径文件打成压缩包(.zip)
     *
     * @param pFilePath 指定路径文件
     * @return 文件压缩包.zip
     */
    File compressFiles(String pFilePath);

    /**
     * 将反馈内容上传至服务器
     *
     * @param pFeedbackInfo 反馈对象信息
     */
    void uploadFeedback(FeedbackInfo pFeedbackInfo);

    /**
     * 保存反馈信息;
     * 路径: 外部存储根目录 / Feedback / 20170719144704 / 20170719144704.txt
     */
    void saveFeedbackInfo(String pFeedbackDescribe, ArrayList<String> pMediaFileLists);

    /**
     * 获取保存反馈信息的路径: 外部存储根目录 / Feedback / 20170719144704
     *
     * @return 路径
     */
    String getSavedPath();
}
