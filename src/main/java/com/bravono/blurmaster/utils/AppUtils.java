/*
 * Gathers static helpers used across the app: pixel conversion, theme-coloured drawables and
 * colours from BlurPrefs, capturing views into bitmaps, trimming transparent margins, creating
 * storage folders, toggling the progress overlay, and firing view and share intents.
 * syncScreenSize copies the system display size into the static DisplaySize fields, and
 * BitmapLoader reads DisplaySize.height as its decode bound, so that call decides how large loaded
 * images may be. Several helpers catch every exception and return a fallback instead of throwing.
 */
package com.bravono.blurmaster.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import app.display.DisplaySize;
import com.bravono.blurmaster.R;
import com.bravono.utils.AppStorage;
import com.google.android.gms.ads.MobileAds;

import java.io.File;

public class AppUtils {
    /**
     * Scales by the display density factor, e.g. 16 dp at density 2.75 gives 44 px.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Takes the getThemeColor colour and swaps in the alpha. With 0xFF3366CC and alpha
     * 128, the result is 0x803366CC.
     */
    public static int colorWithAlpha(Activity activity, int alpha) {
        return Color.argb(alpha, Color.red(BlurPrefs.getThemeColor(activity)), Color.green(BlurPrefs.getThemeColor(activity)), Color.blue(BlurPrefs.getThemeColor(activity)));
    }

    /**
     * Returns the smallest sub-bitmap holding every pixel whose ARGB value isn't 0, scanning left,
     * top, right, then bottom, each later scan starting from edges already found; a pixel with
     * alpha 0 but non-zero colour channels counts as content. Example: a 10x10 bitmap with content
     * only in columns 2..5 and rows 3..7 gives left 2, top 3, right 6, bottom 8, a 4x5 crop.
     */
    public static Bitmap cropTransparentEdges(Bitmap bitmap) {
        int right = bitmap.getWidth();
        int bottom = bitmap.getHeight();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int top = 0;
        int left = 0;
        findLeft:
        while (left < bitmap.getWidth()) {
            int row = 0;
            while (row < bitmap.getHeight()) {
                if (pixels[row * bitmap.getWidth() + left] != 0) break findLeft;
                ++row;
            }
            ++left;
        }
        // a fully transparent bitmap keeps its left edge
        if (left >= bitmap.getWidth()) {
            left = 0;
        }
        // With no content pixels the remaining scans find nothing, leaving top 0, right width and
        // bottom height, so the crop covers the whole bitmap.
        int row = 0;
        findTop:
        while (row < bitmap.getHeight()) {
            int col = left;
            while (col < bitmap.getWidth()) {
                if (pixels[row * bitmap.getWidth() + col] != 0) {
                    top = row;
                    break findTop;
                }
                ++col;
            }
            ++row;
        }
        int col = bitmap.getWidth() - 1;
        findRight:
        while (col >= left) {
            int y = bitmap.getHeight() - 1;
            while (y >= top) {
                if (pixels[y * bitmap.getWidth() + col] != 0) {
                    // right and bottom are exclusive, one past the last content column or row, so
                    // right - left is the width.
                    right = col + 1;
                    break findRight;
                }
                --y;
            }
            --col;
        }
        row = bitmap.getHeight() - 1;
        findBottom:
        while (row >= top) {
            int x = bitmap.getWidth() - 1;
            while (x >= left) {
                if (pixels[row * bitmap.getWidth() + x] != 0) {
                    bottom = row + 1;
                    break findBottom;
                }
                --x;
            }
            --row;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    /**
     * Renders a view at its preferred size: UNSPECIFIED specs let it measure with no parent limit,
     * and laying it out at the origin gives it those bounds before it draws into an ARGB_8888
     * bitmap of the same size. A view measuring zero in either direction makes Bitmap.createBitmap
     * throw.
     */
    public static Bitmap measureAndCapture(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return bitmap;
    }

    public static Drawable createRoundedBackground(Activity activity) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // A rectangle, which the corner radii round.
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // All corners get a 5-pixel radius, half that of createCardBackground.
        gradientDrawable.setCornerRadii(new float[]{5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f});
        gradientDrawable.setColor(BlurPrefs.getThemeColor(activity));
        return gradientDrawable;
    }

    public static Drawable createCardBackground(Activity activity, boolean withStroke) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // A rectangle. The eight radii are x/y pairs for the four corners, in
        // pixels.
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadii(new float[]{10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f});
        gradientDrawable.setColor(BlurPrefs.getThemeColor(activity));
        if (withStroke) {
            // Optional 2-pixel white border at alpha 180 of 255.
            gradientDrawable.setStroke(2, Color.argb(180, 255, 255, 255));
        }
        return gradientDrawable;
    }

