package com.meldara.coordinatemanager.base;

public interface ISpatialFile {
    /**
     * getType returns one of these codes: ref is 0, dam is 1.
     */
    int ref = 0;
    int dam = 1;

    ISpatialFile getSpatial();

    int getType();

    /**
     * 获取资产名
     * @return String
     */
    String getName();
    /**
     * 设置文件路径
     * @param pFilePath 文件路径
     */
    void setSpatialPath(String pFilePath);
    /**
     * 获取文件路径
     * @return
     */
    String getSpatialPath();
    boolean commit(String pStrPath);
    boolean commit();
}
