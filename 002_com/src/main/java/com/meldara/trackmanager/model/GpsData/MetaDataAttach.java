/*
 * Adds seventeen extra per-point columns to a GPS metadata SQLite file, and copies those columns
 * to and from MetadataInfo. addColumn changes the schema: it opens the file through Android's
 * SQLite API and checks that fieldtable and the per-file data table both exist. If fieldtable
 * lists no more than twelve fields, it registers fields 13 to 29 and adds the matching columns in
 * one transaction. attachGet and attachSet copy the same seventeen columns between an IERow and a
 * MetadataInfo. MetaDataManage calls them only when the field set has more than twelve fields, so
 * addColumn has to have run on the file first.
 */
package com.meldara.trackmanager.model.GpsData;

import EMap.IO_GisDB.IERow;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;

public class MetaDataAttach {

    /**
     * Returns true when the columns were just added, when the database is not open, or when any
     * step threw. Returns false when the path is empty or missing, a required table is absent, or
     * fieldtable already has more than twelve rows. getMetaData reads true as a cue to close and
     * reopen its own handle.
     */
    public static boolean addColumn(String ed2FilePath) {
        if (TextUtils.isEmpty(ed2FilePath) || !new File(ed2FilePath).exists()) {
            return false;
        }

        //给元数据文件增加表字段
        String metaDataTableName = String.format("_%s_gps",
                ed2FilePath.substring(ed2FilePath.lastIndexOf(File.separatorChar) + 1, ed2FilePath.lastIndexOf('.')));
        // The data table name above comes from the file's base name, so /x/track.gps gives
        // _track_gps. The path needs a '.' after its last separator, or that substring throws
        // before this try is entered. Both handles start null so finally closes only what was
        // opened.
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        try {
            // Drops the android_metadata table, which Android's open can add to the file. An open
            // that fails throws into the outer catch, which returns true.
            sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(ed2FilePath, null);
            if (sqLiteDatabase.isOpen()) {
                sqLiteDatabase.execSQL("drop table if exists android_metadata;");
            } else {
                return true;
            }
            // A count query that yields no row skips this check and carries on.
            String sqlFindTable = String.format("select count(*) from sqlite_master where type='table' and name='fieldtable';");
            cursor = sqLiteDatabase.rawQuery(sqlFindTable, null);
            if (cursor.moveToFirst() && cursor.getInt(0) < 1) {
                return false;
            }
            sqlFindTable = String.format("select count(*) from sqlite_master where type='table' and name='%s';", metaDataTableName);
            // Each cursor is closed before the variable is reused, because finally closes only the
            // last one.
            cursor.close();
            cursor = sqLiteDatabase.rawQuery(sqlFindTable, null);
            if (cursor.moveToFirst() && cursor.getInt(0) < 1) {
                return false;
            }
            String sqlFindColumn = String.format("select count(*) from fieldtable;");
            cursor.close();
            cursor = sqLiteDatabase.rawQuery(sqlFindColumn, null);
            // The row count of fieldtable acts as the schema check. Twelve or fewer rows, or no
            // result at all, takes the add path; more than twelve is treated as already extended
            // and returns false.
            if (!cursor.moveToFirst() || cursor.getInt(0) <= 12) {
                // The inserts, alters and update share one transaction. setTransactionSuccessful
                // is reached only if every statement succeeds, so any failure makes endTransaction
                // roll back the whole set and the file keeps its twelve-field layout.
                sqLiteDatabase.beginTransaction();
                try {
                    // Keep each row's id, name and trailing numbers in step with the matching
                    // alter statement below. integer(4) columns use 1, 1, 4; double(8) columns use
                    // 2, 2, 8; varchar(255) uses 3, 3, 255.
                    sqLiteDatabase.execSQL(String.format("insert into fieldtable values(13, '%s', 'device_type', '', '0', '', '', 1, 1, 4, 0, 1, 1, 0, 1, 0);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("insert into fieldtable values(14, '%s', 'ant_height_type', '', '0', '', '', 1, 1, 4, 0, 1, 1, 0, 1, 0);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("insert into fieldtable values(15, '%s', 'ant_type', '', '', '', '', 3, 3, 255, 0, 1, 1, 0, 1, 0);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("insert into fieldtable values(16, '%s', 'regulate_deltaB', '', '0', '', '', 2, 2, 8, 0, 1, 1, 0, 1, 0);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("insert into fieldtable values(17, '%s', 'regulate_deltaL', '', '0', '', '', 2, 2, 8, 0, 1, 1, 0, 1, 0);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("insert into fieldtable values(18, '%s', 'regulate_deltaH', '', '0', '', '', 2, 2, 8, 0, 1, 1, 0, 1, 0);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("insert into fieldtable values(19, '%s', 'use_tilt', '', '0', '', '', 1, 1, 4, 0, 1, 1, 0, 1, 0);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("insert into fieldtable values(20, '%s', 'tiltX', '', '0', '', '', 2, 2, 8, 0, 1, 1, 0, 1, 0);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("insert into fieldtable values(21, '%s', 'tiltY', '', '0', '', '', 2, 2, 8, 0, 1, 1, 0, 1, 0);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("insert into fieldtable values(22, '%s', 'tiltXAzi', '', '0', '', '', 2, 2, 8, 0, 1, 1, 0, 1, 0);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("insert into fieldtable values(23, '%s', 'use_cors_grid', '', '0', '', '', 1, 1, 4, 0, 1, 1, 0, 1, 0);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("insert into fieldtable values(24, '%s', 'cors_grid_b', '', '0', '', '', 2, 2, 8, 0, 1, 1, 0, 1, 0);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("insert into fieldtable values(25, '%s', 'cors_grid_l', '', '0', '', '', 2, 2, 8, 0, 1, 1, 0, 1, 0);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("insert into fieldtable values(26, '%s', 'cors_grid_h', '', '0', '', '', 2, 2, 8, 0, 1, 1, 0, 1, 0);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("insert into fieldtable values(27, '%s', 'shift_deltaN', '', '0', '', '', 2, 2, 8, 0, 1, 1, 0, 1, 0);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("insert into fieldtable values(28, '%s', 'shift_deltaE', '', '0', '', '', 2, 2, 8, 0, 1, 1, 0, 1, 0);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("insert into fieldtable values(29, '%s', 'shift_deltaZ', '', '0', '', '', 2, 2, 8, 0, 1, 1, 0, 1, 0);", metaDataTableName));

                    // These column names must match the strings attachGet and attachSet use, since
                    // both read and write by name.
                    sqLiteDatabase.execSQL(String.format("alter table [%s] add column [device_type] integer(4);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("alter table [%s] add column [ant_height_type] integer(4);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("alter table [%s] add column [ant_type] varchar(255);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("alter table [%s] add column [regulate_deltaB] double(8);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("alter table [%s] add column [regulate_deltaL] double(8);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("alter table [%s] add column [regulate_deltaH] double(8);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("alter table [%s] add column [use_tilt] integer(4);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("alter table [%s] add column [tiltX] double(8);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("alter table [%s] add column [tiltY] double(8);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("alter table [%s] add column [tiltXAzi] double(8);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("alter table [%s] add column [use_cors_grid] integer(4);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("alter table [%s] add column [cors_grid_b] double(8);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("alter table [%s] add column [cors_grid_l] double(8);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("alter table [%s] add column [cors_grid_h] double(8);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("alter table [%s] add column [shift_deltaN] double(8);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("alter table [%s] add column [shift_deltaE] double(8);", metaDataTableName));
                    sqLiteDatabase.execSQL(String.format("alter table [%s] add column [shift_deltaZ] double(8);", metaDataTableName));

                    // Rows already in the table get NULL in the new columns. This sets them to 0,
                    // and ant_type to an empty string, matching the defaults in the fieldtable
                    // rows above.
                    sqLiteDatabase.execSQL(String.format("update [%s] set [device_type]=0, [ant_height_type]=0, [ant_type]='', [regulate_deltaB]=0, " +
                            "[regulate_deltaL]=0, [regulate_deltaH]=0, [use_tilt]=0, [tiltX]=0, [tiltY]=0, [tiltXAzi]=0, [use_cors_grid]=0, " +
                            "[cors_grid_b]=0, [cors_grid_l]=0, [cors_grid_h]=0, [shift_deltaN]=0, [shift_deltaE]=0, [shift_deltaZ]=0;", metaDataTableName));
                    sqLiteDatabase.setTransactionSuccessful();
                } catch (Exception ex) {
                    // endTransaction still runs on this return and rolls back, because the
                    // transaction was not marked successful.
                    return true;
                } finally {
                    sqLiteDatabase.endTransaction();
                }
            } else {
                return false;
            }
        } catch (Exception ex) {
            return true;
        } finally {
            // Runs on every return path, including the early returns inside the try.
            if (cursor != null) {
                cursor.close();
            }
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return true;
    }

    public static void attach(MetadataInfo info) {
    }

    /**
     * Copies the seventeen extended columns from the row into info. The use_ flags become true for
     * any value above zero. device_type and ant_height_type are cast to byte, which keeps only
     * their low eight bits. Does nothing if either argument is null.
     */
    public static void attachGet(MetadataInfo info, IERow metaDataRow) {
        if (info == null || metaDataRow == null) {
            return;
        }
        info.deviceType = (byte) metaDataRow.GetLongValue("device_type");
        info.antHeightType = (byte) metaDataRow.GetLongValue("ant_height_type");
        info.antType = metaDataRow.GetStringValue("ant_type");
        info.regulateDeltaB = metaDataRow.GetDoubleValue("regulate_deltaB");
        info.regulateDeltaL = metaDataRow.GetDoubleValue("regulate_deltaL");
        info.regulateDeltaH = metaDataRow.GetDoubleValue("regulate_deltaH");
        info.useTilt = metaDataRow.GetLongValue("use_tilt") > 0;
        info.tiltX = metaDataRow.GetDoubleValue("tiltX");
        info.tiltY = metaDataRow.GetDoubleValue("tiltY");
        info.tiltXAzi = metaDataRow.GetDoubleValue("tiltXAzi");
        info.useCorsGrid = metaDataRow.GetLongValue("use_cors_grid") > 0;
        info.corsGridB = metaDataRow.GetDoubleValue("cors_grid_b");
        info.corsGridL = metaDataRow.GetDoubleValue("cors_grid_l");
        info.corsGridH = metaDataRow.GetDoubleValue("cors_grid_h");
        info.shiftDeltaN = metaDataRow.GetDoubleValue("shift_deltaN");
        info.shiftDeltaE = metaDataRow.GetDoubleValue("shift_deltaE");
        info.shiftDeltaZ = metaDataRow.GetDoubleValue("shift_deltaZ");
    }

    /**
     * Writes the same seventeen columns from info into the row, storing the two flags as 1 or 0.
     * Does nothing if either argument is null.
     */
    public static void attachSet(MetadataInfo info, IERow metaDataRow) {
        if (info == null || metaDataRow == null) {
            return;
        }
        metaDataRow.SetLongValue("device_type", info.deviceType);
        metaDataRow.SetLongValue("ant_height_type", info.antHeightType);
        metaDataRow.SetStringValue("ant_type", info.antType);
        metaDataRow.SetDoubleValue("regulate_deltaB", info.regulateDeltaB);
        metaDataRow.SetDoubleValue("regulate_deltaL", info.regulateDeltaL);
        metaDataRow.SetDoubleValue("regulate_deltaH", info.regulateDeltaH);
        metaDataRow.SetLongValue("use_tilt", info.useTilt ? 1 : 0);
        metaDataRow.SetDoubleValue("tiltX", info.tiltX);
        metaDataRow.SetDoubleValue("tiltY", info.tiltY);
        metaDataRow.SetDoubleValue("tiltXAzi", info.tiltXAzi);
        metaDataRow.SetLongValue("use_cors_grid", info.useCorsGrid ? 1 : 0);
        metaDataRow.SetDoubleValue("cors_grid_b", info.corsGridB);
        metaDataRow.SetDoubleValue("cors_grid_l", info.corsGridL);
        metaDataRow.SetDoubleValue("cors_grid_h", info.corsGridH);
        metaDataRow.SetDoubleValue("shift_deltaN", info.shiftDeltaN);
        metaDataRow.SetDoubleValue("shift_deltaE", info.shiftDeltaE);
        metaDataRow.SetDoubleValue("shift_deltaZ", info.shiftDeltaZ);
    }
}
