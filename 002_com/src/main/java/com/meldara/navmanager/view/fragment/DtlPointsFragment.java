/*
 * Lists the points of a DTL point set and lets the user pick one to send back to the host.
 * newInstance puts the list into the arguments, and onCreate reads it back into mLoftingPoints. On
 * the first resume, onResume copies it once into mTempLoftingPoints and then builds the
 * RecyclerView adapter. fuzzySearch then filters the full copy and refills the shown list in
 * place. Tapping an item opens a confirm dialog, and confirming passes the point to the
 * IGetLoftingPointCallBack registered by the host.
 */
package com.meldara.navmanager.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.navmanager.R;
import com.meldara.navmanager.adapter.DtlPointRecyclerViewAdapter;
import com.meldara.navmanager.model.DtlPointSearchResultsHelper;
import com.meldara.navmanager.model.LoftingPoint;
import com.meldara.navmanager.presenter.IGetLoftingPointPresenter;
import com.meldara.navmanager.view.IView.IGetLoftingPointCallBack;
import com.meldara.navmanager.view.IView.IGetLoftingPointView;
import com.meldara.utils.DialogUtils;
import com.meldara.utils.SystemHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * DTL文件放样点显示页面
 * 用于展示点集内所有的点信息
 */


public class DtlPointsFragment extends BaseFragment implements IGetLoftingPointView {
    private static final String TAG = DtlPointsFragment.class.getSimpleName();
    /**
     * Static, so every instance shares one presenter, and the last setPresenter call on any
     * instance sets it.
     */
    private static IGetLoftingPointPresenter mIGetLoftingPointPresenter;
    private static final String CURRENT_DTL_FILE_POINTS = "Current_Dtl_File_Points";
    private static final String CURRENT_DTL_FILE_PATH = "Current_Dtl_File_Path";
    /**
     * Newest instance made by newInstance; onDestroy clears it only when the destroyed fragment is
     * that same instance.
     */
    private static DtlPointsFragment mInstance;

    private DtlPointRecyclerViewAdapter mDtlPointRecyclerViewAdapter;
    private RecyclerView mRVDtlPoint;
    private LoftingPoint mLoftingPoint;
    private LinearLayout mLLDtlPoint;
    private IGetLoftingPointCallBack mIGetLoftingPointCallBack;
    /**
     * List that is currently shown; fuzzySearch clears and refills this same list object instead
     * of assigning a new one.
     */
    private ArrayList<LoftingPoint> mLoftingPoints = new ArrayList<>();
    //本地副本，用于搜索
    private ArrayList<LoftingPoint> mTempLoftingPoints = new ArrayList<>();

