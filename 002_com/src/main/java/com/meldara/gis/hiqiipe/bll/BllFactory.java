/*
 * Opens one process-wide database through DbFactory and hands out business-logic objects bound to
 * it. The first getInstance call resolves the database file from the directory and name given,
 * creates the DbFactory and, when the file did not exist beforehand, broadcasts it to the media
 * scanner; later calls return the same instance and ignore their arguments. Each getter builds a
 * new wrapper around a DAL taken from the shared DbFactory, so the getters work only between
 * getInstance and closeDb. closeDb clears both statics so the next getInstance opens the database
 * again.
 */
package com.meldara.gis.hiqiipe.bll;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.meldara.gis.hiqiipe.dal.DbFactory;
import com.meldara.gis.hiqiipe.dataaccess.SupportDbType;

import java.io.File;

//Class: BllFactory

public class BllFactory {
    /**
     * Set only inside the synchronized getInstance overloads and cleared by closeDb.
     */
    private static BllFactory mInstance;
    /**
     * Shared by every getter below; null before the first getInstance and after closeDb, when a
     * getter called on a kept instance throws NullPointerException.
     */
    private static DbFactory mDbFactory = null;
    // database file name
    public static String mDbName = "data.db";

    //region get DBFactory instance
    public static synchronized BllFactory getInstance(Context context, String dbPath, String dbName) {
        // Only the first call, or the first after closeDb, uses the arguments; later calls return
        // the cached instance even if they name another database.
        if (mInstance == null) {
            mInstance = new BllFactory();
            // A null or empty path falls back to the app's private files directory; for example
            // dbPath null and dbName "a.db" resolve to <filesDir>/a.db.
            if (dbPath == null || dbPath.isEmpty()) {
                dbPath = context.getFilesDir().getAbsolutePath();
            }
            // A non-empty name overwrites the static mDbName, which closeDb does not reset, so a
            // later open with no name reuses the last name set rather than "data.db".
            if (dbName != null && !dbName.isEmpty()) {
                mDbName = dbName;
            }
            File dbFile = new File(dbPath, mDbName);
            String dbUrl = dbFile.getAbsolutePath();
            // Existence is sampled before DbFactory is created, so the scan below runs only when
            // this call is the one that made the file.
            boolean isExist = dbFile.exists();

            mDbFactory = DbFactory.getInstance(context, dbUrl, SupportDbType.Sqlite_Xutils);
            if (!isExist) {
                // notifySystemToScan checks again that the file now exists, so nothing is
                // broadcast if DbFactory did not create it.
                notifySystemToScan(context, dbFile);
            }
        }
        return mInstance;
    }

    /**
     * Same path and name resolution as the overload above, but the upgrade listener, schema
     * version and the transaction and isNew flags are also passed to DbFactory; these too are
     * ignored once an instance exists.
     */
    public static synchronized BllFactory getInstance(Context context, String dbPath, String dbName,
                                                      DbUtils.DbUpgradeListener upgradeListener, int dbVersion, boolean isTransactionOn, boolean isNew) {
        if (mInstance == null) {
            mInstance = new BllFactory();
            if (dbPath == null || dbPath.isEmpty()) {
                dbPath = context.getFilesDir().getAbsolutePath();
            }
            if (dbName != null && !dbName.isEmpty()) {
                mDbName = dbName;
            }
            File dbFile = new File(dbPath, mDbName);
            String dbUrl = dbFile.getAbsolutePath();

            // if db not exist,should notify system to scan the new db file.
            boolean isExist = dbFile.exists();

            mDbFactory = DbFactory.getInstance(context, dbUrl, SupportDbType.Sqlite_Xutils,
                    upgradeListener, dbVersion, isTransactionOn, isNew);
            if (!isExist) {
                notifySystemToScan(context, dbFile);
            }
        }
        return mInstance;
    }

    //endregion

    //region close DB
    public void closeDb() {
        // Both statics are cleared even when the factory was already null, so a second closeDb
        // does nothing more and the next getInstance starts from scratch.
        if (mDbFactory != null)
            mDbFactory.close();
        mDbFactory = null;
        mInstance = null;
    }

    //endregion

    //region get BLL
    // Get ProjectBll
    public ProjectBll getProjectBll() {
        // Each getter returns a new wrapper rather than a cached one; all wrappers use DALs from
        // the same DbFactory and therefore the same database.
        return new ProjectBll(mDbFactory.getProjectDal());
    }

    // Get TableInfoBll
    public TableInfoBll getTableInfoBll() {
        return new TableInfoBll(mDbFactory.getTableInfoDal());
    }

    // Get TrackDetail
    public TrackDetailBll getTrackDetailBll() {
        return new TrackDetailBll(mDbFactory.getTrackDetailDal());
    }

    // Get ServerInfoBll
    public ServerInfoBll getServerInfoBll() {
        return new ServerInfoBll(mDbFactory.getServerInfoDal());
    }

