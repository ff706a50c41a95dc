/*
 * Queries the MediaStore for external images, either as one bucket's photos or as albums built by
 * grouping every image by bucket, and asks the media scanner to index newly written files. Sort
 * order strings come from MediaConstants, and a null order falls back to index 0 of the matching
 * array. Album size ordering is done in memory after grouping, because the query can only sort
 * single images.
 */
package app.media.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import app.media.model.AlbumItem;
import app.media.model.PhotoItem;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class MediaStoreHelper {
    public static File createImageFile(Context context) throws IOException {
        // The pattern letters sss print seconds padded to three digits, so seven seconds gives
        // 007.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmsss", Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile puts a unique number between prefix and suffix and creates the empty
        // file; if getExternalFilesDir returns null, the system temp directory is used.
        return File.createTempFile(imageFileName, ".jpg", directory);
    }

    public static ArrayList<PhotoItem> listPhotos(Context context, int bucketId, String sortOrder) {
        ArrayList<PhotoItem> photos = new ArrayList<>();
        Cursor cursor;
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATE_MODIFIED, MediaStore.Images.ImageColumns.SIZE};
        String[] selectionArgs = {String.valueOf(bucketId)};
        if (sortOrder == null)
            sortOrder = MediaConstants.photoSortOrders[0];
        // The bucket id is passed as a selection argument, so only that bucket's images come back,
        // already in the requested order.
        cursor = context.getContentResolver().query(images, projection, MediaStore.Images.Media.BUCKET_ID + " = ? ", selectionArgs, sortOrder);
        // No cursor or no rows gives an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                int titleColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
                int pathColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                int idColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                String title = cursor.getString(titleColumn);
                String path = cursor.getString(pathColumn);
                String _id = cursor.getString(idColumn);
                PhotoItem photoItem = new PhotoItem();
                photoItem.setId(Integer.parseInt(_id));
                photoItem.setTitle(title);
                photoItem.setPath(path);
                photos.add(photoItem);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        // return
        return photos;
    }

    /**
     * Sorts the given list in place and returns that same list, so callers may ignore the result;
     * an empty list is returned at once.
     */
    private static ArrayList<AlbumItem> sortAlbums(ArrayList<AlbumItem> albums, String sortOrder) {
        if (albums.isEmpty()) return albums;
        // Only the two size orders are applied here, because an album's total size is known only
        // after grouping. Ascending example: totals 300, 100, 200 become 100, 200, 300. Other
        // orders keep the grouping order, which follows each bucket's first image in query order.
        if (sortOrder.equalsIgnoreCase(MediaConstants.albumSortOrders[2])) {
            Collections.sort(albums, (lhs, rhs) -> Long.valueOf(lhs.getSize()).compareTo(Long.valueOf(rhs.getSize())));
        } else if (sortOrder.equalsIgnoreCase(MediaConstants.albumSortOrders[3])) {
            Collections.sort(albums, (lhs, rhs) -> Long.valueOf(rhs.getSize()).compareTo(Long.valueOf(lhs.getSize())));
        } else {
            return albums;
        }
        return albums;
    }

    public static void scanImageFile(Context context, File file) {
        try {
            String[] paths = new String[]{file.getAbsoluteFile().toString()};
            // The MIME type is image/png for any file and no completion callback is given; any
            // exception is swallowed, so scanning never fails the caller.
            MediaScannerConnection.scanFile(context, paths, new String[]{"image/png"}, null);
        } catch (Exception err) {
        }
    }

    /**
     * Asks the media scanner, via broadcast, to scan the given file.
     *
     * @param fileUrl path to file
     */
    public static void broadcastScanFile(Context context, String fileUrl) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(fileUrl);
        // Uri.fromFile gives a file scheme URI for the path.
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public static ArrayList<AlbumItem> loadAlbums(Context context, String sortOrder) {
        ArrayList<AlbumItem> albums = new ArrayList<>();
        Cursor cursor;
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.SIZE};
        if (sortOrder == null)
            sortOrder = MediaConstants.albumSortOrders[0];
        // There is no selection, so every external image is read and then grouped below.
        cursor = context.getContentResolver().query(images, projection, null, null, sortOrder);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                int idColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
                int titleColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                int pathColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                int sizeColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE);
                String bucketId = cursor.getString(idColumn);
                String title = cursor.getString(titleColumn);
                String path = cursor.getString(pathColumn);
                long size = Long.parseLong(cursor.getString(sizeColumn));
                // images of an already known bucket are added to that album's count and size
                int length = albums.size();
                boolean exist = false;
                // The search is linear over the albums found so far, so the cost grows with images
                // times albums. Example: three bucket 5 rows of 10, 20 and 30 bytes give one album
                // with count 3 and size 60.
                for (int index = 0; index < length; index++) {
                    if (albums.get(index).getId() == Integer.parseInt(bucketId)) {
                        albums.get(index).setCount(albums.get(index).getCount() + 1);
                        albums.get(index).setSize(albums.get(index).getSize() + size);
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    AlbumItem listAlbum = new AlbumItem();
                    listAlbum.setId(Integer.parseInt(bucketId));
                    listAlbum.setBucketName(title);
                    // The cover path is the bucket's first image in query order, so it changes
                    // with the chosen sort.
                    listAlbum.setPath(path);
                    listAlbum.setCount(1);
                    listAlbum.setSize(size);
                    albums.add(listAlbum);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();

        // sort
        sortAlbums(albums, sortOrder);
        // return
        return albums;
    }
}
