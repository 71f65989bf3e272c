/*
 * Wraps an AlertDialog that shows the symbols of one geometry type in a grid and reports the
 * chosen one. The constructor builds the dialog once. Each show() reloads the symbol ids for the
 * current geoType through the adapter, so setGeoType must come before show. A tap stores the grid
 * position in seleted_index and redraws the grid to highlight it. OK passes the matching Symbol,
 * or null when nothing was picked, to the listener and then closes the dialog.
 */
package com.meldara.dicmanager.view;

import EMap.IO_GisDB.IEGisDB_Base;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.meldara.database.Symbol;
import com.meldara.database.SymbolManager;
import com.meldara.dicmanager.R;

public class SymbolSelectedAlert {

	private AlertDialog alert;
	
	private GridView gridView;
	private ButtonFlat bt_ok;
	private ButtonFlat bt_cancel;
	
	private Context mContext;

	private SymbolAdapter adapter;
	private SymbolManager mSymbolManager;
	
	/**
	 * -1 means no selection; cancel resets it, so each opening starts with nothing selected.
	 */
	private int seleted_index = -1;
	
	private IEGisDB_Base.E_GEO_TYPE geoType;
	
	private onPositionButtonListener okListener;
	private View.OnClickListener cancelListener;
	private AdapterView.OnItemClickListener itemListener;


	public interface onPositionButtonListener {
		void positionButtonClick(Symbol symbol);
	}

	public void setOnClick_ok(onPositionButtonListener listener) {
		this.okListener = listener;
	}
	public IEGisDB_Base.E_GEO_TYPE getGeoType() {
		return geoType;
	}

	public void setGeoType(IEGisDB_Base.E_GEO_TYPE geoType) {
		this.geoType = geoType;
	}

	/**
	 * Reloading here picks up any geoType change made since the last show.
	 */
	public void show() {
		adapter.notifyDataSetInvalidated();
		alert.show();
	}
	
	public void cancel(){
		seleted_index = -1;
		alert.cancel();
	}

	public void setOnClick_cancel(View.OnClickListener listener) {
		this.cancelListener = listener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemListener = listener;
	}
	
	
	public SymbolSelectedAlert(Context context, SymbolManager symbolManager) {
		this.mContext = context;
		mSymbolManager = symbolManager;
		buildAlert();
	}
	
	private void buildAlert() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View view = inflater.inflate(R.layout.attribute_edit_dlg_symbol_selected, null);
		gridView = (GridView) view.findViewById(R.id.symbol_selete_table);
		
		//确定按钮
		bt_ok = (ButtonFlat) view.findViewById(R.id.symbol_selete_ok);
		bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without an OK listener the button does nothing and the dialog stays open.
				if (null != okListener) {
					if (seleted_index == -1) {
						okListener.positionButtonClick(null);
						cancel();
					} else {
						// getItem reads only the cache that getView fills, so this call does not
						// load a symbol from the manager.
						Symbol symbol = SymbolSelectedAlert.this.adapter.getItem(seleted_index);
						okListener.positionButtonClick(symbol);
						cancel();
					}
				}
			}
		});
		//取消按钮
		bt_cancel = (ButtonFlat) view.findViewById(R.id.symbol_selete_cancel);
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != cancelListener) {
					cancelListener.onClick(v);
				}
				// The dialog closes and the selection resets whether or not a cancel listener is
				// set.
				cancel();
			}
		});
		
		adapter = new SymbolAdapter(mSymbolManager);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(null != itemListener) {
					itemListener.onItemClick(parent, view, position, id);
				}
				
				seleted_index = position;
				// Invalidating re-queries the ids and empties the symbol cache, so getView redraws
				// every cell, loads the symbols again and paints the new highlight.
				SymbolSelectedAlert.this.adapter.notifyDataSetInvalidated();
			}
		});
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.fragment_layer_create_symbol_select_dialog_title);
		builder.setView(view);
		alert = builder.create();
		
	}
	
	
	private class SymbolAdapter extends BaseAdapter {
		private Symbol[] symbols;
		private int[] symbolIds;
		private SymbolManager mSymbolManager;;
		
		public SymbolAdapter(SymbolManager symbolManager) {
			mSymbolManager = symbolManager;
		}

		//按当前符号类型重新加载符号列表
		@Override
		public void notifyDataSetInvalidated() {
			// Without a manager or a geometry type, the previous list and cache stay as they are
			// and no change is signalled.
			if (null == mSymbolManager || SymbolSelectedAlert.this.geoType == null) {
				return;
			}
			symbolIds = mSymbolManager.getSymbolIds(geoType);
			// A fresh all-null array drops any cached symbols; getView fills the entries as cells
			// are drawn.
			symbols = new Symbol[symbolIds.length];
			super.notifyDataSetInvalidated();
		}
		
		@Override
		public int getCount() {
			// The count is zero until the first reload, so a grid shown before setGeoType stays
			// empty.
			return symbolIds == null ? 0 : symbolIds.length;
		}

		@Override
		public Symbol getItem(int position) {
			return symbols == null ? null :symbols[position];
		}

		@Override
		public long getItemId(int position) {
			return symbolIds[position];
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (null == mSymbolManager) {
				return null;
			} else {
				TextView view;
				if (convertView == null) {
					convertView = view = new TextView(mContext);
					view.setTextColor(mContext.getResources().getColor(R.color.black));
					view.setGravity(Gravity.CENTER_HORIZONTAL);
					view.setTextSize(16);
				} else {
					view = (TextView) convertView;
				}
				
				// Selection is shown only by the cell background; a recycled view that is not
				// selected is reset to white.
				if (position == seleted_index) {
					view.setBackgroundResource(R.color.selected);
				} else {
					view.setBackgroundResource(R.color.white);
				}
				
				//符号按需加载并缓存
				Symbol symbol = symbols[position];
				if (null == symbol) {
					symbol = mSymbolManager.getSymbol(symbolIds[position]);
					symbols[position] = symbol;
				}
				// Each cell shows the symbol's index as text, with its image drawn above it.
				view.setText(String.valueOf(symbol.getIndex()));
				view.setCompoundDrawablesWithIntrinsicBounds(null, symbol.getBitmapDrawable(mContext), null, null);
			}
			return convertView;
		}
		
		
	}
	

}
