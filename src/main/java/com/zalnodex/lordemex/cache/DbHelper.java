package com.zalnodex.lordemex.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalnodex.lordemex.ThisApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The master database of brands and brand groups, filled from the "Brands" and "BrandGroups"
 * config lists (res/raw/config.json or the last fetched config) when it is made.
 */
public final class DbHelper extends SQLiteOpenHelper {

    private static DbHelper instance;

    private DbHelper() {
        super(ThisApplication.getInstance(), "master.db", null, 1);
    }

    private static synchronized SQLiteDatabase db() {
        if (instance == null) {
            instance = new DbHelper();
        }
        return instance.getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE item_brands (brand_id INTEGER PRIMARY KEY, name TEXT, sub_name TEXT, brand_initial TEXT)");
        db.execSQL("CREATE TABLE item_brand_groups (brand_group_id TEXT, brand_id INTEGER)");
        JSONArray brands = ConfigLoader.getArray("Brands");
        for (int i = 0; i < brands.length(); i++) {
            JSONObject b = brands.optJSONObject(i);
            ContentValues v = new ContentValues();
            v.put("brand_id", b.optInt("id"));
            v.put("name", b.optString("name"));
            v.put("sub_name", b.optString("sub_name"));
            v.put("brand_initial", b.optString("initial"));
            db.insert("item_brands", null, v);
        }
        JSONArray groups = ConfigLoader.getArray("BrandGroups");
        for (int i = 0; i < groups.length(); i++) {
            JSONObject g = groups.optJSONObject(i);
            ContentValues v = new ContentValues();
            v.put("brand_group_id", g.optString("brand_group_id"));
            v.put("brand_id", g.optInt("brand_id"));
            db.insert("item_brand_groups", null, v);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static Cursor rawQuery(String sql, String[] args) {
        return db().rawQuery(sql, args);
    }
}
