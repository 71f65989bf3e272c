/*
 * Mutable state of a static collection, with one plain setter per field and a shallow clone. The
 * clone copies the primitive fields and shares the fileName reference. Because String is
 * immutable, a clone is a snapshot that later setter calls on the original do not change.
 */
package com.meldara.communication.object;

/**
 * State of a static collection: sample interval (s), elevation cutoff (degrees), file name and
 * size, whether it records and whether it is a pure static (not PPK) collection.
 */
public class StatusStaticCollection implements Cloneable {
    private int interval;
    private int ecutoff;
    private String fileName;
    private int fileSize;
    private boolean recording;
    private boolean pureStatic;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getEcutoff() {
        return ecutoff;
    }

    public void setEcutoff(int ecutoff) {
        this.ecutoff = ecutoff;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isPureStatic() {
        return pureStatic;
    }

    public void setPureStatic(boolean pureStatic) {
        this.pureStatic = pureStatic;
    }
    /**
     * Covariant return type, so callers get a StatusStaticCollection without a cast.
     */
    @Override
    public StatusStaticCollection clone() {
        try {
            return (StatusStaticCollection) super.clone();
        } catch (CloneNotSupportedException e) {
            // Object.clone throws only for classes that do not implement Cloneable, so this branch
            // cannot run here.
            throw new AssertionError(e);
        }
    }
}
