package com.ralrarix.eurofresh.Utils;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Settings stored in the default SharedPreferences.
 */
public class PrefUtils {
    public static final String PREF_LOCALE = "pref_locale";

    /**
     * The stored locale setting, or the device's language when none is stored.
     */
    public static String getPrefLocale(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_LOCALE, Locale.getDefault().getLanguage());
    }

    public static void ClearSettingsDataWhileLogoutUser(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
    }
}
