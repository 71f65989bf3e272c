/*
 * Lists the features of one layer in a RecyclerView: one column in portrait, two columns
 * otherwise. Depending on the arguments it shows the whole layer, the selected features passed in
 * as a map, or the features matching an initial search field. initView reads the arguments and
 * calls initData, which loads through the presenter from setPresenter into tempElementPropertys.
 * That cached list is what later fuzzy and SQL searches filter. The adapter is created once, and
 * reloads and search results are pushed into it. Results from the detail screen remove or refresh
 * rows in both the cache and the adapter, and the host activity must implement
 * IElementActivityCallBack.
 */
package com.meldara.datamanager.view;

import EMap.IO_GisDB.IEFeatureClassVectorEd2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.gc.materialdesign.widgets.Dialog;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.DividerItemDecoration;
import com.meldara.database.ProjectEntity;
import com.meldara.datamanager.R;
import com.meldara.datamanager.model.ElementProperty;
import com.meldara.datamanager.model.FiltrateAttrInfo;
import com.meldara.datamanager.presenter.IDataManagerPresenter;
import com.meldara.utils.DialogUtils;
import com.meldara.utils.SystemHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 要素列表的Fragment
 */

public class ElementListFragment extends BaseFragment implements BaseView,IElementListView{
    /**
     * Must be set through setPresenter before initView, because initData and getData call it right
     * away.
     */
    private IDataManagerPresenter mIDataManagerPresenter;
    private RecyclerView mRecyclerViewElements;

    //属性按钮筛选出的信息
    private List<FiltrateAttrInfo> mFiltrates;

    /**
     * Cast in onAttach; it receives row clicks as layer name plus feature id, and the adapter's
     * edit-state clicks.
     */
    private IElementActivityCallBack mIActivityResultCallBack;
    public static final String SELECT_ELEMENTS_TAG =  "Select_Elements_Tag";

    /**
     * The only request code that onActivityResult handles.
     */
    public static final int TAG_START_ACTIVITY_ELEMENT_DETAIL = 1000;

    /**
     * Selected features handed in through the arguments; null means the whole layer. It is passed
     * to every presenter query as the scope, and a non-null value also puts the adapter into
     * selection mode.
     */
    private HashMap<String,int[]> mElements;
    /**
     * Initial search field. While it is non-empty, getData replaces the loaded list with a search
     * over the whole layer; fuzzySearch clears it.
     */
    private String mIdStr;

    private static final String CURRENT_NAME = "currentName";
    private static final String SEARCH_FIELD = "searchField";

    private ElementManagerAdapter mAdapter;
    /**
     * Toggled by selectAll and reset by cancleOperate, so after a cancel the next selectAll
     * selects every row.
     */
    private boolean isSelectAll;

    private String layerName;

    private ProgressDialog mProgressDialog;

    //上一次模糊搜索的关键字
    private String fuzzySearchStr = null;

