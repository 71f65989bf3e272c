/*
 * Classifies a file through a lookup map built once, in the static block, from each FileType's
 * extension list. Directories short-circuit to DIRECTORY, and any name without a dot or with an
 * unlisted extension falls back to DOCUMENT.
 */
package com.meldara.utils.file.picker;

import com.meldara.utils.R;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Kind of a file by its extension, with the icon shown for it.
 */
public class FileTypeUtils {

    public enum FileType {
        /**
         * DIRECTORY and DOCUMENT list no extensions, so the map never returns them; getFileType
         * yields them only as fallbacks.
         */
        DIRECTORY(R.drawable.file_type_directory),
        DOCUMENT(R.drawable.file_type_document),
        IMAGE(R.drawable.file_type_image, "bmp", "gif", "jpeg", "jpg", "png", "webp"),
        VIDEO(R.drawable.file_type_video, "3gp", "avi", "mkv", "mov", "mp4", "wmv"),
        MUSIC(R.drawable.file_type_music, "aac", "amr", "flac", "m4a", "mp3", "ogg", "wav", "wma"),
        EXCEL(R.drawable.file_type_excel, "csv", "xls", "xlsx"),
        PDF(R.drawable.file_type_pdf, "pdf"),
        POWER_POINT(R.drawable.file_type_ppt, "ppt", "pptx"),
        WORD(R.drawable.file_type_word, "doc", "docx"),
        APK(R.drawable.file_type_apk, "apk");

        private final int mIcon;
        private final String[] mExtensions;

        FileType(int icon, String... extensions) {
            mIcon = icon;
            mExtensions = extensions;
        }

        public int getIcon() {
            return mIcon;
        }

        public String[] getExtensions() {
            return mExtensions;
        }
    }

    private static final Map<String, FileType> EXTENSIONS = new HashMap<>();

    static {
        // Every extension appears in exactly one constant, so no entry overwrites another in the
        // map.
        for (FileType type : FileType.values()) {
            for (String ext : type.getExtensions()) {
                EXTENSIONS.put(ext, type);
            }
        }
    }

    public static FileType getFileType(File file) {
        if (file.isDirectory()) {
            return FileType.DIRECTORY;
        }
        String name = file.getName();
        // Uses the last dot: "a.tar.gz" looks up "gz" and ".png" looks up "png".
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return FileType.DOCUMENT;
        }
        // Locale.US keeps lower-casing independent of the device locale, so "PHOTO.JPG" gives
        // "jpg" and maps to IMAGE.
        FileType type = EXTENSIONS.get(name.substring(dot + 1).toLowerCase(Locale.US));
        return type == null ? FileType.DOCUMENT : type;
    }
}
