/*
 * Writes one bitmap to a file in the background and reports the outcome to an optional
 * SaveListener. onPreExecute reports the start, then doInBackground runs writeBitmap, which
 * returns the written file or null. onPostExecute turns that result into onSaved or onSaveFailed,
 * and both listener steps run on the main thread.
 */
package app.image.save;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bravono.utils.AppStorage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveBitmapTask extends AsyncTask<Void, Void, File> {
    private String fileName;
    private File directory;
    private SaveListener listener;
    private Bitmap bitmap;

    SaveBitmapTask(String fileName, File directory, SaveListener listener, Bitmap bitmap) {
        this.fileName = fileName;
        this.directory = directory;
        this.listener = listener;
        this.bitmap = bitmap;
    }

    private File getOutputFile() {
        // The mkdirs result is not checked; if the folder still cannot be created, opening the
        // stream throws and the save is reported as failed.
        if (!directory.exists()) directory.mkdirs();
        return new File(directory, fileName);
    }

    private File writeBitmap() {
        // A null bitmap or directory gives null, which onPostExecute reports as a failure.
        if (bitmap == null || directory == null) return null;
        FileOutputStream out = null;
        File file = null;
        try {
            file = getOutputFile();
            out = new FileOutputStream(file);
            String extension = AppStorage.getFileExtension(file.getName());
            if (extension.equalsIgnoreCase("jpg")) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } else {
                // Any other name, the default "Image" too, is written as PNG. PNG is lossless, so
                // the quality value is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (FileNotFoundException e) {
            // Null makes onPostExecute report a failure; the finally block still closes the
            // stream.
            file = null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
        return file;
    }

    @Override
    protected File doInBackground(Void... voids) {
        return writeBitmap();
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        if (file != null) {
            if (listener != null) listener.onSaved(file);
        } else {
            if (listener != null) listener.onSaveFailed(fileName);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) listener.onSaveStarted(fileName);
    }
}