    //列表元素的点击事件
    private DtlPointRecyclerViewAdapter.OnDtlPointsItemClickListener mOnDtlPointsItemClickListener = new DtlPointRecyclerViewAdapter.OnDtlPointsItemClickListener() {
        @Override
        public void onItemClick(View view, LoftingPoint loftingPoint) {
            // A null item opens no dialog; otherwise the point is stored so the confirm handler
            // below can send it.
            if (loftingPoint != null) {
                mLoftingPoint = loftingPoint;

                DialogUtils.showHintDialog(mActivity,
                        getString(R.string.dialog_prompt),
                        String.format(getContext().getString(R.string.pick_point_dialog_msg), mLoftingPoint.getName()),
                        getString(R.string.msg_dialog_confirm),
                        getString(R.string.msg_dialog_cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.hideHintDialog();
                                // Confirm closes the dialog first, then forwards the stored point
                                // only if a host callback has been registered; cancel just closes
                                // the dialog.
                                if (null != mIGetLoftingPointCallBack) {
                                    mIGetLoftingPointCallBack.pushLoftingPointBack(mLoftingPoint);
                                }
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.hideHintDialog();
                            }
                        });
            }
        }
    };

    /**
     * SnackBar点击 确定后的回调
     */
    private View.OnClickListener mOnSnackBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mIGetLoftingPointCallBack != null) {
                mIGetLoftingPointCallBack.pushLoftingPointBack(mLoftingPoint);
            }
        }
    };

    public DtlPointsFragment() {
        // Required empty public constructor
    }

    public static DtlPointsFragment newInstance(ArrayList<LoftingPoint> points) {
        mInstance = new DtlPointsFragment();
        Bundle args = new Bundle();
        // The list travels in the arguments bundle under CURRENT_DTL_FILE_POINTS, so onCreate can
        // read it back from getArguments.
        args.putSerializable(CURRENT_DTL_FILE_POINTS, points);
        mInstance.setArguments(args);
        return mInstance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments the field keeps its empty list; newInstance(null) would leave it
            // null, which the onResume guard handles.
            mLoftingPoints = (ArrayList<LoftingPoint>) getArguments().getSerializable(CURRENT_DTL_FILE_POINTS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a null or empty list, nothing is copied and no adapter is built, so fuzzySearch
        // then has no adapter to update.
        if (mLoftingPoints != null && !mLoftingPoints.isEmpty()) {
            // The copy is filled only once, so repeated resumes neither add the same points twice
            // nor replace the full copy with a filtered result.
            if (mTempLoftingPoints.isEmpty()) {
                for (LoftingPoint loftingPoint : mLoftingPoints) {
                    mTempLoftingPoints.add(loftingPoint);
                }
            }
            showLoftPointList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Both views are looked up here, and showLoftPointList needs mRVDtlPoint to be set before
        // it runs.
        mLLDtlPoint = (LinearLayout) view.findViewById(R.id.ll_dtl_points);
        mRVDtlPoint = (RecyclerView) view.findViewById(R.id.rv_dtl_points);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dtl_points;
    }

    @Override
    public void setPresenter(IGetLoftingPointPresenter presenter) {
        this.mIGetLoftingPointPresenter = presenter;
    }

    @Override
    public void showLoftPoint() {

    }

    public void setIGetLoftingPointCallBack(IGetLoftingPointCallBack IGetLoftingPointCallBack) {
        mIGetLoftingPointCallBack = IGetLoftingPointCallBack;
    }

    @Override
    public void showLoftPointList() {
        // A fresh adapter is made on each call and replaces the one that fuzzySearch updates.
        mDtlPointRecyclerViewAdapter = new DtlPointRecyclerViewAdapter(getContext(), mLoftingPoints);
        mDtlPointRecyclerViewAdapter.setOnItemClickListener(mOnDtlPointsItemClickListener);
        //RecyclerView,设置管理器
        if (SystemHelper.isOrientationPortrait(getContext())) {
            mRVDtlPoint.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            mRVDtlPoint.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        mRVDtlPoint.setAdapter(mDtlPointRecyclerViewAdapter);
    }

    /**
     * 模糊搜索
     *
     * @param searchFieldStr 搜索关键字
     */
    public void fuzzySearch(String searchFieldStr) {
        // An empty keyword restores every point from the full copy and rebuilds the adapter. For
        // example, after a search cut three points down to one, passing "" shows all three again.
        if ("".equals(searchFieldStr)) {
            mLoftingPoints.clear();
            for (LoftingPoint loftingPoint : mTempLoftingPoints) {
                mLoftingPoints.add(loftingPoint);
            }
            showLoftPointList();
        } else {
            // Searches always run on the full copy, not on the shown list, so narrowing the
            // keyword step by step never loses points. This branch expects the adapter to already
            // exist, which onResume ensures when the list is non-empty.
            List<LoftingPoint> tempLoftingPoints = DtlPointSearchResultsHelper.getSearchResult(mTempLoftingPoints, searchFieldStr);
            mLoftingPoints.clear();
            // A null or empty search result leaves the shown list empty rather than showing stale
            // matches.
            if (tempLoftingPoints != null && !tempLoftingPoints.isEmpty()) {
                for (LoftingPoint loftingPoint : tempLoftingPoints) {
                    mLoftingPoints.add(loftingPoint);
                }
            }
            // Only the search branch passes the keyword to the adapter; the empty branch builds a
            // new adapter that never receives it.
            mDtlPointRecyclerViewAdapter.setSearchFieldStr(searchFieldStr);
        }
        // Runs for both branches, so the adapter that is current at this point redraws from the
        // updated list.
        mDtlPointRecyclerViewAdapter.notifyDataSetChanged();
    }

}
