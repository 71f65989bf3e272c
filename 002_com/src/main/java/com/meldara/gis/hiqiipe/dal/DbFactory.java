/*
 * Builds one static IDataAccess for the chosen backend on first request, then returns a new DAL
 * wrapper around it from each getter. The two getInstance methods differ only in passing upgrade,
 * version and logging options on to SqliteXutilsDbDataAccess. Both statics stay shared until close
 * clears them and lets the next getInstance build again.
 */
package com.meldara.gis.hiqiipe.dal;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.dataaccess.SqliteXutilsDbDataAccess;
import com.meldara.gis.hiqiipe.dataaccess.SupportDbType;

/**
 * Singleton factory that hands out DAL objects sharing one data access instance.
 */
public class DbFactory {
	/**
	 * Cleared only by close, and only when a data access exists.
	 */
	private static DbFactory mInstance;

	private static IDataAccess mDataInstance;

	/**
	 * The arguments count only on the first call, or the first after close; later calls return the
	 * cached factory and ignore them, even a different dbName or dbType. Being synchronized keeps
	 * two threads from building two factories.
	 */
	public static synchronized DbFactory getInstance(Context context,
			String dbName, SupportDbType dbType) {
		if (mInstance == null) {
			mInstance = new DbFactory(context, dbName, dbType);
		}
		return mInstance;
	}

	/**
	 * The same first-call-only rule holds; the listener, version and flags reach the data access
	 * only if this overload creates the factory.
	 */
	public static synchronized DbFactory getInstance(Context context,
			String dbName, SupportDbType dbType,
			DbUtils.DbUpgradeListener upgradeListener, int dbVersion, boolean isDebug,
			boolean isLogSql) {
		if (mInstance == null) {
			mInstance = new DbFactory(context, dbName, dbType, upgradeListener,
					dbVersion, isDebug, isLogSql);
		}
		return mInstance;
	}

	/**
	 * Switching on a null dbType throws NullPointerException. Any type other than Sqlite_Xutils is
	 * only logged, so construction still finishes with mDataInstance left null and every DAL from
	 * this factory wrapping null.
	 */
	private DbFactory(Context context, String dbName, SupportDbType dbType) {
		switch (dbType) {
		case Sqlite_Xutils:
			mDataInstance = new SqliteXutilsDbDataAccess().getInstance(context,
					dbName, null);
			break;
		default:
			try {
				throw new Exception("No supporting type:" + dbType.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Mirrors the constructor above, but forwards the listener, version and debug and SQL-logging
	 * flags to the data access.
	 */
	private DbFactory(Context context, String dbName, SupportDbType dbType,
			DbUtils.DbUpgradeListener upgradeListener, int dbVersion, boolean isDebug,
			boolean isLogSql) {
		switch (dbType) {
		case Sqlite_Xutils:
			mDataInstance = new SqliteXutilsDbDataAccess().getInstance(context,
					dbName, null, upgradeListener, dbVersion, isDebug,
					isLogSql);
			break;
		default:
			try {
				throw new Exception("No supporting type:" + dbType.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Closes the shared data access and clears both statics. When no data access exists, as after
	 * an unsupported type, nothing is reset and the factory stays cached. DAL objects obtained
	 * earlier keep their reference to the closed instance.
	 */
	public void close() {
		if (mDataInstance != null) {
			mDataInstance.close();
			mDataInstance = null;
			mInstance = null;
		}
	}

	/**
	 * Each getter creates a new DAL on every call, wrapping mDataInstance as it is at that moment.
	 */
	public ProjectDal getProjectDal() {
		return new ProjectDal(mDataInstance);
	}

	public TableInfoDal getTableInfoDal() {
		return new TableInfoDal(mDataInstance);
	}

	public TrackDetailDal getTrackDetailDal() {
		return new TrackDetailDal(mDataInstance);
	}

	public ServerInfoDal getServerInfoDal() {
		return new ServerInfoDal(mDataInstance);
	}

	public TrackInfoDal getTrackInfoDal() {
		return new TrackInfoDal(mDataInstance);
	}

	public PersonalInformationDal getPersonalInformationDal() {
		return new PersonalInformationDal(mDataInstance);
	}

	public CorsTypeInfoDal getCorsTypeInfoDal() {
		return new CorsTypeInfoDal(mDataInstance);
	}

	public CorsTypeZHDInfoDal getCorsTypeZHDInfoDal() {
		return new CorsTypeZHDInfoDal(mDataInstance);
	}

	public CorsInfoUserPasswordInfoDal getCorsInfoUserPasswordInfoDal() {
		return new CorsInfoUserPasswordInfoDal(mDataInstance);
	}

	public WMSInfoDal getWMSInfoDal() {
		return new WMSInfoDal(mDataInstance);
	}

	public AutoAcquisitionDal getAutoAcquisitionDal() {
		return new AutoAcquisitionDal(mDataInstance);
	}

	public ChangeMapDal getChangeMapDal() {
		return new ChangeMapDal(mDataInstance);
	}

	public CollectPrecisionLimitDal getCollectPrecisionLimitDal() {
		return new CollectPrecisionLimitDal(mDataInstance);
	}

	public CoordinateSystemDal getCoordinateSystemDal() {
		return new CoordinateSystemDal(mDataInstance);
	}

	public DictionaryDal getDictionaryDal() {
		return new DictionaryDal(mDataInstance);
	}

	public DisplaySettingDal getDisplaySettingDal() {
		return new DisplaySettingDal(mDataInstance);
	}

	public GPSDal getGPSDal() {
		return new GPSDal(mDataInstance);
	}

	public GPSSettingDal getGPSSettingDal() {
		return new GPSSettingDal(mDataInstance);
	}

	public LoftingDal getLoftingDal() {
		return new LoftingDal(mDataInstance);
	}

	public PhotoToolsInfoDal getPhotoToolsInfoDal() {
		return new PhotoToolsInfoDal(mDataInstance);
	}

	public ScreenInfoDal getScreenInfoDal() {
		return new ScreenInfoDal(mDataInstance);
	}

	public ShortcutBarInfoDal getShortcutBarInfoDal() {
		return new ShortcutBarInfoDal(mDataInstance);
	}

	public TrackRecordSettingDal getTrackRecordSettingDal() {
		return new TrackRecordSettingDal(mDataInstance);
	}

	public UnitsFormatDal getUnitsFormatDal() {
		return new UnitsFormatDal(mDataInstance);
	}

	public CollectSetDal getCollectSetDal() {
		return new CollectSetDal(mDataInstance);
	}

	public DtlCollectSettingInfoDal getDtlCollectSettingDal() {
		return new DtlCollectSettingInfoDal(mDataInstance);
	}
}
