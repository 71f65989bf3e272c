/*
 * Collects a feedback report and hands it to a presenter. The report has a type (issue or
 * suggestion), a description, up to five media files, user contact fields and device details.
 * initView binds the views. Each onResume drops stale file paths, wires the listeners and text
 * watcher, builds a fresh list adapter and fills in the device details; onPause removes the
 * watcher again. The add-media menu and the commit button both call through mIFeedbackPresenter,
 * so setPresenter must run before the user can click. The IFeedbackView methods
 * refreshMediaFileList, refresh and clear are the ways the shared mMedias list is extended,
 * replaced or reset from outside.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.gc.materialdesign.widgets.Dialog;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.view.CounterEditTextView;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.adapter.FeedbackMediaFileAdapter;
import com.meldara.gis.systemsetting.model.FeedbackMediaFileSource;
import com.meldara.gis.systemsetting.model.FeedbackType;
import com.meldara.gis.systemsetting.presenter.FeedbackHelper;
import com.meldara.gis.systemsetting.presenter.IFeedbackPresenter;
import com.meldara.gis.systemsetting.view.IView.IFeedbackView;
import com.meldara.utils.SystemHelper;
import com.meldara.utils.file.picker.FileTypeUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 反馈页面fragment
 */
public class FeedbackFragment extends BaseFragment implements FeedbackHelper.ResultChangeCallback, IFeedbackView {
    private static final String TAG = FeedbackFragment.class.getSimpleName();
    private RadioButton mRBIssue, mRBSuggestion;
    private TextView mTVTextCounter, mTVFileCounter;
    private CounterEditTextView mCETVDescription;
    private ImageButton mIBAdd;
    private RecyclerView mRVMedias;
    private EditText mETUserName, mETUserCompany, mETUserPost, mETUserPhoneNumber;
    private TextView mTVDeviceNumber, mTVDeviceType, mTVSystemVersion, mTVApplicationVersion;
    private TextView mTVUserName, mTVUserCompany, mTVUserPost, mTVUserPhoneNumber;
    private LayoutRipple mLRCommit;

    /**
     * These values are positions in the R.array.getMediaFilesType list shown by showDialog, so
     * they must follow the order of that array's entries.
     */
    private final static int MENU_ADD_PICTURE_FILE = 0;
    private final static int MENU_ADD_VIDEO_FILE = 1;
    private final static int MENU_ADD_RECORD_FILE = 2;
    private final static int MENU_ADD_PHOTOS = 3;
    private final static int MENU_ADD_VIDEOS = 4;


    /**
     * Starts as Issue and goes back to Issue in clear().
     */
    private FeedbackType mFeedbackType = FeedbackType.Issue;
    //媒体文件列表
    private ArrayList<String> mMedias = new ArrayList<String>();
    /**
     * mMedias is swapped for a new list object by filterMediaFileList and clear, so the adapter
     * only shows the current list after setFilePaths is called or the adapter is rebuilt.
     */
    private FeedbackMediaFileAdapter mMediaFileAdapter;
    private IFeedbackPresenter mIFeedbackPresenter;
    /**
     * Separator used between the lines of the saved report and in the confirmation message.
     */
    private String newLine = "\n";


