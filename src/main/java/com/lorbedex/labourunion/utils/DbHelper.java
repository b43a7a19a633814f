/*
 * Opens the database through one cached helper: the first read creates the file and runs onCreate
 * to build and fill the table, and later reads reuse it. select is the only entry point and hands
 * back a raw Cursor. Raising DB_VERSION makes onUpgrade drop the table and fill it again, so any
 * changes made to its rows are lost.
 */
package com.lorbedex.labourunion.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Read access to the app's local reference database. The database is created on first use and
 * holds the nation table (column name) with China's 56 ethnic groups, 汉族 first.
 */
public class DbHelper {

    /**
     * The file name under the app's database directory.
     */
    private static final String DB_NAME = "labourunion.db";
    /**
     * Raising this runs onUpgrade on the next open.
     */
    private static final int DB_VERSION = 1;

    /**
     * Inserted in this order, so on a fresh table autoincrement gives ids 1 for the first entry
     * through 56 for the last.
     */
    private static final String[] NATIONS = {
            "汉族", "蒙古族", "回族", "藏族", "维吾尔族", "苗族", "彝族", "壮族", "布依族", "朝鲜族",
            "满族", "侗族", "瑶族", "白族", "土家族", "哈尼族", "哈萨克族", "傣族", "黎族", "傈僳族",
            "佤族", "畲族", "高山族", "拉祜族", "水族", "东乡族", "纳西族", "景颇族", "柯尔克孜族", "土族",
            "达斡尔族", "仫佬族", "羌族", "布朗族", "撒拉族", "毛南族", "仡佬族", "锡伯族", "阿昌族", "普米族",
            "塔吉克族", "怒族", "乌孜别克族", "俄罗斯族", "鄂温克族", "德昂族", "保安族", "裕固族", "京族", "塔塔尔族",
            "独龙族", "鄂伦春族", "赫哲族", "门巴族", "珞巴族", "基诺族"
    };

    /**
     * Shared by all DbHelper instances and guarded by the synchronized getOpenHelper.
     */
    private static OpenHelper openHelper;
    private static Context openHelperContext;

    /**
     * Runs a read query. Returns null if the database cannot be opened or the query fails; the
     * caller closes the cursor.
     */
    public Cursor select(Context context, String sql, String[] selectionArgs) {
        try {
            // getReadableDatabase opens the file and, on the first open, creates it and runs
            // onCreate before the query.
            SQLiteDatabase db = getOpenHelper(context).getReadableDatabase();
            return db.rawQuery(sql, selectionArgs);
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static synchronized OpenHelper getOpenHelper(Context context) {
        // One helper per application context, so the database stays open while cursors are read.
        Context appContext = context.getApplicationContext();
        // The helper is rebuilt only when a different application context arrives, compared by
        // reference.
        if (openHelper == null || openHelperContext != appContext) {
            openHelper = new OpenHelper(appContext);
            openHelperContext = appContext;
        }
        return openHelper;
    }

    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table nation (id integer primary key autoincrement, name text not null)");
            // All rows go in one transaction, so if an exception escapes before
            // setTransactionSuccessful, none of them are kept.
            db.beginTransaction();
            try {
                for (String name : NATIONS) {
                    ContentValues values = new ContentValues();
                    values.put("name", name);
                    db.insert("nation", null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                // endTransaction in finally commits only if setTransactionSuccessful was reached,
                // and rolls back otherwise.
                db.endTransaction();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("drop table if exists nation");
            onCreate(db);
        }
    }
}
