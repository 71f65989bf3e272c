/*
 * Shows a directory browser in a list and, depending on the mode read from the shared
 * FilePickTool, lets the user pick one or several files, or choose a folder and a name to create a
 * file or save a source file there. The `files` list holds the root entry first, then the current
 * directory when one is set, then that directory's filtered children. setFileDir rebuilds that
 * list, and the click and back-key handlers navigate by replacing curFile, clearing selections and
 * rebuilding it. Results go back through FilePickTool.setFiles; the cancel button passes null
 * instead. The overriding initView must run first, because it fetches mDirManager and the tool
 * that setFilePickTool and the private initView both use.
 */
package com.meldara.utils.file;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.log.LogUtil;
import com.meldara.utils.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FileManagerFragment extends BaseFragment {

    /**
     * 文件选择工具类
     */
    private FilePickTool filePick;

    /**
     * 支持文件类型
     */
    private static String[] mSupportNames;

    private ListView lv_main;
    /**
     * tv_show_path展示当前文件路径
     * tv_show_path_support展示支持的文件类型
     */
    private TextView tvShowPath, tvShowPathSupport;
    private Button btn_ok, btn_cancel, btn_new_name;
    private EditText edit_new_name;

    private RelativeLayout layout_new;
    private LinearLayout layout_ok_cancel;

    //一直显示的根目录
    private File rootFile;

    //从根目录进入默认显示的目录
    private File curFile;
    /**
     * Layout: index 0 is the root, index 1 is the current directory (the adapter labels it as the
     * way up), and directory children start at index 2.
     */
    private List<File> files = new ArrayList<>();
    private FileAdapter adapter;
    /**
     * List position of the single-mode selection; -1 means none, and navigation resets it because
     * positions then refer to a new list.
     */
    private int select_index = -1;
    /**
     * Copied from FilePickTool in setFilePickTool; it decides both the visible controls and what
     * the confirm and name buttons do.
     */
    private int mode;
    /**
     * Keyed by list position and created only in MULTIPLE_SELECT mode, so it stays null otherwise;
     * the adapter and the navigation code check for null before using it.
     */
    private HashMap<Integer, File> selectedFiles;

    private String newFileName;
    private DirectoryManager mDirManager;

    /**
     * Intent extra key under which FilePickTool.showFilePick passes the extension array.
     */
    public static final String SUPPORT_TYPE_FLAG = "mSupportFileType";

    private FileManagerFragment mInStance;

    //创建该界面的实例
    public static synchronized FileManagerFragment newInstance(String[] supportNames) {
        FileManagerFragment instance = new FileManagerFragment();
        // The names go into a static field, so the latest call sets the support label for every
        // instance created afterwards.
        mSupportNames = supportNames;
        return instance;
    }

    // 权限申请
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions are requested together with request code 1 when write permission is not
     * granted.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    public static final int IMAGE = 256;
    public static final int VIDEO = 257;

    //设置文件选择工具类
    public void setFilePickTool(FilePickTool filePick) {
        this.filePick = filePick;
        // mDirManager must already be set: a null or empty parent path falls back to its main
        // path, so "" opens the main path.
        String tmpParentPath = this.filePick.getParentPath();
        if (tmpParentPath == null || tmpParentPath.length() == 0) {
            tmpParentPath = mDirManager.getMainPath(); //获取当前主界面运行路径
        }
        curFile = new File(tmpParentPath);

        mode = this.filePick.getMode();
        // Selection storage exists only for multiple selection.
        if (mode == FilePickTool.MULTIPLE_SELECT) {
            selectedFiles = new HashMap<>();
        }
    }

    private void initView(View view) {
        /**
         * tv_show_path展示当前文件路径
         */
        tvShowPath = view.findViewById(R.id.tv_show_path);
        tvShowPathSupport = view.findViewById(R.id.tv_show_path_support);
        // Builds a comma-separated label and skips null or empty names; for example {"xls", "",
        // "csv"} becomes "xls,csv".
        if (mSupportNames != null && mSupportNames.length > 0) {
            String tmpStr = "";
            for (int i = 0; i < mSupportNames.length; i++) {
                if (mSupportNames[i] != null && !mSupportNames[i].isEmpty()) {
                    if (i == mSupportNames.length - 1) {
                        tmpStr += mSupportNames[i];
                    } else {
                        tmpStr += mSupportNames[i] + ",";
                    }
                }
            }
            tvShowPathSupport.setText("(" + getString(R.string.fragment_file_manager_support_type) + tmpStr + ")");
        }
        tvShowPath.setText(mDirManager.getMainPath());
        lv_main = view.findViewById(R.id.file_select_list);
        layout_new = view.findViewById(R.id.layout_new);
        layout_ok_cancel = view.findViewById(R.id.layout_ok_cancel);
        adapter = new FileAdapter();
        // setFileDir only appends, so the list is emptied first.
        files.clear();
        //默认系统子目录显示
        setFileDir();
        lv_main.setAdapter(adapter);
        //listView条目的点击监听
        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File curItem = files.get(position);
                // Clicking a file never navigates; it only changes the selection and the path
                // label.
                if (curItem.isFile()) {
                    switch (mode) {
                        case FilePickTool.SINGLE_SELECT:
                            // In single mode curFile becomes the clicked file itself, and
                            // filePicked later returns it.
                            select_index = position;
                            curFile = files.get(position);
                            break;
                        case FilePickTool.MULTIPLE_SELECT:
                            // Toggles membership: a second click on the same position deselects
                            // it.
                            if (selectedFiles.containsKey(position)) {
                                selectedFiles.remove(position);
                            } else {
                                selectedFiles.put(position, curItem);
                            }
                            break;
                        case FilePickTool.NEW_FILE:
                        default:
                            break;
                    }
                    adapter.notifyDataSetChanged();
                    tvShowPath.setText(curItem.getAbsolutePath());
                } else {
                    // 第二个元素为返回上级目录
                    if (position == 1) {
                        if (rootFile == null) {
                            rootFile = new File(mDirManager.getSDCardPath());
                        }
                        if (curFile == null || !curFile.canWrite() || !curFile.canRead() || curFile.equals(rootFile)) {
                            if (rootFile != null) {
                                if (rootFile.getParentFile() != null) {
                                    if (rootFile.getParentFile().listFiles() != null) {
                                        if (curItem.getParent() == null) {
                                            Toast.makeText(getActivity(), R.string.toast_file_select,
                                                    Toast.LENGTH_SHORT).show();
                                            FileManagerFragment.this.tvShowPath
                                                    .setText(curItem.getAbsolutePath());
                                            return;
                                        }
                                        curFile = curItem;
                                    }
                                }
                            }
                        }
                        curFile = curItem.getParentFile();
                    } else {
                        // Any other directory, including the root at position 0, is entered
                        // directly.
                        curFile = curItem;
                    }
                    // Selections are keyed by position, so they are cleared before the list is
                    // rebuilt to keep them from pointing at unrelated entries.
                    files.clear();
                    if (selectedFiles != null)
                        selectedFiles.clear();
                    setFileDir();
                    select_index = -1;
                    adapter.notifyDataSetInvalidated();
                    FileManagerFragment.this.tvShowPath.setText(curFile.getAbsolutePath());
                }
            }
        });
        //界面底部的确认与取消按钮
        btn_ok = view.findViewById(R.id.buttonConfirm);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The switch has only a default branch, so every mode delivers through filePicked
                // and then closes: the dialog if shown as one, otherwise the host activity.
                switch (mode) {
                    default:
                        filePicked();
                        if (getShowsDialog())
                            dismiss();
                        else
                            getActivity().finish();
                        break;
                }
            }
        });
        btn_cancel = view.findViewById(R.id.buttonCancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passing null clears the stored result; setFiles returns early on null, so no
                // listener is told about the cancel.
                filePick.setFiles(null);
                if (getShowsDialog()) {
                    dismiss();
                } else {
                    getActivity().finish();
                }
            }
        });
        edit_new_name = view.findViewById(R.id.edit_new_name);
        btn_new_name = view.findViewById(R.id.btn_new_name);
        btn_new_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                newButtonClick();
            }
        });

        // NEW_FILE and both media-save modes hide confirm and cancel, which leaves the name button
        // as the only action. SAVE_AS_EXCEL shows the name row and hides the confirm/cancel row.
        // The two selection modes hide the name controls.
        switch (mode) {
            case FilePickTool.NEW_FILE:
                btn_ok.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                break;
            case FilePickTool.SAVE_AS_IMAGE:
                // The default image name is the current time in milliseconds with ".jpg" appended.
                edit_new_name.setText(String.format("%s.jpg", String.valueOf(new Date().getTime())));
                btn_new_name.setText(R.string.file_select_save);
                btn_ok.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                break;
            case FilePickTool.SAVE_AS_VIDEO:
                // This mode needs srcFile set on the tool beforehand; its name is the default.
                edit_new_name.setText(filePick.getSrcFile().getName());
                btn_new_name.setText(R.string.file_select_save);
                btn_ok.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                break;
            case FilePickTool.SAVE_AS_EXCEL:
                layout_new.setVisibility(View.VISIBLE);

                //设置默认文件名
                String fileName = filePick.getFileName();
                // Without a preset name the default is the current time in milliseconds, with no
                // extension.
                if (fileName == null) {
                    edit_new_name.setText(String.valueOf(new Date().getTime()));
                } else {
                    edit_new_name.setText(filePick.getFileName());
                }

                btn_new_name.setText(R.string.file_select_save);
                layout_ok_cancel.setVisibility(View.GONE);
                break;
            default:   //SINGLE_SELECT:MULTIPLE_SELECT:
                edit_new_name.setVisibility(View.GONE);
                btn_new_name.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 处理物理返回按钮
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled; the next line reads index 1 (the current directory
        // entry). If curFile is null or not readable and writable, the pick is cancelled with a
        // null result and the activity finishes. Otherwise the view moves to that entry's parent
        // and the list is rebuilt. It returns false for a handled back press and true for any
        // other key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            File curItem = files.get(1);
                if (this.curFile == null || !this.curFile.canWrite() || !this.curFile.canRead()) {
                    filePick.setFiles(null);
                    getActivity().finish();
                } else {
                    curFile = curItem.getParentFile();
                    files.clear();
                    if (selectedFiles != null) selectedFiles.clear();
                    setFileDir();
                    select_index = -1;
                    adapter.notifyDataSetInvalidated();
                }
            return false;
        }
        return true;
    }

    private void newButtonClick() {
        // SAVE_AS_IMAGE also goes through saveAsVideo, so it moves the tool's srcFile rather than
        // writing photo data.
        switch (mode) {
            case FilePickTool.NEW_FILE:
                newFile();
                break;
            case FilePickTool.SAVE_AS_IMAGE:
                saveAsVideo();
                break;
            case FilePickTool.SAVE_AS_VIDEO:
                saveAsVideo();
                break;
            case FilePickTool.SAVE_AS_EXCEL:
                newFile();
                break;
            default:
                break;
        }
        // The keyboard is hidden and the activity finishes on every path, even when a save
        // returned early because the name was empty.
        hideSoftKeyBoard();
        getActivity().finish();
    }

    /**
     * The list is rebuilt by appending, so callers clear `files` first. When curFile cannot be
     * listed (not a directory, or unreadable), a toast appears and the root is used in its place,
     * so index 1 becomes the root. Children come in the order listFiles returns them, without
     * sorting.
     */
    private void setFileDir() {
        if (rootFile == null)
            rootFile = new File(mDirManager.getSDCardPath());
        files.add(rootFile);
        File[] listFiles = rootFile.listFiles();
        if (curFile != null) {
            if (curFile.listFiles() == null) {
                // 没有子目录
                Toast.makeText(getActivity(), R.string.toast_file_select, Toast.LENGTH_SHORT).show();
                curFile = rootFile;
            }
            files.add(curFile);
            listFiles = curFile.listFiles();
        }
        for (File file : listFiles) {
            // Directories are always listed so navigation stays possible in every mode.
            if (file.isDirectory()) {
                files.add(file);
            } else {
                // In file-creation and image/video save modes only folders matter, so plain files
                // are hidden.
                if (mode == FilePickTool.NEW_FILE ||
                        mode == FilePickTool.SAVE_AS_IMAGE ||
                        mode == FilePickTool.SAVE_AS_VIDEO) {
                    continue;
                }
                String[] exs = filePick.getExtensions();
                if (exs == null) {
                    files.add(file);
                } else {
                    // The extension is the text after the last dot, lowercased and compared
                    // exactly. For example "Report.XLS" gives "xls", which matches {"xls"}. Names
                    // with no dot, or whose only dot is the first character, never match when
                    // extensions are set.
                    int index = file.getName().lastIndexOf(".");
                    if (index > 0) {
                        String ex = file.getName().substring(index + 1).toLowerCase();
                        for (int j = 0; j < exs.length; j++) {
                            if (exs[j].equals(ex)) {
                                files.add(file);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty name shows a toast and delivers nothing. Otherwise the file is created in curFile
     * and returned as a one-element result, which fires the tool's listeners.
     */
    private void newFile() {
        newFileName = edit_new_name.getText().toString();
        if (newFileName.length() == 0) {
            Toast.makeText(getActivity(), R.string.null_name, Toast.LENGTH_SHORT).show();
            return;
        }
        File file = DirectoryManager.createSonFile(curFile, newFileName);
        filePick.setFiles(new File[]{file});
    }

    /**
     * Writes the tool's Bitmap as a JPEG at quality 100 into the created file, replacing any
     * existing file. It then broadcasts a media-scan intent so the gallery picks it up.
     */
    private void saveAsImage() {
        newFileName = edit_new_name.getText().toString();
        if (newFileName.length() == 0) {
            Toast.makeText(getActivity(), R.string.null_name, Toast.LENGTH_SHORT).show();
            return;
        }

        String nName = edit_new_name.getText().toString();
        // The extension is taken from the entered name itself, starting at its last dot.
        nName = nName.substring(nName.lastIndexOf("."));
        if (!newFileName.endsWith(nName)) {
            newFileName += nName;
        }
        File file = DirectoryManager.createSonFile(curFile, newFileName);

        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file.getAbsolutePath());
            filePick.getPhotoData().compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Uri localUri = Uri.parse("file://" + file.getAbsolutePath());
        Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
        getActivity().sendBroadcast(localIntent);
    }

    /**
     * Moves the tool's srcFile into curFile under the entered name. The source's extension is
     * appended when missing: a source "clip.mp4" with entered name "trip" gives "trip.mp4", while
     * "trip.mp4" stays unchanged.
     */
    private void saveAsVideo() {
        newFileName = edit_new_name.getText().toString();
        if (newFileName.length() == 0) {
            Toast.makeText(getActivity(), R.string.null_name, Toast.LENGTH_SHORT).show();
            return;
        }
        String nName = filePick.getSrcFile().getName();
        int index = nName.lastIndexOf(".");
        if (index != -1) {
            nName = nName.substring(index);
        }
        if (!newFileName.endsWith(nName)) {
            newFileName += nName;
        }
        File file = DirectoryManager.createSonFile(curFile, newFileName);
        // Saving onto the source's own path leaves the source in place.
        if (file.getAbsoluteFile().equals(filePick.getSrcFile().getAbsoluteFile())) {
            return;
        }
        // Any other file already at the target path is deleted before the move.
        if (file.exists()) {
            file.delete();
        }
        try {
            DirectoryManager.moveFile(filePick.getSrcFile(), file);
            // A scan broadcast for the new path and a MEDIA_MOUNTED broadcast for the old path let
            // media indexes drop the moved file and add it at its new location.
            Uri localUri = Uri.parse("file://" + file.getAbsolutePath());
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
            getActivity().sendBroadcast(localIntent);

            localUri = Uri.parse("file://" + filePick.getSrcFile().getAbsolutePath());
            localIntent = new Intent("android.intent.action.MEDIA_MOUNTED", localUri);
            getActivity().sendBroadcast(localIntent);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    //获取选择的文件
    private void filePicked() {
        // Single mode returns curFile, which is the last clicked file, or the current directory if
        // no file was clicked since the last navigation. Multiple mode returns the map's values in
        // HashMap order, not in click order. The other modes deliver nothing here.
        hideSoftKeyBoard();
        if (mode == FilePickTool.SINGLE_SELECT) {
            File[] fileList = new File[1];
            fileList[0] = curFile;
            filePick.setFiles(fileList);
        } else if (mode == FilePickTool.MULTIPLE_SELECT){
            File[] f = new File[selectedFiles.size()];
            filePick.setFiles(selectedFiles.values().toArray(f));
        }
    }

    /**
     * Renders `files` as plain TextViews; positions 0 and 1 get fixed labels instead of file
     * names.
     */
    public class FileAdapter extends BaseAdapter {
        private final int ROOT_POSTION = 0;
        private final int BEFORE_POSTION = 1;

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Scratch field shared across getView calls; it holds only the file for the row being
         * drawn.
         */
        private File f;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            if (convertView == null) {
                textView = new TextView(FileManagerFragment.this.getActivity());
                textView.setTextColor(
                        FileManagerFragment.this.getActivity().getResources().getColor(R.color.black));
                textView.setTextSize(18);
                textView.setPadding(3, 5, 3, 5);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setCompoundDrawablePadding(2);
                convertView = textView;
            } else {
                textView = (TextView) convertView;
            }

            // A row is highlighted if it is the single selection or a key in the multi-selection
            // map.
            if (select_index == position ||
                    (selectedFiles != null && selectedFiles.containsKey(position))) {
                textView.setBackgroundResource(R.color.selected);
            } else {
                textView.setBackgroundResource(R.color.white);
            }

            //第一个元素为根目录
            if (position == ROOT_POSTION) {
                textView.setText(R.string.file_select_item0);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pick_file, 0, 0, 0);
            }
            //第二个元素为返回上级目录
            else if (position == BEFORE_POSTION) {
                textView.setText(R.string.file_select_item1);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pick_file, 0, 0, 0);
            } else {
                f = files.get(position);
                textView.setText(f.getName());
                if (f.isDirectory()) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pick_file, 0, 0, 0);
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_document, 0, 0, 0);
                }
            }
            return convertView;
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The manager must be set before setFilePickTool, which can fall back to its main path,
        // and both must be set before the view is built.
        mDirManager = FilePickHelper.getDirectoryManagerInstance();
        setFilePickTool(FilePickHelper.getFilePickTool());

        initView(view);

        // 存储读取权限申请
        int permission = ActivityCompat.checkSelfPermission(mActivity,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.file_select;
    }

    /**
     * Failures, such as the fragment no longer having an activity, are logged instead of thrown.
     */
    private void hideSoftKeyBoard() {
        try {
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // 获得屏幕焦点的view
            if (imm != null && getActivity() != null && getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            LogUtil.addError(e, FileManagerFragment.class.getSimpleName(), "hideSoftKeyBoard");
        }
    }
}
