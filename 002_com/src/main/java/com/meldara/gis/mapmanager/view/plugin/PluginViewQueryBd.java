/*
 * Query tool for the Bd map. Start and stop only toggle the button's pressed or normal look with
 * the query label. Selected data is passed straight to the decorated map view.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginQueryPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginQueryView;
import com.meldara.gis.mapmanager.R;

import java.util.Map;

public class PluginViewQueryBd extends BasePluginView implements IPluginQueryView {

    private IPluginQueryPresenter mPresenter;

    public PluginViewQueryBd(Context context, ISupportMapView supportMapView) {
        super(context, supportMapView);
    }

    @Override
    public void setPresenter(Object presenter) {
        super.setPresenter(presenter);
        mPresenter = (IPluginQueryPresenter) presenter;
    }

    @Override
    public void startMapQuery() {
        setBackgroundInfo(true);
    }

    @Override
    public void stopMapQuery() {
        setBackgroundInfo(false);
    }


    @Override
    public void selectDatas(Map<String, int[]> mapData) {
        // Layer name to object-id array, forwarded without change.
        mDecoratorMapView.selectData(mapData);
    }

    private void setBackgroundInfo(boolean isEnabled) {
        setBackground(isEnabled ? R.drawable.mapview_identity_p : R.drawable.mapview_identity_n,
                mContext.getString(R.string.map_toolbar_query_name), isEnabled, false);
    }
}
