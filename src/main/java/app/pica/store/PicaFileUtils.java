/*
 * Maps the category names PIPS, Backgrounds, Stickers and Shapes to cache subfolders, title
 * strings, drawable arrays and remote URLs, and checks whether cached files are usable. A cached
 * file counts as present only if it exists and is over 500 bytes. PIPS entries instead need a
 * preview, a layer and a mask file side by side, checked through findPreviewFile. A name without
 * its own case in a switch falls back to the PIPS value; for titles and folders this includes
 * Shapes.
 */
package app.pica.store;

import android.app.Activity;

import app.gallery.data.DrawableIds;

import com.bravono.blurmaster.R;
import com.bravono.blurmaster.utils.AppUtils;

import java.io.File;

public class PicaFileUtils
{
    public static File getCacheFile(Activity activity, String subFolder, Object name) {
        // The folder is whatever AppUtils.ensureSubDirectory returns for the category's extension,
        // for example .stks for Stickers; name is cast to String, so any other type throws
        // ClassCastException.
        File file = new File(AppUtils.ensureSubDirectory(activity,
                getCategoryExtension(subFolder)), (String)name);

        // PIPS is matched ignoring case here, while the switches below are case-sensitive; a PIPS
        // name is redirected to its preview file.
        if (subFolder.equalsIgnoreCase("PIPS")) {
            return findPreviewFile(file);
        }
        else if (file.exists() && file.length() > 500) {
            return file;
        }
        else {
            return null;
        }
    }

    // Returns the preview only when the matching layer and mask files are present too.
    public static File findPreviewFile(File file) {
        // Only a _p, _m or _preview suffix at the end of the name is removed. Example:
        // "cat_p.png" gives cat_preview.jpg, cat_p.png and cat_m.png.
        String nameNoExt = AppUtils.stripExtension(file.getName());
        if (nameNoExt.endsWith("_p")) {
            nameNoExt = nameNoExt.substring(0, nameNoExt.length() - 2);
        }
        else if (nameNoExt.endsWith("_m")) {
            nameNoExt = nameNoExt.substring(0, nameNoExt.length() - 2);
        }
        else if (nameNoExt.endsWith("_preview")) {
            nameNoExt = nameNoExt.substring(0, nameNoExt.length() - 8);
        }
        String preview = nameNoExt + "_preview.jpg";
        String pip = nameNoExt + "_p.png";
        String mask = nameNoExt + "_m.png";

        // All three files are looked up in the same directory as the given file.
        File preFile = new File(new File(file.getParent()), preview);
        File pipFile = new File(new File(file.getParent()), pip);
        File mFile = new File(new File(file.getParent()), mask);

        // The preview only has to exist, while the layer and the mask must each also exceed 500
        // bytes.
        if (pipFile.exists() && pipFile.length() > 500
                && mFile.exists() && mFile.length() > 500
                && preFile.exists()) {
            return preFile;
        }
        else {
            return null;
        }
    }

    public static String getCategoryTitle(Activity activity, String subFolder) {
        int titleID;
        switch (subFolder) {
            case "PIPS":
                titleID = R.string.pip;
                break;
            case "Backgrounds":
                titleID = R.string.background;
                break;
            case "Stickers":
                titleID = R.string.sticker;
                break;
            default:
                titleID = R.string.pip;
                break;
        }
        return activity.getResources().getString(titleID);
    }

    public static String getCategoryExtension(String subFolder) {
        String ext;
        switch (subFolder) {
            case "PIPS":
                ext = ".pips";
                break;
            case "Backgrounds":
                ext = ".bgs";
                break;
            case "Stickers":
                ext = ".stks";
                break;
            default:
                ext = ".pips";
                break;
        }
        return ext;
    }

    /**
     * Builds the category's preview path from the name passed through AppUtils.stripExtension,
     * with .jpg appended; name is cast to String.
     */
    public static String buildPreviewUrl(String subFolder, Object name) {
        return "http://assets-host.example/app/BlurMaster/"
                + subFolder + "/preview/"
                + AppUtils.stripExtension((String)name)
                + ".jpg";
    }

    /**
     * The file name is appended unchanged, with no URL encoding of spaces or other characters.
     */
    public static String buildFileUrl(String subFolder, String fileName) {
        return "http://assets-host.example/app/BlurMaster/"
                + subFolder + "/" + fileName;
    }

    /**
     * Every .png in the name is replaced, so cat.png gives cat_p.png in the PIPS folder, and a
     * name without .png is used unchanged.
     */
    public static File getPipFile(Activity activity, String name) {
        return new File(AppUtils.ensureSubDirectory(activity,
                getCategoryExtension("PIPS")), name.replace(".png", "_p.png"));
    }

    /**
     * Checks _m before _p, the reverse of findPreviewFile, and strips the matched suffix where it
     * meets the extension.
     */
    public static String stripSuffix(String name) {
        // For example, cat_m.png and cat_p.png both give cat.png; replace removes every occurrence
        // of the matched suffix, not only the last.
        String stripped = name;
        if (stripped.contains("_m.")) {
            stripped = stripped.replace("_m.", ".");
        }
        else if (stripped.contains("_p.")) {
            stripped = stripped.replace("_p.", ".");
        }
        return stripped;
    }

    /**
     * True for a missing file or one of 500 bytes or less, the inverse of the size test in
     * getCacheFile.
     */
    public static boolean isInvalidFile(File file) {
        return !file.exists() || file.length() <= 500;
    }

    public static File getMaskFile(Activity activity, String name) {
        return new File(AppUtils.ensureSubDirectory(activity,
                getCategoryExtension("PIPS")), name.replace(".png", "_m.png"));
    }

    /**
     * Returns the DrawableIds array itself, not a copy, so a caller that changes it changes what
     * later calls get; PIPS and unknown categories share galleryThumbs.
     */
    public static Object[] getCategoryConfig(String category) {
        Object[] config;
        switch (category) {
            case "Backgrounds":
                config = DrawableIds.backgrounds;
                break;
            case "Shapes":
                config = DrawableIds.shapes;
                break;
            case "Stickers":
                config = DrawableIds.stickers;
                break;
            case "PIPS":
            default:
                config = DrawableIds.galleryThumbs;
                break;
        }
        return config;
    }

}
