/*
 * Shows and edits the attribute fields and attached media of a map feature in two RecyclerViews,
 * backed by an IDataPropertyPresenter that must be set through setPresenter before initView runs,
 * because initData calls it straight away. newInstance hands out one shared instance and rewrites
 * its arguments bundle, and initView reads those arguments, builds both adapters and switches them
 * into edit mode. The attached activity must implement IActivityCallBack, and the public methods
 * selectAll, delete, cancle, deleteElement, edit and save act on the loaded data. Media captured
 * or picked in other screens come back through onActivityResult and are added to whichever
 * multimedia group is marked selected. The field list keeps a placeholder at index 0, which save
 * removes before calling the presenter and puts back afterwards.
 */
package com.meldara.datamanager.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gc.materialdesign.widgets.Dialog;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.DividerItemDecoration;
import com.meldara.datamanager.R;
import com.meldara.datamanager.entity.CoordinatePoint;
import com.meldara.datamanager.model.DelElement;
import com.meldara.datamanager.model.DelElementsHelper;
import com.meldara.datamanager.model.ElementFieldInfo;
import com.meldara.datamanager.model.MultimediaEntity;
import com.meldara.datamanager.model.MultimediaInfo;
import com.meldara.datamanager.presenter.IDataPropertyPresenter;
import com.meldara.utils.convert.DateConvert;
import com.meldara.utils.file.Helper;
import com.meldara.utils.file.picker.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description: 编辑要素的具体类容Fragment
 */
public class DataPropertyFragment extends BaseFragment implements BaseView {
    private RecyclerView mRecyclerViewDefault;
    private RecyclerView mRecyclerViewMultimedia;
    private IDataPropertyPresenter mDataPropertyPresenter;

    /**
     * Ids of already saved features; when non-empty, initData loads their fields by layer name and
     * ids.
     */
    private ArrayList<Integer> mFeatureIds;
    /**
     * Temporary collected points; when non-empty and there are no feature ids, fields are loaded
     * by layer name only, and save passes these points to the three-argument saveElement.
     */
    private ArrayList<CoordinatePoint> mTmpCollectDatas;
    /**
     * Rows for the default adapter; once initData has run, index 0 holds mLayerNamePlaceholder and
     * the real fields follow it.
     */
    private List<ElementFieldInfo> mElementFieldInfoList;
    /**
     * Media groups, each with its own list of MultimediaInfo items; the adapter is given this same
     * list, so changes made here appear after refreshMultimedia or show.
     */
    private List<MultimediaEntity> mMultimediaList = new ArrayList<MultimediaEntity>();
    private ElementFieldInfo mElementFieldInfo;
    /**
     * Its feature map is set to null, which sets it apart from the real field rows.
     */
    private ElementFieldInfo mLayerNamePlaceholder;//图层名在属性中占位用

    private MultimediaEntityAdapter mMultimediaAdapter;//多媒体
    private ElementDefaultAdapter mDefaultAdapter;//默认字段

    private IActivityCallBack mIActivityCallBack;//接口回调对象

    /**
     * Toggle state for selectAll; cancle resets it to false so the next selectAll selects again.
     */
    private boolean isSelectAll;// 是否全选多媒体
    private String mLayerName;
    /**
     * Static shared instance and its bundle, both guarded by the class lock that newInstance and
     * onDestroy use.
     */
    private static DataPropertyFragment mInStance;
    private static Bundle mBundle;

    public static final String ARG_RECORD_SETTINGS = "Arg_Record_Settings";// 存放录音参数
    /**
     * Request codes are matched in onActivityResult; for capture results, each *_RESULTS string is
     * both the bundle extra key and the key of the path list inside that bundle.
     */
    public static final int PHOTO_FROM_DATA_MANAGER_CODE = 1001;// 属性界面拍照的的code
    public static final int ACTIVITY_SELECT_PHOTO_FILE_REQUEST = 102;// 选择图片
    public static final int ACTIVITY_SELECT_VIDEO_FILE_REQUEST = 103;// 选择视频
    public static final String PHOTOGRAPH_RESULTS = "Photograph_Results";// 拍照返回的结果
    public static final int AUDIO_FROM_DATA_MANAGER_CODE = 1000;// 属性界面录音的的code
    public static final String RECORD_RESULTS = "Record_Results";// 录音返回的结果
    public static final int VIDEO_FROM_DATA_MANAGER_CODE = 1002;// 属性界面录像的的code
    public static final String VIDEO_RESULTS = "Video_Results";// 录像返回的结果

