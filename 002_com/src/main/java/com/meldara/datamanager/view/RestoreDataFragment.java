/*
 * Shows a confirm dialog for restoring data and copies backed-up map files into the current
 * project. newInstance stores a DirectoryManager in the arguments, and initView reads it back and
 * wires the buttons to BaseFragment's dialog listener. startRestoreData is called from outside: it
 * checks the Backup folder, then a background thread overwrites existing project map files with
 * their backup copies and collects the names of files that failed. The thread posts that summary
 * to a main-looper handler, which closes the progress dialog and passes it on.
 * setRestoreDataAddLayerCallBack must therefore be called before a restore finishes.
 */
package com.meldara.datamanager.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.TimeOutProgressDialog;
import com.meldara.database.ProjectEntity;
import com.meldara.datamanager.R;
import com.meldara.log.LogUtil;
import com.meldara.utils.file.DirectoryManager;
import com.meldara.utils.file.Helper;

import java.io.File;

public class RestoreDataFragment extends BaseFragment {

	private static final String SHARE_FILE_EX_NAME = "edt|ed2|eds|shp";

	private static final String FILE_EX_NAME_SHP = ".shp";

	private static final String RESTORE_RESULT_TAG = "RESTORE_RESULT_TAG";
	/**
	 * Message code the worker thread sends to mRestoreResultHandler.
	 */
	private static final int RESTORE_RESULT = 100;

	private DirectoryManager mDirectoryManager;
	private TextView tvTitile;
	private ButtonFlat btnOk;
	private ButtonFlat btnCancel;
	private TimeOutProgressDialog mProgressDialog;

	public static final String DIRECTORY_MANAGER = "directoryManager";

	private boolean mIsHasShp = false;

	private RestoreDataAddLayerCallBack mRestoreDataAddLayerCallBack;

