/*
 * Shows the current project's layers in a drag-sortable list and turns row taps, drags and menu
 * actions into calls on a layer-manager presenter, then refreshes the rows. Two lists are kept:
 * layerList holds every layer the presenter returns, and tempLayerList holds the rows the adapter
 * shows, which handlerSearch narrows by layer name or by matching element values while
 * onHighLigthStrResult records a highlight string and feature id per bound row. Imports go through
 * ImportLayerTask, which checks each file's coordinate system, adds it through the presenter,
 * posts one result toast per file through mHandler and reloads with initData. Delete, export and
 * backup act on rows marked selected; restore first removes every layer when a project backup
 * folder exists. Most changes set the map-redraw flag in SystemSettingManager.
 */
package com.meldara.gis.projectmanager.view;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEGisDB_Base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gc.materialdesign.widgets.Dialog;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.base.IDialogResultCallBackListener;
import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.DividerItemDecoration;
import com.meldara.controlset.view.recyclerView.OnItemMoveListener;
import com.meldara.controlset.view.recyclerView.SwipeMenuRecyclerView;
import com.meldara.database.MapIO;
import com.meldara.database.ProjectEntity;
import com.meldara.datamanager.model.DataBackupManager;
import com.meldara.datamanager.model.ElementProperty;
import com.meldara.datamanager.presenter.BackupPresenterImpl;
import com.meldara.datamanager.presenter.DataManagerPresenterIml;
import com.meldara.datamanager.presenter.IDataManagerPresenter;
import com.meldara.datamanager.view.BackupFragment;
import com.meldara.datamanager.view.RestoreDataFragment;
import com.meldara.dicmanager.presenter.ILayerModifyCallBack;
import com.meldara.gis.projectmanager.R;
import com.meldara.gis.projectmanager.model.Layer;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.gis.projectmanager.presenter.ILayerManagerPresenter;
import com.meldara.gis.projectmanager.presenter.LayerManagerPresenterImpl;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.export.IConvertProgressListener;
import com.meldara.utils.DialogUtils;
import com.meldara.utils.file.BackgroundWork;
import com.meldara.utils.file.DirectoryManager;
import com.meldara.utils.file.FilePickHelper;
import com.meldara.utils.file.FilePickTool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图层管理界面
 */