    public static final String CAMERA_MODE = "Camera_Mode";// 相机模式
    public static final String DELETE_FEATURE = "DELETE_FEATURE";// 删除元素返回key
    public static final String DELETE_FEATURE_ID = "DELETE_FEATURE_ID";// 删除元素返回key

    /**
     * 初始化实例对象
     *
     * @param layername
     * @param featureIds
     * @return
     */
    public synchronized static DataPropertyFragment newInstance(String layername, ArrayList<Integer> featureIds, ArrayList<CoordinatePoint> tmpCollectDatas) {
        // Only one fragment instance is handed out while it is alive. Later calls reuse it and overwrite the
        // layer name, feature ids and temporary points in its existing arguments bundle, so the
        // previous values are replaced rather than kept.
        if (mInStance == null) {
            // First call: creates the fragment and a fresh bundle that becomes its arguments.
            mInStance = new DataPropertyFragment();
            mBundle = new Bundle();
            mBundle.putString("mLayerName", layername);
            mBundle.putIntegerArrayList("mFeatureIds", featureIds);
            mBundle.putParcelableArrayList("mTmpCollectData", tmpCollectDatas);
            mInStance.setArguments(mBundle);
        } else {
            // getArguments returns the same bundle that was set earlier, so writing into it
            // changes what initView reads without calling setArguments again.
            mBundle = mInStance.getArguments();
            mBundle.putString("mLayerName", layername);
            mBundle.putIntegerArrayList("mFeatureIds", featureIds);
            mBundle.putParcelableArrayList("mTmpCollectData", tmpCollectDatas);
        }
        return mInStance;
    }


