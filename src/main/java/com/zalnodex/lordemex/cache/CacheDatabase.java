package com.zalnodex.lordemex.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalnodex.lordemex.ThisApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The local copy of list answers (timeline, profile, items): one row per element of an answer's
 * "data", by request code and filter (the request's parameters without paging), in answer order.
 * Cursors have the columns _id and json.
 */
public final class CacheDatabase extends SQLiteOpenHelper {

    private static CacheDatabase instance;

    private final ThisApplication app = ThisApplication.getInstance();

    private CacheDatabase() {
        super(ThisApplication.getInstance(), "cache.db", null, 1);
    }

    private static synchronized SQLiteDatabase db() {
        // made again when the application object is a new one (a new process)
        if (instance == null || instance.app != ThisApplication.getInstance()) {
            instance = new CacheDatabase();
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY AUTOINCREMENT, code INTEGER, filter TEXT, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS entries");
        onCreate(db);
    }

    /** Replaces the rows of code and filter with data (a JSONArray or one JSONObject). */
    public static void replace(int code, String filter, Object data) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.delete("entries", "code = ? AND filter = ?", new String[]{String.valueOf(code), filter});
            insert(db, code, filter, data);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Adds data after the rows of code and filter (a next page). */
    public static void append(int code, String filter, Object data) {
        insert(db(), code, filter, data);
    }

    private static void insert(SQLiteDatabase db, int code, String filter, Object data) {
        JSONArray rows = data instanceof JSONArray ? (JSONArray) data : new JSONArray().put(data);
        for (int i = 0; i < rows.length(); i++) {
            Object row = rows.opt(i);
            if (row instanceof JSONObject) {
                ContentValues values = new ContentValues();
                values.put("code", code);
                values.put("filter", filter);
                values.put("json", row.toString());
                db.insert("entries", null, values);
            }
        }
    }

    /** Rows of code, only those of filter unless filter is null. */
    public static Cursor query(int code, String filter) {
        if (filter == null) {
            return db().rawQuery("SELECT _id, json FROM entries WHERE code = ? ORDER BY _id",
                    new String[]{String.valueOf(code)});
        }
        return db().rawQuery("SELECT _id, json FROM entries WHERE code = ? AND filter = ? ORDER BY _id",
                new String[]{String.valueOf(code), filter});
    }

    /** The filters that rows of code are stored under, the latest stored first. */
    public static java.util.List<String> filters(int code) {
        java.util.List<String> filters = new java.util.ArrayList<String>();
        Cursor cursor = db().rawQuery("SELECT filter FROM entries WHERE code = ? GROUP BY filter ORDER BY MAX(_id) DESC",
                new String[]{String.valueOf(code)});
        try {
            while (cursor.moveToNext()) {
                filters.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return filters;
    }

    public static void clear() {
        db().delete("entries", null, null);
    }
}
