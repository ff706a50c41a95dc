/*
 * Reads and writes one blur level in the app's private DRAKSH_SP preferences under KEY_BLUR. The
 * read returns 20 when nothing is stored, and the write uses apply, so it finishes in the
 * background.
 */
package com.bravono.blurmaster.fadvastu.editor.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class BlurPrefs {
    public static int getBlurLevel(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("DRAKSH_SP", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("KEY_BLUR", 20);
    }

    public static void setBlurLevel(Activity activity, int blurLevel) {
        activity.getSharedPreferences("DRAKSH_SP", Context.MODE_PRIVATE).edit().putInt("KEY_BLUR", blurLevel).apply();
    }
}
