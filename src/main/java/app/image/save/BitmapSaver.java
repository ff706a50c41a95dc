/*
 * Holds a directory, file name and listener, and saves a bitmap by starting a new SaveBitmapTask
 * with their current values, so later setter calls leave a started save unchanged.
 */
package app.image.save;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;

public class BitmapSaver {
    private SaveListener listener;
    private File directory;
    private String fileName = "Image";

    public BitmapSaver setListener(SaveListener listener) {
        this.listener = listener;
        return this;
    }

    public BitmapSaver setDirectory(File directory) {
        this.directory = directory;
        return this;
    }

    public BitmapSaver setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public void save(Bitmap bitmap) {
        // The thread pool lets several saves run at once.
        new SaveBitmapTask(fileName, directory, listener, bitmap)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
