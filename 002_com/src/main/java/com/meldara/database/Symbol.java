/*
 * Wraps a native IESymbol with display settings: a size of 36 and a line width of -1 until they
 * are set. getIndex returns the wrapped symbol's id, or -1 when no symbol is wrapped. equals and
 * hashCode compare the last built drawable, the size, the width, and the symbol's id and part
 * count.
 */
package com.meldara.database;

import EMap.IO_Systemlib.IESymbol;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

public class Symbol {
	private IESymbol symbol;
	private int size = 36;
	private int width=-1;
	private BitmapDrawable drawable;

	public Symbol(IESymbol symbol) {
		this.symbol = symbol;
	}

	public IESymbol getIESymbol() {
		return symbol;
	}

	public int getIndex() {
		return symbol == null ? -1 : symbol.GetId();
	}
	
	public void setIndex(int index){
		symbol.SetId(index);
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
	
	public int getLineWidth() {
		return width;
	}

	public void setLineWidth(int width) {
		this.width = width;
	}
	
	public BitmapDrawable getBitmapDrawable(Context context) {
		// A new drawable is built on every call and kept. Because that field takes part in equals
		// and hashCode, a Symbol may compare and hash differently before and after this call.
		drawable = new BitmapDrawable(context.getResources(), SymbolManager.getImage(this));
		return drawable;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((drawable == null) ? 0 : drawable.hashCode());
		result = prime * result + size;
		result = prime * result + ((symbol == null) ? 0 : symbol.GetId());
		result = prime * result + ((symbol == null) ? 0 : symbol.GetPartCount());
		result = prime*result+width;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Symbol other = (Symbol) obj;
		if (drawable == null) {
			if (other.drawable != null)
				return false;
		} else if (!drawable.equals(other.drawable))
			return false;
		if (size != other.size)
			return false;
		if (symbol == null) {
			if (other.symbol != null)
				return false;
		} else if (other.symbol == null || symbol.GetPartCount() != other.symbol.GetPartCount() || symbol.GetId() != other.symbol.GetId())
			return false;
		if(width!=other.width)
			return false;
		return true;
	}
}
