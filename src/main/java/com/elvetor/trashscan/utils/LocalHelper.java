package com.elvetor.trashscan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language (English "en" or Spanish "es"), kept in preferences and applied to the
 * contexts of the application and of each screen.
 */
public class LocalHelper {

    private static final String PREF_NAME = "LocalHelper";
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";
    private static final String DEFAULT_LANGUAGE = "en";

    /**
     * Language of the current dashboard, set when it is created.
     */
    public static String languageCode = DEFAULT_LANGUAGE;

    public static Context onAttach(Context context) {
        return setLocale(context, getPersistedData(context, DEFAULT_LANGUAGE));
    }

    public static Context onAttach(Context context, String defaultLanguage) {
        return setLocale(context, getPersistedData(context, defaultLanguage));
    }

    public static String getLanguage(Context context) {
        return getPersistedData(context, DEFAULT_LANGUAGE);
    }

    /**
     * Stores the language and applies it to the context's resources. The returned context carries
     * the language too, for attachBaseContext.
     */
    public static Context setLocale(Context context, String language) {
        persist(context, language);
        return updateResources(context, language);
    }

    /**
     * Switches between English and Spanish.
     */
    public static void changeLanguage(Context context) {
        String language = getLanguage(context).equals("en") ? "es" : "en";
        setLocale(context, language);
    }

    private static String getPersistedData(Context context, String defaultLanguage) {
        return getPreferences(context).getString(SELECTED_LANGUAGE, defaultLanguage);
    }

    private static void persist(Context context, String language) {
        getPreferences(context).edit().putString(SELECTED_LANGUAGE, language).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}
