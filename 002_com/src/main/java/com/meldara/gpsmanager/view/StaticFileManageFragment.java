/*
 * Lists the static files stored on the connected device and lets the user refresh the list, format
 * the storage, or pick rows and delete them. Each action checks the device connection, shows a
 * progress dialog held in mProgressDialog and hands a SimpleTask subclass to TaskManager. The
 * task's UI callback updates mAdapter and closes the dialog through stopProgressBar. A long press
 * switches to delete mode, which swaps the format/refresh bar for the delete bar. Row positions
 * picked in that mode are kept as strings in mSelectedIndex, and they drive both row highlighting
 * and the later removal.
 */
package com.meldara.gpsmanager.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.StaticCollectionManager;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.FileInfo;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gpsmanager.R;
import com.meldara.gpsmanager.helper.GPSUtilHelper;
import com.meldara.gpsmanager.helper.TaskManager;
import com.meldara.gpsmanager.rio.SimpleTask;
import com.meldara.gpsmanager.rio.U;
import com.meldara.gpsmanager.view.widget.ButtonSimpleLayout;
import com.meldara.gpsmanager.view.widget.HVListAdapter;
import com.meldara.gpsmanager.view.widget.HVListView;
import com.meldara.log.LogUtil;
import com.meldara.utils.DialogUtils;
import com.meldara.utils.file.Helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StaticFileManageFragment extends BaseFragment {

    private static final String TAG = StaticFileManageFragment.class.getSimpleName();

    private RelativeLayout head;
    private HVListView fileList;
    private LinearLayout layoutFormatRefresh;// 格式化和刷新
    private ButtonSimpleLayout btnStaticFileFormat;
    private ButtonSimpleLayout btnStaticFileRefresh;

    private LinearLayout layoutDownloadDelete;// 已选中 删除
    private ButtonSimpleLayout btnStaticFileDel;

    /**
     * Created in iniData, so it stays null until initView has run.
     */
    private FileListAdapter mAdapter;

    /**
     * While true, taps toggle row selection and the delete bar is shown; it is set only through
     * changeDelteMode, so the flag and the bar visibility stay in step.
     */
    private boolean mIsDeleteMode = false;// 是否处于删除模式
    /**
     * Selected row positions as strings from U.toString; every add is guarded by contains, so each
     * position appears at most once.
     */
    private final ArrayList<String> mSelectedIndex = new ArrayList<String>();// 用于保存选中的数据
    /**
     * One reference shared by every action; showing a new dialog replaces it, and stopProgressBar
     * dismisses the dialog and sets the field to null.
     */
    private ProgressDialog mProgressDialog;

    private GPSUtilHelper mGPSUtilHelper;

    public synchronized static StaticFileManageFragment newInstance() {
        StaticFileManageFragment fragment = new StaticFileManageFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_static_file_manage;
    }

    @Override
    protected void initView(View root, Bundle saved) {
        head = (RelativeLayout) root.findViewById(R.id.layout_staticfile_head);
        fileList = (HVListView) root.findViewById(R.id.list_static_file);
        layoutFormatRefresh = (LinearLayout) root.findViewById(R.id.layout_format_refresh);
        layoutDownloadDelete = (LinearLayout) root.findViewById(R.id.layout_download_delete);
        btnStaticFileFormat = (ButtonSimpleLayout) root.findViewById(R.id.btn_static_file_format);
        btnStaticFileRefresh = (ButtonSimpleLayout) root.findViewById(R.id.btn_static_file_refresh);
        btnStaticFileDel = (ButtonSimpleLayout) root.findViewById(R.id.btn_static_file_delete);

        fileList.setListHead(head);
        mGPSUtilHelper= GPSUtilHelper.getInstance(getActivity());

        btnStaticFileFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mGPSUtilHelper.checkDeviceConnect())
                    return;

                // Formatting is offered only when the list has at least one row, so on an empty
                // list the button does nothing.
                if (fileList.getCount() <= 0)
                    return;

                DialogUtils.showWarnDialog(getActivity(), R.string.layout_static_file_sure_to_format, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mProgressDialog = DialogUtils.showProgressDialog(getActivity(), "", getString(R.string.layout_static_file_formating));
                        // The FormatTask result decides whether the adapter is cleared, and its
                        // callbacks close the dialog shown just above.
                        TaskManager.getInstance().sync(new FormatTask());
                    }
                });
            }
        });

        btnStaticFileRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mGPSUtilHelper.checkDeviceConnect())
                    return;

                // Cancelling asks StaticCollectionManager to drop the pending list request and
                // closes the dialog; when RefreshTask later finishes, its own stopProgressBar call
                // finds the field null and does nothing.
                mProgressDialog = DialogUtils.showProgressDialog(getActivity(), "", getString(R.string.layout_static_file_loading),
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                StaticCollectionManager.getInstance().cancelRequestStaticFileList();
                                stopProgressBar();
                            }
                        });
                TaskManager.getInstance().sync(new RefreshTask());
            }
        });

        btnStaticFileDel.setOnClickListener(new View.OnClickListener() {// 删除文件
            @Override
            public void onClick(View v) {
                if (!mGPSUtilHelper.checkDeviceConnect())
                    return;

                // With nothing selected, the delete button does nothing.
                if (mSelectedIndex.size() <= 0)
                    return;

                String msg = getString(R.string.layout_static_file_sure_to_delete_select_item);
                // The selection count is formatted into the confirmation message, so three
                // selected rows put 3 into it.
                DialogUtils.showWarnDialog(getActivity(),
                        String.format(msg, mSelectedIndex.size()),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining leaves delete mode and drops the selection, and the
                                // redraw removes the highlight from the rows.
                                dialog.dismiss();
                                changeDelteMode(false);
                                mSelectedIndex.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                int[] index = new int[mSelectedIndex.size()];
                                String[] fileNames = new String[mSelectedIndex.size()];
                                // 选中超过8个文件时不删除，只提示
                                for (int i = 0; i < mSelectedIndex.size(); i++) {
                                    // Positions are parsed back with U.toInt and used to read
                                    // names from the adapter before any row is removed.
                                    index[i] = U.toInt(mSelectedIndex.get(i));
                                    // 此处定义的index值是从adapter适配器里面取下来的，所以要通过index找到文件名
                                    fileNames[i] = mAdapter.getItem(index[i]).getName();
                                }
                                // With more than eight names nothing is sent and only a toast is
                                // shown; the selection and delete mode stay as they were.
                                if (fileNames.length > 8) {
                                    ToastHelper.showShortToast(getString(R.string.layout_static_file_delete_alert));
                                    dialog.dismiss();
                                } else {
                                    // mSelectedIndex keeps the order of the taps, so selecting
                                    // rows 5 and then 2 gives [5, 2]; sorting turns it into [2,
                                    // 5], which lets DeleteFileTask remove rows from the end
                                    // backward.
                                    Arrays.sort(index);
                                    dialog.dismiss();
                                    mProgressDialog = DialogUtils.showProgressDialog(getActivity(), "", getString(R.string.layout_static_file_deleting));
                                    // 把全局变量单独的提取出来，确认要删除的文件
                                    TaskManager.getInstance().async(new DeleteFileTask(), fileNames, index);
                                    // Delete mode and the selection are reset right away; the task
                                    // already holds fileNames and index, so clearing
                                    // mSelectedIndex here does not change what it removes.
                                    changeDelteMode(false);
                                    mSelectedIndex.clear();
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });
            }
        });

        // iniData creates mAdapter, which the button listeners above read when they fire.
        iniData();

    }

    private void iniData() {
        fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (mIsDeleteMode) {// 删除模式，判断是否已经选择列表，没有则添加到同级列表，若有则从列表中移除
                    if (!mSelectedIndex.contains(U.toString(position))) {
                        mSelectedIndex.add(U.toString(position));
                    } else {
                        mSelectedIndex.remove(U.toString(position));
                        if (mSelectedIndex.size() == 0) {// 列表里已经没有删除的项目，恢复初始状态
                            changeDelteMode(false);
                        }
                    }
                    // The redraw makes bindItemView check each row against mSelectedIndex again
                    // and update its background.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        fileList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Each long press enters delete mode, even when it is already active; a position
                // that is already selected stays selected.
                changeDelteMode(true);
                // 判断有没有添加标记集合中，没有的话进行添加
                if (!mSelectedIndex.contains(U.toString(position))) {
                    mSelectedIndex.add(U.toString(position));
                    mAdapter.notifyDataSetChanged();
                }
                // Returning true consumes the long press, so the item click listener does not also
                // fire and toggle the row just added back off.
                return true;
            }
        });

        List<FileInfo> fileInfos = new ArrayList<FileInfo>();
        mAdapter = new FileListAdapter(fileInfos);
        fileList.setAdapter(mAdapter);

        // The list is fetched at startup only when the device reports online; otherwise it stays
        // empty until Refresh is pressed.
        if (DeviceManager.getInstance().isOnline()) {
            mProgressDialog = DialogUtils.showProgressDialog(getActivity(), "",
                    getString(R.string.layout_static_file_loading), new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            stopProgressBar();
                            StaticCollectionManager.getInstance().cancelRequestStaticFileList();
                        }
                    });
            TaskManager.getInstance().async(new RefreshTask());
        }
    }

    /**
     * Shows exactly one of the two button bars: the delete bar in delete mode and the
     * format/refresh bar otherwise. It leaves the selection alone, so callers clear mSelectedIndex
     * themselves.
     */
    private void changeDelteMode(boolean mode) {// 改变当前是否为删除模式，标记是否能点击
        mIsDeleteMode = mode;
        if (mIsDeleteMode) {
            layoutDownloadDelete.setVisibility(View.VISIBLE);// 删除
            layoutFormatRefresh.setVisibility(View.GONE);
        } else {
            layoutDownloadDelete.setVisibility(View.GONE);// 格式化，刷新
            layoutFormatRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves delete mode for callers outside this fragment; it does nothing when delete mode is
     * off, and otherwise clears the selection and redraws.
     */
    public void cancleDeleteMode() {
        if (mIsDeleteMode) {
            changeDelteMode(false);
            mSelectedIndex.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    public boolean getDeleteMode() {
        return mIsDeleteMode;
    }

    /**
     * Binds each FileInfo to a row and highlights the rows whose position is in mSelectedIndex.
     */
    private class FileListAdapter extends HVListAdapter<FileInfo> {

        public FileListAdapter(List<FileInfo> infos) {
            super(fileList, getActivity(), R.layout.device_static_file_item, infos);
        }

        @Override
        protected View bindItemView(View hosterView, int x, int y, boolean hit, FileInfo item) {

            TextView textView = (TextView) hosterView.findViewById(R.id.text_staticfile_id);
            // x is the row position and is shown counting from one, so position 0 shows 1.
            textView.setText(U.toString(x + 1));
            textView = (TextView) hosterView.findViewById(R.id.text_staticfile_name);
            textView.setText(item.getName());
            textView = (TextView) hosterView.findViewById(R.id.text_staticfile_size);
            textView.setText(Helper.sizeToString(item.getSize()));
            textView = (TextView) hosterView.findViewById(R.id.text_staticfile_date);
            // Only the day part of the creation date is shown.
            textView.setText(mGPSUtilHelper.getTime("yyyy-MM-dd", item.getCreateDate()));
            alignListview(hosterView);
            // Both branches set the colour, so after notifyDataSetChanged a row always matches the
            // current selection, including a row that was just deselected.
            if (mSelectedIndex.contains(U.toString(x))) {
                hosterView.setBackgroundColor(getResources().getColor(R.color.app_button_press_backgroud_color));
            } else {
                hosterView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            return hosterView;
        }
    }

    private class FormatTask extends SimpleTask {// 格式化静态存储(删除全部文件)

        @Override
        public Object onBGThread(Object... params) {

            // Passes null instead of a name list, and on OK the UI callback clears every row from
            // the adapter.
            EnumCommResult result = StaticCollectionManager.getInstance().requestDeleteStaticFile(null);
            return result;
        }

        @Override
        public void onUIThread(Object ret, Object... params) {
            EnumCommResult result = (EnumCommResult) ret;
            // Any result other than OK gets the try-again toast, and the rows are kept.
            if (result == EnumCommResult.OK) {
                ToastHelper.showShortToast(getString(R.string.app_success));
                mAdapter.clear();
            } else {
                ToastHelper.showShortToast(getString(R.string.app_fail_try_again));
            }
            stopProgressBar();
        }

        @Override
        public void onException(Exception e, Object... params) {
            ToastHelper.showShortToast(getString(R.string.app_fail_try_again));
            stopProgressBar();
        }
    }

    private class RefreshTask extends SimpleTask {// 获取静态文件列表

        @Override
        public Object onBGThread(Object... params) {
            // A null result leaves the current rows unchanged in onUIThread.
            return StaticCollectionManager.getInstance().requestStaticFileList();
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            ArrayList<FileInfo> fileInfos = (ArrayList<FileInfo>) result;
            if (fileInfos != null) {
                mAdapter.replaceAll(fileInfos);
            }
            stopProgressBar();
        }

        @Override
        public void onException(Exception e, Object... params) {
            // A failure only closes the dialog, without a toast, and keeps the old rows.
            stopProgressBar();
        }
    }

    private class DeleteFileTask extends SimpleTask {// 删除静态存储中的文件

        @Override
        public Object onBGThread(Object... params) {

            // params[0] is the name array and params[1] the ascending index array, in the order
            // the delete confirmation passes them to async.
            String[] fileNames = (String[]) params[0];
            // 执行删除操作
            return StaticCollectionManager.getInstance().requestDeleteStaticFile(fileNames);
        }

        @Override
        public void onUIThread(Object ret, Object... params) {
            EnumCommResult result = (EnumCommResult) ret;
            if (result == EnumCommResult.OK) {
                int[] index = (int[]) params[1];
                try {
                    mAdapter.setNotifyOnChange(false);
                    // 根据index说明到adapter中找到对应的删除项目
                    for (int i = index.length - 1; i >= 0; i--) {
                        // Removing from the highest position down keeps the lower positions valid:
                        // for [2, 5], removing 5 first leaves row 2 where it was, but removing 2
                        // first would shift the old row 5 to 4.
                        mAdapter.remove(index[i]);
                    }
                } catch (Exception ex) {
                    // A failed removal is logged, and the success toast is still shown.
                    LogUtil.addError(ex, TAG, "StaticFileManageActivity -> DeleteFileTask -> onUIThread");
                }
                ToastHelper.showShortToast(getString(R.string.app_success));
            } else {
                ToastHelper.showShortToast(getString(R.string.app_fail_try_again));
            }
            // Notification is switched back on for every outcome, including a caught exception or
            // a result other than OK, and one redraw covers all the removals.
            mAdapter.setNotifyOnChange(true);
            mAdapter.notifyDataSetChanged();
            stopProgressBar();
        }

        @Override
        public void onException(Exception e, Object... params) {
            stopProgressBar();
            ToastHelper.showShortToast(getString(R.string.app_fail_try_again));
        }
    }

    /**
     * Calling this again once the dialog is gone does nothing, because the field is set to null
     * after dismissal; the cancel listeners and the task callbacks both depend on this.
     */
    private void stopProgressBar() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