    /**
     * Resolves name under AppStorage.getStorageDir and creates missing directories; any exception
     * returns the File built from an empty path, and the mkdirs result isn't checked, so the
     * caller gets a File whether or not the directory exists.
     */
    public static File ensureSubDirectory(Activity activity, String name) {
        File file = new File("");
        try {
            file = new File(AppStorage.getStorageDir(activity), name);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception exception) {
        }
        return file;
    }

    public static String stripExtension(String fileName) {
        // 46 is the char code of '.', and the last dot is used, so photo.final.jpg becomes
        // photo.final; a name with no dot comes back unchanged.
        int dotIndex = fileName.lastIndexOf(46);
        if (dotIndex == -1) {
            return fileName;
        }
        return fileName.substring(0, dotIndex);
    }

    /**
     * Stores the system display's pixel width in DisplaySize.height and its pixel height in
     * DisplaySize.width, then caps DisplaySize.height at DisplaySize.maxDimension.
     */
    public static void syncScreenSize() {
        DisplaySize.height = AppUtils.screenWidth();
        DisplaySize.width = AppUtils.screenHeight();
        if (DisplaySize.height > DisplaySize.maxDimension) {
            DisplaySize.height = DisplaySize.maxDimension;
        }
    }

    public static void initAds(Context context) {
        MobileAds.initialize(context, context.getResources().getString(R.string.adm_app_id));
    }

    /**
     * Any failure, such as no app handling the VIEW intent, is swallowed and the call just
     * returns.
     */
    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception exception) {
        }
    }

    /**
     * Draws the view as currently laid out, without measuring again; returns null for a null view
     * or one whose width or height is 0.
     */
    public static Bitmap captureVisibleView(View view) {
        Bitmap bitmap = null;
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Creates a BlurMaster folder at the root of external storage if missing; returns null only
     * when building the File throws.
     */
    public static File getAppFolder() {
        File file = null;
        try {
            file = new File(Environment.getExternalStorageDirectory(), "BlurMaster");
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception exception) {
        }
        return file;
    }

    /**
     * Reverses showProgress; either view may be absent from the layout.
     */
    public static void hideProgress(Activity activity) {
        ViewGroup viewGroup = activity.findViewById(R.id.progress_main);
        if (viewGroup != null) {
            viewGroup.setVisibility(View.GONE);
        }
        try {
            View view = activity.findViewById(R.id.imageView777);
            if (view != null) {
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Sends the store link as plain text through ACTION_SEND with no chooser; unlike openUrl, an
     * exception from startActivity isn't caught.
     */
    public static void shareApp(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", "Hey, try this awesome app! Click the link and download now.\n" + "https://play.google.com/store/apps/details?id=com.bravono.blurmaster");
        intent.setType("text/plain");
        context.startActivity(intent);
    }

    /**
     * System display height in pixels, or 400 if the read throws; screenWidth does the same for
     * width.
     */
    private static int screenHeight() {
        int height;
        try {
            height = Resources.getSystem().getDisplayMetrics().heightPixels;
        } catch (Exception exception) {
            height = 400;
        }
        return height;
    }

    public static void showProgress(Activity activity) {
        ViewGroup viewGroup = activity.findViewById(R.id.progress_main);
        if (viewGroup != null) {
            viewGroup.setVisibility(View.VISIBLE);
        }
        try {
            View view = activity.findViewById(R.id.imageView777);
            if (view != null) {
                view.clearAnimation();
                view.setVisibility(View.VISIBLE);
                view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_2));
            }
        } catch (Exception exception) {
        }
    }

    private static int screenWidth() {
        int width;
        try {
            width = Resources.getSystem().getDisplayMetrics().widthPixels;
        } catch (Exception exception) {
            width = 400;
        }
        return width;
    }
}
