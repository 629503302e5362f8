/*
 * Stores the user's chosen language code in the default shared preferences and pushes it into the
 * resource configuration of one held context. init must run before getInstance. saveLanguage
 * writes the code, and applyLanguage reads it back and updates the resources.
 */
package com.ellatro.hcc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LanguageManager {
    private static LanguageManager instance;

    private Context context;

    private String language;

    private Locale locale;

    /**
     * Captures the device language at construction; getLanguage returns it when no preference is
     * saved.
     */
    private LanguageManager(Context context) {
        locale = Locale.getDefault();
        language = locale.getLanguage();
        this.context = context;
    }

    public static LanguageManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("language setting not initialized yet");
        }

        return instance;
    }

    /**
     * Only the first call creates the instance; later calls keep the first context and ignore
     * their own.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new LanguageManager(context);
        }
    }

    private Configuration createConfiguration(String language) {
        Configuration config = context.getResources().getConfiguration();
        Locale locale = createLocale(language);
        config.locale = locale;

        return config;
    }

    public Locale createLocale(String language) {
        Locale locale = new Locale(language);
        // Also changes the process-wide default Locale, so creating a locale here affects all
        // later default-locale formatting.
        Locale.setDefault(locale);
        return locale;
    }

    public String getLanguage() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString("language", language);
    }

    public void saveLanguage(String language) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        editor.putString("language", language).commit();
    }

    public void applyLanguage() {
        String language = getLanguage();
        Resources res = context.getResources();
        // Skips the update when the current resource language already matches, for example a saved
        // "en" over an "en" configuration.
        if (!res.getConfiguration().locale.getLanguage().equals(language)) {
            res.updateConfiguration(createConfiguration(language), res.getDisplayMetrics());
        }
    }
}
