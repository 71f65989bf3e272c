/*
 * Builds map layers from a dictionary: each feature becomes an .ed2 vector layer file in the map's
 * folder, added to the map with a symbol, fields made from its attributes and label fields, then
 * the map is saved. Convert(DictionaryInfo) goes through the dictionary's iterator, so features
 * are handled from last to first, and per-feature results are ignored. The per-feature Convert
 * returns -1 when a layer of that name exists, 0 when the path falls outside the map's folder or
 * the layer can't be added, the layer type when it is 0 or 1, and 2 after full setup.
 */
package com.meldara.dicmanager.model;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEField;
import EMap.IO_GisDB.IETable;
import EMap.IO_Map.IELayer;
import EMap.IO_Map.IELayerVectorEd2;
import EMap.IO_Map.IEMap;
import EMap.IO_Systemlib.IESymbol;

import com.meldara.database.Symbol;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class DictionaryToMapConvert
{
	public static IEMap Convert(DictionaryInfo dic,IEMap map)
	{
		for (FeatureInfo featureInfo : dic) 
		{
			Convert(featureInfo,map);
		}
		return map;
	}
	
	public static int Convert(FeatureInfo feature,IEMap map)
	{
		String mapPath = map.GetMapPath();
		// Layer files go beside the map file, e.g. map "/data/p/city.map" and feature "roads" give
		// "/data/p/roads.ed2".
		int lastindex = mapPath.lastIndexOf("/");
		String feaPath;
		if(feature.Name.endsWith(".ed2"))
			feaPath = String.format("%s/%s", mapPath.substring(0,lastindex),feature.Name);
		else
			feaPath = String.format("%s/%s.ed2", mapPath.substring(0,lastindex),feature.Name);
		// Names whose path resolves outside the map's folder, for example through "..", return 0
		// before anything is created.
		if(!isInsideFolder(mapPath.substring(0,lastindex), feaPath)) return 0;
		File layer = new File(feaPath);
		IELayer iLayer = map.GetLayerByName(feature.Name, false);
		// Checked before any file is deleted, so a loaded layer's files are left alone.
		if(iLayer != null) return -1;
		// A layer file on disk that the map doesn't hold is replaced: the .ed2 and its .edb, .gps
		// and .gps-journal siblings are deleted before a new one is created.
		if(layer.exists())
		{
			try 
			{
				String newPath = feaPath.substring(0,feaPath.lastIndexOf("/")+1);
				String newName = "";
				
				if(feature.Name.endsWith(".ed2"))
					newName = feature.Name.substring(0, feature.Name.lastIndexOf("."));
				else
					newName = feature.Name;
				
				String wh_ed2Name = String.format("%s%s.ed2",newPath,newName);
				String wh_edbName = String.format("%s%s.edb",newPath,newName);
				String wh_gpsName = String.format("%s%s.gps",newPath,newName);
				String wh_gpsjourName = String.format("%s%s.gps-journal",newPath,newName);
				
				File wh_ed2File = new File(wh_ed2Name);
				File wh_edbFile = new File(wh_edbName);
				File wh_gpsFile = new File(wh_gpsName);
				File wh_gpsJour = new File(wh_gpsjourName);
				
				if(wh_ed2File.exists())
					wh_ed2File.delete();
				if(wh_edbFile.exists())
					wh_edbFile.delete();
				if(wh_gpsFile.exists())
					wh_gpsFile.delete();
				if(wh_gpsJour.exists())
					wh_gpsJour.delete();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		IEFeatureClassVectorEd2 fc = new IEFeatureClassVectorEd2();
		IEStruct.Spatial_Ref  sf = new IEStruct.Spatial_Ref();
		map.GetSpatialRef(sf);
		// The new layer takes the map's spatial reference and the geometry type mapped from the
		// feature's type.
		fc.Create(feaPath, feature.Type.getGeoType().toInt(),sf,null);
		fc.Close();
		
		int[] laytype = new int[1];
		iLayer = map.AddLayer(feaPath, laytype);
		if(iLayer == null) return 0;
		
		IELayerVectorEd2 eLayer = iLayer.As(IELayerVectorEd2.class);
		// Layer types 0 and 1 are returned as is, with no symbol, fields or labels set.
		if(laytype[0] == 0 || laytype[0] == 1) return laytype[0];
		
		setSymbol(map,eLayer,feature.getSymbol());
		
		IETable table = eLayer.GetFeatureClassEd2().GetTable();
		
		// FeatureInfo iterates over its attributes, and each one becomes a table field.
		for (AttributeInfo attInfo : feature) 
		{
				Convert(attInfo, table);
		}
		
		if(feature.IndexLabel != null)
			setLabel(eLayer,feature.IndexLabel);
		
		map.Save();
		
		return 2;
	}
	
	/**
	 * Compares canonical paths, so ".." and symbolic links are resolved; the trailing separator
	 * stops "/data/p" from matching "/data/pq/x", and an empty folder means the root.
	 */
	private static boolean isInsideFolder(String folder, String path)
	{
		try
		{
			String base = new File(folder.length() == 0 ? "/" : folder).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			if(!base.endsWith(File.separator))
				base += File.separator;
			return target.startsWith(base);
		}
		catch(IOException e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	private static void setSymbol(IEMap _map,IELayerVectorEd2 _layer,Symbol _symbol)
	{
		// A dictionary symbol is registered with the map's symbol manager and given the returned
		// id; otherwise a map symbol is chosen by geometry: 3 for regions, 2 for lines, 1 for
		// points, none for other types.
		IESymbol setsym=_symbol.getIESymbol();
		if(setsym != null)
		{
			setsym.SetId(_map.GetSymbolManager().AddSymbol(setsym));
		}
		else
		{
			switch (_layer.GetLayerGeoType())
			{
			case E_GEO_TYPE_REG:
				setsym = _map.GetSymbolManager().GetSymbol(3);
				break;
			case E_GEO_TYPE_LIN:
				setsym = _map.GetSymbolManager().GetSymbol(2);
				break;
			case E_GEO_TYPE_PNT:
				setsym = _map.GetSymbolManager().GetSymbol(1);
				break;
			default:
				break;
			}
		}
		_layer.SetSymbol(setsym);
	}
	
	private static void setLabel(IELayerVectorEd2 layer, List<Integer> indexLabels)
	{
		// Each label index is shifted by 3 for regions, 2 for lines and 1 for points, e.g. index 0
		// on a line layer becomes field 2; an empty list leaves labels off.
		int size = indexLabels.size();
		if(size == 0) return;
		int[] fields = new int[size];
		for(int index=0;index<size;index++)
		{
			int setvalue = indexLabels.get(index);
			switch (layer.GetLayerGeoType())
			{
			case E_GEO_TYPE_REG:
				setvalue += 3;
				break;
			case E_GEO_TYPE_LIN:
				setvalue += 2;
				break;
			case E_GEO_TYPE_PNT:
				setvalue += 1;
				break;
			default:
				break;
			}
			fields[index] = setvalue;
		}
		
		layer.SetLableVisible(true);
		layer.SetLabelFields(fields);
	}
	
	/**
	 * Returns null and adds nothing when the table or the attribute name is null.
	 */
	public static IEField Convert(AttributeInfo attribute,IETable tb)
	{
		IEField result=null;
		if((tb != null)&&(attribute.Name != null))
		{
			result= new IEField();
			if(attribute.Alias!=null)
			{
				result.SetFieldAlias(attribute.Alias);
			}
			if(attribute.DefaultValue != null)
			{
				result.SetFieldDefaultValue(attribute.DefaultValue);
			}
			
			if(attribute.Description!=null)
			{
				result.SetFieldDescription(attribute.Description);
			}
			switch (attribute.getType())
			{
			case Int:
			case Float:
				// The tag is the type's protocol plus tab-separated extras: "protocol\tmax\tmin"
				// for Int and Float, the Tag text for Menu and MultiMenu, the protocol alone
				// otherwise.
				result.SetFieldTag(String.format("%s\t%d\t%d", attribute.getType().getProtocol(),attribute.getMaxValue(),attribute.getMinValue()));
				break;
			case Menu:
			case MultiMenu:
				result.SetFieldTag(String.format("%s\t%s", attribute.getType().getProtocol(),attribute.Tag));
				break;

			default:
				result.SetFieldTag(attribute.getType().getProtocol());
				break;
			}
			
			result.SetFieldName(attribute.Name);
			// -1 stands for no step, as set when AttStep fails to parse.
			if(attribute.Step!=-1)
				result.SetFieldStepValue(attribute.Step);
			result.SetFieldLen(attribute.maxLength);
			result.SetFieldType(attribute.getType().getFieldType());
			if(attribute.CanEdit)
			{
				result.SetFieldEditable(1);
			}else
			{
				result.SetFieldEditable(0);
			}			
			if(attribute.IsRequire == 1)
				result.SetFieldRequired(1);
			else
				result.SetFieldRequired(0);
			
			if(attribute.IsValid)
			{
				result.SetFieldValid(1);
			}else
			{
				result.SetFieldValid(0);
			}
			
			if(attribute.IsVisibile)
			{
				result.SetFieldVisible(1);
			}else
			{
				result.SetFieldVisible(0);
			}
			tb.AddField(result);
		}
		
		return result;
	}
}
