package com.zalnodex.lordemex.models;

import android.database.Cursor;

import com.zalnodex.lordemex.helper.CursorUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/** An item of a list answer (timeline, search, a user's items). */
public class Item {

    public String id;
    public String name;
    public String status;
    public String thumbnailUrl;
    public String pagerId;
    public int price;

    /** The item of the cursor's current row (cache database, column json). */
    public static Item fromCursor(Cursor cursor) {
        return fromJson(CursorUtils.toJson(cursor));
    }

    public static Item fromJson(JSONObject json) {
        Item item = new Item();
        item.id = json.optString("id");
        item.name = json.optString("name");
        item.status = json.optString("status");
        item.price = json.optInt("price");
        item.pagerId = json.optString("pager_id");
        JSONArray thumbs = json.optJSONArray("photo_thumbnail_url");
        item.thumbnailUrl = thumbs != null ? thumbs.optString(0) : null;
        return item;
    }
}
