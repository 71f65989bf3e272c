package com.meldara.utils.file.picker;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * Accepts a file only when every filter in the list accepts it.
 */
public class CompositeFilter implements FileFilter {
    private final List<FileFilter> mFilters;

    public CompositeFilter(List<FileFilter> filters) {
        mFilters = new ArrayList<>(filters);
    }

    @Override
    public boolean accept(File file) {
        for (FileFilter filter : mFilters) {
            if (!filter.accept(file)) {
                return false;
            }
        }
        return true;
    }
}
