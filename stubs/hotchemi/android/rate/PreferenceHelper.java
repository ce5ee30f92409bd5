// Working replacement of hotchemi.android.rate (not served here): the prompt's stored counters.
package hotchemi.android.rate;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceHelper {
    static final String PREF_FILE = "android_rate_pref_file";
    static final String INSTALL_DATE = "android_rate_install_date";
    static final String LAUNCH_TIMES = "android_rate_launch_times";
    /** Cleared when the user rates or declines: the prompt never shows again. */
    static final String ASK_AGAIN = "android_rate_ask_again";
    /** When the user last pressed "later". */
    static final String LATER_DATE = "android_rate_later_date";

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    /** An editor of the prompt's preferences. */
    public static SharedPreferences.Editor a(Context context) {
        return preferences(context).edit();
    }

    /** The launches stored so far, 0 when none. */
    public static int c(Context context) {
        return preferences(context).getInt(LAUNCH_TIMES, 0);
    }
}
