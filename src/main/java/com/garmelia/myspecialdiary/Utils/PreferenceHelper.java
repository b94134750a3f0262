/*
 * Stores app settings in the context's default SharedPreferences under four fixed keys. Each
 * public getter and setter goes through one of the private get or set helpers, which fetch the
 * preferences again on every call. Setters save with commit, so the value is written before the
 * call returns.
 */
package com.garmelia.myspecialdiary.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {
    private static final String PASSWORD = "pass";
    private static final String IMG_URI = "img_uri";
    private static final String THEME_COLOR = "theme_color";
    private static final String LANG = "lang";
    private Context context;

    public PreferenceHelper(Context context) {
        this.context = context;
    }

    public void setPassword(String password) {
        this.set(PASSWORD, password);
    }

    public String getPassword() {
        // An empty string is returned when no password has been saved.
        return this.get(PASSWORD, "");
    }

    public void setImgUri(String imgUri) {
        this.set(IMG_URI, imgUri);
    }

    public String getImgUri() {
        return this.get(IMG_URI, "");
    }

    public void setThemeColor(String color) {
        this.set(THEME_COLOR, color);
    }

    public String getThemeColor() {
        // Defaults to pink, the key that ColorsEnum.getEnum maps to PINK.
        return this.get(THEME_COLOR, "pink");
    }
    public void setLang(int lang) {
        this.set(LANG, lang);
    }

    public int getLang() {
        // Returns 1 when no language has been saved.
        return this.get(LANG);
    }


    private void set(String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor sharedPreferencesEdit = preferences.edit();
        sharedPreferencesEdit.putString(key, value);
        sharedPreferencesEdit.commit();
    }
    private void set(String key, int value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor sharedPreferencesEdit = preferences.edit();
        sharedPreferencesEdit.putInt(key, value);
        sharedPreferencesEdit.commit();
    }

    /**
     * The default is fixed at 1 here, so any int key read through this helper gets 1 when it is
     * missing.
     */
    private int get(String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt(key, 1);
    }
    private String get(String key, String defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, defaultValue);
    }
}
