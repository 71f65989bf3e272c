/*
 * Lists the point files (.dtl, .txt, .csv) in one directory and lets the user open, delete or
 * import them. The list is rebuilt from disk by showLoftPointList after the activity is created,
 * after an import and after a successful delete. Tapping an existing file hands its absolute path
 * to the data callback, and a long press asks for confirmation before deleting. Importing opens a
 * multi-select file picker at the directory manager's main path and copies the chosen point files
 * into the listed directory. The host activity must supply that directory manager through
 * onAttach.
 */
package com.meldara.navmanager.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gc.materialdesign.widgets.Dialog;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.navmanager.R;
import com.meldara.navmanager.adapter.DtlFileRecyclerViewAdapter;
import com.meldara.navmanager.model.LoftingPoint;
import com.meldara.navmanager.presenter.IGetLoftingPointPresenter;
import com.meldara.navmanager.view.IView.IGetDataFromOtherActivityCallBack;
import com.meldara.navmanager.view.IView.IGetLoftingPointCallBack;
import com.meldara.navmanager.view.IView.IGetLoftingPointView;
import com.meldara.utils.file.DirectoryManager;
import com.meldara.utils.file.FilePickHelper;
import com.meldara.utils.file.FilePickTool;
import com.meldara.utils.file.Helper;
import com.meldara.utils.file.picker.CompositeFilter;
import com.meldara.utils.file.picker.FileUtils;
import com.meldara.utils.file.picker.PatternFilter;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PointLibraryFragment extends BaseFragment implements IGetLoftingPointView {
    private final static String TAG = PointLibraryFragment.class.getSimpleName();
    /**
     * Passed to the file picker as its allowed extensions; the three patterns below match the same
     * endings when listing.
     */
    private final static String LIBRARY_FILE_EX_NAME = "dtl|txt|csv";//点库文件扩展名
    private Pattern mFileFilter = Pattern.compile(".*\\.dtl$");
    private Pattern mFileFilterTxt = Pattern.compile(".*\\.txt$");
    private Pattern mFileFilterCsv = Pattern.compile(".*\\.csv$");

    /**
     * Most recently created instance; cleared in onDestroy only if it is still this object.
     */
    private static PointLibraryFragment mInStance;
    private final static String ARG_DTL_FILE_PATH = "Arg_Dtl_File_Path";

    /**
     * Static, so a presenter set on any instance is shared by every instance.
     */
    private static IGetLoftingPointPresenter mIGetLoftingPointPresenter;

    private RecyclerView mDtlFileRecyclerView;
    private DtlFileRecyclerViewAdapter mDtlFileRecyclerViewAdapter;

    private IGetDataFromOtherActivityCallBack mIGetDataFromOtherActivityCallBack;
    private IGetLoftingPointCallBack mIGetLoftingPointCallBack;

    /**
     * Last tapped file, kept after the click.
     */
    private File mDtlFile;
    private String mDtlPath;

    private DirectoryManager mDirectoryManager;
    private LoftingPoint mLoftingPoint;

    /**
     * The suffix checks on picked files are case-sensitive, so a file named P1.CSV is not copied.
     */
    private final static String LIBRARY_FILE_EX_DTL = ".dtl";
    private final static String LIBRARY_FILE_EX_TXT = ".txt";
    private final static String LIBRARY_FILE_EX_CSV = ".csv";

    public static synchronized PointLibraryFragment newInstance(String dtlPath) {
        mInStance = new PointLibraryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DTL_FILE_PATH, dtlPath);
        mInStance.setArguments(args);
        return mInStance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // No default here: without the key, mDtlPath is null.
            mDtlPath = getArguments().getString(ARG_DTL_FILE_PATH);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after initView has set mDtlFileRecyclerView, which showLoftPointList needs.
        showLoftPointList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInStance == this) {
            mInStance = null;
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mDtlFileRecyclerView = (RecyclerView) view.findViewById(R.id.rv_dtl_files);
    }

    @Override
    public void showLoftPoint() {
    }

    @Override
    public void showLoftPointList() {
        // Each extension gets its own filter and directory scan, so the list holds every .dtl
        // file, then every .txt, then every .csv, each group in the order FileUtils returns it.
        ArrayList<FileFilter> filters = new ArrayList<FileFilter>();
        filters.add(new PatternFilter(mFileFilter, false));
        ArrayList<FileFilter> filtersTxt = new ArrayList<FileFilter>();
        filtersTxt.add(new PatternFilter(mFileFilterTxt, false));
        ArrayList<FileFilter> filtersCsv = new ArrayList<FileFilter>();
        filtersCsv.add(new PatternFilter(mFileFilterCsv, false));
        CompositeFilter compositeFilter = new CompositeFilter(filters);
        CompositeFilter compositeFilterTxt = new CompositeFilter(filtersTxt);
        CompositeFilter compositeFilterCsv = new CompositeFilter(filtersCsv);
        List<File> dtlFileList = new ArrayList<File>();
        dtlFileList.addAll(FileUtils.getFileListByDirPath(mDtlPath, compositeFilter));
        dtlFileList.addAll(FileUtils.getFileListByDirPath(mDtlPath, compositeFilterTxt));//仅添加点文件
        dtlFileList.addAll(FileUtils.getFileListByDirPath(mDtlPath, compositeFilterCsv));
        // A new adapter and layout manager on every call replace the old list outright, which is
        // how imports and deletes become visible.
        mDtlFileRecyclerViewAdapter = new DtlFileRecyclerViewAdapter(getContext(), dtlFileList);
        mDtlFileRecyclerViewAdapter.setOnItemClickListener(mOnItemClickListener);

        mDtlFileRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDtlFileRecyclerView.setAdapter(mDtlFileRecyclerViewAdapter);
    }

    public void setIGetDataFromOtherActivityCallBack(IGetDataFromOtherActivityCallBack iGetDataFromOtherActivityCallBack) {
        mIGetDataFromOtherActivityCallBack = iGetDataFromOtherActivityCallBack;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_point_library;
    }

    @Override
    public void setPresenter(IGetLoftingPointPresenter presenter) {
        mIGetLoftingPointPresenter = presenter;
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement IGetLoftingPointCallBack, or this cast throws
        // ClassCastException. importLibraryPoint uses the directory manager read here, so the
        // fragment must be attached before an import.
        mIGetLoftingPointCallBack = (IGetLoftingPointCallBack) activity;
        mDirectoryManager = mIGetLoftingPointCallBack.getDirectoryManager();

        super.onAttach(activity);
    }

    /**
     * 从本地文件中选择点（整理后），并导入点库中。
     */
    public void importLibraryPoint(Class fileClass) {
        String mZhdPath = mDirectoryManager.getMainPath();
        FilePickTool tool = new FilePickTool(mDirectoryManager);
        // The tool is registered through FilePickHelper, then set up for multi-select from the
        // main path with the three library extensions.
        FilePickHelper.setFilePickTool(tool);
        tool.setParentPath(mZhdPath);
        tool.setMode(FilePickTool.MULTIPLE_SELECT);
        tool.setExtensions(LIBRARY_FILE_EX_NAME);
        tool.setFilePickedListener(new FilePickTool.onFilePickedListener() {
            @Override
            public void onFilePicked(File[] dtlFiles) {
                // A cancelled or empty pick returns without refreshing the list.
                if(dtlFiles == null || dtlFiles.length == 0){
                    return;
                }
                for (File dtlFile : dtlFiles) {
                    // Example: picking /a/p1.csv and /a/notes.doc copies only p1.csv, to
                    // mDtlPath/p1.csv. The name is kept, so a picked file with the same name as a
                    // listed one targets that same path.
                    if (dtlFile.getAbsolutePath().endsWith(LIBRARY_FILE_EX_DTL) || dtlFile.getAbsolutePath().endsWith(LIBRARY_FILE_EX_TXT) ||dtlFile.getAbsolutePath().endsWith(LIBRARY_FILE_EX_CSV) ) {
                        Helper.copyFile(dtlFile, new File(mDtlPath + "/" + dtlFile.getName()), true);
                    }
                }
                // One refresh after all copies, whether or not any file matched.
                showLoftPointList();
            }
        });
        // fileClass is passed to the picker unchanged.
        tool.showFilePick(getActivity(), fileClass);
    }


    private DtlFileRecyclerViewAdapter.OnItemClickListener mOnItemClickListener = new DtlFileRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The file may have been removed since the list was built, so it is checked before its
            // path is passed on; without a data callback the tap does nothing.
            mDtlFile = mDtlFileRecyclerViewAdapter.getDtlFile(position);

            if (mDtlFile.exists() && mDtlFile.isFile()) {
                if (mIGetDataFromOtherActivityCallBack != null) {
                    mIGetDataFromOtherActivityCallBack.getDataFromOtherActivity(mDtlFile.getAbsolutePath());
                }
            }
        }

        @Override
        public void onItemLongClick(View view, final int position) {
            // Captured as final so that the accept handler deletes the file that was long-pressed,
            // even if the list is rebuilt in the meantime.
            final File mDelFile = mDtlFileRecyclerViewAdapter.getDtlFile(position);
            Dialog dialog = new Dialog(getActivity(), getActivity().getString(R.string.pick_point_dialog_hint), getActivity().getString(R.string.point_library_hint_del));
            dialog.addCancelButton(getActivity().getString(R.string.point_library_cancle));
            dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is refreshed only when the delete reports success; on failure it
                    // still shows the file.
                    if (Helper.delete(mDelFile.getAbsolutePath())) {
                        showLoftPointList();
                        ToastHelper.showShortToast(getString(R.string.point_library_del_success));
                    } else {
                        ToastHelper.showShortToast(getString(R.string.point_library_del_fail));
                    }
                }
            });
            dialog.setOnCancelButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialog.show();
            // The accept button's text is set after show(), not in the constructor.
            dialog.getButtonAccept().setText(getString(R.string.point_library_ok));//设置按钮文字

        }
    };

}
