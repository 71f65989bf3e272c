/*
 * Supplies the full-extent plugin view for one map variant. setPresenter casts the presenter to
 * the plugin presenter type and stores it before passing it to the base view, so a presenter of
 * another type fails with ClassCastException.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginFullView;

public class PluginViewFullBd extends BasePluginView implements IPluginFullView {

    private IPluginContract.IPluginPresenter mPresenter;

    public PluginViewFullBd(Context context, ISupportMapView supportMapView) {
        super(context, supportMapView);
    }

    @Override
    public void fullFigure() {

    }

    @Override
    public void setPresenter(Object presenter) {
        mPresenter = (IPluginContract.IPluginPresenter) presenter;
        super.setPresenter(presenter);
    }
}
