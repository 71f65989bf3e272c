/*
 * Lists MultimediaEntity rows in a RecyclerView, each row showing its key, an add button and a
 * nested RecyclerView driven by an ElementMultimediaAdapter built at bind time. The add button is
 * live only when both the adapter-wide edit flag and the entity's own flag are true. Tapping it
 * marks that entity selected, stores its position in mPosition and opens a choice dialog for its
 * attribute type. The dialog reports back through this class's onClick, which uses mPosition to
 * launch either a capture screen or a system picker with startActivityForResult, so the Context
 * must be an Activity. Nested adapters are cached so show() and refreshMultimedia() can reach
 * every bound row.
 */
package com.meldara.datamanager.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldara.controlset.view.DividerItemDecoration;
import com.meldara.datamanager.R;
import com.meldara.datamanager.model.MultimediaEntity;
import com.meldara.datamanager.model.MultimediaInfo;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.peripheral.model.ToolsItemInfo;
import com.meldara.peripheral.view.ItemViews.CameraActivity;
import com.meldara.peripheral.view.ItemViews.RecordActivity;

import java.util.ArrayList;
import java.util.List;

public class MultimediaEntityAdapter extends RecyclerView.Adapter implements DialogInterface.OnClickListener {

	/**
	 * 添加菜单
	 */
	private static final int MENU_ADD_MEDIA_FILE = 0;
	/**
	 * 选择菜单
	 */
	private static final int MENU_SELECT_MEDIA_FILE = 1;

	private Context mContext;
	/**
	 * Held by reference, not copied, so the caller's later edits to the list appear after a notify
	 * call.
	 */
	private List<MultimediaEntity> list;
	private OnRecyclerViewListener onRecyclerViewListener;
	private IActivityCallBack mActivityCallBack;

	/**
	 * Only the nested adapter built by the most recent bind; the per-row set lives in
	 * mListElementMultimediaAdapter.
	 */
	private ElementMultimediaAdapter mMultimediaAdapter;
	/**
	 * Index of the entity whose add button was last tapped; addMediaFile and selectMediaFile read
	 * it once the dialog choice arrives.
	 */
	private int mPosition;
	/**
	 * 缓存RecyclerViewHolder
	 */
	private List<RecyclerViewHolder> mRecyclerViewHolders = new ArrayList<RecyclerViewHolder>();

	/**
	 * 缓存ElementMultimediaAdapter
	 */
	private List<ElementMultimediaAdapter> mListElementMultimediaAdapter = new ArrayList<ElementMultimediaAdapter>();

	/**
	 * Adapter-wide edit flag, false until changeEditState(true), so add buttons start disabled.
	 */
	private boolean isCanEdit;

	public MultimediaEntityAdapter(Context context, List<MultimediaEntity> entities,
			IActivityCallBack activityCallBack) {
		mContext = context;
		list = entities;
		mActivityCallBack = activityCallBack;
	}

	/**
	 * Forwards to every nested adapter currently set on a row by onBindViewHolder.
	 */
	public void show(boolean visible) {
		for (int i = 0; i < mListElementMultimediaAdapter.size(); i++) {
			mListElementMultimediaAdapter.get(i).show(visible);
		}
	}

	/**
	 * 改变数据显示模式
	 * 
	 * @param isCanEdit
	 *            模式
	 */
	public void changeEditState(boolean isCanEdit) {
		this.isCanEdit = isCanEdit;
		// A full rebind rebuilds every nested adapter, which is how the new flag reaches them.
		notifyDataSetChanged();
	}

	/**
	 * Redraws the nested lists without rebuilding them, for MultimediaInfo lists changed in place.
	 */
	public void refreshMultimedia() {
		for (int i = 0; i < mListElementMultimediaAdapter.size(); i++) {
			mListElementMultimediaAdapter.get(i).notifyDataSetChanged();
		}
	}

