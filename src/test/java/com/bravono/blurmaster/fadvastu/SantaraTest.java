/*
 * Drives the shape-blur editor activity under Robolectric, starting each test from a 300×300 photo
 * that setup hands back through the folder picker's result. Tests then click the editor's views,
 * replay touch gestures and read pixels from either the saved file or a capture of the canvas.
 * Each pixel check relies on the tests' expectation that the photo is pure red left of the middle
 * and pure blue right of it, so blurOf reads any purple mix as blur. Saving opens the gallery
 * viewer, whose intent carries the written file, and the app folder is emptied after every test.
 */
package com.bravono.blurmaster.fadvastu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.waitFor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bravono.blurmaster.R;
import com.bravono.blurmaster.help.ShapeHpAct;
import com.bravono.blurmaster.utils.AppUtils;
import com.bravono.fx.activities.MyFolderActivity;
import com.bravono.fx.gl.DitGalleryPhoto;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.media.util.MediaConstants;
import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
public class SantaraTest {
    /**
     * Holds the source photo; JUnit removes it after each test, unlike saved output, which goes to
     * the app folder.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Santara santara;
    /**
     * Child 1 of this container is the ImageView that setup waits on and that the reset test drags
     * as the shape.
     */
    private ViewGroup canvas;

    /**
     * The order matters: permissions come first, then the activity is built, then the picker
     * launched on start is checked, and only then is its result delivered with the photo under
     * "_photo_path".
     */
    @Before
    public void openAPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MediaConstants.storagePermissions);
        File photo = Pictures.halves(new File(folder.getRoot(), "photo.png"), 300, 300);
        santara = Robolectric.buildActivity(Santara.class,
                new Intent(RuntimeEnvironment.getApplication(), Santara.class)).setup().get();
        // The same launch is read twice: once as a result record, kept as picker to answer later,
        // and once as a plain intent to check its target.
        ShadowActivity.IntentForResult picker = shadowOf(santara).getNextStartedActivityForResult();
        assertEquals(MyFolderActivity.class.getName(), shadowOf(santara).getNextStartedActivity().getComponent().getClassName());
        shadowOf(santara).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("_photo_path", photo.getPath()));
        canvas = santara.findViewById(R.id.CanvasContainer);
        // The drawable isn't expected to be set when receiveResult returns, so setup polls until
        // it appears and every test starts from a loaded photo.
        waitFor(() -> ((ImageView) canvas.getChildAt(1)).getDrawable() != null);
    }

    @After
    public void emptyTheAppFolder() {
        for (File file : AppUtils.getAppFolder().listFiles()) {
            file.delete();
        }
    }


    /** How far a pixel strays from pure red or pure blue. */
    private static int blurOf(int pixel) {
        // Pure red gives min(0+0, 255+0) = 0 and pure blue gives min(0+255, 0+0) = 0, while an
        // even mix (128, 0, 128) gives min(128, 128) = 128. The tests read above 60 as blurred and
        // below 10 as sharp.
        return Math.min(Color.green(pixel) + Color.blue(pixel), Color.red(pixel) + Color.green(pixel));
    }

    private Bitmap save() throws InterruptedException {
        santara.findViewById(R.id.actionSave).performClick();
        // peekNextStartedActivity leaves the launch queued, so it can be taken and checked right
        // after.
        waitFor(() -> shadowOf(santara).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(santara).getNextStartedActivity();
        assertEquals(DitGalleryPhoto.class.getName(), viewer.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<File> pictures = (ArrayList<File>) viewer.getSerializableExtra("pic_list");
        // Only the first file of "pic_list" is decoded; the after-test cleanup keeps this the
        // picture just saved.
        return BitmapFactory.decodeFile(pictures.get(0).getPath());
    }

    private static int count(Bitmap picture, int x, int color) {
        int n = 0;
        for (int y = 0; y < picture.getHeight(); y++) {
            // Only exact colour matches count, so anti-aliased pixels at a ring's edge are not
            // counted.
            if (picture.getPixel(x, y) == color) n++;
        }
        return n;
    }

    /**
     * All three events share down time t and follow it by 10 ms steps, so the view gets the whole
     * move as a single jump.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void theSavedPictureIsSharpInsideThePickedShapeAndBlurredOutsideWithItsBorder() throws Exception {
        // shape_label_0, a wide rectangle: the middle of the picture is inside, its top outside.
        santara.<ViewGroup>findViewById(R.id.maskContainer).getChildAt(21).performClick();
        Bitmap saved = save();

        // Points 4 px either side of the vertical edge between the red and blue halves stay clear
        // of any soft seam.
        int cx = saved.getWidth() / 2, cy = saved.getHeight() / 2;
        assertEquals(Color.RED, saved.getPixel(cx - 4, cy));
        assertEquals(Color.BLUE, saved.getPixel(cx + 4, cy));
        // Rows 10 px from the top and bottom edges fall outside the wide rectangle, so they must
        // be blurred.
        assertTrue(blurOf(saved.getPixel(cx - 4, 10)) > 60);
        assertTrue(blurOf(saved.getPixel(cx + 4, saved.getHeight() - 10)) > 60);

        // The border ring, in the shape's own colour, shows while its checkbox is ticked.
        Bitmap ring = BitmapFactory.decodeResource(santara.getResources(), R.drawable.shape_label_0);
        int ringColor = 0;
        // Scans the middle column of the ring drawable down to its first non-transparent pixel and
        // takes the colour 3 rows further in, inside the stroke rather than on its soft edge.
        // Example: first opaque row 12 gives the colour at row 15.
        for (int y = 0; ringColor == 0; y++) {
            ringColor = ring.getPixel(ring.getWidth() / 2, y) == 0 ? 0 : ring.getPixel(ring.getWidth() / 2, y + 3);
        }
        assertTrue(count(saved, cx - 4, ringColor) > 0);
        santara.<CheckBox>findViewById(R.id.checkboxBorder).performClick();
        // The canvas is captured rather than saved again, so the ring is checked right after the
        // checkbox changes.
        assertEquals(0, count(AppUtils.captureVisibleView(canvas), cx - 4, ringColor));
    }

    @Test
    public void theBlurSliderShowsItsLabelWhileDraggedAndReblursFromOneToTwentyFour() throws Exception {
        SeekBar slider = santara.findViewById(R.id.blurSeekbar);
        View progress = santara.findViewById(R.id.progress);
        int cx = canvas.getWidth() / 2;
        long t = SystemClock.uptimeMillis();

        // x = 0 presses the slider at its low end, which the test expects to be progress 0.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 0, 5, 0));
        // The label dims the whole canvas, also around the photo.
        assertNotEquals(0, Color.alpha(AppUtils.captureVisibleView(canvas).getPixel(2, 2)));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 0, 5, 0));
        assertEquals(0, Color.alpha(AppUtils.captureVisibleView(canvas).getPixel(2, 2)));
        assertEquals(0, slider.getProgress());
        // Hiding the progress view marks the end of the reblur, so pixels are read only after it.
        waitFor(() -> progress.getVisibility() == View.GONE);
        // Radius 1 leaves the photo sharp a few pixels from the edge between its halves.
        assertTrue(blurOf(AppUtils.captureVisibleView(canvas).getPixel(cx - 4, 10)) < 10);

        // A drag to the full width gives the top progress, 23. Together with progress 0 as radius
        // 1, this matches the test's range of one to twenty-four.
        drag(slider, 0, 5, slider.getWidth(), 5);
        assertEquals(23, slider.getProgress());
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertTrue(blurOf(AppUtils.captureVisibleView(canvas).getPixel(cx - 4, 10)) > 60);
    }

    @Test
    public void resetBringsTheMovedShapeBackAndHelpOpensAndCloses() throws Exception {
        View shape = canvas.getChildAt(1);
        int cx = canvas.getWidth() / 2, cy = canvas.getHeight() / 2;
        // Moving the shape by (40, 80) moves its sharp area off the centre, so the centre-left
        // point becomes blurred.
        drag(shape, 100, 100, 140, 180);
        assertTrue(blurOf(AppUtils.captureVisibleView(canvas).getPixel(cx - 4, cy)) > 60);

        santara.findViewById(R.id.actionReset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, AppUtils.captureVisibleView(canvas).getPixel(cx - 4, cy));

        santara.findViewById(R.id.actionHelp).performClick();
        Intent helpIntent = shadowOf(santara).getNextStartedActivity();
        assertEquals(ShapeHpAct.class.getName(), helpIntent.getComponent().getClassName());
        // Robolectric only records the help launch, so the help activity is built from the
        // recorded intent to check its texts and its close button.
        ShapeHpAct help = Robolectric.buildActivity(ShapeHpAct.class, helpIntent).setup().get();
        assertEquals(help.getString(R.string.help_shape_zoom_in), help.<TextView>findViewById(R.id.textView3).getText().toString());
        assertEquals(help.getString(R.string.help_shape_rotate), help.<TextView>findViewById(R.id.textView23).getText().toString());
        assertEquals(help.getString(R.string.help_shape_move), help.<TextView>findViewById(R.id.textView33).getText().toString());
        help.findViewById(R.id.close).performClick();
        assertTrue(help.isFinishing());
    }
}
