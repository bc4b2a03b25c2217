/*
 * Reads and writes one private SharedPreferences file. Getters fall back to an empty string, 0 or
 * false when a key is missing, and putValue stores each value by its runtime type.
 */
package com.zenbevia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and the signed-in user's values, kept in SharedPreferences.
 */
public class Tools {

    private final SharedPreferences sp;

    public Tools(Context context) {
        sp = context.getSharedPreferences("zenbevia", Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        return sp.getString(key, "");
    }

    public int getValue_int(String key) {
        return sp.getInt(key, 0);
    }

    public boolean getValue_boolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void putValue(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Anything that is neither Integer nor Boolean is stored as its toString text. A null
            // value stores null, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, while the new value is visible to the getters at
        // once.
        editor.apply();
    }
}
