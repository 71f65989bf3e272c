/*
 * Shows a dialog listing map types through MapAdapter and reports the one the user picks. The
 * constructor flags every item whose name and view class name both match the current map. A click
 * then clears all flags but the chosen one, hands the map fragment's setLoftPoint a null point,
 * informs the item click listener and closes the dialog.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;
import android.widget.ImageButton;

import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerView;
import com.meldara.controlset.view.AnimalRecyclerView.OnItemClickListener;
import com.meldara.controlset.view.CustomChoiceDialogBase;
import com.meldara.gis.mapmanager.Entity.MapTypeInfo;
import com.meldara.gis.mapmanager.Interface.map.IMapView;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.view.MapFragment;

import java.util.ArrayList;
import java.util.List;

public class DialogToggleMap extends CustomChoiceDialogBase<MapTypeInfo> {

    /**
     * Static, so every instance shares it; it is fetched again from MapFragment on each click.
     */
    private static IMapView mMapViewInterface;
    private AnimalRecyclerView mRecyclerView;
    private MapAdapter mAdapter;
    private ImageButton mImageButtonExit;

    public DialogToggleMap(Context context, List<MapTypeInfo> data, MapTypeInfo curMapInfo) {
        super(context, data);

        // Only sets flags and never clears them, so items that arrive already flagged stay
        // flagged. curMapInfo must be non-null whenever the list has items.
        if (mData != null && mData.size() > 0) {
            for (MapTypeInfo plugin : mData) {
                if (plugin.getName().equals(curMapInfo.getName()) && plugin.getViewClassName().equals(curMapInfo.getViewClassName())) {
                    plugin.setIsSelected(true);
                }
            }
        }
    }

    @Override
    protected void initView() {
        mRecyclerView = (AnimalRecyclerView) findViewById(R.id.animal_recycler_toggle_map);
        // The cast requires the constructor's list to be an ArrayList.
        mAdapter = new MapAdapter(getContext(), (ArrayList<MapTypeInfo>) mData);
        mAdapter.setOnItemClickListener(new OnItemClickListener<MapTypeInfo>() {
            @Override
            public void onItemClick(int position, MapTypeInfo info) {

                mMapViewInterface = MapFragment.getInstance();
                mMapViewInterface.setLoftPoint(null, false);

                // MapAdapter's click handler changes no selection itself, so this loop is what
                // moves the flag to the clicked item.
                if (mData != null) {
                    for (int mapCounter = 0; mapCounter < mData.size(); mapCounter++) {
                        if (position == mapCounter) {
                            mData.get(mapCounter).setIsSelected(true);
                        } else {
                            mData.get(mapCounter).setIsSelected(false);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, info);
                }
                // Dismissed last, after the listener has seen the new choice.
                dismiss();
            }

            @Override
            public void onItemLongClick(int position, MapTypeInfo info) {

            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_toggle_map;
    }

    public void showDialog(int width, int height, int x, int y, float animDuration) {
        super.showDialog(width, height, x, y, animDuration, true);
    }
}
