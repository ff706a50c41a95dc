/*
 * Saves a small green bitmap into a temporary folder with no file name set, then decodes the
 * written file to check its pixels.
 */
package app.image.save;

import static org.junit.Assert.assertEquals;
import static testsupport.Screens.waitFor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapSaverTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aSaveUnderTheDefaultNameWritesThePicture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        ArrayList<File> saved = new ArrayList<>();
        // Only onSaved matters here; the other callbacks do nothing.
        new BitmapSaver().setDirectory(folder.getRoot()).setListener(new SaveListener() {
            @Override
            public void onSaved(File file) {
                saved.add(file);
            }

            @Override
            public void onSaveFailed(String fileName) {
            }

            @Override
            public void onSaveStarted(String fileName) {
            }
        }).save(bitmap);

        // The saved file is read only after onSaved has added it to the list.
        waitFor(() -> !saved.isEmpty());
        Bitmap written = BitmapFactory.decodeFile(saved.get(0).getPath());
        // Pixel (7, 5) is the bottom right corner of the 8 by 6 bitmap.
        assertEquals(Color.GREEN, written.getPixel(7, 5));
    }
}
