/*
 * Reads and writes string values in a named private SharedPreferences file, which it opens through
 * the given Activity.
 */
package com.fenrolin.shibie.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class CacheShare {
    /**
     * apply updates memory at once and writes to disk in the background, so a getValue that
     * follows already sees the new value.
     */
    public static void putValue(Activity act,String NameTable,String field,String value) {
        SharedPreferences.Editor edit = act.getSharedPreferences(NameTable, Context.MODE_PRIVATE).edit();
        edit.putString(field, value);
        edit.apply();
    }

    /**
     * Returns defaultVal when the field is absent from the file.
     */
    public static String getValue(Activity act,String NameTable,String field,String defaultVal) {
        return  act.getSharedPreferences(NameTable, Context.MODE_PRIVATE).getString(field, defaultVal);
    }

    /**
     * All entries pass through one editor and one apply, so they are stored together, and a null
     * value removes its key.
     */
    public static void putValue(Activity act,String NameTable, Map<String,String> maps) {
        SharedPreferences.Editor edit = act.getSharedPreferences(NameTable, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : maps.entrySet()) {
            edit.putString(entry.getKey(), entry.getValue());
        }
        edit.apply();
    }
}
