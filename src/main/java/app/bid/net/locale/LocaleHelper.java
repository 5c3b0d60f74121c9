package app.bid.net.locale;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives the app and its screens a context in the app's locale, which is the device's default
 * locale.
 */
public final class LocaleHelper {

    public LocaleHelper(Context context) {
    }

    /**
     * Returns a context over base whose configuration carries the default locale.
     */
    public Context wrap(Context base) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(Locale.getDefault());
        return base.createConfigurationContext(configuration);
    }
}
