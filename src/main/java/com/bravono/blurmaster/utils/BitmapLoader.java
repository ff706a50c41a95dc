/*
 * Decodes an image file no larger than needed and turns it upright: a bounds-only pass reads the
 * size, calculateInSampleSize picks a subsampling factor, a second pass decodes, and the EXIF
 * orientation tag chooses a rotation.
 */
package com.bravono.blurmaster.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import app.display.DisplaySize;

class BitmapLoader {
    /**
     * Takes the smaller of the rounded height and width ratios. Example: 4000x3000 against
     * 1080x1080 gives ratios 4 and 3, so 3; an image within both bounds gives 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize;
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        if (outHeight > reqHeight || outWidth > reqWidth) {
            int heightRatio = Math.round((float)outHeight / (float)reqHeight);
            int widthRatio = Math.round((float)outWidth / (float)reqWidth);
            sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        } else {
            sampleSize = 1;
        }
        return sampleSize;
    }

    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = BitmapLoader.calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * If decoding returns null, the getWidth call throws inside the try and null is returned,
     * which BitmapLoadTask reports as a failure. Orientation values other than the three rotations
     * leave the matrix as identity.
     */
    public static Bitmap loadRotatedBitmap(String path) {
        int size = DisplaySize.height;
        Bitmap bitmap = BitmapLoader.decodeSampledBitmap(path, size, size);
        try {
            int orientation = new ExifInterface(path).getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) matrix.postRotate(90.0f);
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) matrix.postRotate(180.0f);
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) matrix.postRotate(270.0f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception exception) {
        }
        return bitmap;
    }
}
