/*
 * Keeps the map screen's working state and moves collected data between that screen and the
 * project's editable vector layers. The last chosen map type is saved in SharedPreferences. The
 * edit-layer name and collect-type name live only in fields. saveFeature and saveMetadataInfos
 * store nodes as features in the edit layer and then write per-node metadata through confirm.
 * getLayerFeature reads features back as latitude/longitude points and can be cancelled part-way.
 * setCollectDifferetiate remembers the map view it is given (OV_MapView, Baidu MapView or
 * GoogleMap) and redraws a marker for each manually or single-fix recorded node; deleteData
 * removes those markers by feature id.
 */
package com.meldara.gis.mapmanager.model;

import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGeoPolygon;
import EMap.IO_GisDB.IEGeometry;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_GisDB.IEGisDB_Base.E_FILE_TYPE;
import EMap.IO_GisDB.IEGisDB_Base.E_GEO_TYPE;
import EMap.IO_GisDB.IEMetaData;
import EMap.IO_GisDB.IERow;
import EMap.IO_Map.IELayer;
import EMap.IO_Map.IELayerVector;
import EMap.IO_Map.IELayerVectorEd2;
import EMap.IO_Map.IEMap_Base.E_LAYER_STATE;
import EMap.IO_MapView.IEMapView_Base;
import EMap.IO_Systemlib.IEFillPart;
import EMap.IO_Systemlib.IEFillPartPic;
import EMap.IO_Systemlib.IEFillPartSimple;
import EMap.IO_Systemlib.IELinePart;
import EMap.IO_Systemlib.IELinePartDash;
import EMap.IO_Systemlib.IELinePartSolid;
import EMap.IO_Systemlib.IEMarkerPart;
import EMap.IO_Systemlib.IEMarkerPartFont;
import EMap.IO_Systemlib.IEMarkerPartRaster;
import EMap.IO_Systemlib.IESymbol;
import EMap.IO_Systemlib.IESymbolFill;
import EMap.IO_Systemlib.IESymbolLine;
import EMap.IO_Systemlib.IESymbolMarker;
import EMap.OV_MapView.OV_MapView;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.database.ProjectEntity;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.EditLayerItem;
import com.meldara.gis.mapmanager.Entity.EntityMetadataInfo;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Entity.GpsInfo;
import com.meldara.gis.mapmanager.Entity.LayerSymbolEntity;
import com.meldara.gis.mapmanager.Entity.LoftPoint;
import com.meldara.gis.mapmanager.Entity.MapCollectPlugin;
import com.meldara.gis.mapmanager.Entity.MapPlugin;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Entity.MapTypeInfo;
import com.meldara.gis.mapmanager.Entity.OverlayBd;
import com.meldara.gis.mapmanager.Entity.OverlayGg;
import com.meldara.gis.mapmanager.Helper.BdMapHelper;
import com.meldara.gis.mapmanager.Helper.PluginXMLHelper;
import com.meldara.gis.mapmanager.Interface.map.IMapModel;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.presenter.GoogleLayerManager;
import com.meldara.gis.mapmanager.view.DentifyCollectWayOverLayer;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.gpsmanager.helper.SolTypeHelper;
import com.meldara.trackmanager.model.GpsData.MetaDataManage;
import com.meldara.trackmanager.model.GpsData.MetadataInfo;
import com.meldara.trackmanager.model.GpsData.PickMode;
import com.meldara.utils.U;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * init must run before any method that reads mContext, mConfig or mProjectData. The constructor
 * only blanks the edit-layer and collect-type names.
 */
public class HMapDataModel implements IMapModel {
	/**
	 * Name of the private SharedPreferences file; the three keys below store the last map type
	 * chosen in saveCurrentMapType.
	 */
	public final static String TAG_CONFIG_FILE_NAME = "map_manager";
	private final static String TAG_LAST_MAP_TYPE = "map_manager_LastMapType";
	private final static String TAG_LAST_MAP_TYPE_NAME = "map_manager_LastMapTypeName";
	private final static String TAG_LAST_MAP_TYPE_CLASS_NAME = "map_manager_LastMapTypeClass";
	/**
	 * DiffStationID values compared by exact string equality in getGpsInfo, so leading zeros
	 * matter. A match on a Quality 9 fix changes the solution type from code 2 to code 9.
	 */
	private static final String[] SBAS_PRNS = { "0120", "0122", "0126", "0127",
			"0128", "0129", "0134", "0135", "0137", "0138", "0133", "0124",
			"0125", "0140", "0141" };
	private static final String TAG = HMapDataModel.class.getSimpleName();
	private ProjectEntity mProjectData;
	private SharedPreferences mConfig;
	private Context mContext;
	/**
	 * Up to four decimals with trailing zeros dropped. HALF_EVEN rounding gives 1.23456 → "1.2346"
	 * and 12.50000 → "12.5".
	 */
	private DecimalFormat mNumberFormat = new DecimalFormat("#.####");
	/**
	 * Up to eight decimals, used for degrees. For example, 0.5 rad gives 28.64788975654… degrees,
	 * which formats as "28.64788976".
	 */
	private DecimalFormat mNumberFormat2 = new DecimalFormat("#.########");
	/**
	 * The layer that saveFeature, updateAmendData and saveMetadataInfos write into, resolved by
	 * name each time through getLayerByName. It is held in memory only.
	 */
	private String mEditLayerName;
	/**
	 * Matched against plugin names in getCollectTypes to mark which collect type is selected. It
	 * is empty when none is chosen.
	 */
	private String mCollectTypeName;
	private Handler mHandler = new Handler();

	/**
	 * 这个存储的是从所有的可见图层里拿出的数据，然后判断去画出的对应的地图叠加层。
	 */
	private List<EntityMetadataInfo> mMetadataInfos = new ArrayList<EntityMetadataInfo>();
	/**
	 * The view last passed to setCollectDifferetiate. Every view-specific step picks its branch
	 * with instanceof on this field, so its runtime type decides which overlay list is used.
	 */
	private Object mMapView;
	/**
	 * Raw list of feature ids deleted while a Baidu or Google view was active. Only the OV_MapView
	 * branch of setCollectDifferetiate reads these ids and clears the list.
	 */
	private List mDelFeatureIds = new ArrayList();
	/**
	 * Overlays drawn on an OV_MapView. Each carries its feature id, so deleteData and
	 * setCollectDifferetiate can remove every overlay of one feature.
	 */
	private List<DentifyCollectWayOverLayer> mDentifyCollectWayOverLayers = new ArrayList<DentifyCollectWayOverLayer>();
	/**
	 * Baidu text overlays, each paired with the feature id it marks.
	 */
	private List<OverlayBd> mOverlayBds = new ArrayList<OverlayBd>();
	/**
	 * Google markers, each paired with the feature id it marks.
	 */
	private List<OverlayGg> mMarkersGgs = new ArrayList<OverlayGg>();
	/**
	 * Set by cancelGetLayerFeature and cleared by enableGetLayerFeature. Once set, getLayerFeature
	 * returns null, and it keeps doing so until the flag is cleared again.
	 */
	private boolean isCancelGetLayerFeature = false;
	private ExecutorService mSingleThreadExecutor = Executors
			.newSingleThreadExecutor();

	public HMapDataModel() {
		mEditLayerName = "";
		mCollectTypeName = "";
	}

	@Override
	public void init(Context context, Object... data) {
		mContext = context;
		mConfig = mContext.getSharedPreferences(TAG_CONFIG_FILE_NAME,
				Context.MODE_PRIVATE);
		// data[0] must be a ProjectEntity. An empty varargs throws ArrayIndexOutOfBoundsException,
		// and any other type throws ClassCastException.
		mProjectData = ((ProjectEntity) data[0]);
	}

	@Override
	public List<MapToolPlugin> getMapToolPlugins(int xmlId) {
		// Keeps only enabled plugins, in the order the XML helper returns them. A null or empty
		// parse gives an empty list, never null.
		List<MapToolPlugin> list = new ArrayList<>();
		List<MapToolPlugin> mapToolPlugin = PluginXMLHelper
				.getMapToolPluginFromXml(mContext, xmlId);
		if (mapToolPlugin != null && mapToolPlugin.size() != 0) {
			for (MapToolPlugin i : mapToolPlugin) {
				if (i.isEnable()) {
					list.add(i);
				}
			}
		}
		return list;
	}

	@Override
	public List<MapPlugin> getMapPlugins(int xmlId) {
		// Same filtering as getMapToolPlugins: disabled plugins are dropped and the result is
		// never null.
		List<MapPlugin> mapPluginList = new ArrayList<>();
		List<MapPlugin> toolPlugin = PluginXMLHelper.getMapPluginFromXml(
				mContext, xmlId);
		if (toolPlugin != null && toolPlugin.size() != 0) {
			for (MapPlugin i : toolPlugin) {
				if (i.isEnable()) {
					mapPluginList.add(i);
				}
			}
		}
		return mapPluginList;
	}

