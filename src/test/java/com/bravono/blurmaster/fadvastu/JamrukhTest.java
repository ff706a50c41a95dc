/*
 * Tests Jamrukh, a screen whose strokes make parts of a photo transparent, through its touch
 * handling, undo and redo, zoom and move pad, toolbars and storage permission dialogs. openAPhoto
 * grants storage access, opens Jamrukh, answers its picker with a 200x100 red and blue photo,
 * waits for the brush view and draws one frame so the view has its fit position. The fields
 * cutter, brush and offset it sets are shared by every helper and test. Strokes are given in photo
 * coordinates and shifted down by offset, because the brush paints above the finger. Results are
 * read back by decoding the file listed in the gallery viewer's intent, and the app folder is
 * emptied after each test.
 */
package com.bravono.blurmaster.fadvastu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.waitFor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bravono.blurmaster.R;
import com.bravono.blurmaster.extra.SetAct;
import com.bravono.blurmaster.help.BlurHpAct;
import com.bravono.blurmaster.utils.AppUtils;
import com.bravono.fx.activities.MyFolderActivity;
import com.bravono.fx.gl.DitGalleryPhoto;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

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
public class JamrukhTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Jamrukh cutter;
    private View brush;
    private int offset;

    /** Opens the cutter as Home does and answers its picker with a 200x100 red / blue photo. */
    @Before
    public void openAPhoto() throws Exception {
        // Granted before the activity is built, so Jamrukh already holds them when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MediaConstants.storagePermissions);
        File photo = Pictures.halves(new File(folder.getRoot(), "photo.png"), 200, 100);
        cutter = Robolectric.buildActivity(Jamrukh.class,
                new Intent(RuntimeEnvironment.getApplication(), Jamrukh.class)).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(cutter).getNextStartedActivityForResult();
        // The picker is recorded both as a for-result start and as a plain start; taking it from
        // the plain list too keeps later getNextStartedActivity and peekNextStartedActivity calls
        // from finding it.
        assertEquals(MyFolderActivity.class.getName(), shadowOf(cutter).getNextStartedActivity().getComponent().getClassName());
        shadowOf(cutter).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("_photo_path", photo.getPath()));
        ViewGroup canvas = cutter.findViewById(R.id.CanvasContainer);
        // Screens.waitFor polls until the canvas holds the brush view.
        waitFor(() -> canvas.getChildCount() == 1);
        brush = canvas.getChildAt(0);
        // A first frame, as the screen draws it; the brush view takes its fit position from it.
        View screen = cutter.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // The brush paints this far above the finger.
        offset = cutter.<SeekBar>findViewById(R.id.brushOffsetSeekBar).getProgress();
    }

    @After
    public void emptyTheAppFolder() {
        for (File file : AppUtils.getAppFolder().listFiles()) {
            file.delete();
        }
    }


    /** One finger stroke through the given photo points (x, y pairs). */
    private void stroke(float... points) {
        // Every event shares the down time t; moves at t+2, t+4 and so on, and the up at t+99,
        // keep the times in order.
        long t = SystemClock.uptimeMillis();
        // Adding offset puts the painted point on the given photo row.
        brush.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, points[0], points[1] + offset, 0));
        for (int i = 2; i < points.length; i += 2) {
            brush.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, points[i], points[i + 1] + offset, 0));
        }
        // points must hold at least one x, y pair; last indexes the final pair, so for 8 values it
        // is 6.
        int last = points.length - 2;
        brush.dispatchTouchEvent(MotionEvent.obtain(t, t + 99, MotionEvent.ACTION_UP, points[last], points[last + 1] + offset, 0));
    }

    private Intent clickAndWaitForTheViewer(int id) throws InterruptedException {
        cutter.findViewById(id).performClick();
        // Saving runs in the background; peek leaves the intent in place until it has appeared,
        // and get then takes it.
        waitFor(() -> shadowOf(cutter).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(cutter).getNextStartedActivity();
        assertEquals(DitGalleryPhoto.class.getName(), viewer.getComponent().getClassName());
        return viewer;
    }

    @SuppressWarnings("unchecked")
    private static Bitmap picture(Intent viewer) {
        // The first file in the viewer's "pic_list" is the picture just written.
        return BitmapFactory.decodeFile(((ArrayList<File>) viewer.getSerializableExtra("pic_list")).get(0).getPath());
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aStrokeIsCutAwayTheSavedPngIsCroppedToTheRestAndUndoBringsItBack() throws Exception {
        // Down the whole left edge (brush 50 wide), then a notch up from the bottom at x 60.
        stroke(0, -30, 0, 130, 60, 130, 60, 50);
        // The stroke goes down x 0 from above the photo to below it, then along row 130, under the
        // 100-row photo, to x 60 and up to row 50. A 50-wide brush on x 0 clears columns 0 to
        // about 24, so the crop drops 24 or 25 columns.
        Bitmap saved = picture(clickAndWaitForTheViewer(R.id.actionSave));

        int left = 200 - saved.getWidth();
        assertTrue("cropped by " + left, left == 24 || left == 25);
        assertEquals(100, saved.getHeight());
        // Photo point (60, 80) lies inside the notch and is transparent; the saved picture is
        // shifted left by the cropped width.
        assertEquals(0, Color.alpha(saved.getPixel(60 - left, 80)));
        // (40, 10) is outside both parts of the stroke on the red half; near the bottom right the
        // photo is blue.
        assertEquals(Color.RED, saved.getPixel(40 - left, 10));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() - 5, 90));

        // Undo restores the whole photo; the share button also ends in the viewer, with "Share"
        // set to true.
        cutter.findViewById(R.id.actionUndo).performClick();
        Intent shared = clickAndWaitForTheViewer(R.id.actionShare);
        assertTrue(shared.getBooleanExtra("Share", false));
        Bitmap restored = picture(shared);
        assertEquals(200, restored.getWidth());
        // After undo the notch and the left edge are red again and the width is back to 200.
        assertEquals(Color.RED, restored.getPixel(60, 80));
        assertEquals(Color.RED, restored.getPixel(0, 0));
    }

    private void assertEnabled(boolean undo, boolean redo) {
        // Enabled means alpha 1 with the indicator VISIBLE, disabled means alpha 0.5 with it
        // INVISIBLE.
        assertEquals(undo ? 1f : 0.5f, cutter.findViewById(R.id.undoTextView).getAlpha(), 0f);
        assertEquals(undo ? View.VISIBLE : View.INVISIBLE, cutter.findViewById(R.id.undoIndicator).getVisibility());
        assertEquals(redo ? 1f : 0.5f, cutter.findViewById(R.id.redoTextView).getAlpha(), 0f);
        assertEquals(redo ? View.VISIBLE : View.INVISIBLE, cutter.findViewById(R.id.redoIndicator).getVisibility());
    }

    @Test
    public void undoAndRedoAreDimmedWhenThereIsNothingToUndoOrRedo() {
        assertEnabled(false, false);
        stroke(10, 10, 50, 50);
        stroke(100, 10, 150, 50);
        // Two strokes give two undo steps: after one undo both actions are on, and after the
        // second only redo is left.
        assertEnabled(true, false);
        cutter.findViewById(R.id.actionUndo).performClick();
        assertEnabled(true, true);
        cutter.findViewById(R.id.actionUndo).performClick();
        assertEnabled(false, true);
        cutter.findViewById(R.id.actionRedo).performClick();
        assertEnabled(true, true);
        // A new stroke drops what could be redone.
        stroke(10, 60, 50, 90);
        assertEnabled(true, false);

        // Reset all, once confirmed, empties both histories.
        cutter.findViewById(R.id.actionResetAll).performClick();
        confirm();
        assertEnabled(false, false);
    }

    /** Holds a pad button down for a while, releases it and lets the clock run on. */
    private void hold(int id, Duration duration) {
        View button = cutter.findViewById(id);
        // Down and up share one event time; only the looper clock, moved by idleFor, drives the
        // repeat while the button is held.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        // The extra second lets any pending repeat run out after the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void holdingTheZoomPadStopsAtTwiceAndAtThreeTenthsAndResetFitsItBack() {
        float x = brush.getX();
        // Ten seconds held lets zoom in reach its cap of 2, and twenty seconds lets zoom out fall
        // from there to its floor of 0.3; the scale stops at each bound.
        hold(R.id.zoomIn, Duration.ofSeconds(10));
        assertEquals(2f, brush.getScaleX(), 0.001f);
        hold(R.id.zoomOut, Duration.ofSeconds(20));
        assertEquals(0.3f, brush.getScaleX(), 0.001f);
        assertEquals(0.3f, brush.getScaleY(), 0.001f);
        // Steps of 3 px while held, none after the release.
        hold(R.id.moveRight, Duration.ofMillis(200));
        float moved = brush.getX() - x;
        assertTrue(moved > 0 && moved % 3 == 0);
        // A further second without touch must leave x where the release left it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(x + moved, brush.getX(), 0f);

        // Reset all puts the scale back to 1 and x back to the fit position read before any move.
        cutter.findViewById(R.id.actionResetAll).performClick();
        confirm();
        assertEquals(1f, brush.getScaleX(), 0.001f);
        assertEquals(x, brush.getX(), 0.001f);
    }

    @Test
    public void aCancelledHoldOnThePadStopsMoving() {
        View button = cutter.findViewById(R.id.moveRight);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // ACTION_CANCEL, not ACTION_UP, must also stop the repeating move.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        // x is read after the cancel, so only movement after it counts.
        float x = brush.getX();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(x, brush.getX(), 0f);
    }

    @Test
    public void eachToolOfTheToolbarsReachesItsAction() {
        // The view toggle shows a panel whose four checkboxes hide the top toolbar, the bottom
        // toolbar, the nav toolbar and the blur seek bar layout.
        cutter.findViewById(R.id.viewToggle).performClick();
        assertEquals(View.VISIBLE, cutter.findViewById(R.id.amboViewToggleLayout).getVisibility());
        cutter.findViewById(R.id.checkBox1).performClick();
        cutter.findViewById(R.id.checkBox2).performClick();
        cutter.findViewById(R.id.checkBox3).performClick();
        cutter.findViewById(R.id.checkBox4).performClick();
        for (int id : new int[]{R.id.amboTpTbr, R.id.amboBtmTbr, R.id.amboNavToolbar, R.id.blurSeekBarLayout}) {
            assertEquals(View.GONE, cutter.findViewById(id).getVisibility());
        }
        // The blur action shows the blur seek bar layout again.
        cutter.findViewById(R.id.actionBlur).performClick();
        assertEquals(View.VISIBLE, cutter.findViewById(R.id.blurSeekBarLayout).getVisibility());

        // The offset panel opens from its action and the close button hides it.
        cutter.findViewById(R.id.actionBrushOffset).performClick();
        assertEquals(View.VISIBLE, cutter.findViewById(R.id.amboBrushOffsetLyt).getVisibility());
        cutter.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, cutter.findViewById(R.id.amboBrushOffsetLyt).getVisibility());

        cutter.findViewById(R.id.actionSettings).performClick();
        assertEquals(SetAct.class.getName(), shadowOf(cutter).getNextStartedActivity().getComponent().getClassName());
        cutter.findViewById(R.id.actionChangePic).performClick();
        // Change picture starts the picker for result with code 1004; the plain start record is
        // drained as well, so the next intent read is the help screen's.
        assertEquals(1004, shadowOf(cutter).getNextStartedActivityForResult().requestCode);
        shadowOf(cutter).getNextStartedActivity();

        cutter.findViewById(R.id.actionHelp).performClick();
        Intent helpIntent = shadowOf(cutter).getNextStartedActivity();
        assertEquals(BlurHpAct.class.getName(), helpIntent.getComponent().getClassName());
        // The help intent is built into BlurHpAct here, so its title and description can be
        // checked against the cutter's strings.
        BlurHpAct help = Robolectric.buildActivity(BlurHpAct.class, helpIntent).setup().get();
        assertEquals(help.getString(R.string.photo_cutter), help.<TextView>findViewById(R.id.blurTitle).getText().toString());
        assertEquals(help.getString(R.string.help_photo_cutter_desc), help.<TextView>findViewById(R.id.textViewBlurHelp).getText().toString());
        help.findViewById(R.id.close).performClick();
        // Close finishes the help activity.
        assertTrue(help.isFinishing());

        // Back asks for confirmation; confirming starts Fruits and finishes the cutter.
        cutter.onBackPressed();
        confirm();
        assertEquals(Fruits.class.getName(), shadowOf(cutter).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cutter.isFinishing());
    }

    @Test
    public void aStorageDenialOffersToAskAgainAndOnceNotToBeAskedTheSettingsPage() {
        String[] storage = MediaConstants.storagePermissions;
        // Every permission is reported denied, under request code 1005.
        int[] denied = new int[storage.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // With the rationale flag true, Jamrukh asks whether to try again, and confirming requests
        // the permissions again with code 1005.
        shadowOf(cutter.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        cutter.onRequestPermissionsResult(1005, storage, denied);
        assertEquals(cutter.getString(R.string.app_perms_hint_do_you_want_to_try_again), dialogMessage());
        confirm();
        assertEquals(1005, shadowOf(cutter).getLastRequestedPermission().requestCode);

        // With the rationale flag false, the dialog points to the settings page instead, opened
        // for result with code 1002 and a package: URI for this app.
        shadowOf(cutter.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], false);
        cutter.onRequestPermissionsResult(1005, storage, denied);
        assertEquals(cutter.getString(R.string.app_perms_open_sett_hint), dialogMessage());
        confirm();
        ShadowActivity.IntentForResult settings = shadowOf(cutter).getNextStartedActivityForResult();
        assertEquals(1002, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + cutter.getPackageName(), settings.intent.getDataString());
    }

    private static String dialogMessage() {
        // Reads the dialog text from android.R.id.message, where the platform alert dialog shows
        // its message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
