/*
 * Reads and writes the text editor's settings in one private SharedPreferences file named
 * "DitPref", one key per setting. Each getter supplies a default when its key is missing and each
 * setter commits with apply. Size, alpha and the shadow offsets hold seek bar positions, not final
 * values, and the style holds a dit_fonts asset path or "None".
 */
package com.bravono.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

public class TextPreferences {

    /**
     * The default 255 exceeds the opacity bar's max of 254 and is clamped when DitTxt restores it.
     */
    public static int getTextAlpha(Activity activity) {
        return activity.getSharedPreferences("DitPref", Context.MODE_PRIVATE)
                .getInt("dit_tx_alpha", 255);
    }

    /**
     * apply writes to disk in the background; later reads see the new value right away.
     */
    static void setTextAlpha(Activity activity, int alpha) {
        activity.getSharedPreferences("DitPref", Context.MODE_PRIVATE)
                .edit()
                .putInt("dit_tx_alpha", alpha).apply();
    }

    static void setTextStyle(Activity activity, String style) {
        activity.getSharedPreferences("DitPref", Context.MODE_PRIVATE)
                .edit()
                .putString("dit_tx_style", style).apply();
    }

    /**
     * White text on first use.
     */
    public static int getTextColor(Activity activity) {
        return activity.getSharedPreferences("DitPref", Context.MODE_PRIVATE)
                .getInt("dit_tx_color", Color.WHITE);
    }

    static void setTextColor(Activity activity, int color) {
        activity.getSharedPreferences("DitPref", Context.MODE_PRIVATE)
                .edit()
                .putInt("dit_tx_color", color).apply();
    }

    public static int getShadowColor(Activity activity) {
        return activity.getSharedPreferences("DitPref", Context.MODE_PRIVATE)
                .getInt("dit_tx_shadow_color", Color.BLACK);
    }

    static void setShadowColor(Activity activity, int shadowColor) {
        activity.getSharedPreferences("DitPref", Context.MODE_PRIVATE)
                .edit()
                .putInt("dit_tx_shadow_color", shadowColor).apply();
    }

    /**
     * Default position 75 maps to an offset of −100 + 75 = −25 in DitTxt.
     */
    public static int getShadowDx(Activity activity) {
        return activity.getSharedPreferences("DitPref", Context.MODE_PRIVATE)
                .getInt("dit_tx_shadow_dx", 75);
    }

    static void setShadowDx(Activity activity, int dx) {
        activity.getSharedPreferences("DitPref", Context.MODE_PRIVATE)
                .edit()
                .putInt("dit_tx_shadow_dx", dx).apply();
    }

    public static int getShadowDy(Activity activity) {
        return activity.getSharedPreferences("DitPref", Context.MODE_PRIVATE)
                .getInt("dit_tx_shadow_dy", 75);
    }

    static void setShadowDy(Activity activity, int dy) {
        activity.getSharedPreferences("DitPref", Context.MODE_PRIVATE)
                .edit()
                .putInt("dit_tx_shadow_dy", dy).apply();
    }

    static void setShadowRadius(Activity activity, int radius) {
        activity.getSharedPreferences("DitPref", Context.MODE_PRIVATE)
                .edit()
                .putInt("dit_tx_shadow_r", radius).apply();
    }

    /**
     * Default position 30 is shown as size 10 + 30 = 40.
     */
    public static int getTextSize(Activity activity) {
        return activity.getSharedPreferences("DitPref", Context.MODE_PRIVATE)
                .getInt("dit_tx_size", 30);
    }

    static void setTextSize(Activity activity, int size) {
        activity.getSharedPreferences("DitPref", Context.MODE_PRIVATE)
                .edit()
                .putInt("dit_tx_size", size).apply();
    }

    /**
     * "None" selects the platform default typeface.
     */
    public static String getTextStyle(Activity activity) {
        return activity.getSharedPreferences("DitPref", Context.MODE_PRIVATE)
                .getString("dit_tx_style", "None");
    }

    /**
     * Default 0 means no shadow, so the shadow controls start dimmed.
     */
    public static int getShadowRadius(Activity activity) {
        return activity.getSharedPreferences("DitPref", Context.MODE_PRIVATE)
                .getInt("dit_tx_shadow_r", 0);
    }
}
