/*
 * Shows search keyword suggestions as a plain dropdown list.
 */
package com.zalnodex.lordemex.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** Keyword suggestions under a search field. */
public class SuggestionAdapter extends ArrayAdapter<String> {

    public SuggestionAdapter(Context context, List<String> suggestions) {
        // The given list backs the adapter, one line per suggestion.
        super(context, android.R.layout.simple_dropdown_item_1line, suggestions);
    }
}
