/*
 * Reads and writes media grid settings, namely sort index, span count and file-info flag for
 * albums and photos, in one private SharedPreferences file. Each getter falls back to a fixed
 * default when the key is unset.
 */
package app.media.util;

import android.app.Activity;
import android.content.Context;

public class MediaPrefs {

    public static int getAlbumSort(Activity context) {
        // Defaults when nothing has been stored: sort index 0, span count 3, file info true.
        return context.getSharedPreferences("DIT_FX_SP", Context.MODE_PRIVATE).getInt("MEDIA_ALBUM_SORT", 0);
    }

    public static void setAlbumSort(Activity context, int value) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // getter called right after sees the new value.
        context.getSharedPreferences("DIT_FX_SP", Context.MODE_PRIVATE).edit().putInt("MEDIA_ALBUM_SORT", value).apply();
    }

    public static void setPhotoGridFileInfo(Activity context, boolean value) {
        context.getSharedPreferences("DIT_FX_SP", Context.MODE_PRIVATE).edit().putBoolean("MEDIA_PHOTO_GRID_FILE_INFO", value).apply();
    }

    public static int getAlbumSpanCount(Activity context) {
        // Each getter and its setter must use the same file name and key string; a mismatch makes
        // the getter fall back to its default.
        return context.getSharedPreferences("DIT_FX_SP", Context.MODE_PRIVATE).getInt("MEDIA_ALBUM_SPAN_COUNT", 3);
    }

    public static void setAlbumSpanCount(Activity context, int value) {
        context.getSharedPreferences("DIT_FX_SP", Context.MODE_PRIVATE).edit().putInt("MEDIA_ALBUM_SPAN_COUNT", value).apply();
    }

    public static void setPhotoGridSort(Activity context, int value) {
        context.getSharedPreferences("DIT_FX_SP", Context.MODE_PRIVATE).edit().putInt("MEDIA_PHOTO_GRID_SORT", value).apply();
    }

    public static boolean getPhotoGridFileInfo(Activity context) {
        return context.getSharedPreferences("DIT_FX_SP", Context.MODE_PRIVATE).getBoolean("MEDIA_PHOTO_GRID_FILE_INFO", true);
    }

    public static int getPhotoGridSort(Activity context) {
        return context.getSharedPreferences("DIT_FX_SP", Context.MODE_PRIVATE).getInt("MEDIA_PHOTO_GRID_SORT", 0);
    }

    public static void setPhotoGridSpanCount(Activity context, int value) {
        context.getSharedPreferences("DIT_FX_SP", Context.MODE_PRIVATE).edit().putInt("MEDIA_PHOTO_GRID_SPAN_COUNT", value).apply();
    }

    public static int getPhotoGridSpanCount(Activity context) {
        return context.getSharedPreferences("DIT_FX_SP", Context.MODE_PRIVATE).getInt("MEDIA_PHOTO_GRID_SPAN_COUNT", 3);
    }
}
