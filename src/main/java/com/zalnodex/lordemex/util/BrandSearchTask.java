/*
 * Loads brands from the master database in the background and hands the list to the listener on
 * the main thread. The query defaults to all brands ordered by initial. A keyword is spread over
 * every "?" of the query, and the rows become Brand objects with section headers inserted when the
 * initial changes. setQuery and setListener must be called before execute.
 */
package com.zalnodex.lordemex.util;

import android.database.Cursor;
import android.os.AsyncTask;

import com.zalnodex.lordemex.cache.DbHelper;
import com.zalnodex.lordemex.models.Brand;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a brand query on the master database off the main thread. A keyword fills each "?" of the
 * query as "%keyword%"; a query that selects brand_initial gets a section row before each initial.
 */
public class BrandSearchTask extends AsyncTask<String, Integer, List<Brand>> {

    /**
     * The ordering by brand_initial is what lets the section logic below group each initial under
     * one header.
     */
    static final String ALL_BRANDS = "select brand_initial,brand_id,name,sub_name from item_brands order by brand_initial, name";
    private BrandSearchListener listener;
    private String query = ALL_BRANDS;

    public BrandSearchTask() {
    }

    public BrandSearchTask(BrandSearchListener listener) {
        this.listener = listener;
    }

    public void setListener(BrandSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    protected List<Brand> doInBackground(String... keywords) {
        String keyword = keywords != null && keywords.length > 0 ? keywords[0] : null;
        String[] args = null;
        // The marks are counted by comparing lengths, so "where name like ? or sub_name like ?"
        // gives 2 bind arguments.
        int marks = query.length() - query.replace("?", "").length();
        if (keyword != null && marks > 0) {
            args = new String[marks];
            // Ordinary and ideographic spaces are removed, so "Nike Air" binds as "%NikeAir%" to
            // each mark. With no keyword or no marks, the query runs with no arguments.
            java.util.Arrays.fill(args, "%" + keyword.replace(" ", "").replace("\u3000", "") + "%");
        }
        List<Brand> brands = new ArrayList<Brand>();
        Cursor cursor = DbHelper.rawQuery(query, args);
        try {
            // Returns -1 when the query does not select brand_initial, and then no section rows
            // are added.
            int initialColumn = cursor.getColumnIndex("brand_initial");
            String lastInitial = null;
            // Cancelling stops the loop early. AsyncTask then calls onCancelled rather than
            // onPostExecute, so the listener is not told.
            while (cursor.moveToNext() && !isCancelled()) {
                if (initialColumn >= 0) {
                    String initial = cursor.getString(initialColumn);
                    // A header is added only when the initial differs from the previous row's.
                    // Rows with a null initial get no header.
                    if (initial != null && !initial.equals(lastInitial)) {
                        Brand section = new Brand();
                        section.name = initial;
                        section.isSection = true;
                        brands.add(section);
                        lastInitial = initial;
                    }
                }
                Brand brand = new Brand();
                // The query must select brand_id and name, or the OrThrow lookups throw. Any
                // sub_name that is selected is not read.
                brand.id = cursor.getInt(cursor.getColumnIndexOrThrow("brand_id"));
                brand.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                brand.isSelectable = true;
                brands.add(brand);
            }
        } finally {
            cursor.close();
        }
        return brands;
    }

    @Override
    protected void onPostExecute(List<Brand> brands) {
        if (listener != null) {
            listener.onBrandsLoaded(brands);
        }
    }
}
