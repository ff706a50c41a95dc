/*
 * Static helpers that read and write the app's settings in one private SharedPreferences file;
 * each getter supplies a default when nothing is saved. The setters use apply, so the disk write
 * happens in the background, while later reads in the same process already see the new value.
 */
package com.bravono.blurmaster.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bravono.blurmaster.R;

public class BlurPrefs {
    public static float getBlurStrength(Activity activity) {
        SharedPreferences pref = activity.getSharedPreferences("BlurMasterPref", Context.MODE_PRIVATE);
        // The default strength is 15 when nothing has been saved.
        return pref.getFloat("blur_opacity", 15);
    }

    public static int getBrushSize(Context context) {
        SharedPreferences pref = context.getSharedPreferences("BlurMasterPref", Context.MODE_PRIVATE);
        // Defaults to 50 when no brush size has been saved.
        return pref.getInt("brushSize", 50);
    }

    public static void setBlurStrength(Activity activity, float strength) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("BlurMasterPref", Context.MODE_PRIVATE).edit();
        editor.putFloat("blur_opacity", strength);
        editor.apply();
    }

    public static void setThemeColor(Activity activity, int themeColor) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("BlurMasterPref", Context.MODE_PRIVATE).edit();
        // Stored under theme_index, the key getThemeColor reads.
        editor.putInt("theme_index", themeColor);
        editor.apply();
    }

    public static void setEditorExit(Activity activity, boolean confirmExit) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("BlurMasterPref", Context.MODE_PRIVATE).edit();
        editor.putBoolean("editor_exit", confirmExit);
        editor.apply();
    }

    public static void setBrushSize(Context context, int brushSize) {
        SharedPreferences.Editor editor = context.getSharedPreferences("BlurMasterPref", Context.MODE_PRIVATE).edit();
        editor.putInt("brushSize", brushSize);
        editor.apply();
    }

    public static void setHelpTutorial(Context context, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences("BlurMasterPref", Context.MODE_PRIVATE).edit();
        editor.putBoolean("helpTutorial", flag);
        editor.apply();
    }

    public static boolean isEditorExit(Activity activity) {
        SharedPreferences pref = activity.getSharedPreferences("BlurMasterPref", Context.MODE_PRIVATE);
        // Defaults to true until a value is saved.
        return pref.getBoolean("editor_exit", true);
    }

    public static int getThemeColor(Activity activity) {
        SharedPreferences pref = activity.getSharedPreferences("BlurMasterPref", Context.MODE_PRIVATE);
        // With nothing saved, falls back to the first entry of theme_color_arr; an empty array
        // would make this indexing throw.
        int[] themeColors = activity.getResources().getIntArray(R.array.theme_color_arr);
        return pref.getInt("theme_index", themeColors[0]);
    }
}