    /**
     * 绑定布局
     *
     * @return
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_property;
    }

    /**
     * 控件初始化
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // All view setup and data loading depend on arguments being present; with none, the
        // RecyclerViews, lists and adapters stay unset.
        if (getArguments() != null) {
            mLayerName = getArguments().getString("mLayerName");
            mFeatureIds = getArguments().getIntegerArrayList("mFeatureIds");
            mTmpCollectDatas = getArguments().getParcelableArrayList("mTmpCollectData");
            mRecyclerViewDefault = (RecyclerView) view.findViewById(R.id.rv_default_peoperty);
            mRecyclerViewMultimedia = (RecyclerView) view.findViewById(R.id.rv_default_multimedia);
            //设置默认字段布局管理器
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewDefault.setLayoutManager(linearLayoutManager);
            // This second manager only provides the vertical orientation for the divider and is
            // never attached to a view.
            LinearLayoutManager dividerItemDecoration = new LinearLayoutManager(getActivity());
            dividerItemDecoration.setOrientation(OrientationHelper.VERTICAL);
            mRecyclerViewDefault.setLayoutManager(linearLayoutManager);
            mRecyclerViewDefault.addItemDecoration(new DividerItemDecoration(getActivity(), dividerItemDecoration.getOrientation()));

            mRecyclerViewMultimedia.setItemAnimator(new DefaultItemAnimator());
            //设置多媒体布局管理器
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
            mRecyclerViewMultimedia.setLayoutManager(linearLayoutManager2);
            LinearLayoutManager dividerItemDecorationMultimedia = new LinearLayoutManager(getActivity());
            dividerItemDecorationMultimedia.setOrientation(OrientationHelper.VERTICAL);
            mRecyclerViewMultimedia.setLayoutManager(linearLayoutManager2);
            mRecyclerViewMultimedia.addItemDecoration(new DividerItemDecoration(getActivity(), dividerItemDecorationMultimedia.getOrientation()));
            // initData must run after both RecyclerViews are found, because it attaches the
            // adapters to them.
            initData();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Empties lists left by an earlier initView of the reused instance before they are
        // replaced with fresh presenter results.
        if (mElementFieldInfoList != null && !mElementFieldInfoList.isEmpty()) {
            mElementFieldInfoList.clear();
        }
        if (mMultimediaList != null && !mMultimediaList.isEmpty()) {
            mMultimediaList.clear();
        }
        // Three cases: ids [5, 7] load those saved features; empty ids with 3 temporary points
        // load by layer name alone; with neither, a new feature is set up using the same call as
        // the first case.
        if (mFeatureIds != null && !mFeatureIds.isEmpty()) {//查询已经保存的元素
            mElementFieldInfoList = (List<ElementFieldInfo>) mDataPropertyPresenter.getFeatureInfo(mLayerName, mFeatureIds);
        } else if (mTmpCollectDatas != null && !mTmpCollectDatas.isEmpty()) {//从外业录入界面发起，查询临时采集数据
            mElementFieldInfoList = (List<ElementFieldInfo>) mDataPropertyPresenter.getFeatureInfo(mLayerName);
        } else {//新建要素
            mElementFieldInfoList = (List<ElementFieldInfo>) mDataPropertyPresenter.getFeatureInfo(mLayerName, mFeatureIds);

        }
        // The layer-name row at position 0 is backed by this empty entry, and the adapter gets the
        // name itself through setLayerName.
        mLayerNamePlaceholder = new ElementFieldInfo();
        mLayerNamePlaceholder.setmFeatureMap(null);
        // Both branches leave the placeholder at index 0, and a null presenter result is replaced
        // by a new list, so the adapter receives a non-null list.
        if (mElementFieldInfoList != null && mElementFieldInfoList.size() > 0) {
            mElementFieldInfoList.add(0, mLayerNamePlaceholder);
        } else {
            if (mElementFieldInfoList == null) {
                mElementFieldInfoList = new ArrayList<ElementFieldInfo>();
            }
            mElementFieldInfoList.add(mLayerNamePlaceholder);
        }
        mDefaultAdapter = new ElementDefaultAdapter(getActivity(), mElementFieldInfoList);
        mDefaultAdapter.setLayerName(mLayerName);
        mDefaultAdapter.setOnRecyclerViewListener(new ElementDefaultAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onErrorToast(String message) {
                // Validation messages raised inside the field adapter are shown as short toasts.
                ToastHelper.showShortToast(message);
            }
        });
        mRecyclerViewDefault.setAdapter(mDefaultAdapter);
        //设置多媒体
        mMultimediaList = (List<MultimediaEntity>) mDataPropertyPresenter.getMultimediaList(getActivity());
        mMultimediaAdapter = new MultimediaEntityAdapter(getActivity(), mMultimediaList, mIActivityCallBack);
        mMultimediaAdapter.setOnRecyclerViewListener(new MultimediaEntityAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                //父条目点击回调
            }

            @Override
            public void onChildItemLongClick(final int parentPosition, final int childPosition, final MultimediaInfo multimediaInfo) {
                //子条目长按回调
                final Dialog dialog = new Dialog(getActivity(), getActivity().getString(R.string.fragment_data_property_tip),
                        getActivity().getString(R.string.fragment_data_property_hint_del));
                dialog.addCancelButton(getActivity().getString(R.string.fragment_data_property_cancle));
                dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMultimediaList != null && !mMultimediaList.isEmpty()) {
                            mMultimediaList.get(parentPosition).getmMultimediaInfoList().remove(multimediaInfo);
                            mMultimediaAdapter.refreshMultimedia();
                        }
                    }
                });

                dialog.setOnCancelButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();
                dialog.getButtonAccept().setText(getString(R.string.fragment_data_property_btn_ok));

            }
        });
        mRecyclerViewMultimedia.setAdapter(mMultimediaAdapter);
        // Both adapters are editable as soon as the data is loaded.
        edit();// 开启编辑
    }

    /**
     * 全选多媒体点击回调
     */
    public void selectAll() {
        // Alternates between two states: the first call marks every item in every group selected,
        // the next clears them all; for groups of 2 and 3 items, 5 items change each time.
        if (!isSelectAll) {
            isSelectAll = true;

            if (mMultimediaList != null && !mMultimediaList.isEmpty()) {
                for (int i = 0; i < mMultimediaList.size(); i++) {
                    for (int j = 0; j < mMultimediaList.get(i).getmMultimediaInfoList().size(); j++) {
                        mMultimediaList.get(i).getmMultimediaInfoList().get(j).setSelect(true);
                    }
                }
            }
        } else {
            isSelectAll = false;
            if (mMultimediaList != null && !mMultimediaList.isEmpty()) {
                for (int i = 0; i < mMultimediaList.size(); i++) {
                    for (int j = 0; j < mMultimediaList.get(i).getmMultimediaInfoList().size(); j++) {
                        mMultimediaList.get(i).getmMultimediaInfoList().get(j).setSelect(false);
                    }
                }
            }
        }
        // show(true) keeps the selection UI visible in both directions of the toggle.
        mMultimediaAdapter.show(true);

    }

