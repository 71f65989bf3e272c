/*
 * Shows files in a grid and opens a tapped file in another app chosen by file type. The two
 * factories store either one directory path or a list of paths, plus an extension, in the
 * arguments. onCreate reads them back, with the directory defaulting to the external storage root
 * and the extension to "." meaning no filter. Every onResume rebuilds the file list and a fresh
 * adapter, so changes on disk show up when the screen returns, with 2 columns in portrait and 4 in
 * landscape. The most recently created instance is kept in a static field and cleared in onDestroy
 * only if it is still that instance.
 */
package com.meldara.peripheral.explorer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.peripheral.R;
import com.meldara.utils.SystemHelper;
import com.meldara.utils.file.DirectoryManager;
import com.meldara.utils.file.picker.FileTypeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * File browser fragment, show the files in the screen of mobile phone :
 * 1. read all files in the target directory without filtering condition
 * 2. read the files in the target directory and filter by the extension
 * 3. read the files in the path array
 * 4. read the files in the path array and filter by extension
 */
public class FileBrowserFragment extends BaseFragment {
    private static final String ARG_FILE_DIR_PATH = "Arg_File_Dir_Path";
    private static final String ARG_FILE_PATH_LIST = "Arg_File_Path_List";
    private static final String ARG_FILE_EXTENSION = "Arg_File_Extension";

    /**
     * Overwritten by each factory call, so it always points at the last fragment created.
     */
    private static FileBrowserFragment mInstance;
    private FileBrowserAdapter mFileBrowserAdapter;

    private String mFileDirPath;
    private ArrayList<String> mFilePaths;
    private String mFileExtension;

    /**
     * Sentinel for "no extension filter"; initData compares it case-insensitively against the
     * extension, and onCreate uses it as the default.
     */
    private String mNoExtension = ".";

    // UI views
    private RecyclerView mRecyclerView;

    /**
     * The clicked position is turned back into a File through the current adapter, then classified
     * and opened.
     */
    private FileBrowserAdapter.OnItemClickListener mOnItemClickListener = new FileBrowserAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            File file = mFileBrowserAdapter.getFile(position);
            FileTypeUtils.FileType fileType = FileTypeUtils.getFileType(file);
            openFile(file, fileType);
        }
    };

    /**
     * Despite the parameter name, this stores a single directory path; the path list stays null,
     * so initData takes the directory branch.
     */
    public static FileBrowserFragment newInstance(String filePaths, String extension) {
        mInstance = new FileBrowserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FILE_DIR_PATH, filePaths);
        args.putString(ARG_FILE_EXTENSION, extension);
        mInstance.setArguments(args);

        return mInstance;
    }

    /**
     * Only the list is stored; the directory path then falls back to the default in onCreate, but
     * initData ignores it because the list is non-null.
     */
    public static FileBrowserFragment newInstance(ArrayList<String> filePaths, String extension) {
        mInstance = new FileBrowserFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_FILE_PATH_LIST, filePaths);
        args.putString(ARG_FILE_EXTENSION, extension);
        mInstance.setArguments(args);

        return mInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getString with a default also returns the default when the stored value is
            // null, so newInstance(path, null) ends up with the "." no-filter extension.
            mFileDirPath = getArguments().getString(ARG_FILE_DIR_PATH, Environment.getExternalStorageDirectory().getAbsolutePath());
            mFilePaths = getArguments().getStringArrayList(ARG_FILE_PATH_LIST);
            mFileExtension = getArguments().getString(ARG_FILE_EXTENSION, mNoExtension);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here, rather than only once, refreshes the list each time the fragment comes
        // back to the foreground.
        initData();
    }

    /**
     * Load the files, filtered by extension unless no extension is given, into the adapter
     */
    private void initData() {
        List<File> files;
        // For example, newInstance(list, "pdf") ends in filterFileListByExtension(list, "pdf"),
        // while newInstance(dir, ".") lists everything in dir, newest modification first.
        if (mFilePaths == null) {
            if (mNoExtension.equalsIgnoreCase(mFileExtension)) {
                //sort by modified time desc
                files = DirectoryManager.getFileListSortByModifyTimeDesc(mFileDirPath);
            } else {
                //sort by modified time desc
                files = DirectoryManager.getFileListSortByModifyTimeDesc(mFileDirPath, mFileExtension);
            }
        } else {
            if (mNoExtension.equalsIgnoreCase(mFileExtension)) {
                files = DirectoryManager.getFileListFromPaths(mFilePaths);
            } else {
                files = DirectoryManager.filterFileListByExtension(mFilePaths, mFileExtension);
            }
        }

        // Clean the adapter
        if (mFileBrowserAdapter != null) {
            // The old adapter is detached from the view before being dropped, so the view no
            // longer holds it.
            mRecyclerView.setAdapter(null);
            mFileBrowserAdapter = null;
        }
        mFileBrowserAdapter = new FileBrowserAdapter(getContext(), files);

        // Set the adapter to recycler view
        mFileBrowserAdapter.setOnItemClickListener(mOnItemClickListener);
        // Portrait gives 2 columns and landscape 4; the layout manager is rebuilt on every reload,
        // so it follows the orientation at the time of resume.
        if (SystemHelper.isOrientationPortrait(getContext())) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        }
        mRecyclerView.setAdapter(mFileBrowserAdapter);
    }

    /**
     * Open the file in response system app matched the intent filter
     */
    private void openFile(File file, FileTypeUtils.FileType fileType) {
        Intent intent;
        // Each known type gets its own viewing intent from SystemHelper; any other type gets the
        // generic intent from getAllIntent.
        switch (fileType) {
            case EXCEL:
                intent = SystemHelper.getExcelFileIntent(file);
                break;
            case IMAGE:
                intent = SystemHelper.getImageFileIntent(file);
                break;
            case MUSIC:
                intent = SystemHelper.getAudioFileIntent(file);
                break;
            case VIDEO:
                intent = SystemHelper.getVideoFileIntent(file);
                break;
            case PDF:
                intent = SystemHelper.getPdfFileIntent(file);
                break;
            case POWER_POINT:
                intent = SystemHelper.getPowerPointFileIntent(file);
                break;
            case WORD:
                intent = SystemHelper.getWordFileIntent(file);
                break;
            case APK:
                intent = SystemHelper.getApkFileIntent(file);
                break;
            default:
                intent = SystemHelper.getAllIntent(file);
                break;
        }
        // If no installed app handles the intent, the exception is swallowed and the tap does
        // nothing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can open this file type
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // initData dereferences mRecyclerView, so this lookup must have run before onResume.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_file_browser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only if the field still points here, so a newer instance made by a factory is
        // not lost when an older one is destroyed.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_file_browser_main;
    }
}
