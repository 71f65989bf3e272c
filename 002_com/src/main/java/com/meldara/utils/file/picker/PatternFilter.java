package com.meldara.utils.file.picker;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts files whose name matches the pattern. Directories are accepted too, unless
 * directoriesFilter is set, in which case they must match as well.
 */
public class PatternFilter implements FileFilter {
    private final Pattern mPattern;
    private final boolean mDirectoriesFilter;

    public PatternFilter(Pattern pattern, boolean directoriesFilter) {
        mPattern = pattern;
        mDirectoriesFilter = directoriesFilter;
    }

    @Override
    public boolean accept(File file) {
        return (file.isDirectory() && !mDirectoriesFilter) || mPattern.matcher(file.getName()).matches();
    }
}
