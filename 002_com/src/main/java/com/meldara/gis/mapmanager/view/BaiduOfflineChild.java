/*
 * Builds and owns one offline-city row view, wires its single button to the shared MKOfflineMap,
 * and keeps the city it currently shows so that a click acts on that city. setOffLineCity picks
 * the state text and the button label from the download status. doAction branches on the same
 * statuses in the same order, so the label names the action a click takes. After each action the
 * refresh callback, when set, is asked to rebuild the city lists, and they then rebind rows with
 * the new status.
 */
package com.meldara.gis.mapmanager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.model.BaiduOfflineMapModule;

/**
 * The row of one offline city: name, size, download state, and one button that starts,
 * pauses or removes the city's download. After an action the lists are rebuilt through the
 * callback.
 */
public class BaiduOfflineChild {
    private Context mContext;
    private MKOfflineMap mOffline;
    private BaiduMapOfflineFragment.OnRefershCitiesListCallback mOnRefershCitiesListCallback;
    private View mView;
    private TextView tvCityName;
    private TextView tvCitySize;
    private TextView tvCityState;
    private Button btnAction;
    /**
     * The city last bound, read at click time rather than at bind time. It is null until
     * setOffLineCity is called, and a click then does nothing.
     */
    private BaiduOfflineMapModule mCity;

    public BaiduOfflineChild(Context context, MKOfflineMap offline) {
        mContext = context;
        mOffline = offline;
        mView = LayoutInflater.from(context).inflate(R.layout.layout_offlinemap_child_item, null);
        tvCityName = mView.findViewById(R.id.tv_offline_city_name);
        tvCitySize = mView.findViewById(R.id.tv_offline_city_size);
        tvCityState = mView.findViewById(R.id.tv_offline_city_state);
        btnAction = mView.findViewById(R.id.btn_offline_city_action);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAction();
            }
        });
    }

    public void setOnGetCitiesListCallback(BaiduMapOfflineFragment.OnRefershCitiesListCallback callback) {
        mOnRefershCitiesListCallback = callback;
    }

    public View getOffLineChildView() {
        return mView;
    }

    public void setOffLineCity(BaiduOfflineMapModule city) {
        mCity = city;
        tvCityName.setText(city.getCityName());
        // Only the search record carries a size, so a city known only through its download state
        // shows 0.0M. A size of 52428800 bytes shows as 50.0M.
        long size = city.getCityInfo() != null ? city.getCityInfo().size : 0;
        tvCitySize.setText(String.format("%.1fM", size / 1024.0 / 1024.0));
        MKOLUpdateElement down = city.getDownInfo();
        if (down == null) {
            tvCityState.setText("");
            btnAction.setText(R.string.bd_offline_download);
        } else if (down.status == MKOLUpdateElement.FINISHED) {
            tvCityState.setText(R.string.bd_offline_finished);
            btnAction.setText(R.string.bd_offline_remove);
        } else if (down.status == MKOLUpdateElement.DOWNLOADING || down.status == MKOLUpdateElement.WAITING) {
            tvCityState.setText(down.ratio + "%");
            btnAction.setText(R.string.bd_offline_pause);
        } else {
            tvCityState.setText(down.ratio + "%");
            btnAction.setText(R.string.bd_offline_download);
        }
    }

    private void doAction() {
        if (mCity == null || mOffline == null) {
            return;
        }
        int cityId = mCity.getCityID();
        MKOLUpdateElement down = mCity.getDownInfo();
        if (down == null) {
            mOffline.start(cityId);
        } else if (down.status == MKOLUpdateElement.FINISHED) {
            mOffline.remove(cityId);
        } else if (down.status == MKOLUpdateElement.DOWNLOADING || down.status == MKOLUpdateElement.WAITING) {
            mOffline.pause(cityId);
        } else {
            mOffline.start(cityId);
        }
        // The refresh runs right after the SDK call and does not wait for any download event.
        if (mOnRefershCitiesListCallback != null) {
            mOnRefershCitiesListCallback.updateCities();
        }
    }
}
