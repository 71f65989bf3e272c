/*
 * Adapter for a grid or list of the symbols of one geometry type. Each cell is a centered TextView
 * showing the symbol's index with its bitmap drawn above it. Nothing is loaded at construction;
 * notifyDataSetInvalidated fetches the ids from the SymbolManager and allocates an empty cache, so
 * getCount stays 0 until it is called. getView then loads each Symbol the first time its cell is
 * shown and stores it in the cache.
 */
package com.meldara.gis.projectmanager.view;

import EMap.IO_GisDB.IEGisDB_Base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldara.database.Symbol;
import com.meldara.database.SymbolManager;
import com.meldara.gis.projectmanager.R;

public class SymbolAdapter extends BaseAdapter {
    private Context mContext;
    private SymbolManager symbolManager;
    private IEGisDB_Base.E_GEO_TYPE geoType;
    private Symbol[] symbols;
    private int[] symbolIds;

    public SymbolAdapter(Context context, IEGisDB_Base.E_GEO_TYPE reGeoType, SymbolManager symbolManager) {
        super();
        this.mContext = context;
        this.geoType = reGeoType;
        this.symbolManager = symbolManager;
    }

    @Override
    public void notifyDataSetInvalidated() {
        if (symbolManager == null || geoType == null)
            return;
        symbolIds = symbolManager.getSymbolIds(geoType);
        symbols = new Symbol[symbolIds.length];
        super.notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return null == symbolIds ? 0 : symbolIds.length;
    }

    @Override
    public Symbol getItem(int position) {
        // Returns null for any cell that has not been shown yet, since symbols are loaded only in
        // getView.
        return null == symbols ? null : symbols[position];
    }

    @Override
    public long getItemId(int position) {
        // The item id is the symbol's own id rather than its position.
        return symbolIds[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (symbolManager == null) {
            return null;
        }
        TextView tv;
        if (view == null) {
            tv = new TextView(mContext);
            tv.setTextColor(mContext.getResources().getColor(R.color.black));
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setTextSize(16);
            view = tv;
        } else {
            tv = (TextView) convertView;
        }
        tv.setBackgroundResource(R.drawable.item_selector);
        // Loads the symbol on first display and caches it, so later binds of this position skip
        // the manager.
        Symbol symbol = symbols[position];
        if (null == symbol) {
            symbol = symbolManager.getSymbol(symbolIds[position]);
            symbols[position] = symbol;
        }
        tv.setText(String.valueOf(symbol.getIndex()));
        tv.setCompoundDrawablesWithIntrinsicBounds(null, symbol.getBitmapDrawable(mContext), null, null);
        return view;
    }
}
