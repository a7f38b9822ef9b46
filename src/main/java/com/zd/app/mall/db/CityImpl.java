package com.zd.app.mall.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import lib.core.app.AccountManager;

/**
 * The regions kept on the device (SQLite table city), filled by MainActivity from basic/area.
 */
public class CityImpl {
    public static final String DB_NAME = "city.db";
    public static final String TABLE = "city";

    public static class Helper extends SQLiteOpenHelper {
        public Helper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, code TEXT, name TEXT, pid TEXT, type TEXT, sort_letters TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public static Helper helper;
    public static Context helperContext;

    public static synchronized SQLiteDatabase db() {
        if (helper == null || helperContext != AccountManager.getContext()) {
            helperContext = AccountManager.getContext();
            helper = new Helper(helperContext);
        }
        return helper.getWritableDatabase();
    }

    public void delAll() {
        db().delete(TABLE, null, null);
    }

    /**
     * Stores the regions; their children are marked with the region's code as parent, so a
     * later call with the children stores them under it. Regions without a parent go under "0".
     */
    public void insertCityList(List<City> cities) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (City city : cities) {
                String code = city.code != null ? city.code : city.id;
                if (city.child != null) {
                    for (City c : city.child) {
                        c.pid = code;
                    }
                }
                ContentValues values = new ContentValues();
                values.put("id", city.id);
                values.put("code", code);
                values.put("name", city.name);
                values.put("pid", city.pid == null ? "0" : city.pid);
                values.put("type", city.type);
                values.put("sort_letters", city.sortLetters);
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<City> query(String selection, String[] args) {
        List<City> list = new ArrayList<>();
        try (Cursor c = db().query(TABLE, new String[]{"id", "code", "name", "pid", "type", "sort_letters"},
                selection, args, null, null, "_id")) {
            while (c.moveToNext()) {
                City city = new City();
                city.id = c.getString(0);
                city.code = c.getString(1);
                city.name = c.getString(2);
                city.pid = c.getString(3);
                city.type = c.getString(4);
                city.sortLetters = c.getString(5);
                list.add(city);
            }
        }
        return list;
    }

    /** The regions under the region with this code ("0": the provinces). */
    public List<City> queryChild(String pid) {
        return query("pid = ?", new String[]{pid});
    }

    /** The cities whose name begins with this one ("深圳" finds 深圳市). */
    public List<City> queryCityId(String name) {
        return query("substr(name, 1, length(?)) = ? AND type = ?", new String[]{name, name, "city"});
    }

    /** The cities whose pinyin starts with this letter. */
    public List<City> queryCityKey(String letter) {
        return query("sort_letters = ? AND type = ?", new String[]{letter, "city"});
    }
}