    /**
     * Shared by both radio buttons, the add button and the commit button, told apart by view id.
     * Commit saves first and then opens the message dialog, which shows the presenter's saved
     * path.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rb_issue) {
                mFeedbackType = FeedbackType.Issue;
                setRadioButtonState(mFeedbackType);
            } else if (id == R.id.rb_suggestion) {
                mFeedbackType = FeedbackType.Suggestion;
                setRadioButtonState(mFeedbackType);
            } else if (id == R.id.ib_add_media_file) {
                showDialog(mActivity.getResources().getTextArray(R.array.getMediaFilesType));
            } else if (id == R.id.lr_feedback_commit) {
                saveFeedbackInfo();
                showMsgDialog();
            }
        }
    };

    /**
     * Only onTextChanged does any work: it refreshes the character counter after each edit to the
     * description.
     */
    private TextWatcher mTextChangedListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setTextCounterValue();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * which is the position of the tapped row in the media source menu. Each row asks the
     * presenter for files from one source, and any position outside 0 to 4 does nothing.
     */
    private DialogInterface.OnClickListener mOnDialogItemClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case MENU_ADD_PICTURE_FILE:
                    //相机—照片
                    mIFeedbackPresenter.getMediaFiles(FeedbackMediaFileSource.Photograph);
                    break;
                case MENU_ADD_VIDEO_FILE:
                    //相机—视频
                    mIFeedbackPresenter.getMediaFiles(FeedbackMediaFileSource.Video);
                    break;
                case MENU_ADD_RECORD_FILE:
                    //录音
                    mIFeedbackPresenter.getMediaFiles(FeedbackMediaFileSource.Record);
                    break;
                case MENU_ADD_PHOTOS:
                    //系统相册
                    mIFeedbackPresenter.getMediaFiles(FeedbackMediaFileSource.Photos);
                    break;
                case MENU_ADD_VIDEOS:
                    //系统视频库
                    mIFeedbackPresenter.getMediaFiles(FeedbackMediaFileSource.Videos);
                    break;
            }
        }
    };

    /**
     * Opens a tapped attachment in an outside viewer, picking the intent from the file type. Types
     * other than image, video or music do nothing, and if no installed app can handle the intent
     * the exception is caught and nothing happens.
     */
    private FeedbackMediaFileAdapter.OnItemClickListener mOnItemClickListener = new FeedbackMediaFileAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(File file) {

            FileTypeUtils.FileType fileType = FileTypeUtils.getFileType(file);

            Intent intent = null;

            switch (fileType) {
                case IMAGE: {
                    intent = SystemHelper.getImageFileIntent(file);
                }
                break;
                case VIDEO: {
                    intent = SystemHelper.getVideoFileIntent(file);
                }
                break;
                case MUSIC: {
                    intent = SystemHelper.getAudioFileIntent(file);
                }
                break;
                default:
                    break;
            }

            if (null != intent) {
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app can open this file type
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. setOnClickListener replaces any earlier listener, but
        // addTextChangedListener adds one more each time, which is why onPause removes the
        // watcher.
        initParameters();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this, each pause and resume would leave one more watcher updating the counter.
        mCETVDescription.removeTextChangedListener(mTextChangedListener);
    }

    private void initParameters() {
        // Drops paths whose files are gone, for example files deleted while the fragment was
        // paused. The result is a new list, which initRecyclerView below hands to the new adapter.
        mMedias = filterMediaFileList(mMedias);
        setRadioButtonState(mFeedbackType);
        setTextCounterValue();
        setFileCounterValue();
        mRBIssue.setOnClickListener(mOnClickListener);
        mRBSuggestion.setOnClickListener(mOnClickListener);
        mIBAdd.setOnClickListener(mOnClickListener);
        mLRCommit.setOnClickListener(mOnClickListener);

        mCETVDescription.addTextChangedListener(mTextChangedListener);

        // Builds a new adapter over the filtered list on each resume, so the list never shows
        // paths that were just removed.
        initRecyclerView();
        setDeviceInfo();
    }

    /**
     * 按钮状态
     */
    private void setRadioButtonState(FeedbackType type) {

        // Checks exactly one of the two buttons and changes the description hint to match the
        // chosen type.
        switch (mFeedbackType) {
            case Issue: {
                changeRadioButtonState(mRBIssue, true);
                changeRadioButtonState(mRBSuggestion, false);
                mCETVDescription.setHint(getString(R.string.activity_feedback_issue_description));
            }
            break;
            case Suggestion: {
                changeRadioButtonState(mRBIssue, false);
                changeRadioButtonState(mRBSuggestion, true);
                mCETVDescription.setHint(getString(R.string.activity_feedback_suggestion_description));
            }
            break;
        }
    }

    /**
     * 改变rb状态
     */
    private void changeRadioButtonState(RadioButton rb, boolean state) {
        // Skips buttons that were not found in the layout.
        if (rb != null) {
            rb.setChecked(state);
        }
    }


    /**
     * 设置描述长度
     */
    private void setTextCounterValue() {
        // Shows the number of characters in the description, filled into the format string; an
        // empty description shows 0.
        mTVTextCounter.setText(String.format(getString(R.string.activity_feedback_font_number_hint), mCETVDescription.getText().toString().length()));
    }

    /**
     * 设置文件数量
     */
    private void setFileCounterValue() {

        // The add button is hidden once five files are attached, which caps attachments at five.
        // With 0 files the list is hidden and the button shown; with 1 to 4 both are shown; with 5
        // or more only the list is shown.
        int counter = mMedias.size();
        if (null != mRVMedias && null != mIBAdd) {
            if (counter == 0) {
                mRVMedias.setVisibility(View.GONE);
                mIBAdd.setVisibility(View.VISIBLE);
            } else if (counter > 0 && counter < 5) {
                mRVMedias.setVisibility(View.VISIBLE);
                mIBAdd.setVisibility(View.VISIBLE);
            } else if (counter >= 5) {
                mRVMedias.setVisibility(View.VISIBLE);
                mIBAdd.setVisibility(View.GONE);
            }
        }

        mTVFileCounter.setText(String.format(getString(R.string.activity_feedback_media_file_counter), counter));

    }

    /**
     * 设置mobile相关信息
     */
    private void setDeviceInfo() {
        // Fills the read-only device fields that saveFeedbackInfo later copies into the report
        // text; the device type reads brand_model.
        mTVDeviceNumber.setText(SystemHelper.getIMEI(getContext(), true));
        mTVDeviceType.setText(SystemHelper.getDeviceBrand() + "_" + SystemHelper.getSystemModel());
        mTVSystemVersion.setText(SystemHelper.getSystemVersion());
        mTVApplicationVersion.setText(SystemHelper.getCurrentVersionName(getContext()));
    }

    /**
     * Shows a single-choice list dialog built from the given labels. Tapping a row passes its
     * position to mOnDialogItemClickListener.
     */
    private void showDialog(CharSequence[] datas) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(mActivity.getString(R.string.select_dialog_title));

        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(mActivity, android.R.layout.simple_spinner_item, datas) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A new row is inflated from alert_type for every position, without reusing the
                // recycled view, so each label uses the custom layout.
                View v = LayoutInflater.from(mActivity).inflate(R.layout.alert_type, parent, false);

                TextView tv_label = (TextView) v.findViewById(R.id.labelalert);
                tv_label.setText(this.getItem(position));
                return v;
            }
        };

        //设置为单选
        builder.setAdapter(adapter, mOnDialogItemClickListener);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 反馈信息保存
     */
    private void saveFeedbackInfo() {

        // Builds the report as plain text: the type line, then the description, a user block and a
        // device block. Each value follows its label and lines are joined with newLine, with no
        // newline after the last value.
        StringBuilder issueInfo = new StringBuilder();
        switch (mFeedbackType) {
            case Issue: {
                issueInfo.append(getString(R.string.activity_feedback_issue_classify_issue));
            }
            break;
            case Suggestion: {
                issueInfo.append(getString(R.string.activity_feedback_issue_classify_suggestion));
            }
            break;
        }

        issueInfo.append(newLine).append(getString(R.string.activity_feedback_description)).append(mCETVDescription.getText().toString()).append(newLine)
                .append(getString(R.string.activity_feedback_user_info)).append(newLine)
                .append(getString(R.string.activity_feedback_info_user_name)).append(mETUserName.getText().toString()).append(newLine)
                .append(getString(R.string.activity_feedback_info_user_company)).append(mETUserCompany.getText().toString()).append(newLine)
                .append(getString(R.string.activity_feedback_info_user_post)).append(mETUserPost.getText().toString()).append(newLine)
                .append(getString(R.string.activity_feedback_info_user_phone_number)).append(mETUserPhoneNumber.getText().toString()).append(newLine)
                .append(getString(R.string.activity_feedback_device_info)).append(newLine)
                .append(getString(R.string.activity_feedback_info_ins_number)).append(mTVDeviceNumber.getText()).append(newLine)
                .append(getString(R.string.activity_feedback_info_ins_type)).append(mTVDeviceType.getText()).append(newLine)
                .append(getString(R.string.activity_feedback_info_ins_os_version)).append(mTVSystemVersion.getText()).append(newLine)
                .append(getString(R.string.activity_feedback_info_ins_sf_version)).append(mTVApplicationVersion.getText());

        // The presenter gets the report text together with the current media path list.
        mIFeedbackPresenter.saveFeedbackInfo(issueInfo.toString(), mMedias);
    }

    /**
     * 提示对话框
     */
    private void showMsgDialog() {

        // The message joins a notice that the function is not open and the saved path formatted
        // into the file_is_saved string, both read at click time.
        final Dialog dialog = new Dialog(getContext(), getString(R.string.msg_dialog_hint), getString(R.string.function_not_open) + newLine + String.format(getString(R.string.file_is_saved), mIFeedbackPresenter.getSavedPath()));
        dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The accept button only closes the dialog.
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getButtonAccept().setText(getString(R.string.msg_dialog_confirm));
    }

    /**
     * 初始化媒体文件列表
     */
    private void initRecyclerView() {

        LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext());
        // Attachments scroll sideways in one row.
        layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRVMedias.setLayoutManager(layoutmanager);

        // The fragment passes itself as the adapter's ResultChangeCallback, beside the click
        // listener set below.
        mMediaFileAdapter = new FeedbackMediaFileAdapter(getContext(), mMedias, this);
        mMediaFileAdapter.setOnItemClickListener(mOnItemClickListener);
        mRVMedias.setAdapter(mMediaFileAdapter);
    }

    /**
     * 刷新多媒体列表
     */
    @Override
    public void refreshMediaFileList(ArrayList<String> items) {
        // Appends new paths only up to a total of five. With 3 attached and 4 offered, the loop
        // adds items 0 and 1 and brings the count to 5; if 5 or more are already attached, nothing
        // is added. The list is then filtered for missing files, so the final count can fall below
        // five.
        if (null != items) {
            int countBefore = mMedias.size();

            if (countBefore <= 5) {
                if ((countBefore + items.size()) <= 5) {
                    for (String item : items) {
                        mMedias.add(item);
                        // The counter and the add button are updated after each added path, and
                        // again once the filtering has run.
                        setFileCounterValue();
                    }
                } else {
                    for (int i = 0; i < 5 - countBefore; i++) {
                        mMedias.add(items.get(i));
                        setFileCounterValue();
                    }
                }
            }

            //过滤一遍
            mMedias = filterMediaFileList(mMedias);

            mMediaFileAdapter.setFilePaths(mMedias);
            // Scrolls to the newest attachment at the end of the list.
            mRVMedias.scrollToPosition(mMedias.size() - 1);
            setFileCounterValue();
        }
    }

    /**
     * 过滤文件是否存在
     */
    private ArrayList<String> filterMediaFileList(ArrayList<String> items) {
        // Keeps only paths that point to existing regular files, in their original order.
        // Directories and missing paths are dropped, and a null input gives an empty list.
        ArrayList<String> result = new ArrayList<String>();

        if (items != null) {
            File temp;
            for (String item : items) {
                temp = new File(item);
                if (temp.exists() && temp.isFile()) {
                    result.add(item);
                }
            }
        }

        return result;
    }

    /**
     * 清空内存中存储列表
     */
    @Override
    public void clear() {
        // Resets the type field and replaces the list with an empty one. The radio buttons and
        // description are not touched until setRadioButtonState runs again.
        mFeedbackType = FeedbackType.Issue;
        mMedias = new ArrayList<String>();
        setFileCounterValue();

        // The adapter is only updated if initRecyclerView has already created it.
        if (mMediaFileAdapter != null && mRVMedias != null) {
            mMediaFileAdapter.setFilePaths(mMedias);
        }

    }

    /**
     * 刷新多媒体列表
     */
    @Override
    public void refresh(ArrayList<String> items) {
        // Replaces the contents of the same list object in place. Unlike refreshMediaFileList,
        // there is no five-file cap and no check that the files exist.
        if (!mMedias.isEmpty()) {
            mMedias.clear();
        }

        for (String item : items) {
            mMedias.add(item);
        }

        mMediaFileAdapter.setFilePaths(mMedias);
        mRVMedias.scrollToPosition(mMedias.size() - 1);
        setFileCounterValue();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Looks up every view the other methods use; they assume these lookups succeeded before
        // onResume runs.
        mRBIssue = (RadioButton) view.findViewById(R.id.rb_issue);
        mRBSuggestion = (RadioButton) view.findViewById(R.id.rb_suggestion);

        mTVTextCounter = (TextView) view.findViewById(R.id.tv_problem_description_counter);
        mTVFileCounter = (TextView) view.findViewById(R.id.tv_mdeia_file_counter);
        mCETVDescription = (CounterEditTextView) view.findViewById(R.id.cetv_problem_description);

        mIBAdd = (ImageButton) view.findViewById(R.id.ib_add_media_file);
        mRVMedias = (RecyclerView) view.findViewById(R.id.rv_media_file);

        mETUserName = (EditText) view.findViewById(R.id.et_user_name);
        mETUserCompany = (EditText) view.findViewById(R.id.et_user_company);
        mETUserPost = (EditText) view.findViewById(R.id.et_user_post);
        mETUserPhoneNumber = (EditText) view.findViewById(R.id.et_user_phone_number);

        mTVDeviceNumber = (TextView) view.findViewById(R.id.tv_device_number);
        mTVDeviceType = (TextView) view.findViewById(R.id.tv_device_type);
        mTVSystemVersion = (TextView) view.findViewById(R.id.tv_os_version);
        mTVApplicationVersion = (TextView) view.findViewById(R.id.tv_sf_version);

        mLRCommit = (LayoutRipple) view.findViewById(R.id.lr_feedback_commit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void setPresenter(IFeedbackPresenter mIFeedbackPresenter) {
        // The stored presenter is used for media requests, saving and the saved-path message, so
        // it must be set before any of these are triggered.
        this.mIFeedbackPresenter = mIFeedbackPresenter;
    }
}
