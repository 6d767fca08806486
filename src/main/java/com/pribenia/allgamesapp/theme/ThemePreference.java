/*
 * Stores one boolean in a private preferences file; readers get true until setLightMode has stored
 * something else.
 */
package com.pribenia.allgamesapp.theme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the light/dark choice in SharedPreferences; light is the default.
 */
public class ThemePreference {

    private static final String PREFS_NAME = "theme_prefs";
    private static final String LIGHT_MODE_KEY = "light_mode";

    private final SharedPreferences sharedPreferences;

    public ThemePreference(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLightMode() {
        return sharedPreferences.getBoolean(LIGHT_MODE_KEY, true);
    }

    public void setLightMode(boolean lightMode) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after this sees the new value.
        sharedPreferences.edit().putBoolean(LIGHT_MODE_KEY, lightMode).apply();
    }
}
