/*
 * Shows the features (layers) of one dictionary file in a RecyclerView and lets the user select,
 * delete, search, rename and save them, or return a selection to the host activity. initView reads
 * the arguments packed by newInstance and calls initData, which loads a DictionaryInfo and builds
 * the adapter over mFeatureInfos. Selection, deletion and search act on mFeatureInfos, while
 * mDictionaryInfo is what gets committed to disk. The host activity must implement
 * IActivityHandlerCallBack, because onAttach casts it. Item clicks open an editor through that
 * callback, and onActivityResult merges the edited feature, passed through DicManagerHelper, back
 * into the list.
 */
package com.meldara.dicmanager.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.gc.materialdesign.widgets.Dialog;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.utils.DialogHelper;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.DividerItemDecoration;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.dicmanager.R;
import com.meldara.dicmanager.adapter.DicEditFeatureAdapter;
import com.meldara.dicmanager.helper.DicManagerHelper;
import com.meldara.dicmanager.model.DictionaryInfo;
import com.meldara.dicmanager.model.FeatureInfo;
import com.meldara.dicmanager.presenter.IDicEditPresenter;
import com.meldara.utils.SystemHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DicEditFragment extends BaseFragment implements BaseView, IDicEditView {

    /**
     * Bundle keys for the arguments; DIC_SELECT_NAME is also the extra key for the dictionary name
     * in the selection result.
     */
    private static final String DIC_PATH_FLAG = "dicPath";
    private static final String DIC_SELECT_NAME = "dicSelectName";

    /** 用于存储 选中的要素索引 */
    public static final String SELECT_DICS = "select_dics";
    /**
     * Result code sent with the selected indices; it is not RESULT_OK, so the caller must test for
     * 102.
     */
    public static final int SELECT_DIC_RESULT_CODE = 102;
    public static final int EDIT_REQUEST_CODE = 101;
    /**
     * Extra key carrying the saved file name, such as "road.dic", back to the caller with
     * RESULT_OK.
     */
    public static final String DIC_NEW_NAME = "dicNewName";

    private RecyclerView mRvDicList;
    private DicEditFeatureAdapter mDicListAdapter;

    private IDicEditPresenter mDicEditPresenter;
    /**
     * Rows the adapter displays. getAllDicElements replaces this object, so the adapter must be
     * built after that call.
     */
    private List<FeatureInfo> mFeatureInfos = new ArrayList<FeatureInfo>();
    private String mDicPath;
    private String mDicName;// 字典名称

    private boolean isSelectAll;// 全选状态判定
    private boolean isCreateLayer;// 选择创建点

    /**
     * Positions gathered by selectCreateFeatureInfo and returned under SELECT_DICS.
     */
    private ArrayList<Integer> selectFeaturePosition = new ArrayList<>();

    private IActivityHandlerCallBack mIActivityHandlerCallBack;// 接口回调

    private DictionaryInfo mDictionaryInfo;

    private String mMsfPath;

    private String mFontPath;

    /**
     * Indices into mFeatureInfos to preselect in create-layer mode; when non-empty, selectAll
     * marks only these.
     */
    private ArrayList<Integer> mSelectLayerIndexs;


    /**
     * Stores every argument in the Bundle so they survive fragment recreation; initView reads them
     * back under the same keys.
     */
    public static synchronized DicEditFragment newInstance(String dicPath, String dicSelectName, String msfPath, String
            fontPath, boolean createLayerFlag, ArrayList<Integer> selectLayerIndexs) {
        DicEditFragment dicEditFragment = new DicEditFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DIC_PATH_FLAG, dicPath);
        bundle.putString(DIC_SELECT_NAME, dicSelectName);
        bundle.putString("msfPath", msfPath);
        bundle.putString("fontPath", fontPath);
        bundle.putBoolean("createNewLayer", createLayerFlag);
        bundle.putIntegerArrayList("SELECT_LAYER_INDEXS", selectLayerIndexs);
        dicEditFragment.setArguments(bundle);
        return dicEditFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dic_edit;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mRvDicList = (RecyclerView) rootView.findViewById(R.id.rv_dic_edit_list);
        mRvDicList.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager layoutManager = null;

        // Portrait uses one column with divider orientation 1; landscape uses a two-column grid
        // with orientation 0. GridLayoutManager extends LinearLayoutManager, so one variable holds
        // either.
        if (SystemHelper.isOrientationPortrait(getActivity())) {
            layoutManager = new LinearLayoutManager(getActivity());
            mRvDicList.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        } else {
            mRvDicList.addItemDecoration(new DividerItemDecoration(getActivity(), 0));
            layoutManager = new GridLayoutManager(getActivity(), 2);
        }

        mRvDicList.setLayoutManager(layoutManager);

        // Without arguments, initData never runs and no adapter is attached.
        if (getArguments() != null) {
            mDicPath = getArguments().getString(DIC_PATH_FLAG);
            mDicName = getArguments().getString(DIC_SELECT_NAME);
            mMsfPath = getArguments().getString("msfPath");
            mFontPath = getArguments().getString("fontPath");
            isCreateLayer = getArguments().getBoolean("createNewLayer");
            mSelectLayerIndexs = getArguments().getIntegerArrayList("SELECT_LAYER_INDEXS");


            initData();
        }

    }

    /**
     * 初始化页面数据
     */
    private void initData() {
        // Must come first, because it assigns the new mFeatureInfos list that the adapter is
        // given.
        getAllDicElements();
        mDicListAdapter = new DicEditFeatureAdapter(getActivity(), mFeatureInfos);
        // In create-layer mode, isSelectAll is reset to false so that selectAll's toggle selects
        // rather than clears. It selects every row, or only mSelectLayerIndexs when given.
        if (isCreateLayer) {
            mDicListAdapter.show(true);
            isSelectAll = false;
            selectAll();// 默认全选

            mIActivityHandlerCallBack.show();
        }
        mDicListAdapter.setOnRecyclerViewListener(new DicEditFeatureAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // Remembered so onActivityResult can replace this row. The feature goes through
                // DicManagerHelper for the editor to read.
                mEditFeaturePosition = position;
                DicManagerHelper.getInstance().setmFeatureInfo(mFeatureInfos.get(position));
                mIActivityHandlerCallBack.newOrEditLayer(mMsfPath, mFontPath, mDictionaryInfo
                        .getDictionaryPath(), position);
            }

            @Override
            public boolean onItemLongClick(int position) {
                // A long click turns on selection mode; returning false does not consume the
                // event.
                mDicListAdapter.show(true);
                mDicListAdapter.notifyDataSetChanged();
                return false;
            }

            @Override
            public void editStateClick() {
                mIActivityHandlerCallBack.show();
            }
        });
        mRvDicList.setAdapter(mDicListAdapter);
    }

    /**
     * 增 和 改 时索引
     */
    private int mEditFeaturePosition;

    /**
     * 获取字典中的所有要素
     */
    private void getAllDicElements() {
        // The file path is the folder plus the name, so "/sdcard/dic" and "road.dic" give
        // "/sdcard/dic/road.dic".
        mDictionaryInfo = new DictionaryInfo(mDicPath + "/" + mDicName);
        // A new ArrayList, so removing a row from it does not change the dictionary's own list.
        mFeatureInfos = new ArrayList<FeatureInfo>(mDictionaryInfo.getFeatureList());
    }

    /**
     * 全选
     */
    public void selectAll() {

        //指定层列表全选用
        if (mSelectLayerIndexs != null && !mSelectLayerIndexs.isEmpty()) {
            // Each stored index must be valid for mFeatureInfos. The early return leaves
            // isSelectAll untouched, so repeated calls keep selecting these rows rather than
            // toggling.
            for (int j = 0; j < mSelectLayerIndexs.size(); j++) {
                mFeatureInfos.get(mSelectLayerIndexs.get(j)).setSelect(true);
            }
            mDicListAdapter.show(true);
            mDicListAdapter.notifyDataSetChanged();
            return;
        }

        //全选与取消全选切换
        if (!isSelectAll) {
            // Toggles: the first call selects every row, the next clears them, then it selects
            // again.
            isSelectAll = true;
            if (mFeatureInfos != null && !mFeatureInfos.isEmpty()) {
                for (int i = 0; i < mFeatureInfos.size(); i++) {
                    mFeatureInfos.get(i).setSelect(true);
                }
            }

        } else {
            isSelectAll = false;
            if (mFeatureInfos != null && !mFeatureInfos.isEmpty()) {
                for (int i = 0; i < mFeatureInfos.size(); i++) {
                    mFeatureInfos.get(i).setSelect(false);
                }
            }
        }
        mDicListAdapter.show(true);
        mDicListAdapter.notifyDataSetChanged();
    }

    /**
     * 确认后删除选中的要素
     */
    public void delete() {
        boolean selectResult = false;
        // Only tells whether any row is selected. It scans the whole list without stopping at the
        // first hit.
        for (int i = 0; i < mFeatureInfos.size(); i++) {
            if (mFeatureInfos.get(i).isSelect()) {
                selectResult = true;
            }
        }

        // With nothing selected, only a toast is shown; otherwise deletion waits for the user's
        // confirmation.
        if (selectResult) {
            //删除操作
            com.gc.materialdesign.widgets.Dialog dialog = new com.gc.materialdesign.widgets.Dialog(getActivity(),
                    getActivity().getString(R.string.fragment_dic_tip),
                    getActivity()
                            .getString(R.string.fragment_dic_hint_del));
            dialog.addCancelButton(getActivity().getString(R.string.fragment_dic_cancle));
            dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<String> deleteLayerList = new ArrayList<>();
                    if (mFeatureInfos != null && !mFeatureInfos.isEmpty()) {
                        // Walking backwards keeps the unvisited indices valid. With rows 1 and 3
                        // of 5 selected, removing 3 first leaves row 1 at index 1.
                        for (int i = mFeatureInfos.size() - 1; i >= 0; i--) {
                            if (mFeatureInfos.get(i).isSelect()) {
                                // The row leaves both the shown list and the dictionary, matched
                                // by Name. The commit runs once per removed row, so one toast
                                // appears for each.
                                mDictionaryInfo.remove(mFeatureInfos.remove(i).Name);
                                if (mDictionaryInfo.commit()) {
                                    ToastHelper.showShortToast(getString(R.string.fragment_dic_del_success));
                                } else {
                                    ToastHelper.showShortToast(getString(R.string.fragment_dic_del_fail));
                                }
                            }
                        }
                        mDicListAdapter.notifyDataSetChanged();
                    }
                }
            });
            dialog.setOnCancelButtonClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
            dialog.show();
            dialog.getButtonAccept().setText(getString(R.string.fragment_dic_ok));
        } else {
            ToastHelper.showShortToast(getString(R.string.activity_no_select));
        }
    }

    /**
     * 获取到的字典信息进行模糊查询
     */
    public void handlerSearch(String str) {
        // The shown rows are refilled from the whole dictionary and then filtered, so each search
        // starts from all layers and the dictionary keeps them. Matching is a case-insensitive
        // substring test; for example, "Ro" keeps "Road" and "bridgeroad".
        mDicListAdapter.refreshData(mDictionaryInfo.getFeatureList());
        // str must not be null, since toLowerCase is called on it.
        for (int i = mFeatureInfos.size() - 1; i >= 0; i--) {
            if (!mFeatureInfos.get(i).Name.toLowerCase().contains(str.toLowerCase())) {
                mFeatureInfos.remove(i);
            }
        }
        mDicListAdapter.notifyDataSetChanged();
    }

    /**
     * 选择创建点 菜单 返回选中的要素索引
     */
    public void selectCreateFeatureInfo() {
        // Positions refer to mFeatureInfos as it now stands, so after a search they index the
        // filtered rows.
        for (int i = 0; i < mFeatureInfos.size(); i++) {
            if (mFeatureInfos.get(i).isSelect()) {
                selectFeaturePosition.add(i);
            }
        }

        // With no selection, the activity stays open and only a toast is shown.
        if (selectFeaturePosition.size() == 0) {
            ToastHelper.showShortToast(getString(R.string.activity_no_select));
        } else {
            Intent intent = new Intent();
            intent.putIntegerArrayListExtra(SELECT_DICS, selectFeaturePosition);
            intent.putExtra(DIC_SELECT_NAME, mDicName);
            // Returns the selected positions and the dictionary name, then closes the host
            // activity.
            getActivity().setResult(SELECT_DIC_RESULT_CODE, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case EDIT_REQUEST_CODE:
                // RESULT_OK rebuilds everything through initData: a fresh DictionaryInfo from disk
                // and a new adapter.
                if (resultCode == getActivity().RESULT_OK) {
                    initData();
                } else if (resultCode == NewLayerFragment.EDIT_FRATURE_RESULT) {
                    // Missing data or a missing extra counts as an edit, not a new layer.
                    boolean isNewLayer = (data != null) ? data.getBooleanExtra(NewLayerFragment.IS_NEW_LAEYER, false) : false;

                    FeatureInfo featureInfo = DicManagerHelper.getInstance().getmFeatureInfo();
                    if (!isNewLayer) {
                        // An edit replaces the row clicked in onItemClick. A new layer is appended
                        // to both the shown list and the dictionary.
                        mFeatureInfos.set(mEditFeaturePosition, featureInfo);
                    } else {
                        mFeatureInfos.add(featureInfo);
                        mDictionaryInfo.Add(featureInfo);
                    }
                    mDicListAdapter.notifyDataSetChanged();

                    // Clears the shared helper state once the result has been merged.
                    DicManagerHelper.getInstance().clearFeatureList();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the activity lacks the callback interface; it runs
        // before super.onAttach.
        mIActivityHandlerCallBack = (IActivityHandlerCallBack) activity;
        super.onAttach(activity);
    }

    @Override
    public void setPresenter(Object presenter) {
        mDicEditPresenter = (IDicEditPresenter) presenter;
    }

    public void saveDic() {
        saveNewDicDialog();
    }


    /**
     * 保存新字典对话框
     */
    private void saveNewDicDialog() {
        final DialogHelper dialogHelper = new DialogHelper();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.msg_title);
        builder.setMessage(R.string.fragment_new_layer_dictionary_add);

        final EditTextHelper et = new EditTextHelper(new EditText(getActivity()));
        et.setInput(EditTextHelper.InputType.field);
        // Prefills the dictionary name without its extension, so "road.dic" appears as "road".
        String dictionaryPath = mDictionaryInfo.getName();
        if (dictionaryPath != null)
            dictionaryPath = dictionaryPath.substring(0, dictionaryPath.lastIndexOf("."));
        et.setText(dictionaryPath);

        builder.setView(et.getEditText());
        builder.setPositiveButton(R.string.msg_box_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String inputText = et.getText().toString();
                // An empty name shows a hint and saves nothing.
                if (inputText.length() == 0) {
                    ToastHelper.showShortToast(R.string.fragment_new_layer_dictionary_name);
                    return;
                }

                StringBuilder nameBuilder = new StringBuilder(inputText);
                // The ".dic" suffix is added only if missing: "road" becomes "road.dic", and
                // "road.dic" stays as typed.
                if (!inputText.endsWith(".dic")) {
                    nameBuilder.append(".dic");
                }
                String newName = nameBuilder.toString();

                String dicFile;
                String oldPath = mDictionaryInfo.getDictionaryPath();
                // The new name goes into the old file's folder: "/sdcard/dic/old.dic" with
                // "new.dic" gives "/sdcard/dic/new.dic". With no old path, the result is mDicPath
                // + "/" + name.
                if (oldPath != null) {
                    nameBuilder.insert(0, oldPath, 0, oldPath.lastIndexOf("/") + 1);
                } else {
                    dicFile = mDicPath;
                    nameBuilder.insert(0, dicFile);
                    nameBuilder.insert(dicFile.length(), "/");
                }
                String filePath = nameBuilder.toString();

                File dicFileTemp = new File(filePath);
                // An existing file is refused only when its name differs from the current
                // dictionary's, so saving under the same name rewrites that file.
                if (dicFileTemp != null && dicFileTemp.exists() && !mDictionaryInfo.getName().equals(newName)) {
                    ToastHelper.showShortToast(R.string.fragment_new_layer_dictionary_exist);
                } else {
                    mDictionaryInfo.setCtx(getActivity());
                    mDictionaryInfo.setDictionaryPath(nameBuilder.toString());
                    // Only a successful commit returns the new name with RESULT_OK and finishes
                    // the activity; a failed commit shows nothing.
                    if (mDictionaryInfo.commit()) {
                        Intent intent = new Intent();
                        intent.putExtra(DIC_NEW_NAME, newName);
                        getActivity().setResult(getActivity().RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
                dialogHelper.dismiss();
            }
        });

        builder.setNegativeButton(R.string.msg_box_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogHelper.dismiss();
            }
        });

        // builder.show() returns the AlertDialog, which is kept in the helper so both buttons can
        // dismiss it.
        dialogHelper.setDialog(builder.show());
    }

    public void cancle() {
        isSelectAll = false;
        // Clears the selection flags on the dictionary's feature list and resets the toggle, so
        // the next selectAll selects every row.
        List<FeatureInfo> features = mDictionaryInfo.getFeatureList();
        if (features != null && !features.isEmpty()) {

            for (int i = 0; i < features.size(); i++) {
                features.get(i).setSelect(false);
            }
            // Selection mode is left only when the dictionary has items.
            mDicListAdapter.show(false);
            mDicListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获得所有的层 名称数组
     */
    public ArrayList<String> getAllLayerNames() {
        ArrayList<String> layerNames = new ArrayList<>();

        // All the dictionary's layers, in its order, whatever the search lists.
        for(int i = 0; i < mDictionaryInfo.getFeatureList().size(); i++) {
            layerNames.add(mDictionaryInfo.getFeatureList().get(i).Name);
        }

        return layerNames;
    }
}
