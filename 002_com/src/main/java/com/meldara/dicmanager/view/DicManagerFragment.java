/*
 * Lists the dictionary files of one directory in a RecyclerView and lets the host activity open
 * them, build a layer from them, search them, select them and delete them. newInstance packs the
 * arguments, initView reads them back, and initData then loads the entries and binds a
 * DicListAdapter. mDicInfos is the shown, possibly filtered list that the adapter holds, while
 * mAllDicInfos keeps every loaded entry so search can refill it and cancle can clear hidden
 * selections. Item clicks go to the activity, which onAttach casts to IActivityHandlerCallBack.
 * selectAll, cancle and handlerSearch use the adapter that initData builds, so they need initView
 * to have run with arguments.
 */
package com.meldara.dicmanager.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gc.materialdesign.widgets.Dialog;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.DividerItemDecoration;
import com.meldara.dicmanager.R;
import com.meldara.dicmanager.adapter.DicListAdapter;
import com.meldara.dicmanager.model.DicInfo;
import com.meldara.dicmanager.presenter.IDicManagerPresenter;
import com.meldara.utils.SystemHelper;
import com.meldara.utils.file.Helper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DicManagerFragment extends BaseFragment implements BaseView, IDicManagerView {
    private static final String DIC_PATH_FLAG = "dicPath";
    private static final String DIC_OLD_NAME = "dicOldName";
    /**
     * onActivityResult acts on this request code alone, and reloads the list when it arrives.
     */
    public static final int DIC_EDIT_REQUEST_CODE = 1001;
    public static final int CREATE_LAYER_REQUEST_CODE = 1002;
    public static final String DIC_SELECT_NAME = "dicSelectName";
    public static final String SELECT_LAYER_INDEXS = "SELECT_LAYER_INDEXS";
    public static final String ALL_LAYER_NAME = "allLayerNames";
    public static final String IS_CREATE_NEW_LAYER = "createNewLayer";
    public static final String MSF_PATH_FLAG = "msfPath";
    public static final String FONT_PATH_FLAG = "fontPath";
    private String mDicPath;
    private String mDicName;
    private String mMsfPath;
    private String mFontPath;
    /**
     * The adapter holds this exact list object, so it is only cleared and refilled in place, never
     * reassigned.
     */
    private List<DicInfo> mDicInfos = new ArrayList<>();
    /**
     * A copy of the list but not of its elements, so both lists share the same DicInfo objects and
     * a selection flag set through one shows in the other.
     */
    private List<DicInfo> mAllDicInfos = new ArrayList<>();
    private DicListAdapter mDicListAdapter;
    private IActivityHandlerCallBack mIActivityHandlerCallBack;
    /**
     * Toggle state for selectAll; cancle resets it to false.
     */
    private boolean isSelectAll;
    private RecyclerView mRvDicList;
    private IDicManagerPresenter mDicManagerPresenter;
    private ArrayList<String> allLayerNamesList;
    private boolean isCreateLayer;

    /**
     * The values travel in the arguments Bundle and are read back in initView. isCreateNewLayer
     * decides what an item click does.
     */
    public static synchronized DicManagerFragment newInstance(String dicPath, String dicOldName, String msfPath, String fontPath, boolean isCreateNewLayer) {
        DicManagerFragment dicManagerFragment = new DicManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DIC_PATH_FLAG, dicPath);
        bundle.putString(DIC_OLD_NAME, dicOldName);
        bundle.putString(MSF_PATH_FLAG, msfPath);
        bundle.putString(FONT_PATH_FLAG, fontPath);
        bundle.putBoolean(IS_CREATE_NEW_LAYER, isCreateNewLayer);
        dicManagerFragment.setArguments(bundle);
        return dicManagerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dic_manager;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mRvDicList = (RecyclerView) view.findViewById(R.id.rv_dic_list);
        mRvDicList.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.LayoutManager layoutManager;
        // Portrait shows a single column with vertical dividers; any other orientation shows a
        // two-column grid.
        if (SystemHelper.isOrientationPortrait(getActivity())) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            layoutManager = linearLayoutManager;
            mRvDicList.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        }else {
            mRvDicList.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            layoutManager = gridLayoutManager;
        }
        mRvDicList.setLayoutManager(layoutManager);
        // Entries load only when arguments exist; without them mDicPath stays null and no adapter
        // is set.
        if (getArguments() != null) {
            mDicPath = getArguments().getString(DIC_PATH_FLAG);
            mDicName = getArguments().getString(DIC_OLD_NAME);
            mMsfPath = getArguments().getString(MSF_PATH_FLAG);
            mFontPath = getArguments().getString(FONT_PATH_FLAG);
            isCreateLayer = getArguments().getBoolean(IS_CREATE_NEW_LAYER);
            initData();
        }
    }

    /**
     * Each call reloads the entries and builds a fresh adapter, so any display state kept by the
     * previous adapter is lost, for example after an edit result.
     */
    private void initData() {
        getAllDicNames();

        mDicListAdapter = new DicListAdapter(getActivity(), mDicInfos, mDicName, isCreateLayer);
        mDicListAdapter.setOnRecyclerViewListener(new DicListAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // In create-layer mode a click asks the activity to build a layer from this
                // dictionary and passes false as isNewLayer; otherwise it opens the dictionary's
                // details.
                if (isCreateLayer) {
                    mIActivityHandlerCallBack.createLayer(mDicPath, mDicInfos.get(position).getmDicName(), mMsfPath, mFontPath, false);
                }else{
                    mIActivityHandlerCallBack.showDetailDic(mDicPath, mDicInfos.get(position).getmDicName(), mMsfPath, mFontPath, isCreateLayer);
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                // A long click switches the adapter into its selection display for every row.
                mDicListAdapter.show(true);
                mDicListAdapter.notifyDataSetChanged();
                return false;
            }

            @Override
            public void onItemLookClick(int position) {
                // The look button always opens the details, even in create-layer mode.
                mIActivityHandlerCallBack.showDetailDic(mDicPath, mDicInfos.get(position).getmDicName(), mMsfPath, mFontPath, isCreateLayer);
            }

            @Override
            public void editStateClick() {
                mIActivityHandlerCallBack.show();
            }
        });
        mRvDicList.setAdapter(mDicListAdapter);
    }

    /**
     * Asks Helper.getNameList for the names in mDicPath, filtered by the dir_dic_type string. Each
     * entry's path joins the directory and the name, so "/data/dic" and "a.db" give
     * "/data/dic/a.db". A null or empty result leaves both lists empty.
     */
    private void getAllDicNames() {
        mDicInfos.clear();
        List<String> allDicNames = Helper.getNameList(getActivity(), mDicPath, getString(R.string.dir_dic_type));
        if (allDicNames !=null && !allDicNames.isEmpty()) {
            for (String fileName : allDicNames) {
                DicInfo dicInfo = new DicInfo();
                dicInfo.setmDicName(fileName);
                dicInfo.setmDicPath(mDicPath+"/"+fileName);
                mDicInfos.add(dicInfo);
            }
        }
        // The copy is taken after filling, so any earlier search filter is dropped and a later
        // search starts from the full set.
        mAllDicInfos = new ArrayList<>(mDicInfos);
    }

    /**
     * The first call selects every shown entry and the next call clears them. Only mDicInfos is
     * touched, so entries hidden by a search keep their flags. Both branches leave the selection
     * display on.
     */
    public void selectAll() {
        if (!isSelectAll) {
            isSelectAll = true;
            if (mDicInfos != null && !mDicInfos.isEmpty()) {
                for (int i = 0; i < mDicInfos.size(); i++) {
                    mDicInfos.get(i).setmIsSelect(true);
                }
            }
        }else {
            isSelectAll = false;
            if (mDicInfos != null && !mDicInfos.isEmpty()) {
                for (int i = 0; i < mDicInfos.size(); i++) {
                    mDicInfos.get(i).setmIsSelect(false);
                }
            }
        }
        mDicListAdapter.show(true);
        mDicListAdapter.notifyDataSetChanged();
    }

    /**
     * Checks whether any shown entry is selected. If none is, a toast is shown; otherwise a
     * confirm dialog runs the deletion when it is accepted.
     */
    public void delete() {
        boolean isSelect = false;
        for (int i = 0; i < mDicInfos.size(); i++) {
            if (mDicInfos.get(i).ismIsSelect()) {
                isSelect = true;
            }
        }
        if (isSelect) {
            final Dialog dic_del_dialog = new Dialog(getActivity(), getActivity().getString(R.string.fragment_dic_tip), getActivity().getString(R.string.fragment_dic_hint_del));
            dic_del_dialog.addCancelButton(getActivity().getString(R.string.fragment_dic_cancle));
            dic_del_dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDicInfos != null && !mDicInfos.isEmpty()) {
                        // Walking from the end means that removing index i does not shift the
                        // entries still to be visited.
                        for (int i = mDicInfos.size() - 1; i >= 0; i--) {
                            if (mDicInfos.get(i).ismIsSelect()) {
                                // The default dictionary is never deleted. A toast reports this and the loop moves on to the other
                                // selected entries.
                                if(mDicInfos.get(i).getmDicName().equals(getString(R.string.dir_dic_default_name))){
                                    ToastHelper.showShortToast(getString(R.string.fragment_dic_manager_del_fail));
                                }else{
                                    String fileName = mDicInfos.get(i).getmDicPath();
                                    // the .msf file with the same base name sits next to the dictionary
                                    String msfPath = fileName.substring(0,fileName.lastIndexOf("/"))+"/"+
                                            Helper.getFileNameNoEx(mDicInfos.get(i).getmDicName())+".msf";
                                    // The .msf file is deleted first, whether or not the
                                    // dictionary file is deleted afterwards.
                                    File msfFile = new File(msfPath);
                                    if (msfFile.exists()){
                                        msfFile.delete();
                                    }
                                    File file = new File(fileName);
                                    // If the dictionary file is already gone, its entry stays in
                                    // both lists and no toast is shown.
                                    if (file.exists()) {
                                        if (file.delete()) {
                                            // remove(i) returns the removed DicInfo, and that same
                                            // object is then taken out of mAllDicInfos so a later
                                            // search cannot bring it back.
                                            mAllDicInfos.remove(mDicInfos.remove(i));
                                            ToastHelper.showShortToast(getString(R.string.fragment_dic_del_success));
                                        } else {
                                            ToastHelper.showShortToast(getString(R.string.fragment_dic_del_fail));
                                        }
                                    }
                                }
                            }
                        }
                        // The adapter is refreshed once after the whole loop, not after each
                        // removal.
                        mDicListAdapter.notifyDataSetChanged();
                    }
                }
            });
            dic_del_dialog.setOnCancelButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            dic_del_dialog.show();
            dic_del_dialog.getButtonAccept().setText(getString(R.string.fragment_dic_ok));
        }else{
            ToastHelper.showShortToast(getString(R.string.activity_no_select));
        }
    }

    public void cancle() {
        // Clears every selection, the search's hidden rows too, and leaves selection mode. With no
        // dictionary the adapter is left untouched.
        isSelectAll = false;
        if (mAllDicInfos != null && !mAllDicInfos.isEmpty()) {
            for (int i = 0; i < mAllDicInfos.size(); i++) {
                mAllDicInfos.get(i).setmIsSelect(false);
            }
            mDicListAdapter.show(false);
            mDicListAdapter.notifyDataSetChanged();
        }
    }

    public void handlerSearch(String keyword) {
        // Every keyword refills the shown list from the loaded dictionaries, whose selection flags
        // stay, then any keyword but an empty one narrows it case-insensitively, so a shorter
        // keyword widens the list again. The keyword must not be null.
        mDicInfos.clear();
        mDicInfos.addAll(mAllDicInfos);
        if (!"".equals(keyword)) {
            for (int i = mDicInfos.size() - 1; i >= 0; i--) {
                if (!mDicInfos.get(i).getmDicName().toLowerCase().contains(keyword.toLowerCase())) {
                    mDicInfos.remove(i);
                }
            }
        }
        mDicListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored; any return carrying the edit request code reloads the
        // entries.
        switch (requestCode) {
            case DIC_EDIT_REQUEST_CODE:
                initData();
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the activity does not implement
        // IActivityHandlerCallBack. The callback is stored before super.onAttach runs.
        mIActivityHandlerCallBack = (IActivityHandlerCallBack) activity;
        super.onAttach(activity);
    }

    @Override
    public void setPresenter(Object presenter) {
        // The presenter arrives as Object and is cast to IDicManagerPresenter.
        mDicManagerPresenter = (IDicManagerPresenter) presenter;
    }

    @Override
    public void clearSelected() {
        // Passes -1, an index that no row has, to the adapter's setSelectedDic.
        mDicListAdapter.setSelectedDic(-1);
    }
}
