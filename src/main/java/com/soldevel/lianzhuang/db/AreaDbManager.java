/*
 * Reads and writes rows of the AREA table through the application's shared database helper,
 * mapping the columns area_id, parent_id, level and name onto Area objects. Rows form a tree
 * through parent_id, so queryAreaByName chains the single-row lookup queryAreaByParentId(int) with
 * the list lookup queryAllByParentId to reach the areas one or two levels below a named one.
 * insertNews loads a whole list inside one transaction, getCount counts every row and clearTable
 * empties the table. Nothing is cached, so each call reads the database again.
 */
package com.soldevel.lianzhuang.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.entitiy.Area;

import java.sql.SQLException;
import java.util.ArrayList;

public class AreaDbManager {

    /**
     * Must match the table built by DbConstant.CREATE_AREA. clearTable writes the name out
     * literally instead of using this field, so renaming the table means changing both places.
     */
    private final String tableName = "AREA";

    public ArrayList<Area> queryAreaByLevel(int offset, int rows) {
        ArrayList<Area> results = new ArrayList<Area>();
        String selection = "1=1";
        SoldeVelApplication application = SoldeVelApplication.getInstance();
        Cursor cursor = application.getBaseDbHelper().queryLimitAsc(offset,rows,tableName,"_id",selection);
        if (cursor != null) {
            cursor.close();
        }

        return results;
    }

    public ArrayList<Area> queryAreaByParentId(int offset,int rows){
        ArrayList<Area> results = new ArrayList<Area>();
        String selection = "1=1";
        SoldeVelApplication application = SoldeVelApplication.getInstance();
        Cursor cursor = application.getBaseDbHelper().queryLimitAsc(offset, rows, tableName, "_id", selection);
        if (cursor != null) {
            cursor.close();
        }
        return results;
    }

