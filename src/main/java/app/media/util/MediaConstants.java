/*
 * Holds ORDER BY clauses for MediaStore image queries and a list of runtime permissions.
 */
package app.media.util;

import android.Manifest;
import android.provider.MediaStore;

public class MediaConstants {
    /**
     * Entries pair up by index: 0 and 1 bucket name, 2 and 3 size, 4 and 5 date modified. Index 0
     * is the default in loadAlbums, and sortAlbums matches entries 2 and 3 ignoring case.
     */
    public static final String[] albumSortOrders = new String[]{
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " ASC",
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " DESC",

            MediaStore.Images.Media.SIZE + " ASC",
            MediaStore.Images.Media.SIZE + " DESC",

            MediaStore.Images.Media.DATE_MODIFIED + " ASC",
            MediaStore.Images.Media.DATE_MODIFIED + " Desc",};

    /**
     * Same index layout as the album orders; index 0 is the default in listPhotos.
     */
    public static final String[] photoSortOrders = new String[]{
            MediaStore.Images.ImageColumns.DISPLAY_NAME + " ASC",
            MediaStore.Images.ImageColumns.DISPLAY_NAME + " DESC",

            MediaStore.Images.ImageColumns.SIZE + " ASC",
            MediaStore.Images.ImageColumns.SIZE + " DESC",

            MediaStore.Images.ImageColumns.DATE_MODIFIED + " ASC",
            MediaStore.Images.ImageColumns.DATE_MODIFIED + " Desc",};

    public static String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
}
