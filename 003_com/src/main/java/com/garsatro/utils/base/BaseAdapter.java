/*
 * ArrayAdapter that inflates one layout per row and, by default, keeps each built row View in a
 * map under a cache key, returning it again later instead of using convertView. Subclasses fill
 * rows in bindItemView and refresh them in onDataSetChanged.
 */
package com.garsatro.utils.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个通用的Adapter
 */
public abstract class BaseAdapter<T> extends ArrayAdapter<T> {
	/**
	 * Synchronized map that grows by one View per distinct cache key until clearAllView is called.
	 */
	protected Map<Integer, View> mViewMap;
	private LayoutInflater mInflater;
	private int mLayoutId;
	private boolean isCacheView;

	public BaseAdapter(Context context, int resource, List<T> objects,
			boolean isCacheView) {
		super(context, resource, objects);
		this.mViewMap = Collections
				.synchronizedMap(new LinkedHashMap<Integer, View>());
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutId = resource;
		this.isCacheView = isCacheView;
	}

	public BaseAdapter(Context context, int resource, List<T> objects) {
		this(context, resource, objects, true);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		T t = this.getItem(position);
		if (isCacheView) {
			// Example: position 3 first inflates, binds, refreshes and stores a View; the next
			// call for 3 only runs onDataSetChanged on that stored View, so bindItemView and
			// setTag run once per key.
			Integer location = getCacheKey(position, t);
			view = getViewMap(location, t);
			if (view == null) {
				view = createItemLayout();
				view = bindItemView(view, position, t);
				onDataSetChanged(view, t);
				view.setTag(t);
				mViewMap.put(location, view);
			}
		} else {
			// Uncached rows are inflated and bound on every call, and onDataSetChanged is not
			// called for them.
			view = createItemLayout();
			view = bindItemView(view, position, t);
			view.setTag(t);
		}
		return view;
	}

	protected View createItemLayout() {
		return mInflater.inflate(mLayoutId, null, false);
	}

	protected View bindItemView(View view, int position, T t) {
		return view;
	}

	private View getViewMap(Integer location, T t) {
		View view = null;
		if (mViewMap.containsKey(location)) {
			view = mViewMap.get(location);
			onDataSetChanged(view, t);
		}
		return view;
	}

	protected void onDataSetChanged(View view, T t) {

	}

	protected Integer getCacheKey(int position, T t) {
		return position;
	}

	public void clearAllView() {
		mViewMap.clear();
	}
}
