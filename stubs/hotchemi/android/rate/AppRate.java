// Working replacement of hotchemi.android.rate (not served here): asks the user to rate the app
// once it has been launched and installed long enough.
package hotchemi.android.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class AppRate {
    private static AppRate instance;

    /** The context whose preferences hold the counters. */
    public Context a_5;
    public DialogOptions b_3 = new DialogOptions();
    /** Days after install before it asks. */
    public int c = 10;
    /** Launches before it asks. */
    public int d = 10;
    /** Days after a "later" before it asks again. */
    public int e_3 = 1;
    /** Debug: asks whatever the counts say. */
    public boolean f_2;

    public static AppRate with(Context context) {
        if (instance == null) {
            instance = new AppRate();
        }
        instance.a_5 = context.getApplicationContext();
        return instance;
    }

    public static void showRateDialogIfMeetsConditions(Activity activity) {
        AppRate rate = with(activity);
        SharedPreferences preferences = PreferenceHelper.preferences(activity);
        long now = new Date().getTime();
        boolean due = preferences.getBoolean(PreferenceHelper.ASK_AGAIN, true)
                && PreferenceHelper.c(activity) >= rate.d
                && now - preferences.getLong(PreferenceHelper.INSTALL_DATE, 0) >= TimeUnit.DAYS.toMillis(rate.c)
                && now - preferences.getLong(PreferenceHelper.LATER_DATE, 0) >= TimeUnit.DAYS.toMillis(rate.e_3);
        if (!rate.f_2 && !due) {
            return;
        }
        final Context context = activity.getApplicationContext();
        // taken now and held by the dialog: the caller may hold its listener only weakly
        final OnClickButtonListener listener = rate.b_3.q == null ? null : rate.b_3.q.get();
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = PreferenceHelper.a(context);
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    editor.putLong(PreferenceHelper.LATER_DATE, new Date().getTime());
                } else {
                    editor.putBoolean(PreferenceHelper.ASK_AGAIN, false);
                }
                editor.apply();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Intent store = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    context.startActivity(store.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                if (listener != null) {
                    listener.onClickButton(which);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("Enjoying the app? A rating in the store helps us a lot.")
                .setPositiveButton("Rate now", onClick)
                .setNegativeButton("No, thanks", onClick);
        if (rate.b_3.a_5) {
            builder.setNeutralButton("Later", onClick);
        }
        builder.show();
    }
}