	@Override
	public List<MapTypeInfo> getMapTypes() {
		List<MapTypeInfo> list;
		// Always reads the fixed support_map_config resource. Both branches return a new list, so
		// callers get an empty list rather than null.
		List<MapTypeInfo> mapTypeInfoList = PluginXMLHelper.getMapTypeFromXml(
				mContext, R.xml.support_map_config);
		if (mapTypeInfoList != null && mapTypeInfoList.size() != 0) {
			list = new ArrayList<>();
			for (MapTypeInfo i : mapTypeInfoList) {
				if (i.isEnable()) {
					list.add(i);
				}
			}
		} else {
			list = new ArrayList<>();
		}
		return list;
	}

	@Override
	public MapTypeInfo getCurrentMapType() {
		MapTypeInfo mapTypeInfo = new MapTypeInfo();
		// When nothing has been saved yet, the class name and type name fall back to resource
		// strings and the type falls back to 0. A fresh MapTypeInfo is built on every call.
		String className = mConfig.getString(TAG_LAST_MAP_TYPE_CLASS_NAME, mContext.getString(R.string.support_bd_map_view));
		String typeName = mConfig.getString(TAG_LAST_MAP_TYPE_NAME, mContext.getString(R.string.support_bd_map_normal));
		int type = mConfig.getInt(TAG_LAST_MAP_TYPE, 0);
		mapTypeInfo.setViewClassName(className);
		mapTypeInfo.setName(typeName);
		mapTypeInfo.setmType(type);
		return mapTypeInfo;
	}

	@Override
	public void saveCurrentMapType(MapTypeInfo mapTypeInfo) {
		// A null argument leaves the stored preferences untouched.
		if (mapTypeInfo != null) {
			// Each key is committed in its own synchronous edit, so the three values are written
			// one after another rather than as one batch.
			mConfig.edit()
					.putString(TAG_LAST_MAP_TYPE_CLASS_NAME, mapTypeInfo.getViewClassName())
					.commit();
			mConfig.edit()
					.putString(TAG_LAST_MAP_TYPE_NAME, mapTypeInfo.getName())
					.commit();
			mConfig.edit()
					.putInt(TAG_LAST_MAP_TYPE, mapTypeInfo.getmType())
					.commit();
		}
	}

	@Override
	public Object getMapData() {
		// Unwraps the project's map holder and returns the inner map object, or null when the
		// project or its holder is missing.
		return mProjectData == null ? null : (mProjectData.getMap() == null ? null
				: mProjectData.getMap().getMap());
	}

	@Override
	public LoftPoint getLoftPoint() {
		// Always returns null.
		return null;
	}

	@Override
	public GpsInfo getGpsInfo(GpsLocation gpsPoint) {
		// A null gpsPoint yields a GpsInfo with nothing set.
		GpsInfo gpsInfo = new GpsInfo();
		if (gpsPoint != null) {
			// B and L arrive in radians. B (latitude) goes into X and L (longitude) into Y. For
			// example, B = 0.5 becomes "28.64788976".
			gpsInfo.setX(mNumberFormat2.format(Math.toDegrees(gpsPoint.B)));
			gpsInfo.setY(mNumberFormat2.format(Math.toDegrees(gpsPoint.L)));
			gpsInfo.setH(mNumberFormat.format(gpsPoint.H));
			if (gpsPoint != null) {
				// An RMS of exactly zero is reported as the string "-1" instead of "0", for each
				// of the X, Y and H values.
				if (gpsPoint.XRms != 0) {
					gpsInfo.setXRms(mNumberFormat.format(gpsPoint.XRms));
				} else {
					gpsInfo.setXRms("-1");
				}
				if (gpsPoint.YRms != 0) {
					gpsInfo.setYrms(mNumberFormat.format(gpsPoint.YRms));
				} else {
					gpsInfo.setYrms("-1");
				}
				if (gpsPoint.HRms != 0) {
					gpsInfo.setHRms(mNumberFormat.format(gpsPoint.HRms));
				} else {
					gpsInfo.setHRms("-1");
				}

				gpsInfo.setmPDOP(mNumberFormat.format(gpsPoint.PDop));
				gpsInfo.setmHDOP(mNumberFormat.format(gpsPoint.HDop));
				gpsInfo.setmVDOP(mNumberFormat.format(gpsPoint.VDop));
				gpsInfo.setmAge(mNumberFormat.format(gpsPoint.DiffAge));
				
				// For a Quality 9 fix, the name for code 2 is set first and replaced by code 9
				// only when the station id is in SBAS_PRNS. A null DiffStationID leaves the
				// solution type unset.
				if (gpsPoint.Quality == 9) {
					if (gpsPoint != null && gpsPoint.DiffStationID != null) {
						
						gpsInfo.setSolType(SolTypeHelper.getSolTypeName(mContext, 2));
						
						for (int i = 0; i < SBAS_PRNS.length; i++) {
							if (SBAS_PRNS[i].equals(gpsPoint.DiffStationID)) {
								gpsInfo.setSolType(SolTypeHelper.getSolTypeName(mContext, 9));
								break;
							}
						}
					}
				} else {
					// Any other Quality is used directly as the solution-type code. In demo mode
					// code 8 overwrites it, but this happens only in this branch, not for Quality
					// 9.
					gpsInfo.setSolType(SolTypeHelper.getSolTypeName(mContext, gpsPoint.Quality));
					if(GpsManager.getInstance().isDemo()){
						gpsInfo.setSolType(SolTypeHelper.getSolTypeName(mContext, 8));
					}
				}
			}
		}
		return gpsInfo;
	}

	@Override
	public ArrayList<EditLayerItem> getLayers() {
		// Lists every layer of the project map in its own order, each with a localized geometry
		// name and a selected flag when its name equals the edit layer. mProjectData and its map
		// must be non-null here.
		ArrayList<EditLayerItem> layers = new ArrayList<EditLayerItem>();
		String editLayerName = getEditLayerName();
		String[] allLayerNames = mProjectData.getMap().getAllLayerNames();
		if (allLayerNames != null && allLayerNames.length > 0) {
			for (int i = 0; i < allLayerNames.length; i++) {
				IELayer layer = mProjectData.getMap().getLayerByName(
						allLayerNames[i]);
				String geoType = getLayerGeoType(layer);

				EditLayerItem item = new EditLayerItem();
				item.setType(geoType);
				if (editLayerName.equals(allLayerNames[i])) {
					item.setIsSelected(true);
				} else {
					item.setIsSelected(false);
				}

				item.setLayerName(allLayerNames[i]);
				layers.add(item);
			}
		}
		return layers;
	}

	private String getLayerGeoType(IELayer layer) {
		// Treats every layer as IELayerVectorEd2. Any geometry type that getGeoType reports as
		// Type_Unknown falls through to the geoType_unknown string.
		GeoType geoType = getGeoType(layer.As(IELayerVectorEd2.class)
				.GetLayerGeoType());
		String geoTypeName = mContext.getString(R.string.geoType_unknown);
		switch (geoType) {
		case Type_Point:
			geoTypeName=mContext.getString(R.string.geoType_point);
			break;
		case Type_Polyline:
			geoTypeName=mContext.getString(R.string.geoType_polyline);
			break;
		case Type_Polygon:
			geoTypeName=mContext.getString(R.string.geoType_polygon);
			break;
			case Type_Note:
			geoTypeName=mContext.getString(R.string.geoType_note);
			break;
			default:
		}
		return geoTypeName;
	}

	@Override
	public IELayer getLayerByName(String layerName) {
		// Returns null unless the project, its map holder and the inner map all exist and the map
		// reports IsOpend. A layer lookup before the map opens therefore yields null.
		IELayer layer = null;
		if (mProjectData != null && mProjectData.getMap() != null
				&& mProjectData.getMap().getMap() != null
				&& mProjectData.getMap().getMap().IsOpend()) {
			layer = mProjectData.getMap().getMap()
					.GetLayerByName(layerName, false);
		}
		return layer;
	}

	@Override
	public boolean setEditLayer(String layerName) {
		// Succeeds only after init has set mConfig. The name is kept in the field and is not
		// written to preferences.
		if (mConfig != null) {
			mEditLayerName = layerName;
			return true;
		}
		return false;
	}

	@Override
	public String getEditLayerName() {
		return mEditLayerName;
	}

