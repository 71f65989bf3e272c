package com.meldara.gpsmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * List adapter over a row layout: each row is inflated from layoutResId (or reused) and handed to
 * bindItemView with its position x, column y (always 0: one column) and whether the row view was
 * reused (hit).
 */
public abstract class BaseAdapter<T> extends ArrayAdapter<T> {
    private final LayoutInflater inflater;
    private final int layoutResId;

    public BaseAdapter(Context context, int layoutResId, List<T> dataList) {
        super(context, layoutResId, dataList);
        this.inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean hit = convertView != null;
        View view = hit ? convertView : inflater.inflate(layoutResId, parent, false);
        return bindItemView(view, position, 0, hit, getItem(position));
    }

    protected abstract View bindItemView(View hosterView, int x, int y, boolean hit, T item);

    /** Shows items in place of the current rows. */
    public void replaceAll(List<T> items) {
        setNotifyOnChange(false);
        clear();
        addAll(items);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        remove(getItem(index));
    }
}
