/*
 * Launches a sound recorder through the presenter and, when the recording comes back, copies it
 * into a save directory under a date-based name, deleting the source on success. onAttach stores
 * the activity, onCreate derives the save directory from the ToolsItemInfo argument,
 * onActivityCreated starts the recording, and onActivityResult, forwarded by RecordActivity, does
 * the copy. Each exit path goes through exitActivity, which puts the list of copied paths into a
 * RESULT_OK result and finishes the activity.
 */
package com.meldara.peripheral.view.ItemViews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import com.gc.materialdesign.widgets.Dialog;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.peripheral.R;
import com.meldara.peripheral.model.RecordSettingInfo;
import com.meldara.peripheral.model.ToolsItemInfo;
import com.meldara.peripheral.presenter.IMediaToolsPresenter;
import com.meldara.peripheral.view.IView.IMediaToolsView;
import com.meldara.utils.convert.DateConvert;
import com.meldara.utils.file.DirectoryManager;
import com.meldara.utils.file.ExternalStorage;

import java.io.File;
import java.util.ArrayList;

public class RecordFragment extends BaseFragment implements IMediaToolsView {

	private static final String TAG = RecordActivity.class.getSimpleName();
	private static final String ARG_RECORD_SETTINGS = "Arg_Record_Settings";
	private static final String RECORD_RESULTS = "Record_Results";
	private static final int RECORD_SOUND_FILE_REQUEST = 1001;
	/**
	 * Most recently created instance; onDestroy clears it only while it still refers to the
	 * fragment being destroyed.
	 */
	private static RecordFragment mInstance;

	private ToolsItemInfo mToolsItemInfo;
	private Activity mActivity;
	private File mSaveFilePath;
	private String mSavePath;
	private Context mContext;
	private String semicolon = ";";
	private String mPath;
	/**
	 * Absolute paths of the copied recordings, returned to the caller by setResult.
	 */
	private ArrayList<String> mVoiceFilePaths = new ArrayList<String>();
	private IMediaToolsPresenter mIMediaToolsPresenter;

