/*
 * Adapter base that keeps each row's scrollable section at the same horizontal offset as the
 * header of the HVListView it was built with.
 */
package com.meldara.gpsmanager.view.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meldara.gpsmanager.adapter.BaseAdapter;

import java.util.List;

/**
 * 在ListAdapter的基础上实现了水平滚动listview的对齐
 *
 * @param <T> 具体的实体类型
 */
public abstract class HVListAdapter<T> extends BaseAdapter<T> {
    private HVListView mHVListView;

    public HVListAdapter(HVListView hvListView, Context context, int layoutResId, List<T> dataList) {
        super(context, layoutResId, dataList);

        mHVListView = hvListView;
    }

    /**
     * 将列表项的滚动区域对齐到表头的水平滚动位置
     *
     * @param convertView
     */
    protected void alignListview(View convertView) {
        if (mHVListView != null && convertView instanceof ViewGroup) {
            ViewGroup listItemLayout = (ViewGroup) convertView;
            //跳过第一个子View，取之后的第一个ViewGroup作为滚动区域
            View firstViewGroup = null;
            // Child 0 is skipped and never scrolled. The scan stops at the first later ViewGroup;
            // if none is found, the last child checked is used, and a row with one child leaves it
            // null.
            for (int i = 1; i < listItemLayout.getChildCount(); i++) {
                firstViewGroup = listItemLayout.getChildAt(i);
                if (firstViewGroup instanceof ViewGroup) {
                    break;
                }
            }
            int scrollx = mHVListView.getHeadScrollX();
            // Scrolling only on a mismatch skips the scrollTo call for rows already aligned.
            if (firstViewGroup != null && firstViewGroup.getScrollX() != scrollx) {
                firstViewGroup.scrollTo(scrollx, 0);
            }
        }
    }
}