	@Override
	public List<MapCollectPlugin> getCollectTypes() {
		getCurrentCollectType();
		// Re-reads the collect_model_type XML on every call. Unlike getMapToolPlugins it keeps
		// disabled entries, copying their enable flag instead of filtering them out.
		List<MapToolPlugin> mapCollectTypePlugins = PluginXMLHelper
				.getMapToolPluginFromXml(mContext, R.xml.collect_model_type);
		List<MapCollectPlugin> list = new ArrayList<>();
		if (mapCollectTypePlugins != null) {
			for (int i = 0; i < mapCollectTypePlugins.size(); i++) {
				MapCollectPlugin mapCollectPlugin = new MapCollectPlugin();

				//先赋值同样的属性
				MapToolPlugin toolPlugin = mapCollectTypePlugins.get(i);
				mapCollectPlugin.setIsWorkImmediately(toolPlugin.isWorkImmediately());
				mapCollectPlugin.setIsClose(toolPlugin.isIsClose());
				mapCollectPlugin.setIsCloseOther(toolPlugin.isIsCloseOther());
				mapCollectPlugin.setName(toolPlugin.getName());
				mapCollectPlugin.setPluginTypes(toolPlugin.getPluginTypes());
				mapCollectPlugin.setIco(toolPlugin.getIco());
				mapCollectPlugin.setId(toolPlugin.getId());
				mapCollectPlugin.setIsEnable(toolPlugin.isEnable());

				//给额外的属性赋值
				if (toolPlugin.getName().equals(mCollectTypeName)) {
					mapCollectPlugin.setIsSelected(true);
				} else {
					mapCollectPlugin.setIsSelected(false);
				}

				//将解析到的插件集合放入新的插件集合中
				list.add(mapCollectPlugin);
			}
		}
		return list;
	}

	@Override
	public boolean setCollectTypes(MapCollectPlugin mapToolTypePlugin) {
		// A null plugin clears the selection to the empty name. The method returns true in both
		// cases.
		if (mapToolTypePlugin == null) {
			mCollectTypeName = "";
		} else {
			mCollectTypeName = mapToolTypePlugin.getName();
		}
		return true;
	}

	@Override
	public String getCurrentCollectType() {
		return mCollectTypeName;
	}

	
	private IEFeatureClassVectorEd2 getEditLayerEd2() {
		// Null when the edit layer cannot be resolved, for example while the map is not open.
		// Callers that use the result directly need a resolvable edit layer.
		IELayer editLayer = getLayerByName(getEditLayerName());
		return editLayer==null?null:editLayer.As(IELayerVectorEd2.class).GetFeatureClassEd2();
	}

	@Override
	public GeoType getEditLayerGeoType(){
	 // Passes the feature class's type through getGeoType. It needs an edit layer that resolves,
	 // because the feature class is used without a null check.
	 return getGeoType(getEditLayerEd2().GetGeoType());	
	}
	 
	private GeoType getGeoType(E_GEO_TYPE e_geoType) {
		GeoType type;
		// Single and multi variants collapse into one GeoType, so E_GEO_TYPE_MLIN and
		// E_GEO_TYPE_LIN both give Type_Polyline. Every other value gives Type_Unknown, and this
		// mapping never produces Type_Note.
		switch (e_geoType) {
			case E_GEO_TYPE_PNT:
			case E_GEO_TYPE_MPNT:
				type=GeoType.Type_Point;
				break;
			case E_GEO_TYPE_LIN:
			case E_GEO_TYPE_MLIN:
				type=GeoType.Type_Polyline;
				break;
						case E_GEO_TYPE_REG:
				case E_GEO_TYPE_MREG:
					type=GeoType.Type_Polygon;
					break;
				default:
					type=GeoType.Type_Unknown;
					break;
				}
				return type;
	}

	private List<MetadataInfo> getMetadataInfos(List<CoordinatePoint> points) {
		// CoordinatePoint is a MetadataInfo subtype. The list therefore holds the caller's own
		// point objects, upcast rather than copied, and a change made through it shows in the
		// original points. Null input gives null.
		List<MetadataInfo> metadataInfos = null;
		if(points == null){
			return metadataInfos;
		}
		metadataInfos = new ArrayList<MetadataInfo>();
		for (CoordinatePoint i : points) {
			MetadataInfo metadataInfo = i;
			metadataInfos.add(metadataInfo);
		}
		return metadataInfos;
	}
	
	public void confirm(final List<MetadataInfo> metadataInfos,
			final String layerPath, final int[] deleteOid, boolean isPoint) {
		// Writes one metadata record per entry of metadataInfos, keyed by feature oid and node
		// index. With a single oid, a line or polygon gets record i at node i, and a point feature
		// gets every record at node 0. With several oids, record i goes to oid deleteOid[i],
		// matching one point feature per node as savePoint returns.
		IEMetaData metaData = MetaDataManage.getMetaData(layerPath);
		// Example: a 3-node line saved as {9} writes to (9,0), (9,1) and (9,2). Three points saved
		// as {5,6,7} write to (5,0), (6,0) and (7,0).
		if (deleteOid.length == 1) {
			int size = metadataInfos.size();
			if (isPoint) {
				for (int i = 0; i < size; i++) {
					MetaDataManage.updateMetaInfo(metaData, deleteOid[0], 0,
							metadataInfos.get(i));
				}
			} else {
				for (int i = 0; i < size; i++) {
					MetaDataManage.updateMetaInfo(metaData, deleteOid[0], i,
							metadataInfos.get(i));
				}
			}
		}else{
			// Unless deleteOid holds exactly one entry, it needs at least as many entries as
			// metadataInfos, since index i reads deleteOid[i].
			int size = metadataInfos.size();
			if(isPoint){
				for (int i = 0; i < size; i++) {
					MetaDataManage.updateMetaInfo(metaData, deleteOid[i],0, metadataInfos.get(i));
				}
			}else{
				for (int i = 0; i < size; i++) {
					MetaDataManage.updateMetaInfo(metaData, deleteOid[i],i, metadataInfos.get(i));
				}
			}
		}
		// The store opened for layerPath is closed once every record is written.
		metaData.Close();
	}

	@Override
	public boolean updateAmendData(FeatureInfo featureInfo, int nodeIndex,
			byte nodeType) {
		// Rewrites the stored geometry of featureInfo's feature after a node edit, then updates
		// that feature's metadata for the edited node. It returns true only when the edit layer
		// resolves again after saving.
		boolean isAmaned = false;
		if (featureInfo != null) {
			IEFeatureClassVectorEd2 editLayer = getEditLayerEd2();
			// formatCoordinateType fills the map coordinates in place and returns the same list.
			// The polygon branch below reads featureInfo.getGeometry() and therefore also sees the
			// converted values.
			ArrayList<CoordinatePoint> nodes = formatCoordinateType(featureInfo.getGeometry());
			IEFeature geoFeature = editLayer.GetFeature(featureInfo
					.getFeatureId());
			switch (editLayer.GetGeoType()) {
			case E_GEO_TYPE_LIN:
			case E_GEO_TYPE_MLIN:
				IEGeoLine geoLine = getGeoLine(nodes);
				geoFeature.SetGeometry(geoLine);
				geoFeature.Store();
				break;
			case E_GEO_TYPE_REG:
			case E_GEO_TYPE_MREG:
				// A polygon is rebuilt as a single ring holding every node in order.
				IEGeoPolygon geoPoly = new IEGeoPolygon();
				IEGeoLine geoLine2 = getGeoLine(featureInfo.getGeometry());
				geoPoly.AddCircleData(geoLine2);
				geoFeature.SetGeometry(geoPoly);
				geoFeature.Store();
				break;
			default:
				break;
			}
			// Geometry is saved before any metadata change, so the feature already holds its new
			// nodes when the metadata indices are updated.
			editLayer.Save();
			IELayer layer = getLayerByName(mEditLayerName);
			if (layer != null) {
				IELayerVectorEd2 mLayer = layer
						.As(IELayerVectorEd2.class);
				String layerPath = mLayer.GetLayerPath() + "/"
						+ mLayer.GetLayerName();
				List<MetadataInfo> metainf = getMetadataInfos(nodes);	
				IEMetaData metaData = MetaDataManage.getMetaData(layerPath);
				
				// The edit mode comes from GoogleLayerManager, not from a parameter. Move rewrites
				// the record at nodeIndex. Insert treats the new node as index nodeIndex+1, so
				// inserting after node 2 adds metadata at 3. Delete removes the record at
				// nodeIndex.
				switch (GoogleLayerManager.getInstance().getEditNodeType()) {
				case Type_Move:
					// Setting recordType on the list element changes the caller's CoordinatePoint
					// itself, because getMetadataInfos does not copy.
					metainf.get(nodeIndex).recordType  = nodeType;//将记录类型
					MetaDataManage.updateMetaInfo(metaData, featureInfo.getFeatureId(), nodeIndex, metainf.get(nodeIndex));
					break;
				case Type_Insert:
					metainf.get(nodeIndex+1).recordType  = nodeType;
					MetaDataManage.addMetaInfo(metaData, featureInfo.getFeatureId(),nodeIndex+1,metainf.get(nodeIndex+1));
					break;
				case Type_Delete:
					MetaDataManage.deleteMetaInfo(metaData, featureInfo.getFeatureId(),nodeIndex);	
					break;
				default:
					break;
				}
				if (metaData != null) metaData.Close();
				isAmaned = true;
			}
		}
		return isAmaned;
	}

