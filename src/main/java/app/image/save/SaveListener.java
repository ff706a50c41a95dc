/*
 * Reports a SaveBitmapTask's start, then either the saved file or the name that failed.
 */
package app.image.save;

import java.io.File;

public interface SaveListener {
    void onSaved(File file);

    void onSaveFailed(String fileName);

    void onSaveStarted(String fileName);
}