public class LayerManagerFragment extends BaseFragment implements View.OnClickListener,
    BaseView, ILayerManagerView, ISymbolSettingView {
  /**
   * Bundle keys that newInstance writes and initView reads back; both sides must use the same
   * constant or the value arrives as null or false.
   */
  private static final String CURRENT_EDITTING_NAME = "currentEdittingName";
  private static final String DATA_LAYER_MANAGER = "data_layer_manager";
  private static final String EDIT_LAYER_NAME = "edit_layer_name";
  private static final String SELECT_EDIT_LAYER = "select_edit_layer";
  /**
   * Bottom panel that starts hidden and collapses when its faded area is tapped.
   */
  private SlidingUpPanelLayout mSlidingUpPanelLayout;
    /** 图层管理列表项Adapter */
    private LayerManagerAdapter mAdapter;
  /** 图层列表Id */
  private List<Integer> mFeatureId;
  /** 高亮依据列表 */
  private List<String> mHighLightStr;
    /** 图层管理presenter */
    private ILayerManagerPresenter mILayerManagerPresenter;
    private SwipeMenuRecyclerView rvLayers;// 控件列表

    /**
     * Name passed as the first argument of newInstance; the adapter receives it unless the
     * fragment is in edit-layer selection mode.
     */
    private String layerName;

    /**
     * Full layer set from the presenter; handlerSearch filters from this list into tempLayerList,
     * so it has to be reloaded after deletes and reloads for a later search to see the current
     * layers.
     */
    private List<Layer> layerList = new ArrayList<Layer>();
  /** 临时图层列表，用于存放当前操作的列表内容 */
  private List<Layer> tempLayerList = new ArrayList<>();
    /**
     * Toggle read by selectAll to decide whether the next call marks or unmarks every row; cancle
     * and a non-empty export reset it to false.
     */
    private boolean isSelectAll;

    /**
     * Public argument keys; newInstance stores the symbol and font paths under the second and
     * third of these.
     */
    public static final String LAYER_NAME = "layerName";

    public static final String SYSBOL_PATH = "sysbolPath";

    public static final String FONT_PATH = "fontPath";

    /**
     * Message code that ImportLayerTask sends to mHandler once per imported file; mHandler toasts
     * the message's obj string.
     */
    private static final int IMPORT_RESULT_MSG = 100;

    /**
     * Written by every result switch: false for each listed error code, true in the default
     * branch.
     */
    private boolean mLayerModifyResult;// 图层修改是否成功，用于判断Activity是否需要重绘

    /**
     * Taken from the host activity in onAttach; supplies the main path used by file picking,
     * backup, cache wiping and restore.
     */
    private DirectoryManager mDirectoryManager;

    /**
     * Text of the latest add-layer result; each imported file overwrites it before its toast is
     * sent.
     */
    private String addLayerResult;

    /**
     * Coordinate flag passed into every import path and combined there with each file's own
     * conversion answer.
     */
    private boolean isToBLH;
    /**
     * Host activity, cast in onAttach; row taps that open settings, element lists or properties,
     * and edit-layer changes, all go through it. A host that does not implement
     * IActivityResultCallBack makes onAttach throw ClassCastException.
     */
    private IActivityResultCallBack mIActivityResultCallBack;

  /**
   * 图层管理界面工厂方法
   *
   * @param layerName          当前编辑图层名称
   * @param editLayerName      当前编辑图层名称
   * @param isSelectEditLayer  是否是选择编辑图层
   * @return 图层管理界面实体
   */
  public static synchronized LayerManagerFragment newInstance(String layerName, String sysbolPath, String fontPath,
      boolean isDataLayerManager, String editLayerName, boolean isSelectEditLayer) {
    // 创建编辑对象
    LayerManagerFragment layerManagerFragment = new LayerManagerFragment();
    // 加载传递数据
        Bundle bundle = new Bundle();
        // The first parameter goes under CURRENT_EDITTING_NAME and comes back as layerName, while
        // editLayerName has its own key, so the two names can differ.
        bundle.putString(CURRENT_EDITTING_NAME, layerName);
    bundle.putString(SYSBOL_PATH, sysbolPath);
    bundle.putString(FONT_PATH, fontPath);
    bundle.putBoolean(DATA_LAYER_MANAGER, isDataLayerManager);
    bundle.putString(EDIT_LAYER_NAME,editLayerName);
    bundle.putBoolean(SELECT_EDIT_LAYER,isSelectEditLayer);
        layerManagerFragment.setArguments(bundle);
        return layerManagerFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layer_manager;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        // 获取界面初始数据
        if (getArguments() != null) {
            // All the view setup below runs only when arguments exist, so a fragment built without
            // newInstance gets no layout manager, panel setup or adapter.
            layerName = getArguments().getString(CURRENT_EDITTING_NAME);
      mIsDataManager = getArguments().getBoolean(DATA_LAYER_MANAGER);
      mEditLayerName = getArguments().getString(EDIT_LAYER_NAME);
      // mIsSelectEditLayer decides which layers getAllLayers returns and which name the adapter is
      // given, so it has to be set before initData runs.
      mIsSelectEditLayer = getArguments().getBoolean(SELECT_EDIT_LAYER);

      // 图层显示控件

      rvLayers = (SwipeMenuRecyclerView)root.findViewById(R.id.rv_layers);

      rvLayers.setItemAnimator(new DefaultItemAnimator());

      LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
      rvLayers.setLayoutManager(mLayoutManager);
      LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
      layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      rvLayers.setLayoutManager(mLayoutManager);
      rvLayers.addItemDecoration(new DividerItemDecoration(getActivity(), layoutManager.getOrientation()));

      // slideLayout
      mSlidingUpPanelLayout = (SlidingUpPanelLayout) root.findViewById(R.id.sliding_layout_layer);
      mSlidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {

        }

        @Override
        public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

        }
      });
      // A tap on the faded area outside the panel collapses it rather than hiding it.
      mSlidingUpPanelLayout.setFadeOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

        }
      });

      // The panel starts hidden and is not overlaid on the list, so the list keeps its own height
      // beside it.
      mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
      mSlidingUpPanelLayout.setOverlayed(false);

      // A view rebuilt on Back lists every layer with the search box closed: the last search is
      // dropped, so a row's tap opens its whole layer.
      mSearchField = null;
      mHighLightStr = null;
            // initData needs rvLayers and the three mode fields set above, because it builds the
            // adapter from them and attaches it to rvLayers.
            initData();
        }

    }

    /**
     * Mode fields read from the arguments in initView and used by every later reload and tap
     * handler.
     */
    private boolean mIsDataManager;

    private String mEditLayerName;

    private boolean mIsSelectEditLayer;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    // Refills tempLayerList in place instead of replacing it. Layer changes made while paused then
    // show on return. With a search still in the box, the search runs again instead: the rows stay
    // those its text gives, with fresh highlight lists.
    if(mAdapter!=null && !TextUtils.isEmpty(mSearchField)) {
      // handlerSearch filters from layerList, so layerList is refreshed first; the search then
      // clears and refills tempLayerList itself.
      layerList = mILayerManagerPresenter.getAllLayers(mIsSelectEditLayer);
      handlerSearch(mSearchField);
    } else if(mAdapter!=null) {
        layerList = mILayerManagerPresenter.getAllLayers(mIsSelectEditLayer);
        // The adapter was built around this same list object in initData, so clearing and
        // refilling it lets notifyDataSetChanged show the new rows without a new adapter.
        tempLayerList.clear();
        tempLayerList.addAll(mILayerManagerPresenter.getAllLayers(mIsSelectEditLayer));
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The presenter is made once and kept across reloads; one supplied earlier through
        // setPresenter is kept as well.
        if (null == mILayerManagerPresenter) {
            mILayerManagerPresenter = new LayerManagerPresenterImpl(this);
        }
        //是否全选
        isSelectAll = false;

        // 图层信息
    layerList = mILayerManagerPresenter.getAllLayers(mIsSelectEditLayer);
    // Each call assigns tempLayerList afresh and builds a new adapter around it, so the adapter's
    // list and this field are the same object until the next initData.
    tempLayerList = mILayerManagerPresenter.getAllLayers(mIsSelectEditLayer);
    // In selection mode the adapter receives mEditLayerName in place of layerName.
    if(mIsSelectEditLayer){
      mAdapter = new LayerManagerAdapter(getActivity(), tempLayerList, mEditLayerName, mIsDataManager,mIsSelectEditLayer);
    }else {
      mAdapter = new LayerManagerAdapter(getActivity(), tempLayerList, layerName, mIsDataManager,mIsSelectEditLayer);
    }

    mAdapter.setOnRecyclerViewListener(new LayerManagerAdapter.OnRecyclerViewListener() {

      @Override
      public boolean onItemLongClick(final int position) {
        // Long press only gives haptic feedback here; dragging a row is handled by rvLayers
        // through onItemMoveListener.
        Vibrator mVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {100, 100}; // 等待100ms，振动100ms
        mVibrator.vibrate(pattern, -1); // -1表示不重复
        return false;
      }

      @Override
      public void onLayerSettingClick(int position) {
        // position is an index into tempLayerList, so under a search it names the listed row, not
        // the layer at that index among all layers.
        mIActivityResultCallBack.layerSetting(tempLayerList.get(position).getLayerName());
      }

      @Override
      public void onLayerTopClick(int position) {
        // First and last are judged among all layers, not among the rows a search lists.
        List<Layer> allLayers = mILayerManagerPresenter.getAllLayers(mIsSelectEditLayer);
        // For example with layers A, B, C and a search that lists only B and C, moving B to the
        // top is allowed because A is still first overall.
        if(allLayers.get(0).getLayerName().equals(tempLayerList.get(position).getLayerName())){
          ToastHelper.showShortToast(getString(R.string.fragment_layer_manager_is_first));
        }else {
          // The redraw flag is set before the move so the map is drawn again on return whatever
          // the list shows.
          SystemSettingManager.getInstance().setIsRedrawMap(true);
          mILayerManagerPresenter.toTop(tempLayerList.get(position).getLayerName());

          // initData runs after this click callback returns instead of inside it, replacing the
          // adapter only once the click has been handled.
          new Handler().post(new Runnable() {
            @Override
            public void run() {
              initData();
            }
          });
        }

      }

      @Override
      public void onLayerBottomClick(int position) {
        // The last layer cannot move lower; the first layer cannot move higher.
        List<Layer> allLayers = mILayerManagerPresenter.getAllLayers(mIsSelectEditLayer);
        // allLayers.size() - 1 is the index of the last layer, for example 2 when there are three
        // layers.
        if (allLayers.get(allLayers.size() - 1).getLayerName().equals(tempLayerList.get(position).getLayerName())) {
          ToastHelper.showShortToast(getString(R.string.fragment_layer_manager_is_last));
        } else {
          SystemSettingManager.getInstance().setIsRedrawMap(true);
          mILayerManagerPresenter.toBottom(tempLayerList.get(position).getLayerName());

          new Handler().post(new Runnable() {
            @Override
            public void run() {
              initData();
            }
          });
        }
      }

      @Override
      public void onLayerCollectDataClick(int position) {
        // Raster layers and vector layers without collected data both end in the same no-data
        // toast.
        if (mILayerManagerPresenter.isRasterLayer(tempLayerList.get(position).getLayerName())){
          ToastHelper.showShortToast(getString(R.string.fragment_layer_manager_not_data));
        } else if (mILayerManagerPresenter.hasCollectData(tempLayerList.get(position).getLayerName())) {
          // mHighLightStr and mFeatureId hold each bound row's entry at its position. An empty
          // highlight opens the whole layer. One value of a single feature (its id reported) opens
          // that feature's properties. Otherwise the element list opens filtered by mSearchField.
          if (null != mHighLightStr && mHighLightStr.size() >= 0 && TextUtils.isEmpty(mHighLightStr.get(position))) {
            mIActivityResultCallBack.layerElement(tempLayerList.get(position).getLayerName());
          }else if (null != mHighLightStr && mHighLightStr.size() >= 0 && !mHighLightStr.get(position).contains(",") && mFeatureId.get(position) > 0){
            //要素id匹配
            if (mFeatureId.size()>0 && mFeatureId.get(position)>0) {
              mIActivityResultCallBack.elementProperty(tempLayerList.get(position).getLayerName(),
                  mFeatureId.get(position));
            }
          } else {
            // mHighLightStr is null before any search and after an emptied one; then both earlier
            // tests fail and every tap lands here, passing mSearchField as null or "".
            mIActivityResultCallBack.layerElement(tempLayerList.get(position).getLayerName(), mSearchField);
          }
        } else {
          ToastHelper.showShortToast(getString(R.string.fragment_layer_manager_not_data));
        }
      }

      @Override
      public void onHighLigthStrResult(int position, String highLightStr,int featureId) {
        // Both lists are created lazily because initView and an emptied search set mHighLightStr
        // to null.
        if (null == mHighLightStr) {
          mHighLightStr = new ArrayList<>();
        }
        if (null == mFeatureId) {
          mFeatureId = new ArrayList<>();
        }
        // Kept at the row's position, whatever order the rows are bound in or bound again; a row
        // not bound yet holds "" and -1.
        while (mHighLightStr.size() <= position) {
          mHighLightStr.add("");
        }
        while (mFeatureId.size() <= position) {
          mFeatureId.add(-1);
        }
        mHighLightStr.set(position, highLightStr);
        mFeatureId.set(position, featureId);
      }

      @Override
      public void onChangeEditLayer(int position) {
        if(mIsSelectEditLayer) {
          // A row with an empty name falls back to mEditLayerName, so the host gets the current
          // edit layer's name rather than an empty one.
          String refuseDel = tempLayerList.get(position).getLayerName();
          String layerName = TextUtils.isEmpty(refuseDel) ? mEditLayerName : refuseDel;
          mIActivityResultCallBack.changeEditLayer(layerName);
        }
      }

      @Override
      public void editStateClick() {
        // Outside selection mode the tap asks the host to show its edit view; inside selection
        // mode it does nothing.
        if(!mIsSelectEditLayer) {
          mIActivityResultCallBack.show();
        }
      }

      @Override
      public void notEditLayerClick() {
        ToastHelper.showShortToast(getString(R.string.activity_layer_manager_refuse_del));
      }

      @Override
      public void editLayerStateClick(int position) {
        // The presenter changes the stored state first; the row's own Layer is then updated to
        // match, so refreshing this one row is enough. An edit layer becomes closed, not open.
        mILayerManagerPresenter.changeLayerState(tempLayerList.get(position).getLayerName());
        SystemSettingManager.getInstance().setIsRedrawMap(true);//重绘地图
        switch (tempLayerList.get(position).getLayerState()) {
          case E_LAYER_STATE_OPEN:
            tempLayerList.get(position).setLayerState(Layer.E_LAYER_STATE.E_LAYER_STATE_CLOSE);
            break;
          case E_LAYER_STATE_CLOSE:
            tempLayerList.get(position).setLayerState(Layer.E_LAYER_STATE.E_LAYER_STATE_OPEN);
            break;
          case E_LAYER_STATE_EDIT:
            tempLayerList.get(position).setLayerState(Layer.E_LAYER_STATE.E_LAYER_STATE_CLOSE);
            break;
        }
        mAdapter.notifyItemChanged(position);
      }

    });

    // Long-press dragging is enabled on the list, and each drag step is passed to
    // onItemMoveListener.
    rvLayers.setAdapter(mAdapter);
    rvLayers.setLongPressDragEnabled(true);
    rvLayers.setOnItemMoveListener(onItemMoveListener);
    // A reload with the search box open (a move, an import, a restore) lists the rows its text gives.
    if (!TextUtils.isEmpty(mSearchField)) {
      handlerSearch(mSearchField);
    }
    }

  /**
   * Last search text: null until a search runs, "" after an emptied one. onResume and initData run
   * the search again only when it is non-empty.
   */
  private String mSearchField;
  /** 搜索图层采集数据属性 */
  public static final String SEARCH_FIELD = "searchField";

    @Override
    public void onClick(View v) {

    }

    /**
     * A layer is listed when its name contains the text, case ignored; otherwise when
     * searchElement finds at least one of its elements, and then the first match's fuzzy search
     * field is copied onto the layer. For example, "road" lists layer Roads by name, and layer
     * Points only if an element value matches.
     */
    public void handlerSearch(String searchName){
        // The list is cleared in place because the adapter holds this same object.
        if(!tempLayerList.isEmpty()) {
            tempLayerList.clear();
        }

    // An emptied search leaves no highlights, as before any search: a row's tap opens its whole layer.
    mHighLightStr = "".equals(searchName) ? null : new ArrayList<String>();
    // Highlight and feature-id lists start empty and are refilled by position as rows bind after
    // notifyDataSetChanged.
    mFeatureId = new ArrayList<>();

    mSearchField = searchName;

    // A data-manager presenter is made for each search to read and search each layer's elements.
    IDataManagerPresenter iDataManagerPresenter = new DataManagerPresenterIml(mActivity,null);

        if("".equals(searchName)){
            // initData sees mSearchField as "", which TextUtils.isEmpty treats as empty, so it
            // lists every layer and does not call handlerSearch again.
            initData();
        }else {
            List<ElementProperty> resultElements = new ArrayList<>();
            for(int i = 0; i < layerList.size(); i++){
                if (layerList.get(i).getLayerName().toLowerCase().contains(searchName.toLowerCase())) {
                    tempLayerList.add(layerList.get(i));
                }else {
                    // Element values are searched only for layers whose names missed, and each
                    // such layer's elements are loaded here.
                    List orignEle = (List) iDataManagerPresenter.getAllElement(layerList.get(i).getLayerName());

          resultElements = iDataManagerPresenter.searchElement(orignEle, searchName,
              layerList.get(i).getLayerName(), null);
                    if(resultElements != null && resultElements.size() >= 1){
            if (tempLayerList.size() > 0) {// 非空的情况
                boolean isExists = false;
                for (int j = 0; j < tempLayerList.size(); j++) {
                  // A layer whose name, case ignored, is already among the listed rows is not
                  // added a second time.
                  if (resultElements.get(0).getLayerName().toLowerCase()
                      .equals(tempLayerList.get(j).getLayerName().toLowerCase())) {
                    isExists = true;
                    break;
                  }
                }
                if (!isExists) {// 已有图层不做任何操作
                  tempLayerList.add(layerList.get(i));
                    // 添加要素字段字段
                  tempLayerList.get(tempLayerList.size() - 1)
                            .setFuzzySearchField(resultElements.get(0).getFuzzySearchField());
                }
            } else {// 缓存列表为空时直接添加
              tempLayerList.add(layerList.get(i));
              tempLayerList.get(tempLayerList.size() - 1)
                      .setFuzzySearchField(resultElements.get(0).getFuzzySearchField());
            }
          }
        }
      }
            // Only a non-empty search passes its text to the adapter; the empty path already has a
            // new adapter from initData.
            mAdapter.setSearchField(searchName);
        }
        // On the empty path mAdapter is already the adapter initData just built, so this refresh
        // goes to the new one.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void setPresenter(Object presenter) {
        // A presenter given here is kept by initData, which creates one only when none is set.
        mILayerManagerPresenter = (ILayerManagerPresenter) presenter;
    }

    /**
     * 全选
     */
    @Override
    public void selectAll(){
        // The first call marks every listed row and the next one unmarks them; under a search only
        // the matching rows change. The adapter's selection mode is switched on in both cases.
        if (!isSelectAll) {
            isSelectAll = true;
            if (tempLayerList != null && !tempLayerList.isEmpty()) {
                for (int i = 0; i < tempLayerList.size(); i++) {
          tempLayerList.get(i).setSelect(true);// 选中
                }
            }
        } else {
            isSelectAll = false;
            if (tempLayerList != null && !tempLayerList.isEmpty()) {
                for (int i = 0; i < tempLayerList.size(); i++) {
          tempLayerList.get(i).setSelect(false);// 取消选中
        }
      }
    }
    mAdapter.show(true);
    mAdapter.notifyDataSetChanged();// 刷新界面

  }

  /**
   * 删除
   */
  @Override
  public void delete() {
    // The loop only records whether any row is marked; without one no dialog opens.
    boolean isCheck = false;
    for (int i = 0; i < tempLayerList.size(); i++) {
      if (tempLayerList.get(i).isSelect()) {
        isCheck = true;

      }
    }

    if(isCheck) {
      final Dialog dialog = new Dialog(getActivity(),
          getActivity().getString(R.string.activity_project_manager_tip),
          getActivity().getString(R.string.activity_project_manager_hint_del));
      dialog.addCancelButton(getActivity().getString(R.string.activity_project_manager_cancle));
      dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          List<Layer> removeLayers = new ArrayList<Layer>();
          if(tempLayerList == null || tempLayerList.isEmpty()){
            return ;
          }
          for (int i = 0; i < tempLayerList.size(); i++) {

            // The current edit layer is not removed even when it is marked; its name fills the
            // failure toast instead.
            if (mEditLayerName !=null && mEditLayerName.equals(tempLayerList.get(i).getLayerName())
                && tempLayerList.get(i).isSelect()) {
                ToastHelper.showShortToast(getActivity().getString(
                    R.string.fragment_layer_manager_del_failed_hint, mEditLayerName));
            } else if (tempLayerList.get(i).isSelect()) {
              // Each marked layer gets its own toast, success or failure, and successes are
              // collected for removal from the rows.
              if (mILayerManagerPresenter.removeLayer(tempLayerList.get(i).getLayerName())) {//从工程中删除图层
                removeLayers.add(tempLayerList.get(i));
                ToastHelper.showShortToast(getActivity().getString(
                    R.string.activity_project_manager_del_success));
                // With differential collection on, its overlay also has to be redrawn.
                if (SystemSettingManager.getInstance().isDifferentiateCollect()) {
                  SystemSettingManager.getInstance().setIsRedrawCollectDifferetial(true);
                }
                SystemSettingManager.getInstance().setIsRedrawMap(true);
              } else {
                ToastHelper.showShortToast(getString(R.string.activity_project_manager_del_fail));
              }

            }
          }

          // Rows are removed after the loop so that indexes stay valid while the loop walks
          // tempLayerList.
          for (Layer item : removeLayers) {
            tempLayerList.remove(item);//从缓存删除图层
          }
          // The set a search filters from loses the deleted layers too.
          layerList = mILayerManagerPresenter.getAllLayers(mIsSelectEditLayer);
          mAdapter.notifyDataSetChanged();// 刷新界面
        }
      });
      dialog.setOnCancelButtonClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
      });
      dialog.show();
      dialog.getButtonAccept().setText(getString(R.string.activity_project_manager_ok));
    } else {
      // Nothing is marked, so the toast is the only result.
      ToastHelper.showShortToast(getString(R.string.activity_no_select));
    }
  }

  /**
   * 导入
   * @param cls
   */
  public void selectLayerImport(Class cls){
    // The picker tool is registered with FilePickHelper before showFilePick opens cls, and it is
    // rooted at the project's main path, allows several files and accepts the extensions in
    // SHARE_FILE_EX_NAME.
    FilePickTool filePickTool = new FilePickTool(mDirectoryManager);
    FilePickHelper.setFilePickTool(filePickTool);
    filePickTool.setParentPath(mDirectoryManager.getMainPath());
    filePickTool.setMode(FilePickTool.MULTIPLE_SELECT);
    filePickTool.setExtensions(SHARE_FILE_EX_NAME);
    filePickTool.setFilePickedListener(new FilePickTool.onFilePickedListener() {
      @Override
      public void onFilePicked(File[] files) {
        if(files == null || files.length == 0){
          return;
        }
        // 是否需要进行坐标转换
        List<File> convertFiles = new ArrayList<File>();
        StringBuilder convertFileNames = new StringBuilder();
        // Files that need a coordinate conversion are collected, and their names are joined for
        // the question shown to the user.
        for (int i = 0; i < files.length; i++) {
          File file = files[i];
          if (needTransformCoordSystem(file, isToBLH)) {
            convertFiles.add(file);
            convertFileNames.append(file.getName());
            if (i != files.length - 1) {
              convertFileNames.append(", ");
            }
          }
        }

        // 显示进度弹框
        final ProgressDialog progressDialog = DialogUtils.showProgressDialog(mActivity,
            mActivity.getString(R.string.fragment_layer_manager_hander_title),
            mActivity.getString(R.string.fragment_layer_manager_creating));

        // Nothing needs converting, so the import starts at once with the progress dialog already
        // showing.
        if (convertFiles.isEmpty()) {// 不需要进行转换
          new ImportLayerTask().execute(progressDialog, files,isToBLH);
        } else {// 提示需要进行转换
          // Back closes the question without either listener, so the progress waits for its OK.
          progressDialog.dismiss();
          // OK imports every picked file, conversions included; Cancel imports only the files
          // needing none and imports nothing when all of them need one. For example, picking a.shp
          // and b.ed2 with only b.ed2 needing conversion, Cancel imports a.shp alone.
          DialogUtils.showHintDialog(getActivity(), getString(R.string.msg_title),
              getString(R.string.fragment_layer_manager_import_layer_need_converting,
                  convertFileNames.toString()),
              getString(R.string.msg_btn_ok), getString(R.string.msg_btn_cancel),
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  DialogUtils.hideHintDialog();
                  progressDialog.show();
                  // 执行转换
                  new ImportLayerTask().execute(progressDialog, files,isToBLH);
                }
              }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  DialogUtils.hideHintDialog();
                  List<File> fileses = new ArrayList<File>(Arrays.asList(files));
                  fileses.removeAll(convertFiles);
                  if (!fileses.isEmpty()) {
                    progressDialog.show();
                    new ImportLayerTask().execute(progressDialog, fileses.toArray(new File[0]),isToBLH);
                  }
                  hideProgressDialog();
                }
              });
        }
      }
    });

    filePickTool.showFilePick(getActivity(),cls);
  }

  /**
   * 线程导入图层
   * @param chooseFile
   */
  private void importLayer(final File chooseFile, final boolean needConvert){
    // Runs one file through BackgroundWork on singleThreadExecutor: doWork adds the layer through
    // the presenter, each reported code goes through the switch in the report listener, and
    // complete shows the result toast, closes the progress dialog and reloads the list.
    BackgroundWork bw = new BackgroundWork();
    bw.setExec(singleThreadExecutor);
    bw.setDowork(new BackgroundWork.IDoWork() {
      @Override
      public void doWork(BackgroundWork.WorkHandler handler, Object userData) {
        // showProgressDialog posts through runOnUiThread, so doWork can call it from its own
        // thread.
        showProgressDialog(getString(R.string.fragment_layer_manager_hander_title),
            getString(R.string.fragment_layer_manager_creating, chooseFile.getName()));
        String fileName = chooseFile.getAbsolutePath().toLowerCase();
        if (fileName.endsWith(".shp")) { // .shp矢量图层

          // The presenter's conversion flag is !isToBLH when needConvert is true and isToBLH
          // otherwise; with isToBLH false and needConvert true it passes true.
          boolean needConvertCoor = needConvert ? !isToBLH : isToBLH;
          mILayerManagerPresenter.addShpLayer(getActivity(), chooseFile, handler,
                  needConvertCoor,isToBLH);
          handler.sleep(50);
        } else if (fileName.endsWith(".dxf")) {// .dxf矢量图层
          mILayerManagerPresenter.addDxfLayer(getActivity(), chooseFile, handler, false,false);
          handler.sleep(50);
        } else if (fileName.endsWith(".gpx")) {// .gpx矢量图层
          mILayerManagerPresenter.addGpxLayer(getActivity(), chooseFile, handler, false, false);
          handler.sleep(50);
        } else if (fileName.endsWith(".kml")) {// .kml矢量图层
          mILayerManagerPresenter.addKmlLayer(getActivity(), chooseFile, handler, false,false);
          handler.sleep(50);
        } else if (fileName.endsWith(".mif")) {// .mif矢量图层
          handler.sleep(50);
        } else {// Demo矢量、栅格图层
          if (needConvert) {// 待转换dem
            boolean needConvertCoor = needConvert ? !isToBLH : isToBLH;
            mILayerManagerPresenter.addEd2Layer(getActivity(), chooseFile, handler,
                needConvertCoor,isToBLH);//其他管理坐标系统的图层类型
            handler.sleep(50);
          } else {
            // This branch reports addLayer's code itself through onProgress so that the same
            // switch builds its message; the other branches hand handler to the presenter.
            handler.sleep(1000);
            int errorCode = mILayerManagerPresenter.addLayer(chooseFile);
            handler.onProgress(errorCode, chooseFile.getName(), null);// 要进行结果分析
          }
        }
        handler.complete(true, null, null);
      }
    });
    bw.setReport(new BackgroundWork.ProgressReportListener() {
      @Override
      public void onProgress(int progress, String message, Object userData) {
        // 添加图层结果
        switch (progress) {
          // Each listed error code gives its own message with message as the file name and leaves
          // mLayerModifyResult false; any other code counts as success.
          case MapIO.ERROR_NO_EDB:// 空的edb
            addLayerResult = getString(R.string.fragment_layer_manager_error_null_edb, message);
            mLayerModifyResult = false;
            break;
          case MapIO.ERROR_EXISTS_NAME:// 已存在相同图层
            addLayerResult = getString(R.string.fragment_layer_manager_error_add_samelayer,
                message);
            mLayerModifyResult = false;
            break;
          case MapIO.ERROR_REF:// 添加图层引用错误
            addLayerResult = getString(R.string.fragment_layer_manager_error_add_layer_ref,
                message);
            mLayerModifyResult = false;
            break;
          case MapIO.ERROR_HIMAP:// 添加图层错误
            addLayerResult = getString(R.string.fragment_layer_manager_error_add_layer, message);
            mLayerModifyResult = false;
            break;
          case MapIO.ERROR_IO:// IO错误
            addLayerResult = getString(R.string.fragment_layer_manager_error_add_IO, message);
            mLayerModifyResult = false;
            break;
          case MapIO.ERROR_EXISTS_LAYER:// 同名图层已存在
            addLayerResult = getString(R.string.fragment_layer_manager_error_add_exists_layer,
                message);
            mLayerModifyResult = false;
            break;
          case -7:// 转换格式失败
            addLayerResult = message;
            mLayerModifyResult = false;
            break;
          default:// 执行成功
            addLayerResult = getString(R.string.fragment_layer_manager_toast_add_layer_success,
                message);
            // 通知系统扫描地图文件
            File file = new File(ProjectManager.getInstance().getCurEntity().getMap().getMap().GetMapPath());
            NotifySystemScanFile.notifySystemToScan(file);
            mLayerModifyResult = true;
            break;
        }
      }
    });
    bw.setWorkListener(new BackgroundWork.RunWorkListener() {
      @Override
      public void complete(boolean isSuccess, Exception ex, Object userData) {
        // complete shows whichever result text the last report wrote, then closes the dialog and
        // reloads the rows.
        ToastHelper.showShortToast(addLayerResult);

        hideProgressDialog();
        initData();// 刷新界面
        if (mLayerModifyResult && null != mLayerModifyCallBack) {
          // 重绘Map
          SystemSettingManager.getInstance().setIsRedrawMap(true);// 重绘地图
            }
        }

    });
    bw.run();
  }

  /**
   * Shared by showProgressDialog and hideProgressDialog; created on first show and set back to
   * null on hide so the next show builds a new dialog.
   */
  private ProgressDialog mProgressDialog;

  /**
   * 显示进度弹框
   * @param title
   * @param msg
   */
  private void showProgressDialog(final String title, final String msg) {
    // The dialog is touched only on the UI thread because callers such as doWork run elsewhere.
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // A dialog that already exists is reused, only its title and message being replaced.
        if (mProgressDialog == null) {
          mProgressDialog = DialogUtils.showProgressDialog(getActivity(), title, msg);
        } else {
          mProgressDialog.setTitle(title);
          mProgressDialog.setMessage(msg);
        }
        if (!mProgressDialog.isShowing()) {
          mProgressDialog.show();
        }
      }
    });
  }

  /**
   * 隐藏进度弹框
   */
  private void hideProgressDialog() {
    if (null != mProgressDialog) {
      mProgressDialog.dismiss();
      mProgressDialog = null;
        }
    }

    @Override
  public void cancle() {
        // Clears every mark and leaves the adapter's selection mode; with no rows listed the
        // adapter is left as it is.
        isSelectAll = false;
        if (tempLayerList != null && !tempLayerList.isEmpty()) {
            for (int i = 0; i < tempLayerList.size(); i++) {
        tempLayerList.get(i).setSelect(false);// 取消选中
            }
      mAdapter.show(false);
      mAdapter.notifyDataSetChanged();// 刷新界面
    }
  }

  /**
   * 导出
   */
  public void exportLayerFile() {
    // Marked raster rows are always exported; marked vector rows of the six ED2 or EDS types only
    // when they have at least one vector layer id, and the rest have their names gathered for a
    // no-data toast. For example, marked Roads with two ids, Empty with none and a raster Image
    // export Roads and Image and toast Empty.
    List<Layer> rasterLayerNames = new ArrayList<Layer>();
    StringBuilder message = new StringBuilder();
    for (int i = 0; i < tempLayerList.size(); i++) {
      if (tempLayerList.get(i).isSelect()) {
        switch (tempLayerList.get(i).getLayerType()){
          case E_GEO_TYPE_LIN_ED2:
          case E_GEO_TYPE_LIN_EDS:
          case E_GEO_TYPE_PNT_ED2:
          case E_GEO_TYPE_PNT_EDS:
          case E_GEO_TYPE_REG_ED2:
          case E_GEO_TYPE_REG_EDS:
            if (null != tempLayerList.get(i).getVectorLayerIds() && tempLayerList.get(i).getVectorLayerIds().length >= 1) {// 非空的矢量图层
              rasterLayerNames.add(tempLayerList.get(i));
            } else {
              // A comma goes in only once a name is already in message, so the list reads
              // Empty,Other with no leading comma.
              if (i > 0 && message.length() > 0) {
                message.append(",");
              }
              message.append(tempLayerList.get(i).getLayerName());
            }
            break;
          case E_FILE_TYPE_RASTER:// 栅格图层
            rasterLayerNames.add(tempLayerList.get(i));
            break;
          default:
            break;
        }
      }
    }
    if (rasterLayerNames.isEmpty()) {
      if (message.length() > 0) {
        ToastHelper.showShortToast(
            getString(R.string.fragment_layer_manager_export_no_data));
      } else {
        ToastHelper.showShortToast(getString(R.string.activity_no_select));
      }
    } else {
      if (message.length() > 0) {
        ToastHelper.showShortToast(
            message + getString(R.string.fragment_layer_manager_export_no_data));
      }
      // The presenter receives the directory manager with the exportable layers to write them out.
      mILayerManagerPresenter.exportLayerData(getActivity(),mDirectoryManager, rasterLayerNames);
      isSelectAll = false;
    }
    // The adapter's selection mode stays on whatever the outcome.
    mAdapter.show(true);
  }

  @Override
  public void onAttach(Activity activity) {
    // The host is cast and asked for its directory manager before super.onAttach, so both are set
    // before any view setup runs.
    mIActivityResultCallBack = (IActivityResultCallBack) activity;
    mDirectoryManager = mIActivityResultCallBack.getDirectoryManager();
    super.onAttach(activity);
  }

  /** 转坐标处理 */
  private class ImportLayerTask extends AsyncTask<Object, String, Void> {
    /**
     * Shared by doInBackground, onProgressUpdate, setProgressTitle and onPostExecute; taken from
     * the first execute parameter.
     */
    ProgressDialog progressDialog = null;

    /**
     * Built again for each file; it forwards the presenter's progress as a message plus current
     * and total counts.
     */
    IConvertProgressListener listener = null;

    @Override
    protected Void doInBackground(Object... params) {
      // execute must receive the dialog, the File array and a Boolean in this order, or these
      // casts throw ClassCastException.
      progressDialog = (ProgressDialog) params[0];
      File[] chooseFiles = (File[]) params[1];
      boolean isNeedConvert = (Boolean) params[2];
      // 开始进行库的生成
      for (int i = 0; i < chooseFiles.length; i++) {
        // 更新当前操作名称
        onProgressUpdate(String.format(
                mActivity.getResources().getString(R.string.fragment_layer_manager_converting_now) + "%s...",
                chooseFiles[i].getName()));
        listener = new IConvertProgressListener() {
          @Override
          public void onProgressUpdate(String fileName, int currentLength, int totalLength) {
            // The task's own onProgressUpdate is called directly from the background thread; it
            // posts to mHandler, so the dialog is changed on the main thread.
            LayerManagerFragment.ImportLayerTask.this.onProgressUpdate(
                    String.format(mActivity.getResources()
                            .getString(R.string.fragment_layer_manager_converting_now) + "%s...", fileName),
                    String.valueOf(currentLength), String.valueOf(totalLength));
          }
        };
        // Each file gets its own conversion answer from needTransformCoordSystem, computed with
        // the batch flag.
        boolean isNeedConvertCoor = needTransformCoordSystem(chooseFiles[i],isNeedConvert);
        String fileName = chooseFiles[i].getAbsolutePath().toLowerCase();

        int loadResult = -1;
        if (fileName.endsWith(".shp")) { // .shp矢量图层
          // With isNeedConvert false, a shapefile that needs converting gets true and one that
          // does not gets false.
          boolean needConvertCoor = isNeedConvertCoor ? !isNeedConvert : isNeedConvert;
          setProgressTitle(
                  String.format(mActivity.getResources()
                          .getString(R.string.fragment_layer_manager_converting_now) + "%s...",
                          chooseFiles[i].getName()));
          loadResult = mILayerManagerPresenter.addShpLayer(getActivity(), chooseFiles[i], listener,
              needConvertCoor,isNeedConvert);
        } else if (fileName.endsWith(".dxf")) {// .dxf矢量图层
          setProgressTitle(
                  String.format(mActivity.getResources()
                          .getString(R.string.fragment_layer_manager_converting_now) + "%s...",
                          chooseFiles[i].getName()));
          loadResult = mILayerManagerPresenter.addDxfLayer(getActivity(), chooseFiles[i], listener, false,false);
        } else if (fileName.endsWith(".gpx")) {// .gpx矢量图层
          setProgressTitle(
                  String.format(mActivity.getResources()
                          .getString(R.string.fragment_layer_manager_converting_now) + "%s...",
                          chooseFiles[i].getName()));
          loadResult = mILayerManagerPresenter.addGpxLayer(getActivity(), chooseFiles[i], listener, false,false);
        } else if (fileName.endsWith(".kml")) {// .kml矢量图层
          setProgressTitle(
                  String.format(mActivity.getResources()
                          .getString(R.string.fragment_layer_manager_converting_now) + "%s...",
                          chooseFiles[i].getName()));
          loadResult = mILayerManagerPresenter.addKmlLayer(getActivity(), chooseFiles[i], listener, false,false);
        } else if (fileName.endsWith(".mif")) {// .mif矢量图层
        } else {// Demo矢量、栅格图层
          setProgressTitle(
                  String.format(mActivity.getResources()
                          .getString(R.string.fragment_layer_manager_converting_now) + "%s...",
                          chooseFiles[i].getName()));
          if(isNeedConvertCoor) {
            // isNeedConvertCoor is true in this branch, so the value passed is !isToBLH.
            boolean needConvertCoor = isNeedConvertCoor ? !isToBLH : isToBLH;
            loadResult = mILayerManagerPresenter.addEd2Layer(getActivity(), chooseFiles[i],listener,needConvertCoor,isNeedConvert);//其他管理坐标系统的图层类型
          }else {
            // Files needing no conversion are added as they are, with no progress listener.
            loadResult = mILayerManagerPresenter.addLayer(chooseFiles[i]);
      }
    }
        // Each file's code is turned into its own message with the file name filled in, as in
        // importLayer's report switch.
        switch (loadResult) {
          case MapIO.ERROR_NO_EDB:// 空的edb
            addLayerResult = String.format(
                    getString(R.string.fragment_layer_manager_error_null_edb),
                    chooseFiles[i].getName());
            mLayerModifyResult = false;
            break;
          case MapIO.ERROR_EXISTS_NAME:// 已存在相同图层
            addLayerResult = String.format(
                    getString(R.string.fragment_layer_manager_error_add_samelayer),
                    chooseFiles[i].getName());
            mLayerModifyResult = false;
            break;
          case MapIO.ERROR_REF:// 添加图层引用错误
            addLayerResult = String.format(
                    getString(R.string.fragment_layer_manager_error_add_layer_ref),
                    chooseFiles[i].getName());
            mLayerModifyResult = false;
            break;
          case MapIO.ERROR_HIMAP:// 添加图层错误
            addLayerResult = String.format(
                    getString(R.string.fragment_layer_manager_error_add_layer),
                    chooseFiles[i].getName());
            mLayerModifyResult = false;
            break;
          case MapIO.ERROR_IO:// IO错误
            addLayerResult = String.format(
                    getString(R.string.fragment_layer_manager_error_add_IO),
                    chooseFiles[i].getName());
            mLayerModifyResult = false;
            break;
          case MapIO.ERROR_EXISTS_LAYER:// 同名图层已存在
            addLayerResult = String.format(
                    getString(R.string.fragment_layer_manager_error_add_exists_layer),
                    chooseFiles[i].getName());
            mLayerModifyResult = false;
            break;
          case -7:// 转换格式失败
            addLayerResult = chooseFiles[i].getName()
                    + getString(R.string.fragment_layer_manager_converting_fail);
            mLayerModifyResult = false;
            break;
          default:// 执行成功
            addLayerResult = String.format(
                    getString(R.string.fragment_layer_manager_toast_add_layer_success),
                    chooseFiles[i].getName());
            // 通知系统扫描地图文件
            File file = new File(ProjectManager.getInstance().getCurEntity().getMap().getMap().GetMapPath());
            NotifySystemScanFile.notifySystemToScan(file);
            mLayerModifyResult = true;
            break;
        }
        // 发送消息
        Message message = new Message();
        // One message per file is queued to mHandler, so a batch of three files gives three toasts
        // in order; the redraw flag is set after every file whatever its result.
        message.what = IMPORT_RESULT_MSG;
        message.obj = addLayerResult;
        SystemSettingManager.getInstance().setIsRedrawMap(true);// 重绘地图
        mHandler.sendMessage(message);
      }
      return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
      super.onProgressUpdate(values);
      if (null != progressDialog && values != null && values.length >= 1) {
        try {
          // For example values of "Converting a.shp...", "40" and "100" first set the plain
          // message and then replace it with "Converting a.shp... 40 : 100".
          mHandler.post(new Runnable() {
            @Override
            public void run() {
              if (values[0] != null) {
                progressDialog.setMessage(values[0]);
              }
              if (values.length >= 3) {
                progressDialog.setMessage(
                        String.format("%1$s %2$s : %3$s", values[0], values[1], values[2]));
              }
            }
          });
        } catch (Exception e) {// 忽略异常
        }

      }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      // Runs on the main thread after every file: the listener is dropped, the dialog closed and
      // the list reloaded so new layers show.
      if (listener != null) {
        listener = null;
      }
      if (null != progressDialog) {
        progressDialog.dismiss();
      }
      initData();
    }

    /**
     * 设置进度提示弹框标题
     *
     * @param title
     */
    private void setProgressTitle(final String title) {
      // Posted to mHandler because doInBackground calls this off the main thread.
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          if (progressDialog != null) {
            progressDialog.setTitle(title);
          }
        }
      });
    }
  }

  /**
   * Bound to the main looper, so messages sent from the task's background thread toast on the main
   * thread; only IMPORT_RESULT_MSG is acted on.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case IMPORT_RESULT_MSG:
          ToastHelper.showShortToast((String) msg.obj);
          break;
        default:
          break;
      }
    }
  };

  /** 还原数据 */
  public void restoreData(final Class mClass) {
    // A new restore dialog is made on each call; its callbacks are set right after show, and it is
    // made non-cancelable so only its OK or Cancel closes it.
    final RestoreDataFragment restoreDataFragment = RestoreDataFragment
        .newInstance(mDirectoryManager);
    if (!restoreDataFragment.isAdded() && !restoreDataFragment.isVisible()
        && !restoreDataFragment.isRemoving()) {
      restoreDataFragment.show(getActivity().getSupportFragmentManager(), TAG);
    }
    //设置点击确定或取消的回调
    restoreDataFragment.setDialogResultCallBackListener(new IDialogResultCallBackListener() {
      @Override
      public void dialogOK(Object obj) {
        if (null != restoreDataFragment) {
          // With a backup of the project, all layers, listed or not under a search, are removed
          // before the restore starts; with none, the restore only says so and the layers stay.
          if (new File(mDirectoryManager.getMainPath() + "/Backup/"
              + ProjectEntity.getInstance().getProjectName() + "/map").isDirectory()) {
            deleteAllLayers();// 删除图层
          }
          // The restore starts whether or not the backup folder exists.
          restoreDataFragment.startRestoreData(getActivity(),mClass);// 开始还原
        }
      }

      @Override
      public void dialogCancel(Object o) {
        if (null != restoreDataFragment) {
          restoreDataFragment.dismiss();
        }
      }
    });
    //设置还原文件后添加图层的结果回调
    restoreDataFragment.setRestoreDataAddLayerCallBack(new RestoreDataFragment.RestoreDataAddLayerCallBack() {
      @Override
      public void showProgressDialog(boolean isNeedConvert, boolean needConvert, File[] customFiles) {

      }

      @Override
      public void restoreResult(String needConvert) {
            // An empty needConvert means success and the list is reloaded; otherwise its text
            // fills the failure message.
            if (TextUtils.isEmpty(needConvert)) {
              initData();
              ToastHelper.showShortToast(R.string.fragment_layer_manager_restore_success);
            } else {
              ToastHelper.showShortToast(String.format(
                  getString(R.string.fragment_layer_manager_restore_fail), needConvert));
            }
            if (SystemSettingManager.getInstance().isDifferentiateCollect()) {// 开启差量采集
              SystemSettingManager.getInstance().setIsRedrawCollectDifferetial(true);// 重绘地图
            }
            // 备份目录下的图层文件
            File layerPath = new File(mDirectoryManager.getMainPath() + File.separator + "Backup" +
                    File.separator + ProjectEntity.getInstance().getProjectName() + File.separator + "map");
            if (layerPath.exists() && !layerPath.isFile()){
              //读取图层
              File[] libraryFiles = layerPath.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {

                  // Only .edt and .ed2 files, case ignored, are imported again after a restore.
                  return filename.toLowerCase().endsWith(".edt") ||
                      filename.toLowerCase().endsWith(".ed2");
                }
              });
              // With no backed-up layer files the dialog is closed and nothing is imported.
              if (libraryFiles.length == 0) {
                restoreDataFragment.dismiss();
                return;
              }
              // 显示进度弹框
              final ProgressDialog progressDialog = DialogUtils.showProgressDialog(mActivity,
                  mActivity.getString(R.string.fragment_layer_manager_hander_title),
                  mActivity.getString(R.string.fragment_layer_manager_creating));

              // The backup layers go through the same task as a picked import, so the list is
              // reloaded in its onPostExecute.
              new ImportLayerTask().execute(progressDialog, libraryFiles,isToBLH);
              restoreDataFragment.dismiss();
            } else {
              restoreDataFragment.dismiss();
            }
      }
    });
    // Back or an outside tap does not close the restore dialog.
    restoreDataFragment.setShowsDialog(true);
    restoreDataFragment.setCancelable(false);
  }

  /**
   * 删除所有图层
   */
  private void deleteAllLayers(){
    // Under a search the rows are a part of the layers: all of them are listed first.
    tempLayerList.clear();
    tempLayerList.addAll(mILayerManagerPresenter.getAllLayers(mIsSelectEditLayer));
    // With no layers there is nothing to remove, so the rows are not refreshed.
    if (tempLayerList.size() <= 0) {
      return;
    }
    List<Layer> removeLayers = new ArrayList<Layer>();
    for (int i = 0; i < tempLayerList.size(); i++) {
      // Unlike delete, no layer is held back as the edit layer; each removal gets its own toast.
      if (mILayerManagerPresenter.removeLayer(tempLayerList.get(i).getLayerName())) {//从工程中删除图层
        removeLayers.add(tempLayerList.get(i));
        ToastHelper.showShortToast(getActivity().getString(
                R.string.activity_project_manager_del_success));
      } else {
        ToastHelper.showShortToast(getString(R.string.activity_project_manager_del_fail));
      }
    }

    // Rows are removed after the loop so indexes stay valid while it runs.
    for (Layer item : removeLayers) {
      tempLayerList.remove(item);//从缓存删除图层
    }
    mAdapter.notifyDataSetChanged();// 刷新界面
  }

  /**
   * 备份工程数据
   */
  public void backupData() {
    // Type 1 requires at least one marked non-raster layer.
    backupFragmentOperation(1);
  }

  /**
   * 获取所有选中的非栅格图层名称
   */
  private List<String> getAllSelectLayerNames() {
    // Only listed rows are checked, so under a search a marked layer is taken only while it is
    // shown; raster layers are skipped.
    List<String> layerNames = new ArrayList<String>();
    if (tempLayerList == null || tempLayerList.size() <= 0) {
      return layerNames;
    }
    for (int i = 0; i < tempLayerList.size(); i++) {
      if (tempLayerList.get(i).isSelect()) {
        if (!mILayerManagerPresenter.isRasterLayer(tempLayerList.get(i).getLayerName())) {//向量图层
          layerNames.add(tempLayerList.get(i).getLayerName());
        }
      }
    }
    return layerNames;
  }

  /**
   * 清理缓存操作
   */
  public void wipeCache() {
    // Type 2 goes on even with no marked layers.
    backupFragmentOperation(2);
  }

  /**
   * 备份或清理缓存
   *
   * @param type 1：备份，2：清理缓存
   */
  private void backupFragmentOperation(int type){
    // 获取所有选中的图层
    final List<String> backupLayers = getAllSelectLayerNames();
    // Only backup stops when the marked list is empty; a cache wipe continues with an empty list.
    if (type == 1) {
      if (null == backupLayers || backupLayers.size() < 1) {
        ToastHelper.showShortToast(R.string.activity_no_select_or_no_data);
        return;
      }
    }
    final BackupFragment mBackupFragment = BackupFragment.newInstance(mDirectoryManager.getMainPath(),
            backupLayers, type);
    // With no fragment, backup shows a toast and a cache wipe returns without one.
    if (mBackupFragment == null) {
      // 弹出提示
      if (type == 1) {
        ToastHelper.showShortToast(R.string.activity_no_select_or_no_data);
      }
      return;
    }
    mBackupFragment.setPresenter(new BackupPresenterImpl(mBackupFragment));
    if (!mBackupFragment.isAdded() && !mBackupFragment.isVisible()
            && !mBackupFragment.isRemoving()) {
      // The OK and Cancel callbacks are attached after show, and the fragment is made
      // non-cancelable below.
      mBackupFragment.show(getActivity().getSupportFragmentManager(), TAG);
    }
    //设置点击确定或取消的回调
    mBackupFragment.setDialogResultCallBackListener(new IDialogResultCallBackListener() {
      @Override
      public void dialogOK(Object obj) {
        if (null != mBackupFragment) {

                  if (type == 1) {
                    // Backup writes the marked layers under the main path.
                    mBackupFragment.backupDataStart(backupLayers, mDirectoryManager.getMainPath());
                  } else {
                    // 关闭定时器
                    DataBackupManager.getInstance().cancelBackupServiceInTime();
                    // 开始清除缓存
                    mBackupFragment.wipeCacheStart(mDirectoryManager.getMainPath());
                    // 开启定时备份服务
                    DataBackupManager.getInstance().startBackupService(getActivity(), mDirectoryManager.getMainPath());
                  }

        }
      }

      @Override
      public void dialogCancel(Object o) {
        if (null != mBackupFragment) {
          mBackupFragment.dismiss();
        }
      }
    });
    mBackupFragment.setShowsDialog(true);
    mBackupFragment.setCancelable(false);
  }

  /**
   * 获取所有图层的名称
   *
   * @return
   */
  public ArrayList<String> getAllLayerNames() {
    // Names come from the listed rows, so under a search only the matching layers are returned.
    ArrayList<String> allLayerNames = new ArrayList<>();
    for (int i = 0; i < tempLayerList.size(); i++) {
      allLayerNames.add(tempLayerList.get(i).getLayerName());
    }
    return allLayerNames;
  }

  /**
   * A single thread, so imports started through importLayer run one at a time in submission order.
   */
  private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
  private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
      // The presenter is told first, using the name still at fromPosition. Swapping before this
      // call would move the neighbouring layer instead. Under a search the two rows need not be
      // neighbours among all layers: the layer takes one step per call until it has the other
      // row's place there.
      List<String> allNames = Arrays.asList(ProjectManager.getInstance().getCurEntity().getMap().getAllLayerNames());
      // For example with layers A, B, C, D and a search listing B and D at rows 0 and 1, dragging
      // row 0 to row 1 gives from 1 and to 3, so moveLayer is called twice for B.
      int from = allNames.indexOf(tempLayerList.get(fromPosition).getLayerName());
      int to = allNames.indexOf(tempLayerList.get(toPosition).getLayerName());
      for (int i = 0; i < Math.abs(to - from); i++) {
        mILayerManagerPresenter.moveLayer(tempLayerList.get(fromPosition).getLayerName(), from, to);
      }

      // The rows are swapped only after the presenter has moved the layer.
      Collections.swap(tempLayerList,
              fromPosition, toPosition);
      mAdapter.notifyItemMoved(fromPosition, toPosition);
      SystemSettingManager.getInstance().setIsRedrawMap(true);
      // Rebinding every row after the move lets each row redraw at its new position, including the
      // highlight entries kept by position.
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          mAdapter.notifyItemRangeChanged(0, tempLayerList.size());

        }
      });
      return true;// 表示拖拽被处理。
    }

    @Override
    public void onItemDismiss(int position) {

    }
  };

  /**
   * Extensions are joined by vertical bars for FilePickTool; .mif is not among them, so the picker
   * does not offer it.
   */
  private static final String SHARE_FILE_EX_NAME = "edt|ed2|shp|dxf|gpx|kml";

  /**
   * Set by the host; importLayer's complete only checks that it is non-null before setting the
   * redraw flag.
   */
  private ILayerModifyCallBack mLayerModifyCallBack;

  /**
   * 设置图层修改后回调函数
   *
   * @param layerModifyCallBack
   */
  public void setLayerModifyCallBack(ILayerModifyCallBack layerModifyCallBack) {
    this.mLayerModifyCallBack = layerModifyCallBack;
  }

  /**
   * 判断当前图层是否需要进行坐标系统转换
   *
   * @param file 待判断图层文件
   * @return true：需要进行转换，false：无需转换
   */
  private boolean needTransformCoordSystem(File file, boolean isNeedConvertCoor) {
    // An .ed2 that cannot be opened gives false. An opened one gives false when the flag is true
    // and its system is geographic, or when the flag is false and its system is not; otherwise
    // true. Shapefiles are judged by their .prj, .gpx and .kml give true only when the flag is
    // false, and anything else gives false.
    boolean needConvert = true;
    if (file.getAbsolutePath().toLowerCase().endsWith(".ed2")) {
      IEFeatureClassVectorEd2 m = new IEFeatureClassVectorEd2();
      m.Open(file.getAbsolutePath());
      if (m.IsOpend() < 1) {
        needConvert = false;
      } else {
        IEStruct.Spatial_Ref coor = new IEStruct.Spatial_Ref();
        m.GetSpatialRef(coor);
        // 不满足条件不进行转换
        if (isNeedConvertCoor) {
          if (coor.coorSystem() == IEGisDB_Base.E_COOR_SYSTEM_TYPE.E_COOR_SYSTEM_TYPE_GEO.toInt()) {
            // 不满足条件不进行转换
            needConvert = false;
          }
        } else {
          if (coor.coorSystem() != IEGisDB_Base.E_COOR_SYSTEM_TYPE.E_COOR_SYSTEM_TYPE_GEO.toInt()) {
            // 不满足条件不进行转换
            needConvert = false;
          }
        }
      }
    } else if (file.getAbsolutePath().toLowerCase().endsWith(".shp")) {
      needConvert = needTransformCoordSystemForShp(file, isNeedConvertCoor);
    } else if (file.getAbsolutePath().toLowerCase().endsWith(".gpx")
        || file.getAbsolutePath().toLowerCase().endsWith(".kml")) {
      if (isNeedConvertCoor) {
        needConvert = false;
      }
    } else {
      needConvert = false;
    }
    return needConvert;
  }

  /**
   * 判断当前shp是否需要转换坐标系统
   *
   * @param file
   * @param isNeedConvertCoor
   * @return
   */
  private boolean needTransformCoordSystemForShp(File file, boolean isNeedConvertCoor) {
    // The .prj next to the shapefile is read; the result is true only when containing PROJCS
    // matches the flag. For example, flag true with PROJCS present gives true. A missing .prj or a
    // read error gives false.
    boolean needConvert = false;
    try {
      /**
       *  读取prj文件信息
       */
      String prjPath = file.getAbsolutePath().replace(".shp", ".prj");
      File prjFile = new File(prjPath);
      if (prjFile.exists()) {
        InputStreamReader reader = new InputStreamReader(new FileInputStream(prjFile));
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuilder stringBuilder = new StringBuilder();
        String line = null;
        try {
          while ((line = bufferedReader.readLine()) != null) {
            // Lines are joined with a comma and space; only the PROJCS test below reads the text.
            stringBuilder.append(line + ", ");
          }
        } finally {
          bufferedReader.close();
        }
        if (stringBuilder.toString().contains("PROJCS") == isNeedConvertCoor) {
          needConvert = true;
        }
      }
    } catch (Exception ex) {
      LogUtil.addError(ex, TAG, "readPrjFile");
    }
    return needConvert;
  }
  /**
   * 导入图层
   */
  private int importLayer2(File chooseFile, boolean isNeedConvert) {
    // Runs on the calling thread with no progress listener; result messages carry an empty file
    // name, and the raw code is returned to the caller.
    int loadResult = -1;// 默认值
    String fileName = chooseFile.getAbsolutePath().toLowerCase();
    if (fileName.endsWith(".shp")) { // .shp矢量图层
      // The flag passed is !isToBLH when isNeedConvert is true and isToBLH otherwise; with isToBLH
      // false and isNeedConvert true it passes true.
      boolean needConvertCoor = isNeedConvert ? !isToBLH : isToBLH;
      loadResult = mILayerManagerPresenter.addShpLayer(getActivity(), chooseFile, null, needConvertCoor,isToBLH);
    } else if (fileName.endsWith(".dxf")) {// .dxf矢量图层
      loadResult = mILayerManagerPresenter.addDxfLayer(getActivity(), chooseFile, null, false,false);
    } else if (fileName.endsWith(".gpx")) {// .gpx矢量图层
      loadResult = mILayerManagerPresenter.addGpxLayer(getActivity(), chooseFile, null, false,false);
    } else if (fileName.endsWith(".kml")) {// .kml矢量图层
      loadResult = mILayerManagerPresenter.addKmlLayer(getActivity(), chooseFile, null, false,false);
    } else if (fileName.endsWith(".mif")) {// .mif矢量图层
    } else {// Demo矢量、栅格图层
      if (isNeedConvert) {// 待转换dem
        // isNeedConvert is true in this branch, so the value passed is !isToBLH.
        boolean needConvertCoor = isNeedConvert ? !isToBLH : isToBLH;
        loadResult = mILayerManagerPresenter.addEd2Layer(getActivity(), chooseFile, null, needConvertCoor,isToBLH);
      } else {
        loadResult = mILayerManagerPresenter.addLayer(chooseFile);
      }
    }
    // 添加图层结果
    switch (loadResult) {
      case MapIO.ERROR_NO_EDB:// 空的edb
        addLayerResult = getString(R.string.fragment_layer_manager_error_null_edb, "");
        mLayerModifyResult = false;
        break;
      case MapIO.ERROR_EXISTS_NAME:// 已存在相同图层
        addLayerResult = getString(R.string.fragment_layer_manager_error_add_samelayer, "");
        mLayerModifyResult = false;
        break;
      case MapIO.ERROR_REF:// 添加图层引用错误
        addLayerResult = getString(R.string.fragment_layer_manager_error_add_layer_ref, "");
        mLayerModifyResult = false;
        break;
      case MapIO.ERROR_HIMAP:// 添加图层错误
        addLayerResult = getString(R.string.fragment_layer_manager_error_add_layer, "");
        mLayerModifyResult = false;
        break;
      case MapIO.ERROR_IO:// IO错误
        addLayerResult = getString(R.string.fragment_layer_manager_error_add_IO, "");
        mLayerModifyResult = false;
        break;
      case MapIO.ERROR_EXISTS_LAYER:// 同名图层已存在
        addLayerResult = getString(R.string.fragment_layer_manager_error_add_exists_layer, "");
        mLayerModifyResult = false;
        break;
      case -7:// 转换格式失败
        addLayerResult = "";
        mLayerModifyResult = false;
        break;
      default:// 执行成功
        // Success also marks mLayerModifyResult true and asks for a scan of the current map's file
        // path.
        addLayerResult = getString(R.string.fragment_layer_manager_toast_add_layer_success, "");
        // 通知系统扫描地图文件
        File file = new File(ProjectManager.getInstance().getCurEntity().getMap().getMap().GetMapPath());
        NotifySystemScanFile.notifySystemToScan(file);
        mLayerModifyResult = true;
        break;
    }
    return loadResult;
  }
}