	public static synchronized RestoreDataFragment newInstance(DirectoryManager directoryManager) {
		RestoreDataFragment fragmentRestoreData = new RestoreDataFragment();
		Bundle theArgs = new Bundle();
		// The DirectoryManager travels in the arguments Bundle, so it has to be Serializable.
		theArgs.putSerializable(DIRECTORY_MANAGER, directoryManager);
		fragmentRestoreData.setArguments(theArgs);
		return fragmentRestoreData;
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		// Without arguments no view is looked up and no button is wired.
		if (getArguments() != null) {

			mDirectoryManager = (DirectoryManager) getArguments().getSerializable(
					DIRECTORY_MANAGER);
			tvTitile = (TextView) view.findViewById(R.id.tv_restore_data_title);
			btnOk = (ButtonFlat) view.findViewById(R.id.buttonFlat_accept);
			btnCancel = (ButtonFlat) view.findViewById(R.id.buttonFlat_cancel);

			tvTitile.setText(R.string.fragment_restore_dialog_prompt);

			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// OK dismisses the dialog only when a listener is set; Cancel never dismisses
					// it here.
					if (mDialogCallBackListener != null) {
						mDialogCallBackListener.dialogOK(null);
						dismiss();
					}
				}
			});

			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mDialogCallBackListener != null) {
						mDialogCallBackListener.dialogCancel(null);
					}

				}
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The no-title feature has to be requested before the content is inflated by super.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_data_restore;
	}

	/**
	 * Any open progress dialog is closed first, so only one is shown at a time; the cancelable
	 * argument goes to the constructor, but setCancelable(false) below still blocks back-press
	 * dismissal.
	 */
	private void getTimeOutProgressDialog(String title, String message, boolean cancelable,
			int timeOut) {
		stopTimeOutProgressDialog();
		mProgressDialog = new TimeOutProgressDialog(getActivity(), timeOut, cancelable);
		mProgressDialog.setTitle(title);
		mProgressDialog.setMessage(message);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.show();
	}

	private void stopTimeOutProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * 恢复数据
	 */
	public void startRestoreData(Activity mActivity, Class fragmentType) {
		final String copyPath = mDirectoryManager.getMainPath() + "/Backup";
		File copyFile = new File(copyPath);

		// The Backup folder must exist, be a directory and hold at least one entry; otherwise the
		// user sees a toast and the dialog closes.
		if (copyFile.exists() && copyFile.isDirectory() && copyFile.listFiles().length > 0) {
			final File copyPathc = new File(copyPath + "/"
					+ ProjectEntity.getInstance().getProjectName() + "/map");

			final String projectPathc = ProjectEntity.getInstance().getProjectInfo()
					.getProjectDir()
					+ "/map";

			final StringBuilder restoreResult = new StringBuilder();

			try {
				if (copyPathc.isDirectory()) {
					getTimeOutProgressDialog(getString(R.string.fragment_restore_dialog_prompt),
							getString(R.string.fragment_restoring), false, 0);
					// Copying runs off the main thread; the spinner stays up until the handler
					// receives the result.
					new Thread(new Runnable() {
						@Override
						public void run() {
							int copyErrorCount = 0;
							for (File pathFile : copyPathc.listFiles()) {
								if (!pathFile.isFile()) {
									continue;
								}

								// Suffixes are matched without a dot, so "roads.edt" qualifies and
								// "roads.shp" is skipped.
								if (!pathFile.getName().endsWith("ed2")
										&& !pathFile.getName().endsWith("edb")
										&& !pathFile.getName().endsWith("edt")
										&& !pathFile.getName().endsWith("gps")) {
									continue;
								}

								boolean flag;
								File mapFile = new File(projectPathc + "/"
										+ pathFile.getName());
								// Only files that already exist in the project map folder are
								// overwritten; backup files with no counterpart are skipped.
								if (mapFile.exists() && mapFile.isFile()) {
									flag = Helper.copyFile(pathFile, mapFile, true);

									if (!flag) {
										// The summary lists at most two names: failures a, b, c, d
										// give "a," then "a,b" then "a,b...", and d adds nothing.
										if (copyErrorCount == 0) {
											restoreResult.append(pathFile.getName() + ",");
											copyErrorCount++;
										} else if (copyErrorCount == 1) {
											restoreResult.append(pathFile.getName());
											copyErrorCount++;
										} else if (copyErrorCount == 2) {
											restoreResult.append("...");
											copyErrorCount++;
										}
									}
								}
							}
							// The result is handed to the main looper because the dialog and the
							// callback must be touched on the UI thread.
							Message msg = new Message();
							msg.what = RESTORE_RESULT;
							msg.obj = restoreResult.toString();
							mRestoreResultHandler.sendMessage(msg);
						}
					}).start();
				} else {
					// Toasting and dismissing are guarded so a detached fragment skips them.
					if (isAdded()) {
						ToastHelper.showShortToast(R.string.fragment_restore_file_no_back_file);
						dismiss();
					}
				}
			} catch (Exception e) {
				LogUtil.addError(e, RestoreDataFragment.class.getSimpleName(), "startRestoreData");
				if (isAdded()) {
					ToastHelper.showShortToast(R.string.fragment_restore_file_copy_error);
					dismiss();
				}
			}
		} else {
			if (isAdded()) {
				ToastHelper.showShortToast(R.string.fragment_restore_file_no_back_file);
				dismiss();
			}
		}
	}

	private Handler mRestoreResultHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				switch (msg.what) {
				case RESTORE_RESULT:
					stopTimeOutProgressDialog();
					// Throws if no RestoreDataAddLayerCallBack has been set.
					mRestoreDataAddLayerCallBack.restoreResult((String) msg.obj);
					break;
				default:
					break;
				}
			}
		}
	};

	public void setRestoreDataAddLayerCallBack(RestoreDataAddLayerCallBack mRestoreDataAddLayerCallBack) {
		this.mRestoreDataAddLayerCallBack = mRestoreDataAddLayerCallBack;
	}

	public interface RestoreDataAddLayerCallBack {
		void showProgressDialog(boolean show, boolean cancelable, File[] files);

		void restoreResult(String result);

	}
}
