/*
 * Plain data holder for one media file as listed for a feature. The accessors only read and write
 * their fields.
 */
package com.meldara.datamanager.model;

/**
 * One media file of a feature: name, full path, time text, size text and the selection mark.
 */
public class MultimediaInfo {
    private String name;
    private String path;
    /**
     * Time and size are kept as ready-made text, not as numbers, so nothing here can sort or
     * compute with them.
     */
    private String time;
    private String size;
    /**
     * Starts false until setSelect is called.
     */
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
