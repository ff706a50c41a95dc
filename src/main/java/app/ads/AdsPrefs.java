/*
 * Reads the saved ads version from private shared preferences; returns -1 when no version has been
 * stored.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class AdsPrefs {
    public static int getAdsVersion(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences("DIT_ADS_SHARED_PREF", Context.MODE_PRIVATE);
        return preferences.getInt("dit_ads_version",-1);
    }
}
