package testsupport;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.media.util.MediaConstants;
import standin.MediaStoreStandIn;

import static org.robolectric.Shadows.shadowOf;

/** Pictures on disk and the media store stand-in over them, with the storage permission. */
public final class Pictures {
    private Pictures() {
    }

    public static File png(File file, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Random colours, so the PNG stays large (the item cache ignores files of 500 bytes or less). */
    public static File noise(File file, int width, int height) throws IOException {
        java.util.Random random = new java.util.Random(7);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Left half red, right half blue, so a blur shows at the middle. */
    public static File halves(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, x < width / 2 ? Color.RED : Color.BLUE);
            }
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * FileProvider keeps the folders it resolved in a static cache, which outlives the folders of
     * an earlier test in the same sandbox; each test that builds file uris starts it afresh.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Serves the albums under root as the media store and grants the storage permissions. */
    public static void mediaStore(File root) throws ReflectiveOperationException {
        forgetFileProviderRoots();
        MediaStoreStandIn.setRoot(root);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MediaConstants.storagePermissions);
    }
}