	public static synchronized RecordFragment newInstance(ToolsItemInfo toolsItemInfo) {
		mInstance = new RecordFragment();
		Bundle args = new Bundle();
		args.putSerializable(ARG_RECORD_SETTINGS, toolsItemInfo);
		mInstance.setArguments(args);
		return mInstance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mToolsItemInfo = (ToolsItemInfo) getArguments().getSerializable(ARG_RECORD_SETTINGS);
			if (mToolsItemInfo == null) return;
			// A path with no "/" is not used as a directory; the save path is then built from the
			// external storage root and the root, media and voice directory resources. mActivity
			// is already set because onAttach runs before onCreate.
			if (!mToolsItemInfo.getPath().contains("/")) {
				mPath = mActivity.getString(R.string.directory_layout_root_media_voice);
                mSavePath = ExternalStorage.getSdCardPath()
                        + mActivity.getString(R.string.directory_layout_root)
                        + File.separator
                        + mActivity.getString(R.string.directory_layout_root_media)
                        + File.separator + mPath;
			} else {
				mPath = mToolsItemInfo.getPath();
				mSavePath = mPath;
			}
		}
		if (mVoiceFilePaths == null) {
			mVoiceFilePaths = new ArrayList<String>();
		} else {
			if (!mVoiceFilePaths.isEmpty()) {
				mVoiceFilePaths.clear();
			}
		}

	}

	private void setData(RecordSettingInfo recordSettingInfo) {
		mSavePath = recordSettingInfo.getPath();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_record;
	}

	@Override
	protected void initView(View contentView, Bundle savedInstanceState) {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needs mSavePath from onCreate; the recorder's result comes back through onActivityResult
		// with request code 1001.
		mSaveFilePath = new File(mSavePath);
		boolean isSuccess = mIMediaToolsPresenter.recordSounds(mActivity,
				RECORD_SOUND_FILE_REQUEST);
		// When recording cannot start, both dialog buttons exit, which returns an empty list with
		// RESULT_OK.
		if(!isSuccess){
			final Dialog dialog = new Dialog(mContext, getString(R.string.msg_dialog_hint),
					getString(R.string.record_failed));
			dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					exitActivity();
					dialog.dismiss();
				}
			});

			dialog.addCancelButton(getString(R.string.msg_dialog_cancel));
			dialog.setOnCancelButtonClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exitActivity();
					dialog.dismiss();
				}
			});
			dialog.show();

			dialog.getButtonAccept().setText(getString(R.string.msg_dialog_confirm));
			dialog.getButtonCancel().setText(getString(R.string.msg_dialog_cancel));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case RECORD_SOUND_FILE_REQUEST:
				switch (resultCode) {
					case Activity.RESULT_OK :
						if (data.getData() != null) {
							// The directory is created on the first result that finds it missing,
							// and the media scanner is told about it.
							if (!mSaveFilePath.exists() || !mSaveFilePath.isDirectory()) {
								mSaveFilePath.mkdirs();
								NotifySystemScanFile.notifySystemToScan(mSaveFilePath);
							}
							// The list is cleared so the result holds only the file from this
							// recording.
							if (mVoiceFilePaths == null) {
								mVoiceFilePaths = new ArrayList<String>();
							} else {
								if (!mVoiceFilePaths.isEmpty()) {
									mVoiceFilePaths.clear();
								}
							}
							String scheme = data.getScheme();
							// After a file-URI copy, control falls through to the default case,
							// which exits. The content branch copies when the DATA column exists,
							// then exits and breaks out of the inner switch.
							if (scheme.equalsIgnoreCase("file")) {
								copyFileToNewPath(data.getData().getPath());
							} else if (scheme.equalsIgnoreCase("content")) {
								// Reads the DATA column of the first row of the returned content
								// URI to get the file path; a missing column skips the copy.
								String[] proj = { MediaStore.Images.Media.DATA };
								Cursor cursor = mActivity.managedQuery(data.getData(),
										proj, null, null, null);
								if (cursor != null) {
									int column_index = cursor
											.getColumnIndex(MediaStore.Images.Media.DATA);
									if(column_index != -1) {
										cursor.moveToFirst();
										String path = cursor.getString(column_index);
										copyFileToNewPath(path);
									}
									cursor.close();
								}
								exitActivity();
								break;
							}
						}
					default:
						exitActivity();
						break;
				}
				break;
			// Any other request code also ends the activity.
			default:
				exitActivity();
				break;
		}
	}

	/**
	 * Keeps the extension from the last "." of the source name: "/a/rec.amr" gives ".amr",
	 * appended to DateConvert.getNameFormDate(). A name with no "." makes substring(-1) throw
	 * StringIndexOutOfBoundsException. The source is deleted and the new path recorded only when
	 * the copy reports success.
	 */
	private void copyFileToNewPath(String oldFileLociation) {
		File f = new File(oldFileLociation);
		String filename = f.getName();
		String suffix = filename.substring(filename.lastIndexOf("."));
		String newAudioName = DateConvert.getNameFormDate();
		File file = constructFilePaths(mSavePath,newAudioName + suffix);
		boolean success = DirectoryManager.copyFile(f, file);
		if (success) {
			// 删除原文件
			f.delete();
			mVoiceFilePaths.add(file.getAbsolutePath());
		}
	}

	/**
	 * Returns null for a null or empty base path. A base that already ends with the file name is
	 * used as it is; otherwise "/dir" and "x.amr" become "/dir/x.amr".
	 */
	private File constructFilePaths(String fileBasePath, String newFileName) {
		File file = null;
		if(fileBasePath == null || fileBasePath.length() == 0) {
			return file;
		}
		if(fileBasePath.endsWith(newFileName)) {
			file = new File(fileBasePath);
		}
		else {
			file = new File(fileBasePath + "/" + newFileName);
		}
		return file;
	}

	@Override
	public void previewMediaFiles() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		mContext = getContext();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Locks the class object, the same lock newInstance holds, so a newer instance created
		// meanwhile is not cleared.
		synchronized (RecordFragment.class) {
			if (mInstance == this) {
				mInstance = null;
			}
		}
	}

	/**
	 * The result is set before finish so the calling activity receives it.
	 */
	private void exitActivity() {
		setResult();
		mActivity.finish();
	}

	/**
	 * Always RESULT_OK, even with an empty list; the list sits in a Bundle under RECORD_RESULTS,
	 * and that Bundle is put in the intent under the same key.
	 */
	private void setResult() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList(RECORD_RESULTS, mVoiceFilePaths);
		intent.putExtra(RECORD_RESULTS, bundle);
		mActivity.setResult(Activity.RESULT_OK, intent);
	}

	@Override
	public void setPresenter(IMediaToolsPresenter presenter) {
		mIMediaToolsPresenter = presenter;
	}

    /**
     * Returns false for every other key, and RecordActivity passes that result straight back.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandle = false;
        // Only ACTION_DOWN counts, so back exits once per press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitActivity();
            isHandle = true;
        }
        return isHandle;
    }
}
