/*
 * Lazily creates one DirectoryManager and one FilePickTool and keeps them in static fields, so the
 * picker screen and its callers share them. getFilePickTool builds the tool with a constructor
 * that itself registers the shared manager here. The setters replace either object without
 * synchronization.
 */
package com.meldara.utils.file;

/**
 * 业务逻辑帮助类
 */

public class FilePickHelper {
    //文件系统管理类
    private static DirectoryManager mDirectoryManager;
    //文件结果处理工具类
    private static FilePickTool mFilePickTool;

    /**
     *
     * @return 获取初始化后的对象
     */
    public static synchronized DirectoryManager getDirectoryManagerInstance() {
        if (mDirectoryManager == null) {
            // initDirectory runs only for a manager created here; one injected through the setter
            // is used as given.
            mDirectoryManager = new DirectoryManager();
            //初始化主界面文件路径
            mDirectoryManager.initDirectory();
        }
        return mDirectoryManager;
    }

    /**
     *
     * @param mDirectoryManager 要设置的DirectoryManager
     */
    public static void setDirectoryManager(DirectoryManager mDirectoryManager) {
        FilePickHelper.mDirectoryManager = mDirectoryManager;
    }

    /**
     *
     * @return 获取初始化后的对象
     */
    public static synchronized FilePickTool getFilePickTool() {
        if (mFilePickTool == null) {
            mFilePickTool = new FilePickTool(getDirectoryManagerInstance());
        }
        return mFilePickTool;
    }

    /**
     *
     * @param mFilePickTool 要设置的filePick
     */
    public static void setFilePickTool(FilePickTool mFilePickTool) {
        FilePickHelper.mFilePickTool = mFilePickTool;
    }

}
