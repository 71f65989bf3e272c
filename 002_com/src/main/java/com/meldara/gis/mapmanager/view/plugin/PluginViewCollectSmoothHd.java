/*
 * Acts as the smooth-collect plugin view for a third map variant and sends map selector 2 when it
 * opens the smooth-collect activity. The constructor keeps its own copy of the context, and the
 * launch and the label lookup both use that copy. setBackgroundInfo swaps between the pressed and
 * normal smooth icons.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;
import android.content.Intent;

import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectSmoothView;
import com.meldara.gis.mapmanager.R;

public class PluginViewCollectSmoothHd extends BasePluginView implements IPluginCollectSmoothView {

    public static final String CURRENT_EDIT_LAYER_TYPE_TAG = "CURRENT_EDIT_LAYER_TYPE_TAG";
    private static final String TAG = PluginViewCollectSmoothHd.class.getSimpleName();
    /**
     * Assigned once in the constructor and read by startSmoothCollectActivity and
     * setBackgroundInfo.
     */
    private Context mContext;

    public PluginViewCollectSmoothHd(Context context, ISupportMapView supportMapView) {
        super(context, supportMapView);
        mContext = context;
    }

    @Override
    public void startSmoothCollectActivity(GeoType geoType) {
        Intent intent = new Intent();
        try {
            // The activity class is found by name at run time; a missing class is caught below and
            // only logged.
            intent.setClass(mContext, Class.forName("com.meldara.hiqiipe.SmoothCollectActivity"));
            intent.putExtra(CURRENT_EDIT_LAYER_TYPE_TAG, geoType);
            // The selector 2 goes under the same resource key that the other two variants use with
            // 0 and 1.
            intent.putExtra(mContext.getString(R.string.collect_current_map), 2);
            mContext.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        super.setPresenter(presenter);
    }

    @Override
    public void setBackgroundInfo(boolean hightLight) {
        // The icon follows hightLight, and the final argument true is passed unchanged.
        this.setBackground(hightLight ? R.drawable.collect_type_smooth_p : R.drawable.collect_type_smooth_n,
                mContext.getString(R.string.collect_model_type_smooth), hightLight, true);
    }
}
