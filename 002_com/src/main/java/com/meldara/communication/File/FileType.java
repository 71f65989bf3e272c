/*
 * Names the supported media and package file kinds, each with a fixed integer code, and converts
 * between the enum, its code and its constant name.
 */
package com.meldara.communication.File;

public enum FileType
{
    None(0),
    Jpg(1),
    Png(2),
    Mp4(3),
    Gp3(4),
    Gpp3(5),
    Mp3(6),
    Apk(7);

    private int mValue = 0;

    FileType(int value)
    {
        mValue = value;
    }

    public int toInt()
    {
        return mValue;
    }

    /**
     * Scans all values in turn; a code with no match, such as 8, returns null.
     */
    public static FileType fromInt(int value)
    {
        for(FileType fileType : FileType.values())
        {
            if(fileType.toInt() == value)
            {
                return fileType;
            }
        }

        return null;
    }

    public static String toString(FileType fileType)
    {
        return fileType.name();
    }

    /**
     * Needs the exact constant name, such as "Mp4". Any other string makes valueOf throw
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static FileType fromString(String fileTypeStr)
    {
        return FileType.valueOf(fileTypeStr);
    }
}
