/*
 * Shows a list of WMSInfo entries in a RecyclerView: each row shows an entry's request URL between
 * two fixed icons, and the first case-insensitive match of a search string is tinted red. Callers
 * set the search text with setSearchField, and it only affects rows bound after that call. Each
 * row's root view passes click and long-click events, with the row's bound position, to an
 * optional OnRecyclerViewListener. A selected position can be set either by index or by matching a
 * request URL.
 */
package com.meldara.gis.systemsetting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.gis.hiqiipe.entity.WMSInfo;
import com.meldara.gis.systemsetting.R;

import java.util.List;

public class SearchRecycleViewAdapter  extends RecyclerView.Adapter {
	private static final String TAG = SearchRecycleViewAdapter.class.getSimpleName() ;
	
	/**
	 * -1 means no row is selected. setSelectItem(String) leaves the value unchanged when no URL
	 * matches.
	 */
	protected int mSelectPosition = -1;
	private List<WMSInfo> list;
	private Context mContext ;
	private String mSearchStr;
	private OnRecyclerViewListener onRecyclerViewListener;
	public SearchRecycleViewAdapter( Context context , List<WMSInfo> list) {
		this.list = list;
		mContext = context;

	}
	
	public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
		this.onRecyclerViewListener = onRecyclerViewListener;
	}

	// 设置高亮字段
	public void setSearchField(String text){
		mSearchStr = text;
	}

	/**
	 * Selects the first entry whose request URL equals text. TextUtils.equals treats two nulls as
	 * equal, so a null text selects the first entry with a null URL.
	 */
	public void setSelectItem(String text){
		if(list != null){
			for(int i = 0 ; i < list.size() ; ++i){
				if(TextUtils.equals(list.get(i).getRequestUrl(), text)){
					mSelectPosition = i;
					break;
				}
			}
		}

	}

	public void setSelectItem(int position){
		mSelectPosition = position;
	}
	

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_recycle_view_item,null);
		itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		return new RecyclerViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		RecyclerViewHolder holder = (RecyclerViewHolder) viewHolder;
		// The holder's click handlers report this position, so it must be refreshed on every bind,
		// because holders are reused for different rows.
		holder.position = i;
		holder.nameTv.setText(list.get(i).getRequestUrl());
		holder.leftImage.setBackgroundResource(R.drawable.img_searcher);
		holder.rightImage.setBackgroundResource(R.drawable.img_arrow);

		// The text is trimmed before searching, and the trimmed string is what gets set back, so
		// the span offsets refer to it. Example: for the name "Road WMS" and the search "wms",
		// "road wms".indexOf("wms") is 5, so red covers offsets 5 to 8, which are the letters WMS.
		if( !TextUtils.isEmpty(mSearchStr)){
			int positon = holder.nameTv.getText().toString().trim().toLowerCase().indexOf(mSearchStr.toLowerCase());
			if( positon != - 1 ){
				SpannableStringBuilder builder = new SpannableStringBuilder(holder.nameTv.getText().toString().trim());
				ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.red));
				builder.setSpan(redSpan,positon,positon + mSearchStr.length() ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.nameTv.setText(builder);
			}
		}

	}

	@Override
	public int getItemCount() {
		// A null list shows as empty instead of throwing.
		return list == null ? 0 : list.size();
	}
	
	
    class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
    	
    	public TextView nameTv;
		public View rootView;
    	public ImageView leftImage;
    	public ImageView rightImage;

    	public int position;
    	public RecyclerViewHolder(View itemView) {
    		super(itemView);
			nameTv = (TextView) itemView.findViewById(R.id.tv_search_name);
			rootView = itemView.findViewById(R.id.ll_search_recycle_item) ;
			leftImage = (ImageView)itemView.findViewById(R.id.iv_search_image);
			rightImage = (ImageView) itemView.findViewById(R.id.iv_search_image_select);

			rootView.setClickable(true);
			rootView.setOnClickListener(this);
			rootView.setOnLongClickListener(this);

		}
    	
		@Override
		public void onClick(View v) {
			if (onRecyclerViewListener != null) {
				onRecyclerViewListener.onItemClick(position);
			}
		}

		@Override
		public boolean onLongClick(View v) {
            // Without a listener this returns false, so the long press is not consumed.
            return onRecyclerViewListener != null ? onRecyclerViewListener.onItemLongClick(position) : false;
		}
    	
    }
    
    public interface OnRecyclerViewListener {
		public void onItemClick(int position);
		public boolean onItemLongClick(int position);
	}


}
