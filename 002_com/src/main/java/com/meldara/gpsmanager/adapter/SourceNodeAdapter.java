/*
 * Fills a list view with CORS source nodes, showing each node's mount point, identifier and
 * format. Rows reuse their holder through the view tag. Touches on the row's info icon are split
 * by phase: a press goes to the down listener, and a release or cancel goes to the up listener.
 * Each listener gets the row's position and node.
 */
package com.meldara.gpsmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.communication.object.CorsNode;
import com.meldara.gpsmanager.R;

import java.util.List;

public class SourceNodeAdapter extends BaseAdapter {

	private Context ctx;
	private LayoutInflater inflater;
	private List<CorsNode> corsNodes;

	/**
	 * Either listener may stay null; touches then trigger nothing but are still consumed.
	 */
	private OnIconTouchActionDownListener onIconTouchActionDownListener = null;
	private OnIconTouchActionUpListener onIconTouchActionUpListener = null;

	public SourceNodeAdapter(Context ctx, List<CorsNode> corsNodes){
		this.ctx = ctx;
		this.corsNodes = corsNodes;
		inflater = LayoutInflater.from(ctx);
	}




	public void setOnIconTouchActionDownListener(final OnIconTouchActionDownListener onIconTouchActionDownListener){
		this.onIconTouchActionDownListener = onIconTouchActionDownListener;
	}

	public void setOnIconTouchActionUpListener(final OnIconTouchActionUpListener onIconTouchActionUpListener){
		this.onIconTouchActionUpListener = onIconTouchActionUpListener;
	}

	@Override
	public int getCount() {
		return corsNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return corsNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// A row is inflated and its views looked up only when no recycled view arrives; otherwise
		// the holder comes back from the tag.
		ViewHolder viewHolder = null;
		if (null == view) {
			view = inflater.inflate(R.layout.layout_source_node_item, parent, false);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		final CorsNode node = corsNodes.get(position);
		viewHolder.tvSourceNodeMountpoint.setText(node.MountPoint);

		viewHolder.tvSourceNodeIdentifier.setText(node.Identifier);

		viewHolder.tvSourceNodeFormat.setText(node.RefType);

		// Visibility is set on every bind, so a recycled row shows the icon.
		viewHolder.atvInfo.setVisibility(View.VISIBLE);
		// The listener is replaced on every bind, so a recycled row reports its current position
		// and node.
		viewHolder.atvInfo.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						if(onIconTouchActionDownListener !=null){
							onIconTouchActionDownListener.onIconTouch(position, node);
						}
						break;
					case MotionEvent.ACTION_UP:
					// Cancel is handled like release, so a press that ends because a parent took
					// the gesture, such as by scrolling, still reaches the up listener.
					case MotionEvent.ACTION_CANCEL:
						if(onIconTouchActionUpListener != null){
							onIconTouchActionUpListener.onIconTouch(position, node);
						}
						break;
				}
				// Returning true for every action consumes the gesture, which lets the icon
				// receive the UP or CANCEL that follows DOWN.
				return true;
			}
		});
	
		return view;
	}

	static class ViewHolder {
		LinearLayout layoutSourceNodeInfo;
		TextView tvSourceNodeMountpoint;
		TextView tvSourceNodeIdentifier;
		TextView tvSourceNodeFormat;
		ImageView atvInfo;

		ViewHolder(View view) {
			layoutSourceNodeInfo = (LinearLayout) view.findViewById(R.id.layout_source_node_info);
			tvSourceNodeMountpoint = (TextView) view.findViewById(R.id.tv_source_node_mountpoint);
			tvSourceNodeIdentifier = (TextView) view.findViewById(R.id.tv_source_node_identifier);
			tvSourceNodeFormat = (TextView) view.findViewById(R.id.tv_source_node_format);
			atvInfo = (ImageView) view.findViewById(R.id.atv_info);
		}
	}

	public interface OnIconTouchActionDownListener{
		void onIconTouch(final int position, final CorsNode corsNode);


	}

	public interface OnIconTouchActionUpListener{
		void onIconTouch(final int position, final CorsNode corsNode);
	}
}
