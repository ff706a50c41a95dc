/*
 * Stand-in for the device's media store (MediaStore.Images): a content provider that lists the
 * real picture files of a folder, one album per sub folder, with the columns that the media store
 * gives (bucket ids as the device makes them, from the folder's path). The rows go through an
 * in-memory SQLite table, so the selection and sort order that the caller asks for are applied
 * as the media store would apply them. Register it for the authority "media".
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.util.Locale;

public class MediaStoreStandIn extends ContentProvider {
    private static File root;

    /** The folder whose sub folders are the albums. */
    public static void setRoot(File folder) {
        root = folder;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT,"
                    + " _display_name TEXT, bucket_id INTEGER, bucket_display_name TEXT,"
                    + " _size INTEGER, date_modified INTEGER)");
            File[] albums = root == null ? null : root.listFiles(File::isDirectory);
            for (File album : albums == null ? new File[0] : albums) {
                File[] pictures = album.listFiles((dir, name) ->
                        name.toLowerCase(Locale.US).matches(".*\\.(jpe?g|png)"));
                for (File picture : pictures == null ? new File[0] : pictures) {
                    ContentValues row = new ContentValues();
                    row.put("_data", picture.getAbsolutePath());
                    row.put("_display_name", picture.getName());
                    row.put("bucket_id", album.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
                    row.put("bucket_display_name", album.getName());
                    row.put("_size", picture.length());
                    row.put("date_modified", picture.lastModified() / 1000);
                    db.insert("images", null, row);
                }
            }
            try (Cursor rows = db.query("images", projection, selection, selectionArgs, null,
                    null, sortOrder)) {
                MatrixCursor result = new MatrixCursor(rows.getColumnNames());
                while (rows.moveToNext()) {
                    Object[] values = new Object[rows.getColumnCount()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = rows.getString(i);
                    }
                    result.addRow(values);
                }
                return result;
            }
        } finally {
            db.close();
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
