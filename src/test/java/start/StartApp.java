package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravono.blurmaster.fadvastu.Fruits;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.PicaServerStandIn;
import testsupport.Pictures;

/**
 * The start command (see README): launches the launcher activity in Robolectric with the
 * stand-ins running, lets it settle, saves a PNG of the screen to target/home.png and prints the
 * texts that it shows. Not part of the test run; start it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Retrofit answers on the main thread only on a VM that calls itself Dalvik, as a device's does.
        System.setProperty("java.vm.name", "Dalvik");
        File media = Files.createTempDirectory("media").toFile();
        Pictures.halves(new File(media, "Camera/IMG_0001.png"), 640, 480);
        Pictures.png(new File(media, "Camera/IMG_0002.png"), 480, 640, Color.rgb(40, 160, 90));
        Pictures.png(new File(media, "Downloads/poster.png"), 600, 600, Color.rgb(230, 180, 40));
        Pictures.mediaStore(media);
        File items = Files.createTempDirectory("items").toFile();
        Pictures.noise(new File(items, "Stickers/star.png"), 64, 64);
        Pictures.noise(new File(items, "Backgrounds/sky.png"), 64, 64);
        PicaServerStandIn server = new PicaServerStandIn(items);
        server.useAsProxy();
        try {
            Activity home = Robolectric.buildActivity(Fruits.class).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View screen = home.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            File png = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to " + png.getAbsolutePath());
            printTexts(screen);
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("TEXT: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
