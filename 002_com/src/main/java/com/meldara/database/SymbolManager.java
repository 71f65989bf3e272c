/*
 * Wraps one symbol-library handle, opened read-only from a path or created with a default symbol
 * set, and draws single symbols to bitmaps through one renderer shared by every instance. init
 * must run before getImage, because the renderer is assigned only there. Symbol id arrays for each
 * geometry kind are fetched on first request and then cached per manager. Changes follow a
 * bracket: beginEdit reopens the same path read-write, addSymbol stores a symbol and writes its
 * new index back, and endEdit closes the file.
 */
package com.meldara.database;

import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_Systemlib.IESymbol;
import EMap.IO_Systemlib.IESymbolLine;
import EMap.IO_Systemlib.IESymbolManager;
import EMap.IO_Systemlib.IESymbolMarker;
import EMap.IO_Systemlib.IESymbol_base;
import EMap.OV_MapView.OV_GeoRender;
import EMap.Platform.Platform;

import android.graphics.Bitmap;

public class SymbolManager {
	private IESymbolManager ie;
	private String path;
	private int[] pointIds;
	private int[] lineIds;
	private int[] regionIds;

	static {
		// Runs once, when the class is loaded, before init or any factory method can touch the
		// library.
		Platform.init();
	}

	public static void init(String path)

	{
		// The only assignment of the shared renderer; until it runs, render is null and getImage
		// would dereference null.
		render = OV_GeoRender.Create(path, "HiMapSymbols.ttf",
				OV_GeoRender.GEO_RENDER_TYPE.GEO_RENDER_TYPE_SYMBOL);
	}

	public static Bitmap getImage(Symbol symbol) {
		Bitmap rect = null;
		IESymbol ie = symbol.getIESymbol();
		if (ie != null) {
			IESymbol_base.SYMBOL_TYPE type = ie.GetSymbolType();
			switch (type) {
			case GISLIB_SYMBOL_LIN:
				IESymbolLine line = ie.As(IESymbolLine.class);
				// A width of -1 keeps the symbol's own line width; any other value overrides it
				// before drawing.
				if (symbol.getLineWidth() != -1) {
					line.SetWidth(symbol.getLineWidth());
				}
				rect = render.DrawSymbol(ie, symbol.getSize());
				break;
			case GISLIB_SYMBOL_PNT:
				IESymbolMarker m = ie.As(IESymbolMarker.class);
				m.SetSize(symbol.getSize());
				rect = render.DrawSymbol(ie, symbol.getSize());
				break;
			case GISLIB_SYMBOL_REG:
				// Region symbols are always drawn at 18 and then scaled to a square of the
				// requested size, so a size of 36 doubles each side.
				rect = render.DrawSymbol(ie, 18);
				rect = Bitmap.createScaledBitmap(rect, symbol.getSize(),
						symbol.getSize(), true);
				break;
			}
		}
		return rect;
	}
	public static SymbolManager getSymbolManager(String path)
	{
		IESymbolManager ie = new IESymbolManager();
		// A return of 0 from OpenSymbolFile means the open failed, and the caller gets null
		// instead of a manager.
		if(ie.OpenSymbolFile(path, IESymbol_base.HdSymbolFileModeEnum.READONLY)==0){
			return null;
		}
		SymbolManager manager = new SymbolManager();
		manager.ie = ie;
		manager.path = path;
		return manager;
	}
	private static SymbolManager defaultManager;
	public static SymbolManager getDefaultSymbolManager(String path)
	{
		// Only the first successful path is kept; later calls return that manager whatever path
		// they pass, while a failed open leaves it null so the next call retries.
		if (defaultManager ==null)
		{
			defaultManager = getSymbolManager(path);
		}
		return defaultManager;
	}
	public static SymbolManager createSymbolManager(String path,int count)
	{
		// Counts below 20 are raised to 20, and the library gets three more than that, so 5
		// becomes 20 and then 23.
		if(count <20)
			count =20;
		IESymbolManager ie = new IESymbolManager();
		ie.CreateDefaultMapSymbol(path, count+3);
		SymbolManager manager = new SymbolManager();
		manager.ie = ie;
		manager.path = path;
		return manager;
	}
	private SymbolManager() {
	}
	public int[] getSymbolIds(IEGisDB_Base.E_GEO_TYPE type) {
		switch (type) {

		case E_GEO_TYPE_PNT:
		case E_GEO_TYPE_MPNT:
			// The cached array itself is returned, so a caller who changes it changes what later
			// calls see.
			if (pointIds != null) {
				return pointIds;
			} else {
				pointIds = new int[ie.GetMarkerSymbolCount()];
				// The number passed selects the symbol category and goes with the matching count
				// used to size the array.
				ie.GetSymbolIDs(1, pointIds);
				return pointIds;
			}
		case E_GEO_TYPE_LIN:
		case E_GEO_TYPE_MLIN:
			if (lineIds != null) {
				return lineIds;
			} else {
				lineIds = new int[ie.GetLineSymbolCount()];
				ie.GetSymbolIDs(2, lineIds);
				return lineIds;
			}

		case E_GEO_TYPE_REG:
		case E_GEO_TYPE_MREG:
			if (regionIds != null) {
				return regionIds;
			} else {
				regionIds = new int[ie.GetFillSymbolCount()];
				ie.GetSymbolIDs(3, regionIds);
				return regionIds;
			}

		// Geometry types other than point, line and region and their multi forms get null.
		default:
			return null;

		}
	}

	public Symbol getDefaultSymbol(IEGisDB_Base.E_GEO_TYPE type) {
		int[] ids = getSymbolIds(type);
		// Takes the first id of the category, so the type must be one getSymbolIds handles and
		// that category must hold at least one symbol.
		return new Symbol(ie.GetSymbol(ids[0]));
	}

	public Symbol getSymbol(int index) {
		return new Symbol(ie.GetSymbol(index));
	}
	public void beginEdit()
	{
		// Reopens the path this manager was built with; the open result is not checked.
		ie.OpenSymbolFile(path, IESymbol_base.HdSymbolFileModeEnum.READANDWRITE);
	}
	public void addSymbol(Symbol symbol)
	{
		if(symbol!=null)
		{
			// The value AddSymbol returns becomes the symbol's index; null symbols are ignored.
			symbol.setIndex(ie.AddSymbol(symbol.getIESymbol()));
		}
	}
	
	public void endEdit(){
		 ie.CloseSymbolFile();
		 
	}
	public String getPath()
	{
		return path;
	}
	private static OV_GeoRender render;

}