    // get TrackInfoBll
    public TrackInfoBll getTrackInfoBll() {
        return new TrackInfoBll(mDbFactory.getTrackInfoDal());
    }

    // Get PersonalInformationBll
    public PersonalInformationBll getPersonalInformationBll() {
        return new PersonalInformationBll(mDbFactory.getPersonalInformationDal());
    }

    // get CorsTypeInfoBll
    public CorsTypeInfoBll getCorsTypeInfoBll(){
        return new CorsTypeInfoBll(mDbFactory.getCorsTypeInfoDal());
    }

    // Get CorsTypeZHDInfoBll
    public CorsTypeZHDInfoBll getCorsTypeZHDInfoBll(){
        return new CorsTypeZHDInfoBll(mDbFactory.getCorsTypeZHDInfoDal());
    }

    // Get corsinfouserpasswordinfo
    public CorsInfoUserPasswordInfoBll getCorsInfoUserPasswordInfoBll(){
        return new CorsInfoUserPasswordInfoBll(mDbFactory.getCorsInfoUserPasswordInfoDal());
    }

    // Get wmsinfo
    public WMSInfoBll getWMSInfoBll(){
        return new WMSInfoBll(mDbFactory.getWMSInfoDal());
    }

    // get AutoAcquisitionBll
    public AutoAcquisitionBll getAutoAcquisitionBll() {
        return new AutoAcquisitionBll(mDbFactory.getAutoAcquisitionDal());
    }

    //get ChangeMapBll
    public ChangeMapBll getChangeMapBll() {
        return new ChangeMapBll(mDbFactory.getChangeMapDal());
    }

    // get CollectPrecisionLimitBll
    public CollectPrecisionLimitBll getCollectPrecisionLimitBll() {
        return new CollectPrecisionLimitBll(mDbFactory.getCollectPrecisionLimitDal());
    }

    // get CoordinateSystemBll
    public CoordinateSystemBll getCoordinateSystemBll() {
        return new CoordinateSystemBll(mDbFactory.getCoordinateSystemDal());
    }

    // get DictionaryBll
    public DictionaryBll getDictionaryBll() {
        return new DictionaryBll(mDbFactory.getDictionaryDal());
    }

    // get DisplaySettingBll
    public DisplaySettingBll getDisplaySettingBll() {
        return new DisplaySettingBll(mDbFactory.getDisplaySettingDal());
    }

    // get GPSBll
    public GPSBll getGPSBll() {
        return new GPSBll(mDbFactory.getGPSDal());
    }

    // get GPSSettingBll
    public GPSSettingBll getGPSSettingBll() {
        return new GPSSettingBll(mDbFactory.getGPSSettingDal());
    }

    // get LoftingBll
    public LoftingBll getLoftingBll() {
        return new LoftingBll(mDbFactory.getLoftingDal());
    }

    // get PhotoToolsInfoBll
    public PhotoToolsInfoBll getPhotoToolsInfoBll() {
        return new PhotoToolsInfoBll(mDbFactory.getPhotoToolsInfoDal());
    }

    // get ScreenInfoBll
    public ScreenInfoBll getScreenInfoBll() {
        return new ScreenInfoBll(mDbFactory.getScreenInfoDal());
    }

    // get ShortcutBarInfoBll
    public ShortcutBarInfoBll getShortcutBarInfoBll() {
        return new ShortcutBarInfoBll(mDbFactory.getShortcutBarInfoDal());
    }

    // get TrackRecordSettingBll
    public TrackRecordSettingBll getTrackRecordSettingBll() {
        return new TrackRecordSettingBll(mDbFactory.getTrackRecordSettingDal());
    }

    //get CollectSetBll
    public CollectSetBll getCollectSetBll() {
        return new CollectSetBll(mDbFactory.getCollectSetDal());
    }

    // get UnitsFormatBll
    public UnitsFormatBll getUnitsFormatBll() {
        return new UnitsFormatBll(mDbFactory.getUnitsFormatDal());
    }

    // get DtlCollectSettingBll
    public DtlCollectSettingBll getDtlCollectSettingBll() {
        return new DtlCollectSettingBll(mDbFactory.getDtlCollectSettingDal());
    }

    //endregion

    //region for the system to scan for new database file
    private static void notifySystemToScan(Context context, File dbFile) {
        // Returns quietly when the file or context is missing, so callers need no checks of their
        // own.
        if (dbFile == null || !dbFile.exists() || null == context)
            return;

        try {
            // This intent with a file Uri asks the platform media scanner to index that single
            // file.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(dbFile));
            context.sendBroadcast(intent);
        } catch (Exception ex) {
            // Exceptions are logged and swallowed, so a failed scan request never aborts opening
            // the database.
            Log.e(BllFactory.class.getSimpleName(), ex.getMessage() + ex.getStackTrace());
        }
    }
    //endregion
}
