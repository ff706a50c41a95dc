/*
 * Tests Kera, which shows a scaled, movable BlurOverlayView of a photo over a blurred copy of it,
 * through its saved output, stroke toggle, reset panel and multi-touch transform. pick answers the
 * picker with a 200x200 red and blue photo and waits until Kera has swapped in a new overlay and
 * laid it out. Tests then work through the view binding, and read the overlay's private transform
 * fields by reflection. eventTime grows by 20 ms for each synthetic touch, so events stay in order
 * across a test, and the app folder is emptied after each test.
 */
package com.bravono.blurmaster.fadvastu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.bravono.blurmaster.utils.AppUtils;
import com.bravono.blurmaster.utils.BlurOverlayView;
import com.bravono.fx.activities.MyFolderActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.Pictures;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class KeraTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private long eventTime;

    @After
    public void emptyTheAppFolder() {
        for (File file : AppUtils.getAppFolder().listFiles()) {
            file.delete();
        }
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 50 ms, about ten seconds in all.
     * A result counts when it is non-null and not Boolean.FALSE, so one helper serves both for
     * conditions and for fetching a value.
     */
    private static <T> T until(Supplier<T> check) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = check.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Answers the picker that Kera has just opened with a 200x200 red / blue photo. */
    private Kera pick(Kera kera) throws Exception {
        File photo = Pictures.halves(new File(folder.getRoot(), "photo.png"), 200, 200);
        ShadowActivity.IntentForResult picker = shadowOf(kera).getNextStartedActivityForResult();
        assertEquals(MyFolderActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The old overlay is kept so the wait below only ends on a different instance that has a
        // width.
        BlurOverlayView before = kera.blurView;
        shadowOf(kera).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("_photo_path", photo.getAbsolutePath()));
        until(() -> kera.blurView != before && kera.blurView.getWidth() > 0);
        return kera;
    }

    /** The overlay's left edge, where the stroke lies: 200 px at scale 0.5 reach 50 px off centre. */
    private static int leftEdge(Kera kera) {
        Bitmap drawn = AppUtils.captureVisibleView(kera.blurView);
        // The tests read white here when the stroke is off and another colour when it is on.
        return drawn.getPixel(drawn.getWidth() / 2 - 50, drawn.getHeight() / 2);
    }

    private void touch(View view, int action, float... xy) {
        // Uses pointer ids 0 and 1 by default.
        touch(view, action, new int[]{0, 1}, xy);
    }

    private void touch(View view, int action, int[] fingers, float... xy) {
        // Each event comes 20 ms after the last, with down time 0, so gestures spread over several
        // helper calls keep rising times.
        eventTime += 20;
        Screens.fingers(view, 0, eventTime, action, fingers, xy);
    }

    /** A one-finger drag, then two fingers that spread and turn. */
    private void dragPinchAndTurn(View view) {
        // The drag moves one finger by (30, 40), which the tests expect as translateX 30 and
        // translateY 40.
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 130, 140);
        touch(view, MotionEvent.ACTION_UP, 130, 140);
        touch(view, MotionEvent.ACTION_DOWN, 100, 150);
        // The second finger lands at (200, 150), 100 px right of the first; its index 1 goes into
        // the action's high bits.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 150, 200, 150);
        for (int i = 1; i <= 5; i++) {
            // Each step spreads the fingers and tilts the line between them: at i = 5 they sit at
            // (50, 125) and (250, 225), 200 by 100 apart instead of 100 by 0, so both scale and
            // angle change.
            touch(view, MotionEvent.ACTION_MOVE, 100 - 10 * i, 150 - 5 * i, 200 + 10 * i, 150 + 15 * i);
        }
        // The second finger lifts first, then the first finger ends the gesture.
        touch(view, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 50, 125, 250, 225);
        touch(view, MotionEvent.ACTION_UP, 50, 125);
    }

    /** translateX, translateY, scale and rotation of the overlay. */
    private static float[] transform(BlurOverlayView view) throws Exception {
        float[] values = new float[4];
        String[] names = {"translateX", "translateY", "scale", "rotation"};
        for (int i = 0; i < 4; i++) {
            // The fields are private to BlurOverlayView, so reflection reads them; getFloat needs
            // each to be a float field.
            Field field = BlurOverlayView.class.getDeclaredField(names[i]);
            field.setAccessible(true);
            values[i] = field.getFloat(view);
        }
        return values;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theSavedPictureHoldsTheSharpPhotoWithAColouredStrokeOverTheBlurredPhoto() throws Exception {
        Kera kera = pick(Robolectric.buildActivity(Kera.class).setup().get());

        // Green in the colour dialog: hue 120 lies two thirds down the hue bar, full saturation
        // and brightness at the square's top right.
        kera.binding.strokeColorView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Polls until the dialog's hue view exists and then until it is measured, since the touch
        // y depends on its height.
        View hue = until(() -> dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue));
        until(() -> hue.getMeasuredHeight() > 0);
        touch(hue, MotionEvent.ACTION_DOWN, 0, hue.getMeasuredHeight() * 2 / 3f);
        View square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // The top right corner of the square is full saturation and brightness.
        touch(square, MotionEvent.ACTION_DOWN, square.getMeasuredWidth(), 0);
        // OK applies the picked colour, and idling runs what the dialog posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        kera.binding.strokeCheckbox.performClick();
        // With width 20 the green stroke shows at the overlay's edges, 50 px either side of the
        // centre.
        kera.binding.strokeSize.setProgress(20);
        kera.binding.keraTpTbr.actionSave.performClick();

        // Other screens started before (the picker) are passed over.
        Intent viewer = until(() -> {
            Intent next = shadowOf(kera).getNextStartedActivity();
            return next != null && next.hasExtra("pic_list") ? next : null;
        });
        // The first file in "pic_list" is the saved picture.
        File saved = ((ArrayList<File>) viewer.getSerializableExtra("pic_list")).get(0);
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        int x = picture.getWidth() / 2;
        int y = picture.getHeight() / 2;
        // 25 px either side of the centre is inside the overlay and keeps the sharp red and blue
        // halves; at 50 px the edge shows the green stroke.
        assertEquals(Color.RED, picture.getPixel(x - 25, y));
        assertEquals(Color.BLUE, picture.getPixel(x + 25, y));
        assertEquals(Color.GREEN, picture.getPixel(x - 50, y));
        assertEquals(Color.GREEN, picture.getPixel(x + 50, y));
        // Above the overlay the blurred photo mixes red and blue along its middle.
        int background = picture.getPixel(x, 5);
        // Row 5 is outside the overlay, where only the blurred background shows.
        assertTrue(Color.red(background) > 60 && Color.blue(background) > 60);
    }

    @Test
    public void theStrokeFollowsItsCheckboxAlsoOnANewPhoto() throws Exception {
        Kera kera = pick(Robolectric.buildActivity(Kera.class).setup().get());
        kera.binding.strokeSize.setProgress(20);
        // The stroke shows by default, so the edge is not white with width 20.
        assertNotEquals(Color.WHITE, leftEdge(kera));

        kera.binding.strokeCheckbox.performClick();
        assertEquals(Color.WHITE, leftEdge(kera));

        // A new photo keeps the checkbox state: the stroke stays off after picking again and comes
        // back after another click.
        kera.binding.keraTpTbr.actionChangePic.performClick();
        pick(kera);
        assertEquals(Color.WHITE, leftEdge(kera));

        kera.binding.strokeCheckbox.performClick();
        assertNotEquals(Color.WHITE, leftEdge(kera));
    }

    @Test
    public void theResetPanelResetsTheCheckedPartsOrAllAndCancelResetsNothing() throws Exception {
        Kera kera = pick(Robolectric.buildActivity(Kera.class).setup().get());
        View panel = kera.binding.keraTbrRsetDlg.keraTbrRsetDlg;
        dragPinchAndTurn(kera.blurView);
        // After dragPinchAndTurn the translation equals the drag (30, 40), while the scale differs
        // from its start of 0.5 and the rotation from 0.
        float[] moved = transform(kera.blurView);
        assertEquals(30f, moved[0], 0.01f);
        assertEquals(40f, moved[1], 0.01f);
        assertNotEquals(0.5f, moved[2], 0.01f);
        assertNotEquals(0f, moved[3], 0.01f);

        kera.binding.keraTpTbr.actionReset.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Checking only zoom and rotation resets those two: the translation stays (30, 40), the
        // scale goes back to 0.5 and the rotation to 0.
        kera.binding.keraTbrRsetDlg.checkBoxZoom.performClick();
        kera.binding.keraTbrRsetDlg.checkBoxRotation.performClick();
        kera.binding.keraTbrRsetDlg.actionReset.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        float[] kept = transform(kera.blurView);
        assertEquals(30f, kept[0], 0.01f);
        assertEquals(40f, kept[1], 0.01f);
        assertEquals(0.5f, kept[2], 0.001f);
        assertEquals(0f, kept[3], 0.001f);

        kera.binding.keraTpTbr.actionReset.performClick();
        kera.binding.keraTbrRsetDlg.checkBoxPosition.performClick();
        // Cancel hides the panel and leaves the translation as it was.
        kera.binding.keraTbrRsetDlg.actionCancel.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(30f, transform(kera.blurView)[0], 0.01f);

        // "Reset all" alone resets every part.
        dragPinchAndTurn(kera.blurView);
        kera.binding.keraTpTbr.actionReset.performClick();
        kera.binding.keraTbrRsetDlg.checkBoxPosition.performClick();
        kera.binding.keraTbrRsetDlg.checkBoxZoom.performClick();
        kera.binding.keraTbrRsetDlg.checkBoxRotation.performClick();
        kera.binding.keraTbrRsetDlg.checkBoxResetAll.performClick();
        kera.binding.keraTbrRsetDlg.actionReset.performClick();
        // With Reset all checked, every part returns to its start: translation 0, scale 0.5,
        // rotation 0.
        float[] reset = transform(kera.blurView);
        assertEquals(0f, reset[0], 0.001f);
        assertEquals(0f, reset[1], 0.001f);
        assertEquals(0.5f, reset[2], 0.001f);
        assertEquals(0f, reset[3], 0.001f);
    }

    @Test
    public void aTurnFollowsTheFingersStillDownAfterTheFirstOneLifted() throws Exception {
        Kera kera = pick(Robolectric.buildActivity(Kera.class).setup().get());
        // These put pointer index 0 or 1 into the action's high bits.
        int first = 0 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // Finger 0 and finger 1 land; finger 0 lifts and a new finger, given id 0 again, lands.
        touch(kera.blurView, MotionEvent.ACTION_DOWN, new int[]{0}, 100, 100);
        touch(kera.blurView, MotionEvent.ACTION_POINTER_DOWN | second, new int[]{0, 1}, 100, 100, 200, 100);
        // After finger 0 lifts, the event still lists both ids; the next down reuses id 0.
        touch(kera.blurView, MotionEvent.ACTION_POINTER_UP | first, new int[]{0, 1}, 100, 100, 200, 100);
        touch(kera.blurView, MotionEvent.ACTION_POINTER_DOWN | first, new int[]{0, 1}, 100, 100, 200, 100);
        // The new finger goes a quarter round finger 1.
        touch(kera.blurView, MotionEvent.ACTION_MOVE, new int[]{0, 1}, 200, 0, 200, 100);
        // Finger 1 stays at (200, 100) while the new finger moves from (100, 100) to (200, 0), so
        // the line between them turns from pointing left to pointing up, 90 degrees; only the size
        // of the angle is checked.
        assertEquals(90f, Math.abs(transform(kera.blurView)[3]), 0.5f);
    }
}
