/*
 * Shows a list of coordinates, either for given feature ids of a layer or for temporarily
 * collected points. The header labels are chosen by coordinate format and UI language. newInstance
 * keeps one static instance and rewrites its argument Bundle on each call. initView reads the
 * arguments back, sets up the RecyclerView and header views, then calls initData, which asks the
 * presenter for the entities and wraps them in a DataCoordAdapter. The presenter must be set
 * through setPresenter before the view is created, because initData uses it.
 */
package com.meldara.datamanager.view;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.view.DividerItemDecoration;
import com.meldara.datamanager.R;
import com.meldara.datamanager.entity.CoordinatePoint;
import com.meldara.datamanager.model.ElementCoordEntity;
import com.meldara.datamanager.presenter.IDataCoordPresenter;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;

import java.util.ArrayList;
import java.util.List;

public class DataCoordFragment extends BaseFragment implements BaseView
{

    /**
     * One fragment and its Bundle are shared by every caller of newInstance.
     */
    private static DataCoordFragment mInStance = null;
    private static Bundle mBundle;
    private RecyclerView mRvDataCoord;
    private TextView mTvCoordX, mTvCoordY, mTvCoordH;
    private DataCoordAdapter mAdapter;
    private IDataCoordPresenter mDataCoordPresenter;
    private String mLayerName;
    private List<ElementCoordEntity> mCoordList = new ArrayList<>();
    private ArrayList<Integer> mFeatureIds;
    private ArrayList<CoordinatePoint> mTmpCollectDatas;
    private String mCurrentLocale;

    public DataCoordFragment()
    {

    }


    /**
     * The first call builds the instance. Later calls overwrite the keys in the existing Bundle
     * instead of calling setArguments again, and the new values are read on the next initView.
     */
    public static synchronized DataCoordFragment newInstance(String layerName, ArrayList<Integer> featureIds, ArrayList<CoordinatePoint> tmpCollectDatas)
    {
        if (null == mInStance)
        {
            mInStance = new DataCoordFragment();
            mBundle = new Bundle();
            mBundle.putString("mLayerName", layerName);
            mBundle.putIntegerArrayList("mFeatureIds", featureIds);
            mBundle.putParcelableArrayList("mTmpCollectData", tmpCollectDatas);
            mInStance.setArguments(mBundle);
        }
        else
        {
            mBundle = mInStance.getArguments();
            mBundle.putString("mLayerName", layerName);
            mBundle.putIntegerArrayList("mFeatureIds", featureIds);
            mBundle.putParcelableArrayList("mTmpCollectData", tmpCollectDatas);
        }
        return mInStance;
    }

    @Override
    protected void initView(final View view, Bundle savedInstanceState)
    {
        // Without arguments, no views or data are set up.
        if (getArguments() == null) return;
        mLayerName = getArguments().getString("mLayerName");
        mFeatureIds = getArguments().getIntegerArrayList("mFeatureIds");
        mTmpCollectDatas= getArguments().getParcelableArrayList("mTmpCollectData");

        mRvDataCoord = (RecyclerView) view.findViewById(R.id.rv_data_coord);
        //设置item动画
        mRvDataCoord.setItemAnimator(new DefaultItemAnimator());
        // Only this manager is installed, twice. The second manager just supplies the vertical
        // orientation for the divider.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvDataCoord.setLayoutManager(linearLayoutManager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvDataCoord.setLayoutManager(linearLayoutManager);

        //设置分隔线
        mRvDataCoord.addItemDecoration(new DividerItemDecoration(getActivity(), layoutManager.getOrientation()));
        mTvCoordX = (TextView) view.findViewById(R.id.tv_cood_x);
        mTvCoordY = (TextView) view.findViewById(R.id.tv_cood_y);
        mTvCoordH = (TextView) view.findViewById(R.id.tv_cood_h);

        // Must run after the header TextViews are bound, because initData writes their text.
        initData();
    }

    private void initData()
    {
        //获取当前语言
        mCurrentLocale = getResources().getConfiguration().locale.getLanguage();
        // Feature ids win whenever they are non-empty. Collected points are used only when the ids
        // are null or empty and the points list is non-empty. If both are empty, the id path is
        // used.
        if ((mFeatureIds != null && !mFeatureIds.isEmpty() )  || mTmpCollectDatas == null|| mTmpCollectDatas.isEmpty()) {
            mCoordList = (List<ElementCoordEntity>) mDataCoordPresenter.getCoords(mLayerName, mFeatureIds);
        }else {
            mCoordList = (List<ElementCoordEntity>) mDataCoordPresenter.getCoords(mTmpCollectDatas);

        }
        // The adapter shows the presenter's list by reference.
        mAdapter = new DataCoordAdapter(getActivity(), mCoordList);
        // A no-op listener. Long clicks return false, so they are not consumed.
        mAdapter.setOnRecyclerViewListener(new DataCoordAdapter.OnRecyclerViewListener()
        {
            @Override
            public void onItemClick(int position)
            {

            }

            @Override
            public boolean onItemLongClick(int position)
            {
                return false;
            }
        });
        mRvDataCoord.setAdapter(mAdapter);
        // With no settings manager, the headers keep the text from the layout.
        if (SystemSettingManager.getInstance() != null)
        {
            switch (SystemSettingManager.getInstance().getCoordinateFormat())
            {
                // Formats 0–2 get B/L/H labels; 3–5 depend on the language; 6 gets E/B/Z. Any
                // other value leaves the headers unchanged.
                case 0:
                case 1:
                case 2:
                    mTvCoordX.setText(getString(R.string.fragment_data_coord_B));
                    mTvCoordY.setText(getString(R.string.fragment_data_coord_L));
                    mTvCoordH.setText(getString(R.string.fragment_data_coord_H));
                    break;
                case 3:
                case 4:
                case 5:
                    if (mCurrentLocale.equals("zh")) {
                        mTvCoordX.setText(getString(R.string.fragment_data_coord_x));
                        mTvCoordY.setText(getString(R.string.fragment_data_coord_y));
                        mTvCoordH.setText(getString(R.string.fragment_data_coord_h));
                    } else if (mCurrentLocale.equals("tr")){
                        mTvCoordX.setText(getString(R.string.fragment_data_coord_x));
                        mTvCoordY.setText(getString(R.string.fragment_data_coord_y));
                        mTvCoordH.setText(getString(R.string.fragment_data_coord_Z));
                    } else {
                        mTvCoordX.setText(getString(R.string.fragment_data_coord_n));
                        mTvCoordY.setText(getString(R.string.fragment_data_coord_e));
                        mTvCoordH.setText(getString(R.string.fragment_data_coord_z));
                    }
                    break;
                case 6:
                    mTvCoordX.setText(getString(R.string.fragment_data_coord_e));
                    mTvCoordY.setText(getString(R.string.fragment_data_coord_b));
                    mTvCoordH.setText(getString(R.string.fragment_data_coord_z));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The fragment stays alive in the static field after its view is gone, so view references
        // are dropped here and recreated in the next initView.
        mRvDataCoord = null;
        mTvCoordX = null;
        mTvCoordY = null;
        mTvCoordH = null;
        mAdapter = null;
    }

    @Override
    protected int getLayoutId()
    {

        return R.layout.fragment_data_coord;
    }

    @Override
    public void setPresenter(Object presenter)
    {
        this.mDataCoordPresenter = (IDataCoordPresenter) presenter;
    }
}
