/*
 * Opens base.db at version 1 as one instance per process and creates the AREA table when the file
 * is first made. Its query helpers all go through the writable database. execSQL turns the
 * platform's unchecked SQL error into the checked java.sql one.
 */
package com.soldevel.lianzhuang.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.sql.SQLException;

/**
 * The database all users share: it holds the AREA table (DbConstant.CREATE_AREA).
 */
public class BaseDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "base.db";
    private static BaseDbHelper instance;

    private BaseDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized BaseDbHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the lasting instance holds no Activity.
            instance = new BaseDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DbConstant.CREATE_AREA);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getBaseDb() {
        return getWritableDatabase();
    }

    /**
     * At most limit rows of table that match selection, from row offset on, in ascending
     * orderByColumn order.
     */
    public Cursor queryLimitAsc(int limit, int offset, String table, String orderByColumn, String selection) {
        // The limit argument takes SQLite's "offset,count" form, so offset 20 and limit 10 give
        // the 21st to 30th matching rows.
        return getBaseDb().query(table, null, selection, null, null, null, orderByColumn + " ASC", offset + "," + limit);
    }

    public Cursor select(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return getBaseDb().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public void execSQL(String sql) throws SQLException {
        try {
            getBaseDb().execSQL(sql);
        } catch (android.database.SQLException e) {
            // Callers must catch the checked java.sql.SQLException, which wraps the platform's
            // exception as its cause.
            throw new SQLException(e);
        }
    }
}
