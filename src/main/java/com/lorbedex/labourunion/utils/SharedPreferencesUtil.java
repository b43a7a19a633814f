/*
 * Keeps the app's key-value settings in one private preferences file: getinstance points the
 * shared static handle at that file through the application context and returns the single
 * instance, whose getters and setters then read and write it. getinstance must run before any
 * other method, since the handle starts out null. Writes go through apply, so they are saved in
 * the background, and a read made right after already sees the new value.
 */
package com.lorbedex.labourunion.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. getString answers "" for a key that was never set.
 */
public class SharedPreferencesUtil {

    /**
     * Shared key names, so every caller reads and writes the same entry.
     */
    public static final String SID = "sid";
    public static final String PHONE = "phone";
    public static final String NAME = "name";
    public static final String NICKNAME = "nickname";
    public static final String SEX = "sex";
    public static final String UNION = "union";
    public static final String CARDNO = "cardno";
    public static final String ICON = "icon";
    public static final String BOOK_TOKEN = "book_token";

    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();
    /** The file of the app that last asked for it; a new SharedPreferencesUtil() works on it too. */
    private static SharedPreferences preferences;

    public static synchronized SharedPreferencesUtil getinstance(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("labourunion", Context.MODE_PRIVATE);
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void clearItem(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * Removes every key in the file, including ones not named above.
     */
    public void clearAll() {
        preferences.edit().clear().apply();
    }
}