    /**
     * 删除多媒体点击回调
     */
    public void delete() {
        // First pass only checks whether any item is selected; with none, no dialog opens and a
        // "nothing selected" toast is shown.
        boolean isSelect = false;
        for (int i = 0; i < mMultimediaList.size(); i++) {
            for (int j = 0; j < mMultimediaList.get(i).getmMultimediaInfoList().size(); j++) {
                if (mMultimediaList.get(i).getmMultimediaInfoList().get(j).isSelect()) {
                    isSelect = true;
                }
            }
        }
        if (isSelect) {
            final Dialog dialog = new Dialog(getActivity(), getActivity().getString(R.string.fragment_data_property_tip),
                    getActivity().getString(R.string.fragment_data_property_hint_del));
            dialog.addCancelButton(getActivity().getString(R.string.fragment_data_property_cancle));
            dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Buffer of selected items for one group at a time: they are collected,
                    // removed from that group, and the buffer is cleared before the next group, so
                    // each removal only touches its own group.
                    List<MultimediaInfo> multimediaInfoList = new ArrayList<MultimediaInfo>();
                    if (mMultimediaList != null && !mMultimediaList.isEmpty()) {
                        for (int i = 0; i < mMultimediaList.size(); i++) {
                            for (int j = 0; j < mMultimediaList.get(i).getmMultimediaInfoList().size(); j++) {
                                if (mMultimediaList.get(i).getmMultimediaInfoList().get(j).isSelect()) {
                                    multimediaInfoList.add(mMultimediaList.get(i).getmMultimediaInfoList().get(j));
                                    // One toast per selected item, so deleting 3 items shows the
                                    // success toast 3 times.
                                    ToastHelper.showShortToast(getString(R.string.fragment_data_property_del_success));
                                }
                            }
                            for (MultimediaInfo multimediaInfo : multimediaInfoList) {
                                mMultimediaList.get(i).getmMultimediaInfoList().remove(multimediaInfo);
                            }
                            if (multimediaInfoList != null && !multimediaInfoList.isEmpty()) {
                                multimediaInfoList.clear();
                            }
                        }
                        mMultimediaAdapter.refreshMultimedia();
                    }
                }
            });

            dialog.setOnCancelButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            dialog.show();
            dialog.getButtonAccept().setText(getString(R.string.fragment_data_property_btn_ok));
        } else {
            ToastHelper.showShortToast(getString(R.string.activity_no_select));
        }

    }

    /**
     * 取消全选
     */
    public void cancle() {
        // Resetting the flag keeps selectAll's toggle in step with the cleared selection.
        isSelectAll = false;

        // Asks the activity to show its save action again.
        mIActivityCallBack.showSaveMenu();//显示保存menu
        if (mMultimediaList != null && !mMultimediaList.isEmpty()) {
            for (int i = 0; i < mMultimediaList.size(); i++) {
                for (int j = 0; j < mMultimediaList.get(i).getmMultimediaInfoList().size(); j++) {
                    mMultimediaList.get(i).getmMultimediaInfoList().get(j).setSelect(false);
                }
            }

            // The selection UI is hidden only when there is at least one media group.
            mMultimediaAdapter.show(false);
        }
    }

    /**
     * 删除元素
     */
    public void deleteElement() {
        // Asks for confirmation before the presenter deletes the feature; nothing changes on
        // cancel.
        final Dialog dialog = new Dialog(getActivity(), getActivity().getString(R.string.fragment_data_property_tip),
                getActivity().getString(R.string.fragment_data_property_hint_element_del));
        dialog.addCancelButton(getActivity().getString(R.string.fragment_data_property_cancle));
        dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mDataPropertyPresenter.deleteFeature()) {
                    ToastHelper.showShortToast(getString(R.string.fragment_data_property_del_success));
                    Intent intent = new Intent();
                    intent.putExtra(DELETE_FEATURE, true);
                    // On success the result carries DELETE_FEATURE true and the feature id of the
                    // last entry in DelElementsHelper's list, then the activity finishes with
                    // RESULT_OK.
                    intent.putExtra(DELETE_FEATURE_ID, DelElementsHelper.getInstance().getDelElementList().get(DelElementsHelper.getInstance().getDelElementList().size() - 1).getmFeatureId());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    ToastHelper.showShortToast(getString(R.string.fragment_data_property_del_fail));
                }

            }
        });

        dialog.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
        dialog.getButtonAccept().setText(getString(R.string.fragment_data_property_btn_ok));
    }

    /**
     * 开启编辑
     */
    public void edit() {
        // Puts both the field rows and the media groups into edit mode.
        mDefaultAdapter.changeEditState(true);
        mMultimediaAdapter.changeEditState(true);
    }

    /**
     * 保存
     */
    public boolean save() {
        // Removes the placeholder so the presenter receives only real fields; this relies on
        // initData having put it at index 0.
        mElementFieldInfoList.remove(0);
        boolean result;
        // Temporary collected points, when present, are saved along with the fields and media;
        // otherwise only fields and media are passed.
        if (mTmpCollectDatas != null && !mTmpCollectDatas.isEmpty()) {
            result = mDataPropertyPresenter.saveElement(mTmpCollectDatas, mElementFieldInfoList, mMultimediaList);
        } else {
            result = mDataPropertyPresenter.saveElement(mElementFieldInfoList, mMultimediaList);
        }
        // Puts the placeholder back at index 0 whatever the save result, so the layer-name row
        // stays first; if the list is empty after removal, the add call also puts it first.
        if (mElementFieldInfoList != null && mElementFieldInfoList.size() > 0) {
            mElementFieldInfoList.add(0, mLayerNamePlaceholder);
        } else {
            mElementFieldInfoList.add(mLayerNamePlaceholder);

        }
        // A successful save makes both lists read-only, while a failed save leaves them editable
        // so the user can correct input.
        if (result) {
            ToastHelper.showShortToast(getString(R.string.fragment_data_property_save_success));
            mDefaultAdapter.changeEditState(false);
            mMultimediaAdapter.changeEditState(false);
        } else {
            mDefaultAdapter.changeEditState(true);
            mMultimediaAdapter.changeEditState(true);
        }
        return result;
    }

    /**
     * 绑定activity接口回调对象
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the activity does not implement IActivityCallBack;
        // the callback is stored before super.onAttach.
        mIActivityCallBack = (IActivityCallBack) activity;
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        // Same class lock as the static synchronized newInstance; the static fields are cleared
        // only if this fragment is the one stored, so an older destroyed instance cannot clear a
        // newer one.
        synchronized (DataPropertyFragment.class) {
            if (mInStance == this) {
                mInStance = null;
                mBundle = null;
            }
        }
        super.onDestroy();
    }

    /**
     * 处理选择文件、录音、拍照、录像返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch sends the returned media to any group whose isSelect flag is set; resultCode
        // is not examined, only whether the data carries results.
        File file = null;
        boolean isSelected;
        switch (requestCode) {
            case ACTIVITY_SELECT_PHOTO_FILE_REQUEST://选择图片
            case ACTIVITY_SELECT_VIDEO_FILE_REQUEST://选择视频
                // A pick counts only when data is present and Helper.getMediaFile resolves its URI
                // to a file; the file is then resolved a second time for use below.
                isSelected = data != null && Helper.getMediaFile(mActivity, data.getData()) != null;
                if (isSelected) {
                    file = Helper.getMediaFile(mActivity, data.getData());
                }
                // Scanning stops at the first selected required group with no file, after a toast
                // naming its key; an editable selected group gets the file and is unselected; an
                // editable selected group with no file also stops the scan, without a toast.
                for (int i = 0; i < mMultimediaList.size(); i++) {
                    if (mMultimediaList.get(i).isSelect() && mMultimediaList.get(i).getIsRequire() == 1
                            && !isSelected) {
                        ToastHelper.showShortToast(String.format(getString(R.string.fragment_data_property_field_can_not_null), mMultimediaList.get(i).getKey()));
                        break;
                    } else if (mMultimediaList.get(i).isCanEdit()) {//允许编辑
                        if (mMultimediaList.get(i).isSelect()) {//选中
                            if (isSelected) {

                                mMultimediaList.get(i).setSelect(false);
                                String filePath = file.getAbsolutePath();
                                MultimediaInfo multimediaInfo = new MultimediaInfo();
                                multimediaInfo.setName(Helper.getFileNameEx(filePath));//文件名
                                multimediaInfo.setPath(filePath);//文件路径
                                // A picked file is stamped with the current time, while captured
                                // files below take their time from their path.
                                multimediaInfo.setTime(DateConvert.getNameForDate(new Date()));//更新时间
                                multimediaInfo.setSize(FileUtils.getAutoFileOrFilesSize(filePath));//文件大小
                                mMultimediaList.get(i).getmMultimediaInfoList().add(multimediaInfo);
                            } else {
                                break;
                            }
                        }
                    }

                }
                break;
            case AUDIO_FROM_DATA_MANAGER_CODE://录音
                // The capture screens return their paths in a bundle extra and a string list that
                // share the same key. A missing data or bundle leaves the list null.
                Bundle recordBundle = data != null ? data.getBundleExtra(RECORD_RESULTS) : null;
                ArrayList<String> mRecordResults = recordBundle != null ? recordBundle.getStringArrayList(RECORD_RESULTS) : null;
                // isSelected means at least one recorded file path came back.
                isSelected = mRecordResults != null && !mRecordResults.isEmpty();
                for (int i = 0; i < mMultimediaList.size(); i++) {
                    // A selected required group with no recording gets a toast naming its key, and
                    // the scan stops there.
                    if (mMultimediaList.get(i).isSelect() && !isSelected && mMultimediaList.get(i).getIsRequire() == 1) {
                        ToastHelper.showShortToast(String.format(getString(R.string.fragment_data_property_field_can_not_null), mMultimediaList.get(i).getKey()));
                        break;
                    } else if (mMultimediaList.get(i).isCanEdit()) {//允许编辑
                        if (mMultimediaList.get(i).isSelect()) {//选中
                            // A selected editable group is unselected even when nothing came back;
                            // if it is not required, it simply gets no new items.
                            mMultimediaList.get(i).setSelect(false);
                            // The isSelected guard in the loop condition keeps a null path list
                            // from being read.
                            for (int j = 0; isSelected && j < mRecordResults.size(); j++) {
                                String filePath = mRecordResults.get(j);
                                MultimediaInfo multimediaInfo = new MultimediaInfo();
                                multimediaInfo.setName(Helper.getFileNameEx(filePath));//文件名
                                multimediaInfo.setPath(filePath);//文件路径
                                multimediaInfo.setTime(DateConvert.getNameFormDate(filePath));//更新时间
                                multimediaInfo.setSize(FileUtils.getAutoFileOrFilesSize(filePath));//文件大小
                                mMultimediaList.get(i).getmMultimediaInfoList().add(multimediaInfo);
                            }
                        }
                    }

                }
                break;

            case PHOTO_FROM_DATA_MANAGER_CODE://拍照
                Bundle photographBundle = data != null ? data.getBundleExtra(PHOTOGRAPH_RESULTS) : null;
                ArrayList<String> mPhotographResults = photographBundle != null ? photographBundle.getStringArrayList(PHOTOGRAPH_RESULTS) : null;
                // Same rule as the recording branch: a selected required group with no photos gets
                // a toast and stops the scan, and each editable selected group gets every returned
                // path, so 2 photos add 2 items.
                isSelected = mPhotographResults != null && !mPhotographResults.isEmpty();
                for (int i = 0; i < mMultimediaList.size(); i++) {
                    if (mMultimediaList.get(i).isSelect() && !isSelected && mMultimediaList.get(i).getIsRequire() == 1) {
                        ToastHelper.showShortToast(String.format(getString(R.string.fragment_data_property_field_can_not_null), mMultimediaList.get(i).getKey()));
                        break;
                    } else if (mMultimediaList.get(i).isCanEdit()) {//允许编辑
                        if (mMultimediaList.get(i).isSelect()) {//选中
                            mMultimediaList.get(i).setSelect(false);
                            for (int j = 0; isSelected && j < mPhotographResults.size(); j++) {
                                String filePath = mPhotographResults.get(j);
                                MultimediaInfo multimediaInfo = new MultimediaInfo();
                                multimediaInfo.setName(Helper.getFileNameEx(filePath));//文件名
                                multimediaInfo.setPath(filePath);//文件路径
                                multimediaInfo.setTime(DateConvert.getNameFormDate(filePath));//更新时间
                                multimediaInfo.setSize(FileUtils.getAutoFileOrFilesSize(filePath));//文件大小
                                mMultimediaList.get(i).getmMultimediaInfoList().add(multimediaInfo);
                            }
                        }
                    }

                }
                break;
            case VIDEO_FROM_DATA_MANAGER_CODE://录像
                Bundle videoBundle = data != null ? data.getBundleExtra(VIDEO_RESULTS) : null;
                ArrayList<String> mVideoResults = videoBundle != null ? videoBundle.getStringArrayList(VIDEO_RESULTS) : null;
                // Videos follow the same flow as photos, with every returned path added to each
                // editable selected group.
                isSelected = mVideoResults != null && !mVideoResults.isEmpty();
                for (int i = 0; i < mMultimediaList.size(); i++) {
                    if (mMultimediaList.get(i).isSelect() && !isSelected && mMultimediaList.get(i).getIsRequire() == 1) {
                        ToastHelper.showShortToast(String.format(getString(R.string.fragment_data_property_field_can_not_null), mMultimediaList.get(i).getKey()));
                        break;
                    } else if (mMultimediaList.get(i).isCanEdit()) {//允许编辑
                        if (mMultimediaList.get(i).isSelect()) {//选中
                            mMultimediaList.get(i).setSelect(false);
                            for (int j = 0; isSelected && j < mVideoResults.size(); j++) {
                                String filePath = mVideoResults.get(j);
                                MultimediaInfo multimediaInfo = new MultimediaInfo();
                                multimediaInfo.setName(Helper.getFileNameEx(filePath));//文件名
                                multimediaInfo.setPath(filePath);//文件路径
                                multimediaInfo.setTime(DateConvert.getNameFormDate(filePath));//更新时间
                                multimediaInfo.setSize(FileUtils.getAutoFileOrFilesSize(filePath));//文件大小
                                mMultimediaList.get(i).getmMultimediaInfoList().add(multimediaInfo);
                            }
                        }
                    }

                }
                break;
            default:

                break;
        }
        // The adapter is refreshed after every request code, including ones not handled above.
        mMultimediaAdapter.refreshMultimedia();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置P层实例对象
     *
     * @param presenter
     */
    @Override
    public void setPresenter(Object presenter) {
        // The presenter must implement IDataPropertyPresenter, or this cast throws; it has to be
        // set before initView, since initData calls it.
        mDataPropertyPresenter = (IDataPropertyPresenter) presenter;

    }
}
