/*
 * A dialog fragment that does one of two jobs, chosen by the work-type argument: it names and
 * starts a backup of layers under a save path, or it confirms and starts a cache wipe. newInstance
 * packs the save path, layer names and work type into the arguments Bundle, and initView reads
 * them back to set the title, the file-name field and the OK and Cancel buttons. The presenter
 * must be injected through setPresenter before backupDataStart or wipeCacheStart runs. The
 * presenter then reports back through showProgress, hideProgress and the show…Msg methods, which
 * share one progress dialog field and otherwise just show toasts.
 */
package com.meldara.datamanager.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.MaterialDesign.InputDialog;
import com.meldara.controlset.view.TimeOutProgressDialog;
import com.meldara.datamanager.R;
import com.meldara.datamanager.presenter.IBackupPresenter;
import com.meldara.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BackupFragment extends BaseFragment implements BaseView, IBackupView
{

    /**
     * Keys for the arguments Bundle, written by newInstance and read in initView and showProgress.
     */
    public static final String LAYER_NAME_LIST = "layerNameList";
    public static final String SAVE_PATH = "savePath";
    public static final String WORK_TYPE = "workType";
    /**
     * showProgress compares against the literal 1 rather than this constant, so both must stay
     * equal.
     */
    public static final int WORK_TYPE_BACK_UP = 1;
    public static final int WORK_TYPE_WIPE_CACHE = 2;
    /**
     * Gives a 14-digit name: a four-digit year, then two digits each for month, day, hour, minute
     * and second, with no separators.
     */
    private static final String TIME_YMD_HMS_WITHOUT_SERERATOR_TAG = "yyyyMMddHHmmss";
    private IBackupPresenter mBackupPresenter;
    private InputDialog mInputDialog;
    private List<String> mNames;
    private String mFileName;
    private String mMainPath;
    private RelativeLayout mRelativeLayout = null;
    private EditText mEtFileNam;
    private TimeOutProgressDialog mProgressDialog;
    private ButtonFlat mBtnOk, mBtnCancel;
    private TextView tvBackupTitle;

    /**
     * Non-null defaults, so that getLayerNames and the path are usable even if initView returns
     * early for missing arguments.
     */
    public BackupFragment()
    {
        mNames = new ArrayList<>();
        mFileName = "";
        mMainPath = "";
    }

    /**
     * 参数传递
     *
     * @param savePath   主路径
     * @param layerNames 图层名字
     * @param workType   工作类型
     */
    public synchronized static BackupFragment newInstance(String savePath, List<String> layerNames, int workType)
    {
        // In wipe-cache mode this list stays empty. In backup mode the caller's names are copied
        // into it, so the Bundle holds its own ArrayList.
        ArrayList<String> names = new ArrayList<>();
        if (workType == WORK_TYPE_BACK_UP)
        {
            // For a backup with no layers, no fragment is built and null is returned, so callers
            // must check for null before showing it.
            if (layerNames == null || layerNames.size() < 1)
            {
                return null;
            }
            for (int i = 0; i < layerNames.size(); i++)
            {
                names.add(layerNames.get(i));
            }
        }
        BackupFragment tmf = new BackupFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SAVE_PATH, savePath);
        bundle.putStringArrayList(LAYER_NAME_LIST, names);
        bundle.putInt(WORK_TYPE, workType);
        tmf.setArguments(bundle);
        return tmf;
    }


    @Override
    protected void initView(final View view, Bundle savedInstanceState)
    {
        // Without arguments, nothing is bound and the buttons get no listeners.
        if (getArguments() == null)
        {
            return;
        }
        mNames = getArguments().getStringArrayList(LAYER_NAME_LIST);
        mMainPath = getArguments().getString(SAVE_PATH);
        tvBackupTitle = (TextView) view.findViewById(R.id.tv_back_up_title);
        mEtFileNam = (EditText) view.findViewById(R.id.et_back_up_data_file_name);
        if (getArguments().getInt(WORK_TYPE) == WORK_TYPE_BACK_UP)
        {
            // Applies the StringUtils input filter to the name field with a limit of 25.
            StringUtils.editTextInputTextFilter(mEtFileNam, 25);
            tvBackupTitle.setText(R.string.fragment_back_up_set_name);
            // Pre-fills a timestamp name, so the user can accept it without typing.
            mEtFileNam.setText(getTime(TIME_YMD_HMS_WITHOUT_SERERATOR_TAG, new Date()));
        }
        else
        {
            tvBackupTitle.setText(R.string.fragment_back_up_wipe_title);
            mEtFileNam.setText(getString(R.string.fragment_back_up_is_need_wipe_data));
            // In wipe mode the field only shows a confirmation question, so editing is turned off.
            mEtFileNam.setEnabled(false);
        }
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.fragment_back_up);
        // The button ids come from the system-setting module's R class, not this module's.
        mBtnOk = (ButtonFlat) view.findViewById(com.meldara.gis.systemsetting.R.id.buttonFlat_accept);
        mBtnOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The listener gets null rather than the typed name. The dialog is dismissed
                // whether or not a listener is set.
                if (mDialogCallBackListener != null)
                {
                    mDialogCallBackListener.dialogOK(null);
                }
                dismiss();
            }
        });
        mBtnCancel = (ButtonFlat) view.findViewById(com.meldara.gis.systemsetting.R.id.buttonFlat_cancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if (mDialogCallBackListener != null)
                {
                    mDialogCallBackListener.dialogCancel(null);
                }
                dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The title must be removed and the window made transparent before super inflates the
        // layout, because window features have to be requested before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_backup;
    }


    /**
     * Returns null and shows a toast when the field is empty. Whitespace-only text is not empty,
     * so it passes.
     */
    @Override
    public String getFileName()
    {
        String filename = null;
        if (TextUtils.isEmpty(mEtFileNam.getText().toString()))
        {
            ToastHelper.showShortToast(getString(R.string.fragment_back_up_file_name_not_null));
        }
        else
        {
            filename = mEtFileNam.getText().toString();
        }
        return filename;
    }


    @Override
    public List<String> getLayerNames()
    {
        // A null or empty list gives a toast and null, so callers must check the result before
        // using it.
        if (mNames == null || mNames.size() < 1)
        {
            showSnackBarMessage(getString(R.string.fragment_back_up_select_layer));
            return null;
        }
        return mNames;
    }

    public void setBackupLayerNames(List<String> layerNames)
    {
        // Stores the caller's list itself, so later changes the caller makes to that list are seen
        // here.
        this.mNames = layerNames;
    }

    /**
     * 开始备份
     *
     * @param layerNames 要备份的图层名
     * @param fileName   备份名称
     */
    public void backupDataStart(List<String> layerNames, String fileName)
    {
        // With no layers, nothing is sent to the presenter. The host activity is closed, but only
        // while this fragment is attached, because getActivity is null otherwise.
        if (layerNames == null || layerNames.size() < 1)
        {
            ToastHelper.showShortToast(R.string.fragment_back_up_select_layer);
            if (isAdded())
            {
                getActivity().finish();
            }
            return;
        }
        // Removes entries ending in ".edt" from the passed list in place, with a toast for each.
        // The i-- re-checks the element that shifts down into slot i. For example,
        // ["a.edt","b.edt","c"] removes a at i=0, then b at i=0 again, and keeps "c".
        for (int i = 0; i < layerNames.size(); i++)
        {
            if (layerNames.get(i).endsWith(".edt"))
            {
                ToastHelper.showShortToast(layerNames.get(i) +  getString(R.string.fragment_back_up_layer_no_data));
                layerNames.remove(i);
                i--;
            }
        }
        // If every entry was ".edt", the list is now empty but is still handed to the presenter.
        mNames = layerNames;
        // Backs up to the save path from the arguments, not to the typed file name.
        mBackupPresenter.backupData(mMainPath, mNames);
    }

    /**
     * 开始清除缓存
     *
     * @param mProjectName
     */
    public void wipeCacheStart(String mProjectName)
    {
        mBackupPresenter.wipeCache(mProjectName);
    }

    @Override
    public void showProgress()
    {
        // A missing WORK_TYPE key reads as 0, which falls into the wipe-cache text.
        if (1 == (getArguments().getInt(WORK_TYPE)))
        {
            getTimeOutProgressDialog(getString(R.string.fragment_back_up_data),
                    getString(R.string.fragment_back_up_backing), false, 0);
        }
        else
        {
            getTimeOutProgressDialog(getString(R.string.fragment_back_up_wipe_cache),
                    getString(R.string.fragment_back_up_wiping), false, 0);
        }
    }

    @Override
    public void hideProgress()
    {
        stopTimeOutProgressDialog();
    }

    @Override
    public void showBackupNoDataMsg()
    {
        ToastHelper.showShortToast(R.string.fragment_back_up_data_fail_nodata);
    }

    @Override
    public void showBackupErrorMsg()
    {
        ToastHelper.showShortToast(R.string.fragment_back_up_fail);
    }

    @Override
    public void showBackupSuccessMsg()
    {
        ToastHelper.showShortToast(R.string.fragment_back_up_data_success);
    }

    @Override
    public void showWipeCacheErrorMsg()
    {
        ToastHelper.showShortToast(R.string.fragment_back_up_wipe_data_fail);
    }

    @Override
    public void showWipeCacheSuccessMsg()
    {
        ToastHelper.showShortToast(R.string.fragment_back_up_wipe_data_success);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void setPresenter(Object presenter)
    {
        this.mBackupPresenter = (IBackupPresenter) presenter;
    }


    /**
     * Dismisses any earlier dialog first, so only one is shown at a time. The dialog cannot be
     * cancelled and spins indeterminately, whatever value is passed in indeter.
     */
    private void getTimeOutProgressDialog(String title, String msg, boolean indeter, int showTime)
    {
        stopTimeOutProgressDialog();
        mProgressDialog = new TimeOutProgressDialog(this.getActivity(), showTime, indeter);
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.show();
    }

    /**
     * Can be called repeatedly: after the first dismiss the field is null and later calls do
     * nothing.
     */
    private void stopTimeOutProgressDialog()
    {
        if (mProgressDialog != null)
        {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 显示信息
     *
     * @param msg
     */
    private void showSnackBarMessage(String msg)
    {
        ToastHelper.showShortToast(msg);
    }

    /**
     * 按指定格式格式化时间
     */
    public String getTime(String format, Date date)
    {
        // Builds a new formatter on each call using the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }


}