	@Override
	public int[] saveFeature(ArrayList<CoordinatePoint> nodes) {
		// Nodes must already carry map coordinates (mapX/mapY/mapH), because getPoint reads those
		// and this method does not convert them. Null or empty input saves nothing.
		if (nodes == null || nodes.size() == 0) {
			return null;
		}
		int[] oids = null;
		boolean isPoint=false;
		
		IEFeatureClassVectorEd2 editLayer = getEditLayerEd2();
		// The edit layer must resolve, because its feature class is used directly.
		switch (editLayer.GetGeoType()) {
		case E_GEO_TYPE_PNT:
		case E_GEO_TYPE_MPNT:
			oids = savePoint(nodes,editLayer);
			isPoint = true;
			break;
		case E_GEO_TYPE_LIN:
		case E_GEO_TYPE_MLIN://线图层至少需要两个点坐标
			// Example: a line layer given one node returns null before editLayer.Save, so nothing
			// is stored.
			if (nodes.size() < 2) {
				return oids;
			} else {
				oids = savePolyline(nodes,editLayer);
			}
			isPoint = false;
			break;
		case E_GEO_TYPE_REG:
		case E_GEO_TYPE_MREG://面图层至少需要三个点坐标
			if (nodes.size() < 3) {
				return oids;
			} else {
				oids = savePolygon(nodes,editLayer);
			}
			isPoint = false;
			break;
		default:
			break;
		}
		// Features are saved before metadata is written, so the oids passed to confirm already
		// exist in the layer.
		editLayer.Save();
		if (oids != null) {
			IELayer layer = getLayerByName(mEditLayerName);
			// Here the features are already stored, but null is returned and no metadata is
			// written if the edit layer no longer resolves.
			if (layer == null) {
				return null;
			}
			IELayerVectorEd2 mLayer = layer.As(IELayerVectorEd2.class);
			String layerPath = mLayer.GetLayerPath() + "/"
					+ mLayer.GetLayerName();
			// isPoint selects confirm's indexing: node index 0 per point feature, or node index i
			// along one line or polygon.
			confirm(getMetadataInfos(nodes), layerPath, oids, isPoint);
		}
		// Redraws the markers for how each node was recorded, so nodes just saved show up on the
		// current view.
		if (mMapView != null) {
			setCollectDifferetiate(mMapView);
		}
		return oids;
	}

	private int[] savePolygon(
			List<CoordinatePoint> nodes,IEFeatureClassVectorEd2 editLayer) {
		// Stores all nodes as one ring of one polygon feature. No closing point is added here.
		IEGeoPolygon geoline = new IEGeoPolygon();
		IEGeoLine geoline2 = getGeoLine(nodes);
		geoline.AddCircleData(geoline2);
		return new int[] { saveFeature(geoline, null,editLayer) };
	}

	private int[] savePolyline(
			List<CoordinatePoint> nodes,IEFeatureClassVectorEd2 editLayer) {
		// Stores every node, in list order, as one line feature.
		IEGeoLine geoline = getGeoLine(nodes);
		return geoline != null ? new int[] { saveFeature(geoline, null,editLayer) } : null;
	}

	private int[] savePoint(List<CoordinatePoint> nodes,IEFeatureClassVectorEd2 editLayer) {
		if (nodes == null || nodes.size() == 0) {
			return null;
		}
		// Element i is the oid of the feature made from node i, and confirm relies on this
		// pairing. A failed store leaves 0 in that slot.
		int[] oids = new int[nodes.size()];
		for (int i = 0; i < nodes.size(); i++) {
			CoordinatePoint metadataInfo = nodes.get(i);
			IEGeoPoint point = getPoint(metadataInfo);
			if (point != null) {
				oids[i] = saveFeature(point, null,editLayer);
			}
		}
		return oids;
	}

	private int saveFeature(IEGeometry gemtry, IERow row,IEFeatureClassVectorEd2 editLayer) {
		// Creates a new feature in the given class. When no row is passed, as with every caller
		// here, a freshly created row is attached before the geometry is set.
		IEFeature feature = editLayer.CreateFeature();
		if (row == null) {
			feature.SetRow(feature.CreateRow());
		} else {
			feature.SetRow(row);
		}
		feature.SetGeometry(gemtry);
		// Only a positive Store result counts as success. Otherwise 0 is returned in place of an
		// oid.
		if (feature.Store() > 0) {
			return feature.GetOID();
		}
		return 0;
	}
	@Override
	public boolean deleteData(Map<String, int[]> layerMap) {
		// Each entry maps a layer name to the oids to delete in it. Per-layer results are ignored,
		// so this method returns true even when a layer cannot be found.
		if (layerMap == null || layerMap.size() == 0) {
			return true;
		}
		for (Map.Entry<String, int[]> i : layerMap.entrySet()) {
			deleteData(i.getKey(), i.getValue());
		}
		return true;
	}

	@Override
	public Map<String, GeoType> getAllLayerName() {
		// Returns null, not an empty map, when there is no project, map or layer name. The
		// LinkedHashMap keeps the project's layer order.
		Map<String, GeoType> layerMap = null;
		if (mProjectData != null && mProjectData.getMap() != null) {
			String[] allLayerNames = mProjectData.getMap().getAllLayerNames();
			if (allLayerNames != null && allLayerNames.length != 0) {
				layerMap = new LinkedHashMap<String, GeoType>();
				for (int i = 0; i < allLayerNames.length; i++) {
					String layerName = allLayerNames[i];
					IELayer layer = mProjectData.getMap().getLayerByName(layerName);
					// Only editable vector layers with a point, line or polygon geometry are
					// included; every other layer is left out.
					if (layer.GetLayerType() == E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2) {
						E_GEO_TYPE layerGeoType = layer.As(IELayerVector.class).GetLayerGeoType();
						switch (layerGeoType) {
							case E_GEO_TYPE_PNT:
							case E_GEO_TYPE_MPNT:
								layerMap.put(layerName, GeoType.Type_Point);
								break;
							case E_GEO_TYPE_LIN:
							case E_GEO_TYPE_MLIN:
								layerMap.put(layerName, GeoType.Type_Polyline);
								break;
							case E_GEO_TYPE_REG:
							case E_GEO_TYPE_MREG:
								layerMap.put(layerName, GeoType.Type_Polygon);
								break;
							default:
								break;
						}
					}
				}
			}
		}
		return layerMap;
	}

	@Override
	public Map<String, GeoType> getAllLayerNameExceptClosedLayer() {
		// Same as getAllLayerName, except that closed layers are skipped as well.
		Map<String, GeoType> layerMap = null;
		if (mProjectData != null && mProjectData.getMap() != null) {
			String[] allLayerNames = mProjectData.getMap().getAllLayerNames();
			if (allLayerNames != null && allLayerNames.length != 0) {
				layerMap = new LinkedHashMap<String, GeoType>();
				for (int i = 0; i < allLayerNames.length; i++) {
					String layerName = allLayerNames[i];
					IELayer layer = mProjectData.getMap().getLayerByName(layerName);
					//跳过已关闭的图层
					if (layer.GetLayerState() != E_LAYER_STATE.E_LAYER_STATE_CLOSE
							&& layer.GetLayerType() == E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2) {
						E_GEO_TYPE layerGeoType = layer.As(IELayerVector.class).GetLayerGeoType();
						switch (layerGeoType) {
							case E_GEO_TYPE_PNT:
							case E_GEO_TYPE_MPNT:
								layerMap.put(layerName, GeoType.Type_Point);
								break;
							case E_GEO_TYPE_LIN:
							case E_GEO_TYPE_MLIN:
								layerMap.put(layerName, GeoType.Type_Polyline);
								break;
							case E_GEO_TYPE_REG:
							case E_GEO_TYPE_MREG:
								layerMap.put(layerName, GeoType.Type_Polygon);
								break;
							default:
								break;
						}
					}
				}
			}
		}
		return layerMap;
	}

