/*
 * Tests Ambo's paint-blur and erase-blur modes end to end. A picture and a media store are
 * prepared in a temporary folder, and Ambo is opened with the "blurring" extra. Its picker is
 * answered, a brush stroke is dispatched along row 30, and the saved PNG handed to the gallery
 * viewer is decoded and checked pixel by pixel. The picture is red on its left half and blue on
 * its right, so a blurred pixel near the middle mixes both channels while an untouched one stays
 * pure. Each test calls open, then paintAcrossRow30, then save or the undo and redo buttons, in
 * that order.
 */
package com.bravono.blurmaster.fadvastu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.bravono.blurmaster.R;
import com.bravono.blurmaster.extra.BlurDialogAct;
import com.bravono.blurmaster.utils.AppUtils;
import com.bravono.fx.activities.MyFolderActivity;
import com.bravono.fx.gl.DitGalleryPhoto;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
public class AmboTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void emptyTheAppFolder() {
        // Saved pictures land in the app folder that every test shares, so it is emptied after
        // each test and one test's output is never read by the next.
        for (File file : AppUtils.getAppFolder().listFiles()) {
            file.delete();
        }
    }

    private static void idle() throws InterruptedException {
        // Gives background threads a moment before the looper runs what they posted; callers
        // repeat this up to 100 times, so they wait at least five seconds in all.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts Ambo as Home does and answers its picker with a 200x120 red | blue picture. */
    private Ambo open(boolean blurring) throws Exception {
        // The file sits in a subfolder of the pictures root that Pictures.mediaStore is given
        // next.
        File picture = Pictures.halves(new File(folder.getRoot(), "pictures/Trip/halves.png"), 200, 120);
        Pictures.mediaStore(new File(folder.getRoot(), "pictures"));
        Ambo ambo = Robolectric.buildActivity(Ambo.class, new Intent().putExtra("blurring", blurring)).setup().get();
        // Ambo starts MyFolderActivity for a result as soon as it is created; the answer carries
        // the picture's path in the "_photo_path" extra.
        ShadowActivity.IntentForResult pick = shadowOf(ambo).getNextStartedActivityForResult();
        assertEquals(MyFolderActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(ambo).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("_photo_path", picture.getAbsolutePath()));
        FrameLayout canvas = ambo.findViewById(R.id.CanvasContainer);
        // The picture loads asynchronously. The canvas holds two children once it is shown, and
        // the loop waits up to 100 idles for that.
        for (int i = 0; i < 100 && canvas.getChildCount() < 2; i++) {
            idle();
        }
        assertEquals(2, canvas.getChildCount());
        return ambo;
    }

    /** One stroke across the picture at row 30; the brush paints the offset above the finger. */
    private static void paintAcrossRow30(Ambo ambo) {
        // Touches go to the canvas's top child, the second one added.
        View top = ((FrameLayout) ambo.findViewById(R.id.CanvasContainer)).getChildAt(1);
        // The finger goes to 30 plus the offset seek bar's progress, so the brush, which paints
        // that far above the finger, lands on row 30.
        float y = 30 + ((SeekBar) ambo.findViewById(R.id.brushOffsetSeekBar)).getProgress();
        // The stroke runs from x 0 to x 199 across the full 200-pixel width, crossing the red/blue
        // boundary at x 100.
        top.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 199, y, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 199, y, 0));
    }

    private static Bitmap save(Ambo ambo) throws Exception {
        ambo.findViewById(R.id.actionSave).performClick();
        Intent viewer = null;
        // Other activities may start before the viewer, so intents are drained until one targets
        // DitGalleryPhoto; if none comes in 100 rounds, viewer stays null and the next line fails.
        for (int i = 0; i < 100 && viewer == null; i++) {
            idle();
            Intent next = shadowOf(ambo).getNextStartedActivity();
            if (next != null && DitGalleryPhoto.class.getName().equals(next.getComponent().getClassName())) {
                viewer = next;
            }
        }
        @SuppressWarnings("unchecked")
        ArrayList<File> saved = (ArrayList<File>) viewer.getSerializableExtra("pic_list");
        Bitmap picture = BitmapFactory.decodeFile(saved.get(0).getPath());
        // The saved picture keeps the source size, so the coordinates in the tests match the
        // source picture's.
        assertEquals(200, picture.getWidth());
        assertEquals(120, picture.getHeight());
        return picture;
    }

    /** Red and blue mixed, as the blur leaves them near the middle of the picture. */
    private static void assertBlurred(int color) {
        // Both channels above 40 only happen in a mix, since pure red has blue 0 and pure blue has
        // red 0; the hex value is the failure message.
        assertTrue(Integer.toHexString(color), Color.red(color) > 40 && Color.blue(color) > 40);
    }

    @Test
    public void blurIsPaintedOnUnderTheStrokeOnly() throws Exception {
        Ambo ambo = open(true);
        paintAcrossRow30(ambo);
        Bitmap saved = save(ambo);

        // Row 30 lies under the stroke, so x 99 and x 95 on the red side near the boundary are
        // blurred; row 100 is off the stroke and keeps pure red at x 99 and pure blue at x 100.
        assertBlurred(saved.getPixel(99, 30));
        assertBlurred(saved.getPixel(95, 30));
        assertEquals(Color.RED, saved.getPixel(99, 100));
        assertEquals(Color.BLUE, saved.getPixel(100, 100));
    }

    @Test
    public void eraseBlurTakesTheBlurOffUnderTheStrokeOnly() throws Exception {
        // With blurring false the whole picture starts blurred and the stroke brings the sharp
        // picture back, the mirror of the test above.
        Ambo ambo = open(false);
        paintAcrossRow30(ambo);
        Bitmap saved = save(ambo);

        assertEquals(Color.RED, saved.getPixel(99, 30));
        assertEquals(Color.BLUE, saved.getPixel(100, 30));
        assertBlurred(saved.getPixel(99, 100));
        assertBlurred(saved.getPixel(95, 100));
    }

    @Test
    public void theStrengthFromTheBlurDialogReblursAndKeepsTheStrokes() throws Exception {
        Ambo ambo = open(false);
        paintAcrossRow30(ambo);
        ambo.findViewById(R.id.actionBlur).performClick();
        ShadowActivity.IntentForResult dialog = shadowOf(ambo).getNextStartedActivityForResult();
        assertEquals(BlurDialogAct.class.getName(), dialog.intent.getComponent().getClassName());
        // The weakest strength: radius 1 reaches the pixel next to the middle, not 4 pixels off.
        shadowOf(ambo).receiveResult(dialog.intent, Activity.RESULT_OK, new Intent().putExtra("blur_value", 0));
        // After the re-blur, row 30 keeps its erased sharp pixels; on row 100, x 99 still mixes
        // while x 95, four pixels from the boundary, stays pure red.
        Bitmap saved = save(ambo);

        assertEquals(Color.RED, saved.getPixel(99, 30));
        assertBlurred(saved.getPixel(99, 100));
        assertEquals(Color.RED, saved.getPixel(95, 100));
    }

    private static void assertUndoRedo(Ambo ambo, boolean undo, boolean redo) {
        // Enabled means alpha 1 with the indicator VISIBLE, disabled means alpha 0.5 with it
        // INVISIBLE, and the delta of 0 demands exact values.
        assertEquals(undo ? 1f : 0.5f, ambo.findViewById(R.id.undoTextView).getAlpha(), 0f);
        assertEquals(undo ? View.VISIBLE : View.INVISIBLE, ambo.findViewById(R.id.undoIndicator).getVisibility());
        assertEquals(redo ? 1f : 0.5f, ambo.findViewById(R.id.redoTextView).getAlpha(), 0f);
        assertEquals(redo ? View.VISIBLE : View.INVISIBLE, ambo.findViewById(R.id.redoIndicator).getVisibility());
    }

    @Test
    public void undoAndRedoAreEnabledOnlyWhenThereIsAStrokeToTake() throws Exception {
        Ambo ambo = open(true);
        // A freshly opened picture has nothing to undo or redo.
        assertUndoRedo(ambo, false, false);
        paintAcrossRow30(ambo);
        assertUndoRedo(ambo, true, false);
        ambo.findViewById(R.id.actionUndo).performClick();
        assertUndoRedo(ambo, false, true);
        ambo.findViewById(R.id.actionRedo).performClick();
        assertUndoRedo(ambo, true, false);
        // Undoing and then painting a new stroke drops the redo step, so only undo stays enabled.
        ambo.findViewById(R.id.actionUndo).performClick();
        paintAcrossRow30(ambo);
        assertUndoRedo(ambo, true, false);
    }
}
