/*
 * Opens a grid dialog of the available map types with the current type marked, and switches the
 * map when one is tapped. The presenter given to setPresenter supplies the types and the current
 * type. The dialog is sized from resource dimensions and centred on the display, and the click
 * listener passes the chosen type to mSupportMapPresenter.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;
import android.view.WindowManager;

import com.meldara.controlset.view.AnimalRecyclerView.OnItemClickListener;
import com.meldara.gis.mapmanager.Entity.MapTypeInfo;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginToggleMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginToggleMapView;
import com.meldara.gis.mapmanager.R;

import java.util.List;

public class PluginViewToggleMap extends BasePluginView implements IPluginToggleMapView {

	private DialogToggleMap mDialogToggleMap;
	/**
	 * Set in setPresenter; showToggleView needs it, so setPresenter must be called first.
	 */
	private IPluginToggleMapPresenter mPresenter;

	public PluginViewToggleMap(Context context, ISupportMapView mapView) {
		super(context, mapView);
	}

	@Override
	public void setPresenter(Object object) {
		super.setPresenter(object);

		mPresenter = (IPluginToggleMapPresenter) object;
	}

	@Override
	public void showToggleView() {
		// Any dialog that is still open is dismissed first, so only one is ever shown.
		stopToggleDialog();

		MapTypeInfo mapTypeInfo = mPresenter.getCurrentMapType();
		List<MapTypeInfo> mapTypeInfoList = mPresenter.getMapTypes();
		mDialogToggleMap = new DialogToggleMap(mContext, mapTypeInfoList, mapTypeInfo);
		mDialogToggleMap.setOnItemClickListener(mToggleMapClickListener);
		// Touching outside the dialog does not close it. Tapping an item does not close it either,
		// because the listener only changes the map type.
		mDialogToggleMap.setCanceledOnTouchOutside(false);

		int cellWidth = (int) mContext.getResources().getDimension(R.dimen.map_toggle_item_width);
		int cellHeight = (int) mContext.getResources().getDimension(R.dimen.map_toggle_item_height);
		int maxColumnNum = mContext.getResources().getInteger(R.integer.map_type_column_num);
		int leftRight = (int) mContext.getResources().getDimension(R.dimen.map_toggle_item_marginLeftRight);
		int topBottom = (int) mContext.getResources().getDimension(R.dimen.map_toggle_item_marginTopBottom);

		int controlBtnHeight = (int) mContext.getResources().getDimension(R.dimen.map_tool_btn_size);

		int mapListSize = mapTypeInfoList.size();
		// Rows are the ceiling of types divided by columns, for example 5 types in 3 columns gives
		// 1 plus 1 for the remainder, so 2 rows. map_type_column_num must be positive, and an
		// empty list gives 0 rows.
		int mapListRowNum = mapListSize / maxColumnNum;
		if ((mapListSize % maxColumnNum) != 0) {
			mapListRowNum++;
		}

		// For example, cells 100 wide with a 10 margin in 3 columns give 120 times 3 plus 20,
		// which is 380. The height adds the control button row, so 2 rows of 80 with a 5 margin
		// plus 48 gives 228.
		int dialogWidth = (cellWidth + leftRight * 2) * maxColumnNum + leftRight * 2;
		int dialogHeight = (topBottom * 2 + cellHeight) * mapListRowNum + controlBtnHeight;

		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();
		int width = wm.getDefaultDisplay().getWidth();

		// Centred on the display in pixels; a dialog larger than the screen gets a negative
		// offset.
		mDialogToggleMap.showDialog(dialogWidth, dialogHeight, (width - dialogWidth) / 2, (height - dialogHeight) / 2, 1f);
	}

	private OnItemClickListener<MapTypeInfo> mToggleMapClickListener = new OnItemClickListener<MapTypeInfo>() {
		@Override
		public void onItemLongClick(int nItemPosition, MapTypeInfo mapTypeInfo) {

		}

		@Override
		public void onItemClick(int nItemPosition, MapTypeInfo mapTypeInfo) {
			mSupportMapPresenter.setMapType(mapTypeInfo);
		}
	};

	private void stopToggleDialog() {
		if (null != mDialogToggleMap) {
			mDialogToggleMap.dismiss();
		}

		// Cleared even when already null, so the next call starts without a dialog.
		mDialogToggleMap = null;
	}
}
