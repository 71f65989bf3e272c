/*
 * Fills a radio-button list with the names and name ids that ArrayResourcesHelper gives for a
 * type, and marks one of them as selected.
 */
package com.meldara.gis.systemsetting.adapter;

import android.app.Activity;
import android.view.LayoutInflater;

import com.meldara.controlset.adapter.BaseRadioButtonRecyclerViewAdapter;
import com.meldara.gis.systemsetting.model.ArrayResourcesHelper;

public class RadioButtonsAdapter extends BaseRadioButtonRecyclerViewAdapter {

    /**
     * 构造方法
     *
     * @param activity 活动Activity
     * @param select   被选中的项
     * @param type     键值类型
     */
    public RadioButtonsAdapter(Activity activity, int select, ArrayResourcesHelper.Type type) {
        mActivity = activity;
        ArrayResourcesHelper helper = new ArrayResourcesHelper(mActivity);
        mLayoutInflater = LayoutInflater.from(mActivity);
        setRadioButtonData(helper.getAllNames(type), helper.getAllNamesID(type));
        // select goes through getPosition for the type instead of being used directly as the row
        // index.
        mSelectedItem = helper.getPosition(type, select);
    }
}
