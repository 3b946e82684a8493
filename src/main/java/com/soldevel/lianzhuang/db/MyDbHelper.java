package com.soldevel.lianzhuang.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The logged-in user's own database, named by the user id: it holds the MY_COLLECT table
 * (DbConstant.CREATE_MY_COLLECT).
 */
public class MyDbHelper extends SQLiteOpenHelper {

    private static MyDbHelper instance;
    private String name;

    private MyDbHelper(Context context, String name) {
        super(context, name + ".db", null, 1);
        this.name = name;
    }

    /**
     * A helper for another user's name replaces the one kept.
     */
    public static synchronized MyDbHelper getInstance(Context context, String name) {
        if ((instance == null) || !instance.name.equals(name)) {
            if (instance != null) {
                instance.close();
            }
            instance = new MyDbHelper(context.getApplicationContext(), name);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DbConstant.CREATE_MY_COLLECT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
