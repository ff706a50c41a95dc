/*
 * Reads and writes a token string and an integer list version in one private SharedPreferences
 * file.
 */
package app.pica.store;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PicaPrefs
{
    private static final String MY_PICA_SP = "MY_PICA_SP";
    private static final String PICA_TK = "pica_tk";
    private static final String PICA_LIST_VER = "pica_list_ver";

    public static int getListVersion(Activity activity) {
        SharedPreferences preferences =
                activity.getSharedPreferences(MY_PICA_SP, Context.MODE_PRIVATE);
        // Returns 0 when no version has been stored; this class has no setter for it.
        return preferences.getInt(PICA_LIST_VER, 0);
    }

    public static void saveToken(Activity activity, String token) {
        SharedPreferences preferences =
                activity.getSharedPreferences(MY_PICA_SP, Context.MODE_PRIVATE);
        // apply writes asynchronously: getToken sees the new token at once, but it reaches disk
        // later.
        preferences.edit().putString(PICA_TK, token).apply();
    }

    public static String getToken(Activity activity) {
        SharedPreferences preferences =
                activity.getSharedPreferences(MY_PICA_SP, Context.MODE_PRIVATE);
        // Returns null until a token has been saved.
        return preferences.getString(PICA_TK, null);
    }

}
