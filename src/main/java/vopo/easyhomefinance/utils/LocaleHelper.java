/*
 * Reads the saved language code through its own short-lived DBManager connection and returns a
 * context whose resources use that locale. setLocale does the work and can also be called directly
 * with a code.
 */
package vopo.easyhomefinance.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import vopo.easyhomefinance.databases.DBManager;

/**
 * Applies the language stored in PARAMETER_SET_LOCALE: "system" follows the device.
 */
public class LocaleHelper {

    public static Context onAttach(Context context) {
        DBManager dbManager = new DBManager(context);
        dbManager.open();
        String language = dbManager.getParameter("PARAMETER_SET_LOCALE");
        dbManager.close();
        return setLocale(context, language);
    }

    public static Context setLocale(Context context, String language) {
        Locale locale;
        if (language == null || language.isEmpty() || language.equals("system")) {
            // A null, empty or "system" value uses the device's first listed locale.
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            locale = new Locale(language);
        }
        // This also changes the JVM-wide default, so String.format calls without an explicit
        // Locale follow the chosen language.
        Locale.setDefault(locale);

        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        // This updates the resources of the given context as well as the returned one.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}