    /**
     * The map goes in as a Serializable; HashMap and int arrays both serialize, and initView casts
     * the map back.
     */
    public static synchronized ElementListFragment newInstance(String currentName, HashMap<String, int[]> elements,
                                                               String IdStr) {
        ElementListFragment fragment = new ElementListFragment();
        Bundle args = new Bundle();
        args.putString(CURRENT_NAME,currentName);
        args.putSerializable(SELECT_ELEMENTS_TAG,elements);
        args.putString(SEARCH_FIELD,IdStr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (getArguments()!=null){
            layerName = getArguments().getString(CURRENT_NAME);
            mElements =  (HashMap<String, int[]>) getArguments().getSerializable(SELECT_ELEMENTS_TAG);;
            mIdStr = getArguments().getString(SEARCH_FIELD);
            mRecyclerViewElements = (RecyclerView) view.findViewById(R.id.rv_elements);
            mRecyclerViewElements.setItemAnimator(new DefaultItemAnimator());
            RecyclerView.LayoutManager recyclerViewManager = null;
            // In portrait a vertical list with dividers; otherwise a two-column grid with the
            // other divider orientation.
            if (SystemHelper.isOrientationPortrait(getActivity())){//横竖屏判断
                recyclerViewManager = new LinearLayoutManager(getActivity());
                mRecyclerViewElements.addItemDecoration(
                        new DividerItemDecoration(getActivity(), 1));
            }else {
                mRecyclerViewElements.addItemDecoration(
                        new DividerItemDecoration(getActivity(), 0));
                recyclerViewManager = new GridLayoutManager(getActivity(), 2);
            }
            mRecyclerViewElements.setLayoutManager(recyclerViewManager);
            initData();
        }
    }

    //加载要素数据，数量较多时在后台线程加载
    private void initData() {
        // The presenter's count is asked only when no selection is given. With a non-empty
        // selection, size stays 0 and the load always runs on the UI thread. For a whole layer, 61
        // features goes to a background thread and 60 loads in place.
        int size = 0;
        if (mElements == null || mElements.size() < 1)
            size = mIDataManagerPresenter.getAllElementSize(layerName);
        if (size > 60)
            handlerData();
        else {
            getData();
            // The synchronous path hands the freshly filled cache to the adapter, just as the
            // background path does on the UI thread.
            initHandlerAdapter(tempElementPropertys);
        }
    }

    private void initHandlerAdapter(List<ElementProperty> data){
        // The adapter is built once and later loads go through notifyData; each load sets it on the
        // list, whose view Back makes anew. It gets its own copy of the list, so clearing
        // tempElementPropertys later does not empty the adapter.
        if (mAdapter == null){//第一次加载
            List<ElementProperty> tempData = new ArrayList<>();
            if (data != null && data.size() > 0)
                tempData.addAll(data);
            mAdapter = new ElementManagerAdapter(getActivity(), tempData, mIdStr);
            // Any non-null selection map, even an empty one, turns selection mode on.
            mAdapter.isSlectElement(mElements == null ? false : true);
            mAdapter.showFiltrateAttr(mFiltrates);//显示属性按钮查询出的返回值
            mAdapter.setOnRecyclerViewListener(new ElementManagerAdapter.OnRecyclerViewListener() {
                @Override
                public void onItemClick(int position, String currentName, int featureID) {
                    mIActivityResultCallBack.showElementDetail(currentName,featureID);
                }

                @Override
                public boolean onItemLongClick(int position) {
                    // A long click puts every row into edit mode; returning false lets the click
                    // continue to other handlers.
                    mAdapter.setEditable(true);
                    mAdapter.notifyDataSetChanged();
                    return false;
                }

                @Override
                public void editStateClick() {
                    mIActivityResultCallBack.show();
                }
            });
        } else
            mAdapter.notifyData(data);
        mRecyclerViewElements.setAdapter(mAdapter);
    }

    /**
     * Shows the progress dialog, runs getData on a new thread, then builds or refreshes the
     * adapter on the UI thread. If the fragment has lost its activity by then, the list stays in
     * the cache and is not shown.
     */
    private void handlerData(){
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                getData();
                Activity activity = getActivity();
                if (activity == null)
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopDialog();
                        initHandlerAdapter(tempElementPropertys);
                    }
                });
            }
        }).start();
    }
    /**
     * The cached rows that searches filter and that deletes and updates keep in step with the
     * adapter. getData swaps in a new list object on each load, and the background threads and the
     * UI thread both use it.
     */
    private List<ElementProperty> tempElementPropertys = new ArrayList<>();
    private void getData(){
        tempElementPropertys.clear();
        //如果没有选中项，进行一次全图层的遍历
        if (mElements==null) {
            tempElementPropertys = (List<ElementProperty>) mIDataManagerPresenter.getAllElement(layerName);
        } else{
            //遍历所有选中要素节点
            tempElementPropertys=(List<ElementProperty>) mIDataManagerPresenter.getElementsFromSelect(mElements);
        }
        // An initial search field overrides the load above: the search runs over every feature of
        // the layer, with the selection map passed as scope.
        if (!TextUtils.isEmpty(mIdStr)){
            List<ElementProperty> all = (List<ElementProperty>) mIDataManagerPresenter.getAllElement(layerName);
            tempElementPropertys=mIDataManagerPresenter.searchElement(all,mIdStr,layerName,mElements);
        }
        // Ordered by ElementProperty's own compareTo, so every reload gives the same row order.
        Collections.sort(tempElementPropertys);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_element_list;
    }

    @Override
    public void setPresenter(Object presenter) {
        mIDataManagerPresenter = (IDataManagerPresenter) presenter;
    }

    //绑定Activity回调
    @Override
    public void onAttach(Activity activity) {
        mIActivityResultCallBack = (IElementActivityCallBack) activity;
        super.onAttach(activity);
    }

    /**
     * 要素列表删除按钮
     */
    @Override
    public void deleteElements() {
        // Keys are adapter positions, which the removal loop below relies on.
        final SparseArray<ElementProperty> selected = mAdapter.getSelected();
        if (selected == null||selected.size()<=0){
            ToastHelper.showShortToast(getString(R.string.activity_no_select));
            return;
        }
        Dialog dialog = new Dialog(getActivity(), getActivity().getString(R.string.fragment_element_tip), getActivity()
                .getString(R.string.fragment_element_hint_del));
        dialog.addCancelButton(getActivity().getString(R.string.fragment_element_cancle));
        dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keys are walked from highest to lowest, so removing a row does not shift rows
                // still waiting to go. With keys 2 and 5, removing 5 first leaves row 2 where it
                // was. A row is removed from the adapter and the cache only when the presenter
                // reports its delete succeeded; failed ones stay listed.
                for (int i =selected.size()-1;i>=0;i--){
                    int index = selected.keyAt(i);
                    ElementProperty property = selected.get(index);
                    if (mIDataManagerPresenter.deleteElements(property)){
                        mAdapter.removeItem(index);
                        tempElementPropertys.remove(property);
                    }
                }
            }
        });

        dialog.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
        dialog.getButtonAccept().setText(getString(R.string.fragment_element_ok));
    }


    @Override
    public void cancleOperate() {
        isSelectAll = false;
        // Leaving edit mode also clears the select-all toggle, so the next selectAll starts by
        // selecting.
        mAdapter.setEditable(false);
        // the rows a search hides end their selection too
        for (ElementProperty property : tempElementPropertys) {
            property.setSelect(false);
        }
    }

    @Override
    public void selectAll() {
        if (!isSelectAll)
            isSelectAll = true;
        else
            isSelectAll = false;
        // The first call selects every row, the second deselects them, and so on.
        mAdapter.selectAll(isSelectAll);

    }
    /**
     * 获取选中项信息
     *
     * @return List<Integer>
     */
    public ArrayList<Integer> getSelectData() {
        return mAdapter.getSelectedIds();
    }

    //模糊搜索
    public void  fuzzySearch( final String key){
        // Skips when both the new and the last key are empty, or when the key equals the last one.
        // After "ab", a second "ab" returns here, but "" goes on and reloads everything.
        if ((TextUtils.isEmpty(key) && TextUtils.isEmpty(fuzzySearchStr))
                || (!TextUtils.isEmpty(fuzzySearchStr) && fuzzySearchStr.equals(key)))
            return;
        fuzzySearchStr = key;
        // Clear the initial search field so that initData, called for an empty key, reloads
        // without it, and the rows show their ids again.
        mIdStr = "";
        mAdapter.setIdStr(mIdStr);
        // An empty key reloads through initData; mIdStr is already cleared, so the full list or
        // the selection comes back.
        if (TextUtils.isEmpty(key))
            initData();
        else if (tempElementPropertys.size() > 60){
            showLoading();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handlerSearchData(key);
                }
            }).start();
        } else
            handlerSearchData(key);
    }

    /**
     * Filters only the cached rows, not the whole layer. It may run on either thread, so the
     * adapter update is always posted to the UI thread. stopDialog is harmless when no dialog is
     * showing.
     */
    private void handlerSearchData(final String key){
        final List<ElementProperty> es =
                mIDataManagerPresenter.searchElement(tempElementPropertys, key, layerName, mElements);
        Activity activity = getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopDialog();
                mAdapter.notifyData(es);
                mAdapter.setSearchField(key);
            }
        });

    }

    //用于sql语句查询
    public void search(final String key){
        // Unlike fuzzySearch it does not skip repeated keys and leaves mIdStr and fuzzySearchStr
        // as they are. The empty-key and over-60 rules are the same.
        if (TextUtils.isEmpty(key))
            initData();
        else if (tempElementPropertys.size() > 60){
            showLoading();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handlerSqlSearch(key);
                }
            }).start();
        } else
            handlerSqlSearch(key);
    }

    private void handlerSqlSearch(final String key){
        // The SQL-style key is applied to the cached rows, so it only narrows what the current
        // load holds.
        final List<ElementProperty> es =
                mIDataManagerPresenter.sqlSearchElement(tempElementPropertys, key, layerName,mElements);
        Activity activity = getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopDialog();
                mAdapter.notifyData(es);
            }
        });

    }

    /**
     * 进行属性按钮查询
     *
     * @return List<FiltrateAttrInfo>
     */
    public List<FiltrateAttrInfo> queryFiltrate() {
        // Filter options come for this layer, limited to the selection map when one was given.
        List<FiltrateAttrInfo> attrInfo = mIDataManagerPresenter.queryFiltrate(layerName,mElements);
        return attrInfo;
    }


    /**
     * 结果回调，用于刷新要素列表
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data intent传值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAG_START_ACTIVITY_ELEMENT_DETAIL: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    //如果删除了要素，则更新列表
                    if (data.getIntExtra("DELETE_FEATURE_ID", -1) >= 0){
                        int id = data.getIntExtra("DELETE_FEATURE_ID", -1);
                        // Only the first cache entry with that id is removed.
                        for (int i =0;i<tempElementPropertys.size();i++){
                            if (tempElementPropertys.get(i).getFeatureId() != id)
                                continue;
                            tempElementPropertys.remove(i);
                            break;
                        }
                        // A search may show a shorter list, so the row is found by its id.
                        mAdapter.removeItemById(id);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                    //如果数据被修改，则更新列表信息
                    ArrayList<Integer> featureIds = data.getIntegerArrayListExtra("mFeatureIds");
                    if (featureIds != null && featureIds.size() > 0) {
                        // The layer is looked up by name in the project's map. Each changed id is
                        // rebuilt from it, and ids that give no model are skipped.
                        IEFeatureClassVectorEd2 featureCls = ProjectEntity.getInstance().getMap().getEd2FeatureLayerByName(layerName);
                        for (int i = 0; i < featureIds.size(); i++) {
                            ElementProperty model = ElementProperty.from(featureCls, featureIds.get(i));
                            if (model != null) {
                                // The adapter gets the new model, while the cached entry with the
                                // same id is updated field by field, so the cache keeps its own
                                // objects.
                                mAdapter.updateItem(model);
                                for(int j = 0;j<tempElementPropertys.size();j++){
                                    if (tempElementPropertys.get(j).getFeatureId() == model.getFeatureId()){
                                        tempElementPropertys.get(j).setmFeatureList(model.getmFeatureList());
                                        tempElementPropertys.get(j).setmList(model.getmList());
                                        tempElementPropertys.get(j).setX(model.getX());
                                        tempElementPropertys.get(j).setY(model.getY());
                                        tempElementPropertys.get(j).setH(model.getH());
                                        tempElementPropertys.get(j).setFeatureLength(model.getFeatureLength());
                                        tempElementPropertys.get(j).setFeatureArea(model.getFeatureArea());
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
        }


    }

    public void queryAttrByFiltrate(List<FiltrateAttrInfo> attrInfo){
        // If the adapter does not exist yet, initHandlerAdapter applies these filters when it
        // creates it.
        mFiltrates = attrInfo;
        if (mAdapter != null){
            mAdapter.showFiltrateAttr(mFiltrates);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showLoading(){
        // Any earlier dialog is closed first, so only one progress dialog is tracked at a time.
        stopDialog();
        mProgressDialog = DialogUtils.showProgressDialog(getContext(), "", getString(R.string.fragment_element_list_data_load));
    }

    private void stopDialog(){
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        // Cleared after dismissing, so a second stopDialog call does nothing.
        mProgressDialog = null;
    }
}
