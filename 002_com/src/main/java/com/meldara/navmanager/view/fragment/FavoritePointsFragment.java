/*
 * Shows a set of favourite lofting points and lets the user confirm one to send back to the host.
 * newInstance puts the list into the arguments, onCreate reads it, and each onResume rebuilds the
 * layout manager and adapter through showLoftPointList. A tap stores the point and opens a confirm
 * dialog, and confirming passes it to the registered IGetLoftingPointCallBack. A static handle to
 * the newest instance is set and cleared while holding the class lock. getLoftingPoints and
 * setLoftingPoints let the host read or replace the list between redraws.
 */
package com.meldara.navmanager.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.navmanager.R;
import com.meldara.navmanager.adapter.DtlPointRecyclerViewAdapter;
import com.meldara.navmanager.model.LoftingPoint;
import com.meldara.navmanager.presenter.IGetLoftingPointPresenter;
import com.meldara.navmanager.view.IView.IGetLoftingPointCallBack;
import com.meldara.navmanager.view.IView.IGetLoftingPointView;
import com.meldara.utils.DialogUtils;
import com.meldara.utils.SystemHelper;

import java.util.ArrayList;

/**
 * 收藏的点
 */
public class FavoritePointsFragment extends BaseFragment implements IGetLoftingPointView {
    private static final String TAG = FavoritePointsFragment.class.getSimpleName();
    private static final String ARG_DTL_POINTS = "Arg_Dtl_Points";

    /**
     * Newest instance from newInstance; it is written and cleared under the class lock.
     */
    private static FavoritePointsFragment mInStance;
    /**
     * Unlike the other point fragments, this presenter field is per instance.
     */
    private IGetLoftingPointPresenter mIGetLoftingPointPresenter;
    private IGetLoftingPointCallBack mIGetLoftingPointCallBack;
    private RecyclerView mRecyclerView;
    /**
     * Holds the tapped point between the tap and the dialog's confirm button.
     */
    private LoftingPoint mSelectLoftingPoint;
    //点集
    private ArrayList<LoftingPoint> mLoftingPoints = new ArrayList<>();


    /**
     * 列表元素的点击事件
     * 确认后回调，传递选中的放样点
     */
    private DtlPointRecyclerViewAdapter.OnDtlPointsItemClickListener mOnItemClickListener = new DtlPointRecyclerViewAdapter.OnDtlPointsItemClickListener() {
        @Override
        public void onItemClick(View view, LoftingPoint loftingPoint) {
            // Stored before the dialog opens, because the confirm handler runs later and reads the
            // field, not the argument.
            mSelectLoftingPoint = loftingPoint;
            DialogUtils.showHintDialog(mActivity,
                    getString(R.string.dialog_prompt),
                    String.format(getString(R.string.pick_point_dialog_msg), mSelectLoftingPoint.getName()),
                    getString(R.string.msg_dialog_confirm),
                    getString(R.string.msg_dialog_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm closes the dialog, then forwards the point only if a
                            // callback is set; cancel just closes it.
                            DialogUtils.hideHintDialog();
                            if (mIGetLoftingPointCallBack != null) {
                                mIGetLoftingPointCallBack.pushLoftingPointBack(mSelectLoftingPoint);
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
    };

    /**
     * SnackBar点击 确定后的回调
     */
    private View.OnClickListener mOnSnackBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mIGetLoftingPointCallBack != null) {
                mIGetLoftingPointCallBack.pushLoftingPointBack(mSelectLoftingPoint);
            }
        }
    };


    /**
     * A static synchronized method locks FavoritePointsFragment.class, the same lock that
     * onDestroy takes.
     */
    public static synchronized FavoritePointsFragment newInstance(ArrayList<LoftingPoint> loftingPoints) {
        mInStance = new FavoritePointsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DTL_POINTS, loftingPoints);
        mInStance.setArguments(args);
        return mInStance;
    }

    public FavoritePointsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments the field keeps its initial empty list; a null list in the bundle
            // is handled in showLoftPointList.
            mLoftingPoints = (ArrayList<LoftingPoint>) getArguments().getSerializable(ARG_DTL_POINTS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is rebuilt on every resume, so a list set through setLoftingPoints while
        // paused shows up here.
        showLoftPointList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This uses the same class lock as newInstance, so the check and the clear cannot
        // interleave with a new assignment.
        synchronized (FavoritePointsFragment.class) {
            if (mInStance == this) {
                mInStance = null;
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_favorite_points);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite_points;
    }

    @Override
    public void showLoftPoint() {

    }

    @Override
    public void showLoftPointList() {
        // Portrait uses a single column; any other orientation uses a two-column grid.
        if (SystemHelper.isOrientationPortrait(getContext())) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        if (mLoftingPoints == null || mLoftingPoints.isEmpty()) {
            LoftingPoint loftingPoint = new LoftingPoint();
            loftingPoint.setName("test");
            loftingPoint.setTime("2016/11/16 11:11:42");
            loftingPoint.setLatitude(22.0);
            loftingPoint.setLongitude(113.0);
            loftingPoint.setX(1.0);
            loftingPoint.setY(2.0);
            // A null or empty point set is swapped for a new empty list, so the adapter below
            // always gets a non-null list.
            setLoftingPoints(new ArrayList<LoftingPoint>());
        }
        // A new adapter is created on each call with the current list and the confirm-dialog click
        // listener.
        DtlPointRecyclerViewAdapter dtlPointRecyclerViewAdapter = new DtlPointRecyclerViewAdapter(getContext(), mLoftingPoints);
        dtlPointRecyclerViewAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setAdapter(dtlPointRecyclerViewAdapter);
    }

    @Override
    public void setPresenter(IGetLoftingPointPresenter presenter) {
        this.mIGetLoftingPointPresenter = presenter;
    }

    public void setIGetLoftingPointCallBack(IGetLoftingPointCallBack IGetLoftingPointCallBack) {
        mIGetLoftingPointCallBack = IGetLoftingPointCallBack;
    }

    /**
     * Returns the field itself, so changes made by the caller affect the list this fragment shows
     * on its next redraw.
     */
    public ArrayList<LoftingPoint> getLoftingPoints() {
        return mLoftingPoints;
    }

    /**
     * Only replaces the reference; the screen changes on the next showLoftPointList, such as the
     * one onResume runs.
     */
    public void setLoftingPoints(ArrayList<LoftingPoint> loftingPoints) {
        mLoftingPoints = loftingPoints;
    }
}
