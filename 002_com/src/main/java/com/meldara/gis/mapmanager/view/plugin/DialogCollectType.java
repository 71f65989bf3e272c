/*
 * Shows a single-choice dialog listing collect plugin types through CollectTypeAdapter, sized to
 * wrap its content at a given screen position. On a click it marks only the chosen item as
 * selected, refreshes the list and then passes the position and item to the dialog's own item
 * click listener.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;
import android.view.WindowManager;

import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerView;
import com.meldara.controlset.view.AnimalRecyclerView.OnItemClickListener;
import com.meldara.controlset.view.CustomChoiceDialogBase;
import com.meldara.gis.mapmanager.Entity.MapCollectPlugin;
import com.meldara.gis.mapmanager.R;

import java.util.ArrayList;
import java.util.List;

public class DialogCollectType extends CustomChoiceDialogBase<MapCollectPlugin> {

    private AnimalRecyclerView mRecyclerView;
    private CollectTypeAdapter mAdapter;

    public DialogCollectType(Context context, List<MapCollectPlugin> data) {
        super(context, data);
    }

    @Override
    protected void initView() {
        mRecyclerView = (AnimalRecyclerView) findViewById(R.id.animal_recycler_toggle_collect_type);
        // The cast requires the list given to the constructor to be an ArrayList. The adapter and
        // the dialog then hold the same list, so selection flags set on either side are seen by
        // both.
        mAdapter = new CollectTypeAdapter(mContext, (ArrayList<MapCollectPlugin>) mData);
        mAdapter.setOnItemClickListener(new OnItemClickListener<MapCollectPlugin>() {
            @Override
            public void onItemClick(int position, MapCollectPlugin info) {
                if (mData != null) {
                    // Leaves exactly the clicked position flagged, the same state the adapter's
                    // click handler sets before calling here.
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
            }

            @Override
            public void onItemLongClick(int position, MapCollectPlugin info) {

            }
        });


        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_toggle_collect_type;
    }

    /**
     * Width and height are fixed to WRAP_CONTENT; only the position and animation duration come
     * from the caller.
     */
    public void showDialog(int x, int y, float animDuration) {
        super.showDialog(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, x, y, animDuration, true);
    }
}