	/**
	 * 设置item监听
	 * 
	 * @param listener
	 */
	public void setOnRecyclerViewListener(OnRecyclerViewListener listener) {
		this.onRecyclerViewListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerViewHolder holder = new RecyclerViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.element_multimedia_entity_item, parent, false));
		// Every created holder is kept here for the adapter's lifetime.
		mRecyclerViewHolders.add(holder);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		final RecyclerViewHolder holder = (RecyclerViewHolder) viewHolder;
		// Stored so the holder's own click handler can report which row was tapped.
		holder.position = position;
		holder.rootView.setBackgroundResource(R.drawable.recycler_item_selector);

		// A hidden entity only collapses its layout; the rest of binding is skipped, so a recycled
		// holder keeps its earlier nested adapter.
		if (list.get(position).isVisibile() == false) {
			holder.rootView.setVisibility(View.GONE);
		} else {
			holder.rootView.setVisibility(View.VISIBLE);
			boolean canEdit = list.get(position).isCanEdit();
			holder.mTvKeyName.setText(list.get(position).getKey());
			// Both flags must be true; any other case takes the else branch, which also clears the
			// listener so a recycled holder keeps no active handler from an earlier bind.
			if (isCanEdit && canEdit) {
				holder.mIvEntityAdd.setBackgroundResource(R.drawable.img_add_s);
				holder.mIvEntityAdd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clearing every entity before selecting the tapped one leaves at most one
						// entity selected.
						mPosition = position;
						for (int i = 0; i < list.size(); i++) {
							list.get(i).setSelect(false);
						}
						list.get(mPosition).setSelect(true);
						// The dialog's items depend on the media type; any other attribute type
						// opens nothing.
						switch (list.get(position).getmAttributeType()) {
						case Audio:
							showDialog(mContext.getResources()
									.getTextArray(R.array.getVoiceType));
							break;
						case Image:
							showDialog(mContext.getResources()
									.getTextArray(R.array.getPhotoType));
							break;
						case Video:
							showDialog(mContext.getResources()
									.getTextArray(R.array.getVideoType));
							break;
						default:
							break;
						}
					}
				});
			} else {
				holder.mIvEntityAdd.setBackgroundResource(R.drawable.img_add_p);
				holder.mIvEntityAdd.setOnClickListener(null);
			}
			// A new nested adapter is built on every bind and replaces the row's previous one in
			// the cache that show() and refreshMultimedia() walk.
			mMultimediaAdapter = new ElementMultimediaAdapter(mContext,
					list.get(position).getmMultimediaInfoList(), list.get(position));
			mMultimediaAdapter.changeEditState(isCanEdit);
			// Dropping the holder's previous adapter before adding the new one keeps roughly one
			// cached adapter per holder instead of one per bind; on a first bind getAdapter()
			// returns null and nothing is removed.
			mListElementMultimediaAdapter.remove(holder.mRvMultimediaEntity.getAdapter());
			mListElementMultimediaAdapter.add(mMultimediaAdapter);
			holder.mRvMultimediaEntity.setItemAnimator(new DefaultItemAnimator());
			LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
			holder.mRvMultimediaEntity.setLayoutManager(layoutManager);
			LinearLayoutManager dividerLayoutManager = new LinearLayoutManager(mContext);
			// This manager is used only to give the divider its orientation.
			dividerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			holder.mRvMultimediaEntity.setLayoutManager(layoutManager);
			// Item decorations pile up on each call, so the flag limits the divider to one per
			// holder.
			if (!holder.hasDivider) {
				holder.mRvMultimediaEntity.addItemDecoration(
						new DividerItemDecoration(mContext, dividerLayoutManager.getOrientation()));
				holder.hasDivider = true;
			}
			mMultimediaAdapter.setOnRecyclerViewListener(new ElementMultimediaAdapter.OnRecyclerViewListener() {
				@Override
				public boolean onItemLongClick(int childPosition) {
					// The outer listener must already be set, because this path does not check it
					// for null; it receives the outer row, the child index and that child's
					// MultimediaInfo.
					onRecyclerViewListener.onChildItemLongClick(position,
							childPosition, list
									.get(position).getmMultimediaInfoList()
									.get(childPosition));
					return false;
				}

				@Override
				public void onItemClick(int childPosition) {
				}
			});
			holder.mRvMultimediaEntity.setAdapter(mMultimediaAdapter);
		}
	}


	/**
	 * Each dialog row is inflated fresh from alert_type without reusing convertView; a chosen item
	 * is delivered to this adapter's onClick.
	 */
	private void showDialog(CharSequence[] items) {

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(mContext.getString(R.string.fragment_data_property_dialog_tittle));
		builder.setAdapter(new ArrayAdapter<CharSequence>(mContext,
				android.R.layout.simple_spinner_item, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
				convertView = inflater.inflate(R.layout.alert_type, parent, false);
				TextView tv = (TextView) convertView.findViewById(R.id.labelalert);
				tv.setText(getItem(position));
				return convertView;
			}
		}, this);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the index of the tapped item: 0 launches capture and 1 launches a picker, so
		// each item array must list the capture choice first.
		switch (which) {
		case MENU_ADD_MEDIA_FILE:
			addMediaFile();
			break;
		case MENU_SELECT_MEDIA_FILE:
			selectMediaFile();
			break;
		default:
			break;
		}
	}

	/**
	 * 采集多媒体文件
	 */
	protected void addMediaFile() {
		Intent mIntent;
		Bundle mBundle;
		ToolsItemInfo mToolsItemInfo;
		// Video and Image both open CameraActivity with different Camera_Mode values; Audio opens
		// RecordActivity. Each ToolsItemInfo is wrapped in a Bundle stored under the same
		// string-resource key it uses inside that Bundle.
		switch (list.get(mPosition).getmAttributeType()) {
		case Video:
			mIntent = new Intent(mContext, CameraActivity.class);
			mIntent.putExtra("Camera_Mode", 2);
			mBundle = new Bundle();
			mToolsItemInfo = new ToolsItemInfo();
			mBundle.putSerializable(
					mContext.getString(com.meldara.peripheral.R.string.activity_tools_video), mToolsItemInfo);
			mIntent.putExtra(mContext.getString(com.meldara.peripheral.R.string.activity_tools_video), mBundle);
			((Activity) mContext).startActivityForResult(mIntent, DataPropertyFragment.VIDEO_FROM_DATA_MANAGER_CODE);
			break;
		case Image:
			mIntent = new Intent(mContext, CameraActivity.class);
			mIntent.putExtra("Camera_Mode", 1);
			mBundle = new Bundle();
			// The shared photo settings object is modified in place, because its path is
			// overwritten before it is sent.
			mToolsItemInfo = SystemSettingManager.getInstance().getPhotoToolsInfo();
			mToolsItemInfo.setPath("");
			mBundle.putSerializable(
					mContext.getString(com.meldara.peripheral.R.string.activity_tools_photograph), mToolsItemInfo);
			mIntent.putExtra(mContext.getString(com.meldara.peripheral.R.string.activity_tools_photograph), mBundle);
			((Activity) mContext).startActivityForResult(mIntent, DataPropertyFragment.PHOTO_FROM_DATA_MANAGER_CODE);
			break;
		case Audio:
			mIntent = new Intent(mContext, RecordActivity.class);
			mBundle = new Bundle();
			mToolsItemInfo = new ToolsItemInfo();
			mBundle.putSerializable(
					mContext.getString(com.meldara.peripheral.R.string.activity_tools_record), mToolsItemInfo);
			mIntent.putExtra(mContext.getString(com.meldara.peripheral.R.string.activity_tools_record), mBundle);
			((Activity) mContext).startActivityForResult(mIntent, DataPropertyFragment.AUDIO_FROM_DATA_MANAGER_CODE);
			break;
		default:
			break;
		}
	}

	/**
	 * 选择多媒体文件
	 */
	protected void selectMediaFile() {
		// Only Video and Image have pickers, so choosing the second item for an Audio entity does
		// nothing.
		switch (list.get(mPosition).getmAttributeType()) {
		case Video:
			Intent intent = new Intent();
			intent.setType("video/*");
			intent.setAction(Intent.ACTION_PICK);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			((Activity) mContext).startActivityForResult(intent, DataPropertyFragment.ACTIVITY_SELECT_VIDEO_FILE_REQUEST);
			break;
		case Image:
			Intent intent2 = new Intent();
			intent2.setType("image/*");
			intent2.setAction(Intent.ACTION_PICK);
			intent2.addCategory(Intent.CATEGORY_DEFAULT);
			((Activity) mContext).startActivityForResult(intent2, DataPropertyFragment.ACTIVITY_SELECT_PHOTO_FILE_REQUEST);
			break;
		default:
			break;
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty rather than failing.
		return list == null ? 0 : list.size();
	}

	class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private TextView mTvKeyName;
		private ImageView mIvEntityAdd;
		private RecyclerView mRvMultimediaEntity;
		private int position;
		private View rootView;
		private boolean hasDivider;

		RecyclerViewHolder(View rootView) {
			super(rootView);
			this.mIvEntityAdd = (ImageView) rootView.findViewById(R.id.iv_entity_add);
			this.mTvKeyName = (TextView) rootView.findViewById(R.id.tv_key_name);
			this.mRvMultimediaEntity = (RecyclerView) rootView
					.findViewById(R.id.rv_multimedia_entity);
			// The field points to an inner layout, not to the view passed to super, so visibility
			// and clicks apply to that layout.
			this.rootView = rootView.findViewById(R.id.ll_multimendia_entity);
			this.rootView.setClickable(true);
			this.rootView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Row taps are ignored until setOnRecyclerViewListener has been called.
			if (MultimediaEntityAdapter.this.onRecyclerViewListener != null) {
				onRecyclerViewListener.onItemClick(position);
			}
		}
	}

	/**
	 * 设置Android中RecyclerView的点击事件监听
	 */
	public interface OnRecyclerViewListener {
		void onItemClick(int position);

		void onChildItemLongClick(int position, int childpostion, MultimediaInfo info);
	}
}
