/*
 * Holds the settings and result of one file pick: mode, extension filter, start path, default
 * name, the source file or photo for save modes, and two listeners. Callers configure it, usually
 * the shared instance from FilePickHelper, and launch the screen with showFilePick. The picker
 * screen reads these settings and reports back through setFiles, which stores the result and then
 * notifies pickedListener followed by resultListener.
 */
package com.meldara.utils.file;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;

public class FilePickTool {
    private File[] files;

    private OnActivityResultListener resultListener;

    private onFilePickedListener pickedListener;

    /**
     * 文件后缀列表
     */
    private String[] extensions;
    private String parentPath;
    /**
     * Regex for a literal pipe, so "xls|xlsx" splits into {"xls", "xlsx"}; the picker compares
     * lowercase extensions without the dot.
     */
    private static final String split = "\\|";
    private Context mContext;

    /**
     * 单选
     */
    public static final int SINGLE_SELECT = 0;
    /**
     * 多选
     */
    public static final int MULTIPLE_SELECT = 1;
    /**
     * 创建新文件
     */
    public static final int NEW_FILE = 2;
    /**
     * 保存为照片
     */
    public static final int SAVE_AS_IMAGE = 3;
    /**
     * 保存为视频
     */
    public static final int SAVE_AS_VIDEO = 4;
    /**
     * 保存为EXCEl
     */
    public static final int SAVE_AS_EXCEL = 5;
    /**
     * 选择文件模式
     */
    private int mode = SINGLE_SELECT;

    /**
     * 拍摄的源图片文件名
     */
    private File srcFile;

    /**
     * 拍摄的源图片数据
     */
    private Bitmap bmpPhoto;
    /**
     * 新加文件名称
     */
    private String name;

    public FilePickTool() {
    }

    /**
     * Besides building the tool, this registers the given manager as the helper's shared one.
     */
    public FilePickTool(DirectoryManager mDirectoryManager) {
        FilePickHelper.setDirectoryManager(mDirectoryManager);
    }

    /**
     * 设置文件后缀
     *
     * @param extensions 文件后缀列表
     */
    public void setExtensions(String extensions) {
        if (extensions == null) {
            this.extensions = null;
        } else {
            this.extensions = extensions.split(split);
        }
    }

    /**
     * 获取文件后缀列表
     */
    public String[] getExtensions() {
        return extensions;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    /**
     * 导入完文件之后调用本函数
     */
    public void setFiles(File[] files) {
        this.files = files;
        // A null result is stored, clearing any previous one, but no listener fires.
        if (files == null) {
            return;
        }
        if (pickedListener != null) {
            pickedListener.onFilePicked(files);
        }
        if (resultListener != null) {
            resultListener.onActivityResult(this.files);
        }
    }

    /**
     * 启动文件选择界面
     *
     * @param activityCls 要启动的目标Activity Class
     */
    public void showFilePick(Context context, Class activityCls) {
        mContext = context;
        // The context is kept in a field; the extra carries the extension array, which is null if
        // setExtensions was never given a value.
        Intent intent = new Intent(mContext, activityCls);
        intent.putExtra(FileManagerFragment.SUPPORT_TYPE_FLAG, getExtensions());
        mContext.startActivity(intent);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public onFilePickedListener getFilePickedListener() {
        return pickedListener;
    }

    /**
     * 文件成功选择后的相应事件监听器
     */
    public void setFilePickedListener(onFilePickedListener pickedListener) {
        this.pickedListener = pickedListener;
    }

    public OnActivityResultListener getResultListener() {
        return resultListener;
    }

    /**
     * 文件选择成功相应Activity 回调事件
     */
    public void setResultListener(OnActivityResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public File getSrcFile() {
        return srcFile;
    }

    /**
     * 设置源图片文件
     */
    public void setSrcFile(File srcFile) {
        this.srcFile = srcFile;
    }

    public Bitmap getPhotoData() {
        return bmpPhoto;
    }

    /**
     * 设置拍摄的照片数据
     */
    public void setPhotoData(Bitmap bmpPhoto) {
        this.bmpPhoto = bmpPhoto;
    }

    public void setFileName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return this.name;
    }

    public interface OnActivityResultListener {
        void onActivityResult(File[] files);
    }

    public interface onFilePickedListener {
        void onFilePicked(File[] files);
    }
}
