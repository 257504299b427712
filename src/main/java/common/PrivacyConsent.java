package common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The privacy settings: the user allows or refuses personalised ads. The choice is kept and is
 * shown as chosen when the settings are opened again.
 */
public class PrivacyConsent {
    private static final String KEY = "personalisedAds";

    public PrivacyConsent(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        int chosen = !prefs.contains(KEY) ? -1 : prefs.getBoolean(KEY, false) ? 0 : 1;
        new AlertDialog.Builder(activity)
                .setTitle("Privacy settings")
                .setSingleChoiceItems(new String[]{"Allow personalised ads", "Refuse personalised ads"}, chosen,
                        (dialog, which) -> {
                            prefs.edit().putBoolean(KEY, which == 0).apply();
                            dialog.dismiss();
                        })
                .show();
    }
}
