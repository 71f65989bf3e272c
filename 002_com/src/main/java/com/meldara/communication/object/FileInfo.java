/*
 * Read-only record of a receiver file's name, creation date and size, all set once in the
 * constructor.
 */
package com.meldara.communication.object;

import java.util.Date;

/**
 * A file on the receiver's storage.
 */
public class FileInfo {
    private String name;
    private Date createDate;
    /**
     * The size is an int, so it cannot hold values above Integer.MAX_VALUE.
     */
    private int size;

    public FileInfo(String name, Date createDate, int size) {
        this.name = name;
        this.createDate = createDate;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public int getSize() {
        return size;
    }
}