	private boolean deleteData(String layerName, int[] oids) {
		// Null or empty oids count as success. An unresolved layer returns false before anything
		// is deleted.
		if (oids == null || oids.length == 0) {
			return true;
		}
		IELayer layer = getLayerByName(layerName);
		boolean success = true;
		if (layer == null) {
			success = false;
		} else {
			IELayerVectorEd2 mLayer = layer.As(IELayerVectorEd2.class);
			IEFeatureClassVectorEd2 featureClassEd2 = mLayer.GetFeatureClassEd2();
			String layerPath=mLayer.GetLayerPath()+"/"+
					mLayer.GetLayerName();
			for (int i = 0; i < oids.length; i++) {
				// For each oid, the feature and its metadata record are removed first. Then the
				// markers for that feature are removed from whichever view type mMapView holds.
				featureClassEd2.DeleteIHdFeature(oids[i]);
				MetaDataManage.deleteFeature(layerPath, oids[i]);
				if (mMapView instanceof OV_MapView) {
					if (mDentifyCollectWayOverLayers != null && !mDentifyCollectWayOverLayers.isEmpty()) {
						// Iterating backwards lets remove(j) run without shifting unvisited
						// entries. All markers of a feature are removed, since a line may carry
						// one marker per node.
						for (int j = mDentifyCollectWayOverLayers.size()-1; j >=0; j--) {
							//先找到对应的Overlay把它去除
							if(oids[i] == mDentifyCollectWayOverLayers.get(j).getFeatureId()){
								((OV_MapView) mMapView).removeOverlay(mDentifyCollectWayOverLayers.get(j));//移出Overlay
								// Each removed overlay is destroyed after it leaves the view.
								mDentifyCollectWayOverLayers.get(j).onDestroy();
								mDentifyCollectWayOverLayers.remove(j);//并且从集合中也删掉
							}
						}
						//如果地图打开，则重绘地图
						if (isMapPrepared((OV_MapView) mMapView)) {
							((OV_MapView) this.mMapView).SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_REDRAW, true);
						}
					}
				} else if (mMapView instanceof MapView) {
					if (mOverlayBds != null && !mOverlayBds.isEmpty()) {
						for (int j = mOverlayBds.size() - 1; j >= 0; j--) {
							if (oids[i] == mOverlayBds.get(j).getFeatureId()) {
								mOverlayBds.get(j).getOverlay().remove();
								mOverlayBds.remove(j);
							}
						}
						// Baidu and Google deletions are also queued in mDelFeatureIds, but only
						// when their overlay list was non-empty.
						mDelFeatureIds.add(oids[i]);
					}
				} else if (mMapView instanceof GoogleMap) {
					if (mMarkersGgs != null && !mMarkersGgs.isEmpty()) {
						for (int j = mMarkersGgs.size() - 1; j >= 0; j--) {
							if (oids[i] == mMarkersGgs.get(j).getFeatureId()) {
								mMarkersGgs.get(j).getOverlay().remove();
								mMarkersGgs.remove(j);//并且从集合中也删掉
							}
						}
						mDelFeatureIds.add(oids[i]);
					}
				}
			}
		}
		return success;
	}

	private IEGeoLine getGeoLine(List<CoordinatePoint> nodes) {
		// Builds the line in node order from map coordinates. An empty node list gives a line with
		// no points.
		IEGeoLine geoLine = new IEGeoLine();
		for (int j = 0; j < nodes.size(); j++) {
			CoordinatePoint metadataInfo = nodes.get(j);

				IEGeoPoint point = getPoint(metadataInfo);
				geoLine.AddPoint(point);
		}
		return geoLine;
	}

	private IEGeoPoint getPoint(CoordinatePoint metadataInfo) {
		IEGeoPoint point = new IEGeoPoint();
		// Uses the map coordinates filled by formatCoordinateType, not the X/Y/H latitude,
		// longitude and height fields.
		point.SetX(metadataInfo.getMapX());
		point.SetY(metadataInfo.getMapY());
		point.SetZ(metadataInfo.getMapH());
		return point;
	}
	/**
	 * 获取所有图层的数据，并包装为便于分类显示的对象
	 * @param object 地图视图
     */
	@Override
	public void setCollectDifferetiate(Object object) {
		// Stored first, so deleteData, saveFeature and getHdMapView later work against this view.
		this.mMapView = object;
		// With the system setting on, pending deletions are purged for an OV_MapView and all
		// markers are rebuilt. With it off, every marker of the current view type is removed.
		if (SystemSettingManager.getInstance().isDifferentiateCollect()) {
			if (object instanceof OV_MapView) {
				if (!mDelFeatureIds.isEmpty()) {

					for (int b = 0; b < mDelFeatureIds.size(); b++) {
						for (int j = mDentifyCollectWayOverLayers.size() - 1; j >= 0; j--) {
							if (mDelFeatureIds.get(b).equals(mDentifyCollectWayOverLayers.get(j).getFeatureId())) {
								((OV_MapView) this.mMapView).removeOverlay(mDentifyCollectWayOverLayers.get(j));//移出Overlay
								mDentifyCollectWayOverLayers.get(j).onDestroy();
								mDentifyCollectWayOverLayers.remove(j);//并且从集合中也删掉
							}
						}
					}
					//如果地图打开，则重绘地图
					if (isMapPrepared((OV_MapView) this.mMapView)) {
						((OV_MapView) this.mMapView).SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_REDRAW, true);
					}

					// The queue is emptied once its ids are purged, so the same ids are not looked
					// up again.
					mDelFeatureIds.clear();
				}
			}
			  // Rebuilds for any of the three view types.
			  collectDifferetiate(mMapView);
		} else {
			if (mMapView instanceof OV_MapView) {
				// The list is cleared only after the loop, so the forward loop visits every
				// overlay.
				if (mDentifyCollectWayOverLayers != null && !mDentifyCollectWayOverLayers.isEmpty()) {
					for (int i = 0; i < mDentifyCollectWayOverLayers.size(); i++) {
						((OV_MapView) mMapView).removeOverlay(mDentifyCollectWayOverLayers.get(i));//移出Overlay
						mDentifyCollectWayOverLayers.get(i).onDestroy();
					}
					//如果地图打开，则重绘地图
					if (isMapPrepared((OV_MapView) mMapView)) {
						((OV_MapView) this.mMapView).SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_REDRAW, true);
					}
					//重置集合到初始状态
					mDentifyCollectWayOverLayers.clear();
				}
			} else if (mMapView instanceof MapView) {
				if (mOverlayBds != null && !mOverlayBds.isEmpty()) {
					for (int i = 0; i < mOverlayBds.size(); i++) {
						mOverlayBds.get(i).getOverlay().remove();
					}
					mOverlayBds.clear();
				}
			} else if (mMapView instanceof GoogleMap) {
				if (mMarkersGgs != null && !mMarkersGgs.isEmpty()) {
					for (int i = 0; i < mMarkersGgs.size(); i++) {
						mMarkersGgs.get(i).getOverlay().remove();
					}
					mMarkersGgs.clear();
				}
			}
		}
	}

	/**
	 * 判断地图是否打开
     */
	private boolean isMapPrepared(OV_MapView mapView) {
		return mapView != null && mapView.getMap() != null && mapView.getMap().IsOpend();
	}
	private void collectDifferetiate(Object mapView) {
		ArrayList<EditLayerItem> visibleLayers = getVisibleLayers();
		// Rebuilds mMetadataInfos from scratch. For each feature of each visible editable layer,
		// it adds one entry per node with that node's metadata. The entries are then drawn for the
		// view's type.
		if(mMetadataInfos!=null&&!mMetadataInfos.isEmpty()){
			mMetadataInfos.clear();
		}
		//清除原有的叠加层
		clearOverLayByState(mapView);
		//获取所有的可见图层并存储所有的metadata
		for (int j = 0; j < visibleLayers.size(); j++) {
			String layerName = visibleLayers.get(j).getLayerName();
			IELayer layerByName = getLayerByName(layerName);
			if (layerByName == null) {
				continue;
			}

			IEFeatureClassVectorEd2 featureClassEd2 = layerByName.As(IELayerVectorEd2.class).GetFeatureClassEd2();
			// Each layer's metadata store is opened once and closed on both exits: when the layer
			// has no features and after its features are read.
			IEMetaData metaData = MetaDataManage.getMetaData(featureClassEd2);
			//所有的oid
			int[] allOid = featureClassEd2.QueryAll();
			if(allOid == null||allOid.length<=0){
				if (metaData != null) metaData.Close();
				continue;
			}
			for (int i = 0; i < allOid.length; i++) {
				IEFeature feature = featureClassEd2.GetFeature(allOid[i]);
				//当前矢量数据的类型
				IEGisDB_Base.E_GEO_TYPE type = featureClassEd2.GetGeoType();
				switch (type) {
					case E_GEO_TYPE_PNT:
						// Point features read metadata at node index 0, matching how confirm
						// stores points.
						MetadataInfo deelMetaData = MetaDataManage.getMetaInfo(metaData, allOid[i],0);
						EntityMetadataInfo entityMetadataInfo = new EntityMetadataInfo();
						entityMetadataInfo.setFeatureId(allOid[i]);
						entityMetadataInfo.setmMetadataInfo(deelMetaData);
						entityMetadataInfo.setmLayerName(layerByName.GetLayerName());
						mMetadataInfos.add(entityMetadataInfo);
						break;
					case E_GEO_TYPE_LIN:
						IEGeometry geometry = feature.GetGeometry();
						IEGeoLine geoLine = geometry.As(IEGeoLine.class);
						// Line vertices read metadata at indices 0 through GetPointCount-1,
						// matching confirm's per-node indexing for lines.
						int pointCount = geoLine.GetPointCount();
						for (int k = 0; k < pointCount; k++) {
							MetadataInfo deelMetaData1 = MetaDataManage.getMetaInfo(metaData, allOid[i], k);
							EntityMetadataInfo entityMetadataInfo1 = new EntityMetadataInfo();
							entityMetadataInfo1.setFeatureId(allOid[i]);
							entityMetadataInfo1.setmMetadataInfo(deelMetaData1);
							entityMetadataInfo1.setmLayerName(layerByName.GetLayerName());
							mMetadataInfos.add(entityMetadataInfo1);
						}
						break;
					case E_GEO_TYPE_REG:
						IEGeometry geometry1 = feature.GetGeometry();
						IEGeoPolygon geoPolygon = geometry1.As(IEGeoPolygon.class);
						int pointCount1 = geoPolygon.GetPointCount();
						for (int k = 0; k < pointCount1; k++) {
							MetadataInfo deelMetaData2 = MetaDataManage.getMetaInfo(metaData, allOid[i], k);
							EntityMetadataInfo entityMetadataInfo2 = new EntityMetadataInfo();
							entityMetadataInfo2.setFeatureId(allOid[i]);
							entityMetadataInfo2.setmMetadataInfo(deelMetaData2);
							entityMetadataInfo2.setmLayerName(layerByName.GetLayerName());
							mMetadataInfos.add(entityMetadataInfo2);
						}
						break;
					// Multi-part types (MPNT, MLIN, MREG) add no entries here, so their nodes get
					// no markers.
					default:
						break;
				}
			}
			if (metaData != null) metaData.Close();
		}
		// The view's runtime type picks the drawing routine; any other object draws nothing.
		if(mapView instanceof  OV_MapView){
			drawIdentifyOverLayer((OV_MapView) mapView, mMetadataInfos);
		}else if(mapView instanceof MapView){
			drawIdentifyOverLayerBd((MapView) mapView, mMetadataInfos);
		}else if(mapView instanceof GoogleMap){
			drawIdentifyOverLayerGg((GoogleMap) mapView, mMetadataInfos);
		}
	}

	/**
	 * 清除之前画的overlay
	 * @param mapView 地图视图
     */
	private void clearOverLayByState(Object mapView) {
		// Removes and destroys every OV_MapView overlay, requests a redraw if the map is open,
		// then empties the list.
		if (mapView instanceof OV_MapView) {
			OV_MapView mapView1 = (OV_MapView) mapView;
			if (mDentifyCollectWayOverLayers != null && !mDentifyCollectWayOverLayers.isEmpty()) {
				for (int i = 0; i < mDentifyCollectWayOverLayers.size(); i++) {
					mapView1.removeOverlay(mDentifyCollectWayOverLayers.get(i));//移出Overlay
					mDentifyCollectWayOverLayers.get(i).onDestroy();
				}
				//如果地图打开，则重绘地图
				if (isMapPrepared(mapView1)) {
					mapView1.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_REDRAW, true);
				}
				mDentifyCollectWayOverLayers.clear();
			}
		}
	}

	private void drawIdentifyOverLayer(OV_MapView mapView,
			List<EntityMetadataInfo> metadataInfos) {
		// Only nodes with metadata whose recordType is Manual or Single get an overlay; other
		// entries are skipped. Unlike the Baidu and Google routines, there is no count cap.
		if(metadataInfos == null ||metadataInfos.isEmpty()){
			return;
		}
		for (int i = 0; i < metadataInfos.size(); i++) {
			if(metadataInfos.get(i).getmMetadataInfo()==null){
				continue;
			}else if(metadataInfos.get(i).getmMetadataInfo().recordType == PickMode.Manual.getByte()
					||metadataInfos.get(i).getmMetadataInfo().recordType == PickMode.Single.getByte()){
				DentifyCollectWayOverLayer dentifyCollectWayOverLayer = new DentifyCollectWayOverLayer(mContext, mapView, metadataInfos.get(i).getmMetadataInfo());
				//将oid传入
				dentifyCollectWayOverLayer.setFeatureId(metadataInfos.get(i).getFeatureId());
				dentifyCollectWayOverLayer.setmLayerName(metadataInfos.get(i).getmLayerName());
				mapView.addOverlay(dentifyCollectWayOverLayer);
				mDentifyCollectWayOverLayers.add(dentifyCollectWayOverLayer);
			}
		}
	}

	private void drawIdentifyOverLayerBd(MapView mMapView,
									   List<EntityMetadataInfo> metadataInfos) {
		if(metadataInfos == null ||metadataInfos.isEmpty()){
			return;
		}
		for (int i = 0; i < metadataInfos.size(); i++) {
			// The cap counts list entries, skipped ones included. With 1500 entries only indices 0
			// to 999 are looked at.
			if(i>=1000){
				break;
			}else if(metadataInfos.get(i).getmMetadataInfo()==null){
				continue;
			}else if(metadataInfos.get(i).getmMetadataInfo().recordType == PickMode.Manual.getByte()){
				// Latitude and longitude are stored in radians, so both are multiplied by 180/π.
				// For example, 0.5 rad becomes about 28.6479°.
				LatLng latLngFromGps = BdMapHelper.getLatLngFromGps(metadataInfos.get(i).getmMetadataInfo().latitude * 180.0 / Math.PI, metadataInfos.get(i).getmMetadataInfo().longitude * 180.0 / Math.PI);
				// Manual nodes get the "hand" text and Single nodes the "gps" text, both at font
				// size 18.
				TextOptions textOptions = new TextOptions().text(mContext.getString(R.string.dentify_collect_way_over_layer_hand)).fontSize(18).position(latLngFromGps);
				Overlay overlay = mMapView.getMap().addOverlay(textOptions);
				OverlayBd overlayBd = new OverlayBd();
				overlayBd.setFeatureId(metadataInfos.get(i).getFeatureId());
				overlayBd.setOverlay(overlay);
				mOverlayBds.add(overlayBd);
			}else if(metadataInfos.get(i).getmMetadataInfo().recordType == PickMode.Single.getByte()){
				LatLng latLngFromGps = BdMapHelper.getLatLngFromGps(metadataInfos.get(i).getmMetadataInfo().latitude * 180.0 / Math.PI, metadataInfos.get(i).getmMetadataInfo().longitude * 180.0 / Math.PI);
				TextOptions textOptions = new TextOptions().text(mContext.getString(R.string.dentify_collect_way_over_layer_gps)).fontSize(18).position(latLngFromGps);
				 Overlay overlay = mMapView.getMap().addOverlay(textOptions);
				OverlayBd overlayBd = new OverlayBd();
				overlayBd.setFeatureId(metadataInfos.get(i).getFeatureId());
				overlayBd.setOverlay(overlay);
				mOverlayBds.add(overlayBd);
			}
		}
	}

	private void drawIdentifyOverLayerGg(GoogleMap mMapView,
										 List<EntityMetadataInfo> metadataInfos) {

        // The locale flag is passed to GoogleLayerManager.getGoogleLocation with every converted
        // position.
        boolean isCn =  U.isChineseSystem(mContext);
		if(metadataInfos == null ||metadataInfos.isEmpty()){
			return;
		}
		for (int i = 0; i < metadataInfos.size(); i++) {
			// Same 1000-entry cap as the Baidu routine.
			if(i>=1000){
				break;
			}else
				if(metadataInfos.get(i).getmMetadataInfo()==null){
				continue;
			}else
				if(metadataInfos.get(i).getmMetadataInfo().recordType == PickMode.Manual.getByte()){
				com.google.android.gms.maps.model.LatLng latLngGgs = GoogleLayerManager.getGoogleLocation(Math.toDegrees(metadataInfos.get(i).getmMetadataInfo().latitude), Math.toDegrees(metadataInfos.get(i).getmMetadataInfo().longitude),isCn);
				// Manual and Single nodes differ only in their marker drawable.
				BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.img_overlay_h);
				MarkerOptions markerOptions = new MarkerOptions().position(latLngGgs).icon(icon);
				Marker overlay = mMapView.addMarker(markerOptions);
				OverlayGg overlayGg = new OverlayGg();
				overlayGg.setOverlay(overlay);
				overlayGg.setFeatureId(metadataInfos.get(i).getFeatureId());
				mMarkersGgs.add(overlayGg);
			}else
				if(metadataInfos.get(i).getmMetadataInfo().recordType == PickMode.Single.getByte()){
				com.google.android.gms.maps.model.LatLng latLngGgs = GoogleLayerManager.getGoogleLocation(Math.toDegrees(metadataInfos.get(i).getmMetadataInfo().latitude), Math.toDegrees(metadataInfos.get(i).getmMetadataInfo().longitude),isCn);
				BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.img_overlay_g);
				MarkerOptions markerOptions = new MarkerOptions().position(latLngGgs).icon(icon);
				Marker overlay = mMapView.addMarker(markerOptions);

				OverlayGg overlayGg = new OverlayGg();
				overlayGg.setOverlay(overlay);
				overlayGg.setFeatureId(metadataInfos.get(i).getFeatureId());

				mMarkersGgs.add(overlayGg);
			}
		}
	}

	@Override
	public List<FeatureInfo> getLayerFeature(String layerName, GeoType type) {
		// The cancel flag is checked before starting, per feature, after each geometry is read and
		// at the end. A cancel at any of these points discards partial work and returns null.
		if(isCancelGetLayerFeature){
			return null;
		}
		List<FeatureInfo> list = new ArrayList<FeatureInfo>();
		if (mProjectData == null || mProjectData.getMap() == null) {
			// With no project or map, the result is an empty list. The named layer itself must
			// exist, because its type is read without a null check.
			return list;
		}
		IELayer layer = mProjectData.getMap().getLayerByName(layerName);
		// Non-editable layer types return null, not an empty list.
		if (layer.GetLayerType() != E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2) {
			return null;
		}
		IELayerVectorEd2 layerEd2 = layer.As(IELayerVectorEd2.class);
		IEFeatureClassVectorEd2 featureClassEd2 = layerEd2.GetFeatureClassEd2();
		int[] allOid = featureClassEd2.QueryAll();
		FeatureInfo featureInfo;
		if (allOid == null || allOid.length == 0) {
			return list;
		}
		for (int i = 0; i < allOid.length; i++) {
			if(isCancelGetLayerFeature){
				return null;
			}
			featureInfo = new FeatureInfo();
			// type is copied into each FeatureInfo as given and is not checked against the layer's
			// real geometry type.
			featureInfo.setLayerType(type);
			featureInfo.setLayerName(layerName);
			featureInfo.setFeatureId(allOid[i]);
			ArrayList<CoordinatePoint> coordinatePoints = new ArrayList<CoordinatePoint>();
			IEFeature feature = featureClassEd2.GetFeature(allOid[i]);
			// A feature that cannot be loaded is still listed, with an empty geometry.
			if (feature != null) {
				switch (layerEd2.GetLayerGeoType()) {
					case E_GEO_TYPE_PNT:
					case E_GEO_TYPE_MPNT:
						IEGeoPoint o = (IEGeoPoint) feature.GetGeometry();
						getPointFeature(o,coordinatePoints);
						break;
					case E_GEO_TYPE_LIN:
					case E_GEO_TYPE_MLIN:
						IEGeoLine geoLine = (IEGeoLine) feature.GetGeometry();
						getPolylineFeature(geoLine,coordinatePoints);
						break;
					case E_GEO_TYPE_REG:
					case E_GEO_TYPE_MREG:
						IEGeoPolygon geoPolygon = (IEGeoPolygon) feature.GetGeometry();
						getPolygonFeature(geoPolygon,coordinatePoints);
						break;
					default:
						break;
				}
			}
			// The helpers stop early on cancel and leave partial coordinates, so this check keeps
			// such a feature out of any result.
			if(isCancelGetLayerFeature){
				return null;
			}
			featureInfo.setGeometry(coordinatePoints);
			list.add(featureInfo);
		}
		if(isCancelGetLayerFeature){
			return null;
		}
		return list;
	}

	@Override
	public void enableGetLayerFeature() {
		isCancelGetLayerFeature = false;
	}

	@Override
	public void cancelGetLayerFeature() {
		isCancelGetLayerFeature = true;
	}

	@Override
	public ArrayList<CoordinatePoint> formatCoordinateType(ArrayList<CoordinatePoint> metadataInfos) {
		// Null or empty input returns null. Otherwise each point is updated in place and the same
		// list object is returned.
		if(metadataInfos == null ||metadataInfos.size() == 0){
			return null;
		}
		for (CoordinatePoint metadataInfo:metadataInfos){
			double mapXYZ[]=new double[3];
			// X, Y and H go into the conversion, and its three outputs become mapX, mapY and mapH.
			// A new array is used for each point.
			MathTool.latLngToMap(metadataInfo.getX(),metadataInfo.getY(),metadataInfo.getH(),mapXYZ);
			metadataInfo.setMapX(mapXYZ[0]);
			metadataInfo.setMapY(mapXYZ[1]);
			metadataInfo.setMapH(mapXYZ[2]);
			}
		return metadataInfos;
	}

	@Override
	public void saveMapShotPic(Bitmap bitmap) {

	}

	@Override
	public ArrayList<EditLayerItem> getVisibleLayers() {
		// Like getLayers, but it keeps only editable vector layers that are not closed.
		// getLayerByName is used here, so the list is empty while the map is not open.
		// collectDifferetiate draws from this list.
		ArrayList<EditLayerItem> layers = new ArrayList<EditLayerItem>();
		String editLayerName = getEditLayerName();
		String[] allLayerNames = mProjectData.getMap().getAllLayerNames();
		if (allLayerNames != null && allLayerNames.length > 0) {
			for (int i = 0; i < allLayerNames.length; i++) {
				IELayer layer = getLayerByName(allLayerNames[i]);
				if (layer != null
						&& !layer.GetLayerState().equals(
								E_LAYER_STATE.E_LAYER_STATE_CLOSE)
						&& layer.GetLayerType() == E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2) {
					//不为关闭矢量图层根据不同的图层类型添加到集合中
					String geoType = getLayerGeoType(layer);
					EditLayerItem item = new EditLayerItem();
					item.setType(geoType);
					if (editLayerName.equals(allLayerNames[i])) {
						item.setIsSelected(true);
					} else {
						item.setIsSelected(false);
					}
					item.setLayerName(allLayerNames[i]);
					layers.add(item);
				}
			}
		}
		return layers;
	}

	private void getPolygonFeature(IEGeoPolygon geoPolygon,List<CoordinatePoint> coordinatePoints) {
		// Flattens every ring, in order, into one coordinate list, so ring boundaries are not
		// kept. An outer ring of 5 points plus a hole of 4 gives 9 coordinates.
		if(isCancelGetLayerFeature||geoPolygon == null){
			return;
		}
		int circleCount = geoPolygon.GetCircleCount();
		if(circleCount>0){
			for (int j=0;j<circleCount;j++){
				if(isCancelGetLayerFeature){
					break;
				}
				IEGeoLine circleData = geoPolygon.GetCircleData(j);
				getPolylineFeature(circleData,coordinatePoints);
			}
		}
	}

	private void getPolylineFeature(IEGeoLine geoLine,List<CoordinatePoint> coordinatePoints) {
		// Adds one coordinate per vertex in order and stops early on cancel.
		if(isCancelGetLayerFeature||geoLine == null){
			return ;
		}
		int pointCount = geoLine.GetPointCount();
		if(pointCount>0){
			for (int j=0;j<pointCount;j++){
				if(isCancelGetLayerFeature){
					break;
				}
				IEGeoPoint geoPoint = geoLine.GetGeoPoint(j);
				getPointFeature(geoPoint,coordinatePoints);
			}
		}
	}

	private void getPointFeature(IEGeoPoint geoPoint,List<CoordinatePoint> coordinatePoints) {
		if(isCancelGetLayerFeature){
			return ;
		}
		// mapToBLH returns latitude and longitude in radians, so both are converted to degrees
		// here; height is copied unchanged. A null point adds nothing.
		CoordinatePoint coordinatePoint = new CoordinatePoint();
		if (geoPoint != null) {
			double latLng[] = new double[3];
			MathTool.mapToBLH(geoPoint.GetX(),geoPoint.GetY(),geoPoint.GetZ(),latLng);
			coordinatePoint.setX(latLng[0]*180/Math.PI);
			coordinatePoint.setY(latLng[1]*180/Math.PI);
			coordinatePoint.setH(latLng[2]);
			//radian to ang
			coordinatePoints.add(coordinatePoint);
		}
	}

	/**
	 * 保存元数据信息
	 * @param points 多个点信息
	 * @param editFeatureIds 编辑元素Id信息
	 */
	@Override
	public void saveMetadataInfos(ArrayList<CoordinatePoint> points, ArrayList<Integer> editFeatureIds) {
		// Rewrites metadata for features that already exist without touching their geometry. Both
		// lists must be non-empty.
		if(points == null ||points.isEmpty()){
			return;
		}else if(editFeatureIds == null ||editFeatureIds.isEmpty()){
			return;
		}
		//实现和保存点元素类似的方法
		ArrayList<CoordinatePoint> nodes = formatCoordinateType(points);
		boolean isPoint=false;
		IEFeatureClassVectorEd2 editLayer = getEditLayerEd2();
		switch (editLayer.GetGeoType()) {
			case E_GEO_TYPE_PNT:
			case E_GEO_TYPE_MPNT:
				isPoint = true;
				break;
			case E_GEO_TYPE_LIN:
			case E_GEO_TYPE_MLIN://线图层至少需要两个点坐标
				// Uses the same minimum node counts as saveFeature: 2 for lines and 3 for
				// polygons.
				if (nodes.size() < 2) {
					return;
				}
				isPoint = false;
				break;
			case E_GEO_TYPE_REG:
			case E_GEO_TYPE_MREG://面图层至少需要三个点坐标
				if (nodes.size() < 3) {
					return;
				}
				isPoint = false;
				break;
			default:
				break;
		}
		List<MetadataInfo> metadataInfos = getMetadataInfos(nodes);
		if(metadataInfos !=null &&!metadataInfos.isEmpty()){
			IELayer layer = getLayerByName(mEditLayerName);
			if (layer == null) {
				return ;
			}
			IELayerVectorEd2 mLayer = layer.As(IELayerVectorEd2.class);
			String layerPath = mLayer.GetLayerPath() + "/"
					+ mLayer.GetLayerName();
			//将ArrayList<Integer>转int[]
			int[] oId = new int[editFeatureIds.size()];
			for (int i = 0; i < editFeatureIds.size(); i++) {
				oId[i] = editFeatureIds.get(i);
			}
			// With one id, all nodes belong to that feature. With several, id i pairs with node i,
			// as in confirm.
			confirm(metadataInfos, layerPath, oId, isPoint);

			// Redraws the markers so the new record types show up.
			if (mMapView != null) {
				setCollectDifferetiate(mMapView);
			}
		}

	}

	/**
	 * 根据图层名获取对应的样式
	 */
	@Override
	public LayerSymbolEntity getSymbol(String layerName) {
		IELayer layer = null;
		LayerSymbolEntity layerSymbolEntity = null;
		// A null or empty name returns null. The layer is resolved again inside
		// getLayerSymbol(String).
		if (!TextUtils.isEmpty(layerName)) {
			layer = getLayerByName(layerName);
		}
		if (layer != null) {
			IESymbol symbol = getLayerSymbol(layerName);
			layerSymbolEntity = getLayerSymbol(layer,symbol);
		}
		return layerSymbolEntity;
	}

	/**
	 * 响应的地图视图
	 */
	@Override
	public OV_MapView getHdMapView() {
		// Throws ClassCastException when the last view given was a Baidu or Google view. Returns
		// null when no view has been set.
		return (OV_MapView) mMapView;
	}
	/**
	 * 获取图层描述信息
	 * @param layerName 图层名
	 */
	private IESymbol getLayerSymbol(String layerName) {
		IESymbol symbol = null;
		if (!TextUtils.isEmpty(layerName)){
			IELayer layer = getLayerByName(layerName);
			if(layer != null){
				// 根据图层名获取关联矢量图层
				IELayerVector vector = layer.As(IELayerVector.class);
				// Every resolved layer is treated as IELayerVector to read its symbol.
				symbol = vector.GetSymbol();
			}
		}
		return symbol;
	}
	/**
	 * 根据图层描述信息获取图层样式信息
	 * @param iesymbol 图层描述信息
	 */
	private LayerSymbolEntity getLayerSymbol(IELayer layer,IESymbol iesymbol) {
		LayerSymbolEntity layerSymbolEntity = new LayerSymbolEntity();
		// Null inputs give null. A layer that is not editable vector gets the empty entity built
		// above, not null.
		if (iesymbol == null || layer == null) {
			return null;
		}
		else {
			if (layer.GetLayerType() == E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2) {
				E_GEO_TYPE layerGeoType = layer.As(IELayerVector.class).GetLayerGeoType();
				switch (layerGeoType) {
					case E_GEO_TYPE_PNT://Point图层
					case E_GEO_TYPE_MPNT:
						IESymbolMarker iesymbolMarker = iesymbol.As(IESymbolMarker.class);
						int partCount = iesymbolMarker.GetPartCount();
						// Only the first symbol part is read, even when the symbol has several.
						for (int i = 0;
							 i < partCount && i < 1;
							 i++) {
							IEMarkerPart markerPart = iesymbolMarker.GetMarkerPart(i);
							switch (markerPart.GetPartStyle()) {
								case PNT_SYMBOL_PART_RASTER:
									IEMarkerPartRaster markerPartRaster = markerPart.As(IEMarkerPartRaster.class);
									break;
								case PNT_SYMBOL_PART_FONT:
									IEMarkerPartFont markerPartFont = markerPart.As(IEMarkerPartFont.class);
									int color = markerPartFont.GetColor();
									layerSymbolEntity.setFillColor(color);
									layerSymbolEntity.setGeoType(getGeoType(E_GEO_TYPE.E_GEO_TYPE_PNT));
									// The font size is cast to int and so truncated toward zero:
									// 4.8 becomes 4.
									layerSymbolEntity.setMarkerSize((int) markerPartFont.GetSize());
									break;
								default:
									break;
							}
						}
						break;
					case E_GEO_TYPE_LIN:
					case E_GEO_TYPE_MLIN:
						IESymbolLine iesymbolLine = iesymbol.As(IESymbolLine.class);
						for (int i = 0;
							 i < iesymbolLine.GetPartCount() && i < 1;
							 i++) {
							IELinePart lineParts = iesymbolLine.GetLinePart(i);
							switch (lineParts.GetPartStyle()) {
								case LIN_SYMBOL_PART_SOLID://实线
									IELinePartSolid LinePartSolid = lineParts.As(IELinePartSolid.class);
									layerSymbolEntity.setGeoType(getGeoType(E_GEO_TYPE.E_GEO_TYPE_LIN));
									layerSymbolEntity.setFillColor(LinePartSolid.GetColor());
									// Pen widths are truncated to int the same way for solid and
									// dashed lines.
									layerSymbolEntity.setLineWidth((int) LinePartSolid.GetPenWidth());
									break;
								case LIN_SYMBOL_PART_DASH://虚线
									IELinePartDash LinePartDash = lineParts.As(IELinePartDash.class);
									layerSymbolEntity.setGeoType(getGeoType(E_GEO_TYPE.E_GEO_TYPE_LIN));
									layerSymbolEntity.setFillColor(LinePartDash.GetColor());
									layerSymbolEntity.setLineWidth((int) LinePartDash.GetPenWidth());
									break;
								default:
									break;
							}
						}
						break;
					case E_GEO_TYPE_REG:
					case E_GEO_TYPE_MREG:
						IESymbolFill iesymbolFill = iesymbol.As(IESymbolFill.class);
						int partCount1 = iesymbolFill.GetPartCount();
						for (int i = 0;
							 i < partCount1 && i < 1;
							 i++) {
							IEFillPart fillParts = iesymbolFill.GetFillPart(i);
							switch (fillParts.GetPartStyle()) {
								case REG_SYMBOL_PART_SIMPLE:
									IEFillPartSimple fillPartSimple = fillParts.As(IEFillPartSimple.class);
									layerSymbolEntity.setGeoType(getGeoType(E_GEO_TYPE.E_GEO_TYPE_REG));
									layerSymbolEntity.setFillColor(fillPartSimple.GetFillColor());
									layerSymbolEntity.setOutlineWidth((int) fillPartSimple.GetOutLineWidth());
									layerSymbolEntity.setOutlineLineColor(fillPartSimple.GetOutLineColor());
									// Polygon transparency comes from system settings, not from
									// the layer's symbol.
									layerSymbolEntity.setTransparent(SystemSettingManager.getInstance().getPolygonTransparent());
									break;
								case REG_SYMBOL_PART_PIC:
									IEFillPartPic fillPartPic = fillParts.As(IEFillPartPic.class);
									// The buffer is sized by GetBitmapBitsCount, and the image is
									// set only when GetBitmapBits reports success. The colour and
									// outline fields are set either way.
									byte IsBit[] = new byte[fillPartPic.GetBitmapBitsCount()];
									if (fillPartPic.GetBitmapBits(IsBit)) {
										layerSymbolEntity.setImage(IsBit);
									}
									layerSymbolEntity.setGeoType(getGeoType(E_GEO_TYPE.E_GEO_TYPE_REG));
									layerSymbolEntity.setFillColor(fillPartPic.GetFillColor());
									layerSymbolEntity.setOutlineWidth((int) fillPartPic.GetOutLineWidth());
									layerSymbolEntity.setOutlineLineColor(fillPartPic.GetOutLineColor());
									layerSymbolEntity.setTransparent(SystemSettingManager.getInstance().getPolygonTransparent());
									break;
								default:
									break;
							}
						}
						break;
					default:
						break;
				}
			}
		}
		return layerSymbolEntity;
	}
}
