/*
 * Builds a new list of six search-tag strings, looked up from string resources through the given
 * context, in a fixed order.
 */
package com.samsung.accessory.hearablemgr.core.searchable.data;

import android.content.Context;

import com.samsung.accessory.hearablemgr.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestionList {
    /**
     * Each call returns a fresh mutable ArrayList; a null context throws NullPointerException on
     * the first lookup.
     */
    public static List<String> get(Context context) {
        List<String> suggestions = new ArrayList<>();
        suggestions.add(context.getString(R.string.search_tag_sound));
        suggestions.add(context.getString(R.string.search_tag_earbudstouch));
        suggestions.add(context.getString(R.string.search_tag_connectivity));
        suggestions.add(context.getString(R.string.search_tag_wearingcomfort));
        suggestions.add(context.getString(R.string.search_tag_call));
        suggestions.add(context.getString(R.string.search_tag_battery));
        return suggestions;
    }
}
