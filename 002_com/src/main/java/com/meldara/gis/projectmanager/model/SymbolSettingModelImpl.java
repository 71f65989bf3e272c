/*
 * Reads and changes the symbol of a named vector layer in the map open in ProjectManager, and sets
 * up a SymbolManager for a database; every layer method needs an open project.
 */
package com.meldara.gis.projectmanager.model;

import EMap.IO_Map.IELayerVector;
import EMap.IO_Map.IEMap;
import EMap.IO_Systemlib.IESymbol;

import com.meldara.database.MapIO;
import com.meldara.database.SymbolManager;

public class SymbolSettingModelImpl implements
		ISymbolSettingModel {

	@Override
	public Object getGeoType(String nameLayer) {
		IELayerVector vector = ProjectManager.getInstance().getCurEntity()
				.getMap().getLayerByName(nameLayer).As(IELayerVector.class);
		return vector.GetLayerGeoType();
	}

	private SymbolManager mSymbolManager;

	@Override
	public Object getSymbolManager(String db, String uuidLayer) {
		// The database is initialized before the layer's default manager is fetched; the result is
		// kept in mSymbolManager and returned.
		SymbolManager.init(db);
		mSymbolManager = SymbolManager.getDefaultSymbolManager(uuidLayer);
		return mSymbolManager;
	}

	@Override
	public Object getIESymbol(String currentLayer) {
		IELayerVector vector = ProjectManager.getInstance().getCurEntity()
				.getMap().getLayerByName(currentLayer).As(IELayerVector.class);
		// A clone is returned, so edits don't touch the layer until saveSymbol.
		IESymbol symbol = vector.GetSymbol().Clone();
		return symbol;
	}

	@Override
	public void saveSymbol(Object symbol, String currentLayer) {
		MapIO mapIO = ProjectManager.getInstance().getCurEntity().getMap();
		IEMap map = mapIO.getMap();
		IESymbol ieSymbol = (IESymbol) symbol;
		// The symbol is added to the map's symbol manager, and takes the id it assigns, before the
		// layer uses it. The map is not saved here.
		ieSymbol.SetId(map.GetSymbolManager().AddSymbol(ieSymbol));
		IELayerVector vector = mapIO.getLayerByName(currentLayer).As(
				IELayerVector.class);
		vector.SetSymbol(ieSymbol);
	}

}