    /**
     * Collects every row whose parent_id equals the argument, ordered by ascending _id. The int is
     * joined straight into the selection, so it needs no quoting. The result is an empty list,
     * never null, when the helper returns no cursor or no row matches.
     */
    public ArrayList<Area> queryAllByParentId(int parent_id){
        ArrayList<Area> results = new ArrayList<Area>();
        String selection = "parent_id" + "=" + parent_id;
        SoldeVelApplication application = SoldeVelApplication.getInstance();
        Cursor cursor = application.getBaseDbHelper().queryLimitAsc(100000, 0, tableName, "_id", selection);
        if (cursor != null) {
            Area area;
            // On an empty cursor, moveToFirst leaves the position after the last row, so the loop
            // body never runs.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                area = new Area();
                // Area.id comes from the area_id column, not from the table's own _id key.
                area.id = cursor.getInt(cursor.getColumnIndex("area_id"));
                area.parentId = cursor.getInt(cursor.getColumnIndex("parent_id"));
                area.level = cursor.getInt(cursor.getColumnIndex("level"));
                area.name = cursor.getString(cursor.getColumnIndex("name"));
                results.add(area);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }

    /**
     * Returns only the first row whose parent_id matches, or null when none does, so the caller
     * gets one child rather than all of them. The value is passed as a bound argument rather than
     * joined into the SQL.
     */
    public Area queryAreaByParentId(int parent_id){
        SoldeVelApplication application = SoldeVelApplication.getInstance();
        Area Area = null;
        Cursor cursor = application.getBaseDbHelper().select(tableName, null, "parent_id" + "=?", new String[]{String.valueOf(parent_id)}, null, null, null);
        // moveToFirst returns false on an empty result, which sends control to the else branch and
        // leaves the result null.
        if (cursor  != null && cursor .moveToFirst()) {
            Area = new Area();
            Area.id = cursor.getInt(cursor.getColumnIndex("area_id"));
            Area.parentId = cursor.getInt(cursor.getColumnIndex("parent_id"));
            Area.level = cursor.getInt(cursor.getColumnIndex("level"));
            Area.name = cursor.getString(cursor.getColumnIndex("name"));
            if (cursor != null) {
                cursor.close();
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return Area;
    }

    /**
     * Looks up the first area whose name matches exactly, then lists children based on where that
     * area sits in the tree. For a root (parentId 0) it steps down one more level: if the named
     * root has area_id 11 and the first child queryAreaByParentId returns has area_id 1101, the
     * result is every row with parent_id 1101. For a non-root with area_id 1101, the result is
     * also every row with parent_id 1101. An unknown name, or a root with no children, gives an
     * empty list.
     */
    public ArrayList<Area> queryAreaByName(String name){
        ArrayList<Area> results = new ArrayList<Area>();
        SoldeVelApplication application = SoldeVelApplication.getInstance();
        Cursor cursor = application.getBaseDbHelper().select(tableName, null, "name" + "=?", new String[]{String.valueOf(name)}, null, null, null);
        Area Area = null;
        if (cursor  != null && cursor .moveToFirst()) {
            Area = new Area();
            Area.id = cursor.getInt(cursor.getColumnIndex("area_id"));
            Area.parentId = cursor.getInt(cursor.getColumnIndex("parent_id"));
            Area.level = cursor.getInt(cursor.getColumnIndex("level"));
            Area.name = cursor.getString(cursor.getColumnIndex("name"));
            if (cursor != null) {
                cursor.close();
            }
            if(Area != null) {
                if(Area.parentId == 0) {
                    // Area is reassigned here, so the check below catches a root that has no child
                    // row.
                    Area = queryAreaByParentId(Area.id);
                    if(Area != null) {
                        results = queryAllByParentId(Area.id);
                    }
                } else {
                    results = queryAllByParentId(Area.id);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return results;
    }

    /**
     * Inserts each Area as a new row with one precompiled statement reused for every element.
     * Rebinding all four parameters on each pass replaces the previous values. Every value is
     * bound as text, and SQLite's INTEGER affinity stores numeric text in area_id, parent_id and
     * level as integers. area.name must not be null, because bindString rejects null. An empty
     * list commits an empty transaction.
     */
    public void insertNews(ArrayList<Area> list) {
        SQLiteDatabase db = SoldeVelApplication.getInstance().getBaseDbHelper()
                .getBaseDb();
        String sql = "insert into " + tableName + "("
                + "area_id" + ","
                + "parent_id" + ","
                + "level" + ","
                + "name"
                + ") values(?,?,?,?)";
        SQLiteStatement stat = db.compileStatement(sql);
        // One transaction makes the batch all-or-nothing: if any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row from this
        // call.
        db.beginTransaction();
        try {

        for (int i = 0; i < list.size(); i++) {
            Area area = list.get(i);
            stat.bindString(1, String.valueOf(area.id));
            stat.bindString(2, String.valueOf(area.parentId));
            stat.bindString(3, String.valueOf(area.level));
            stat.bindString(4, area.name);
            stat.executeInsert();
        }
            db.setTransactionSuccessful();
        } finally {
            // Runs on both success and failure, so the transaction is always ended and the
            // compiled statement released.
            db.endTransaction();
            stat.close();
        }
    }

    /**
     * Counts rows by fetching the whole table and reading the cursor's row count. Returns 0 when
     * the helper has no database.
     */
    public int getCount(){
        SQLiteDatabase db = SoldeVelApplication.getInstance().getBaseDbHelper().getBaseDb();
        Cursor cursor = null;
        if(db != null) {
            cursor = db.query(tableName, null, null, null, null, null, null);
        }
        int count = 0;
        if(cursor != null) {
            count = cursor.getCount();
        }
        if(cursor != null) {
            cursor.close();
        }
        return count;
    }

    /**
     * Deletes every row but keeps the table, so AUTOINCREMENT _id values continue from the old
     * sequence instead of restarting.
     */
    public void clearTable() {
        // deleting rows in table
        try {
            SoldeVelApplication.getInstance().getBaseDbHelper().execSQL("DELETE FROM AREA");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
