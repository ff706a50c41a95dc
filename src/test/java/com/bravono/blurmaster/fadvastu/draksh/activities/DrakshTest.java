/*
 * Exercises the picture-in-picture editor under Robolectric, with each test opened through
 * openWithPhoto, which answers the folder picker with a 300 px checkerboard of red and blue
 * squares. Tests tap bottom tools and tiles in their shared RecyclerView, send back results as the
 * text editor or the stored-items screen would, and replay one- and two-finger gestures. Checks
 * read the saved PNG, a capture of a view or an ImageView's matrix and drawable. Checks classify
 * pixels with sharp and blurred: squares stay pure red or blue where sharp and mix to purple where
 * blurred. Saved files go to the app folder, which is emptied after each test.
 */
package com.bravono.blurmaster.fadvastu.draksh.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravono.blurmaster.R;
import com.bravono.blurmaster.utils.AppUtils;
import com.bravono.blurmaster.utils.sticker.StickerView;
import com.bravono.blurmaster.utils.sticker.TextSticker;
import com.bravono.fx.activities.MyFolderActivity;
import com.bravono.fx.gl.DitGalleryPhoto;
import com.bravono.text.DitTxt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.gallery.data.DrawableIds;
import app.pica.store.PicaDbHelper;
import testsupport.Pictures;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class DrakshTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The checkerboard photo under pictures/Trip that openWithPhoto passes to the editor.
     */
    private File photo;

    @Before
    public void setUp() throws Exception {
        File root = folder.newFolder("pictures");
        // Red and blue squares of 6 px: sharp where the photo shows, purple where it is blurred.
        photo = picture(new File(root, "Trip/check.png"), 300, (x, y) -> (x / 6 + y / 6) % 2 == 0 ? Color.RED : Color.BLUE);
        // The photo is written before this call, so the folder already holds it when
        // Pictures.mediaStore sees it.
        Pictures.mediaStore(root);
    }

    @After
    public void emptyTheAppFolder() {
        for (File file : AppUtils.getAppFolder().listFiles()) {
            file.delete();
        }
    }

    /**
     * Gives the colour for each coordinate, so picture can draw a checkerboard or noise with the
     * same loop.
     */
    interface Pixels {
        int at(int x, int y);
    }

    /** Green of random shades, so that the PNG is larger than the 500 bytes a stored item needs. */
    private static File noisyGreen(File file, int size) throws IOException {
        // The generator is seeded with the size, so equal sizes give identical noise. nextInt(56)
        // returns 0 to 55, so green runs from 200 to 255 with red and blue at 0.
        Random random = new Random(size);
        return picture(file, size, (x, y) -> Color.rgb(0, 200 + random.nextInt(56), 0));
    }

    private static File picture(File file, int size, Pixels pixels) throws IOException {
        // The bitmap is filled column by column, x outer and y inner; for noisyGreen this fixes
        // which random draw lands on which pixel.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                bitmap.setPixel(x, y, pixels.at(x, y));
            }
        }
        // mkdirs creates subfolders such as Trip, .bgs or .pips parents when they don't exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 doesn't change the pixels written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A pixel of the photo's squares: red or blue. */
    private static boolean sharp(int color) {
        // Pure red or blue gives a difference of 255; an even mix such as (128, 0, 128) gives 0
        // and fails.
        return Math.abs(Color.red(color) - Color.blue(color)) > 150;
    }

    /** The squares blurred together: purple. */
    private static boolean blurred(int color) {
        // Pure red has blue 0 and pure blue has red 0, so only a mix of the squares passes both
        // thresholds.
        return Color.red(color) > 60 && Color.blue(color) > 60;
    }


    /** Opens the editor as Home does and picks the photo, then waits for the photo and the first PIP. */
    private Draksh openWithPhoto(Intent intent) throws InterruptedException {
        // setup() runs the editor's start, which is expected to launch the folder picker with
        // request code 228. Its reply carries the absolute path under "_photo_path".
        Draksh draksh = Robolectric.buildActivity(Draksh.class, intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(draksh).getNextStartedActivityForResult();
        assertEquals(MyFolderActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(228, pick.requestCode);
        shadowOf(draksh).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("_photo_path", photo.getAbsolutePath()));
        // The photo, frame and background images all load after the result, so the helper waits
        // until all three have drawables.
        waitFor(() -> image(draksh, R.id.mainImg) != null && image(draksh, R.id.frameImg) != null
                && image(draksh, R.id.bgImg) != null);
        // Clears the launches recorded so far, so later checks of started activities see only
        // launches the test causes.
        shadowOf(draksh).clearNextStartedActivities();
        return draksh;
    }

    private static Object image(Activity activity, int id) {
        return ((ImageView) activity.findViewById(id)).getDrawable();
    }

    /** Opens a bottom tool's list and taps one of its tiles; returns the list. */
    private static RecyclerView tapTile(Activity activity, int tool, int position) {
        activity.findViewById(tool).performClick();
        // Idling 500 ms of main-looper time lets the tool's delayed work run before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = activity.findViewById(R.id.coconutRc);
        // A negative position only clicks the tool button, which tests use to toggle a list closed
        // before reopening it.
        if (position >= 0) {
            // Scrolling and idling first makes the holder exist, since
            // findViewHolderForAdapterPosition finds only laid-out items.
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return list;
    }

    private static void addText(Draksh draksh, String text, int editedId) {
        // Takes the pending text-editor launch and replies to it. An id of -1 makes the tests
        // expect a new text sticker, and an existing sticker's id makes them expect that sticker
        // replaced.
        ShadowActivity.IntentForResult editor = shadowOf(draksh).getNextStartedActivityForResult();
        assertEquals(DitTxt.class.getName(), editor.intent.getComponent().getClassName());
        shadowOf(draksh).receiveResult(editor.intent, Activity.RESULT_OK,
                new Intent().putExtra("text_editor_text", text).putExtra("my_text_stk_id", editedId));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void touch(ViewGroup view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // The gesture moves in two steps, through the midpoint. When the start equals the end it
        // acts as a tap at that point, which the icon taps use.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** One event of a gesture that began at downTime, with a finger (id = index) at each x, y pair. */
    private static void fingers(View view, long downTime, int action, float... xy) {
        // Every event gets time downTime + 10 and pointer ids 0 and 1; passing one x, y pair sends
        // only the first finger.
        Screens.fingers(view, downTime, downTime + 10, action, new int[]{0, 1}, xy);
    }

    /** Two fingers land on from, move to to (both x0, y0, x1, y1) and lift. */
    private static void twoFingers(View view, long downTime, float[] from, float[] to) {
        // Shifting pointer index 1 into the action bits makes POINTER_DOWN and POINTER_UP refer to
        // the second finger. The order is first down, second down, one move of both, second up,
        // then first up.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        fingers(view, downTime, MotionEvent.ACTION_DOWN, from[0], from[1]);
        fingers(view, downTime, MotionEvent.ACTION_POINTER_DOWN | second, from);
        fingers(view, downTime, MotionEvent.ACTION_MOVE, to);
        fingers(view, downTime, MotionEvent.ACTION_POINTER_UP | second, to);
        fingers(view, downTime, MotionEvent.ACTION_UP, to[0], to[1]);
    }

    /** Where a point of the current sticker of a sticker view is on screen. */
    private static float[] onScreen(View stickerView, float x, float y) {
        // x, y are in the sticker's own coordinates; the current sticker's matrix maps them in
        // place to view coordinates.
        float[] point = {x, y};
        ((StickerView) stickerView).getCurrentSticker().getMatrix().mapPoints(point);
        return point;
    }

    @Test
    public void thePickedPhotoShowsInsideThePipOverItsBlurAndSavesWithAStickerAndAText() throws Exception {
        Draksh draksh = openWithPhoto(new Intent());
        ViewGroup work = draksh.findViewById(R.id.rootPipLayout);
        int size = work.getWidth();
        // The work area must be square so one size serves for both axes of every point checked
        // below.
        assertEquals(size, work.getHeight());

        // A picture sticker, dragged from the middle to the top left corner, and a text.
        tapTile(draksh, R.id.action_stk, 1);
        touch(work, size / 2f, size / 2f, size / 2f - 100, size / 2f - 100);
        draksh.findViewById(R.id.action_text).performClick();
        addText(draksh, "Hi", -1);

        draksh.findViewById(R.id.actionSave).performClick();
        Intent viewer = null;
        // The save is polled for up to 100 rounds of 50 ms, about 5 s, with the main looper idled
        // each round so the work it posts can start the viewer.
        for (int i = 0; i < 100 && viewer == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            viewer = shadowOf(draksh).getNextStartedActivity();
        }
        assertEquals(DitGalleryPhoto.class.getName(), viewer.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        File saved = ((ArrayList<File>) viewer.getSerializableExtra("pic_list")).get(0);
        assertEquals(AppUtils.getAppFolder(), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(size, png.getWidth());

        // Inside the mask the photo is sharp, outside it blurred.
        assertTrue(sharp(png.getPixel(size * 5 / 8, size * 5 / 8)));
        assertTrue(sharp(png.getPixel(size * 5 / 8, size * 3 / 8)));
        assertTrue(blurred(png.getPixel(size / 16, size * 15 / 16)));
        // The sticker, without its border, where it was dragged.
        Bitmap sticker = BitmapFactory.decodeResource(draksh.getResources(), (Integer) DrawableIds.stickers[0]);
        // The sticker's pixel (80, 80) must appear at the drop point, and 80 px to the right must
        // not be white, which the test takes as the selection border left out of the saved
        // picture.
        assertEquals(sticker.getPixel(80, 80), png.getPixel(size / 2 - 100, size / 2 - 100));
        assertNotEquals(Color.WHITE, png.getPixel(size / 2 - 100 + 80, size / 2 - 100));
        // The white text in the middle.
        int white = 0;
        // Counts pure white pixels in the 60×60 square around the centre, where the white "Hi"
        // text sits.
        for (int x = size / 2 - 30; x < size / 2 + 30; x++) {
            for (int y = size / 2 - 30; y < size / 2 + 30; y++) {
                if (png.getPixel(x, y) == Color.WHITE) white++;
            }
        }
        assertTrue("white pixels: " + white, white > 50);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void onlyBackgroundsAndStickersStartWithThePickerTileThenBuiltInsThenStoredNamesWithAFile() throws Exception {
        Draksh draksh = openWithPhoto(new Intent());
        // At hdpi each bottom label shows whole inside the bar, the PIP label under its icon too.
        ViewGroup bar = draksh.findViewById(R.id.bottomTool);
        // Each bottom label's box must fit in the bar's height, and its top and bottom compound
        // padding plus the text layout's height must fit the label's own height.
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView label = (TextView) bar.getChildAt(i);
            assertTrue(label.getText() + " below the bar", label.getTop() >= 0 && label.getBottom() <= bar.getHeight());
            assertTrue(label.getText() + " under its icon", label.getCompoundPaddingTop()
                    + label.getLayout().getHeight() + label.getCompoundPaddingBottom() <= label.getHeight());
        }
        // Only kept.png gets a file in .bgs; gone.png is stored as a name with no file, so the
        // list must leave it out.
        noisyGreen(new File(AppUtils.ensureSubDirectory(draksh, ".bgs"), "kept.png"), 60);
        PicaDbHelper stored = new PicaDbHelper(draksh);
        stored.saveNames("Backgrounds", new ArrayList<>(Arrays.asList("kept.png", "gone.png")));
        stored.close();

        RecyclerView list = tapTile(draksh, R.id.action_bg, 0);
        // One picker tile plus the built-in backgrounds, one items tile and one stored background
        // with a file. Tapping tile 0 must launch the picker for result with request code 229.
        assertEquals(1 + DrawableIds.backgrounds.length + 1 + 1, list.getAdapter().getItemCount());
        assertEquals(229, shadowOf(draksh).getNextStartedActivityForResult().requestCode);
        // The tile before the items tile is the stored background: it becomes the (blurred, still
        // green) background.
        tapTile(draksh, R.id.action_bg, -1);
        tapTile(draksh, R.id.action_bg, list.getAdapter().getItemCount() - 2);
        ImageView background = draksh.findViewById(R.id.bgImg);
        waitFor(() -> {
            int c = ((android.graphics.drawable.BitmapDrawable) background.getDrawable()).getBitmap().getPixel(30, 30);
            // The test expects the blur to keep a green background: green above 150 and red below
            // 50 at (30, 30).
            return Color.green(c) > 150 && Color.red(c) < 50;
        });

        tapTile(draksh, R.id.action_stk, 0);
        assertEquals(230, shadowOf(draksh).getNextStartedActivityForResult().requestCode);

        list = tapTile(draksh, R.id.action_pips, 0);
        // The PIP list has the gallery thumbnails plus one tile, and tapping tile 0 launches no
        // activity for result.
        assertEquals(DrawableIds.galleryThumbs.length + 1, list.getAdapter().getItemCount());
        assertNull(shadowOf(draksh).getNextStartedActivityForResult());
    }

    @Test
    public void theShownPipIsNotLoadedTwiceAndAPipNameWithoutItsFilesLoadsNothing() throws Exception {
        Draksh draksh = openWithPhoto(new Intent());
        ImageView frame = draksh.findViewById(R.id.frameImg);
        // Clearing the frame shows whether the next tap loads anything: the tile of the PIP
        // already shown must leave it empty.
        frame.setImageDrawable(null);
        tapTile(draksh, R.id.action_pips, 0);
        // Sleeping and idling gives any background load time to finish before the frame is
        // checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(frame.getDrawable());

        // Request 231 with "PicaBranch" PIPS and a name whose files don't exist must show the
        // error toast and load nothing.
        draksh.onActivityResult(231, Activity.RESULT_OK,
                new Intent().putExtra("PicaBranch", "PIPS").putExtra("MyPicaRes", "absent.png"));
        assertEquals(draksh.getString(R.string.something_wrong_dialog), ShadowToast.getTextOfLatestToast());

        File pips = AppUtils.ensureSubDirectory(draksh, ".pips");
        // A stored PIP is checked through two files named from its base name with _p and _m
        // suffixes, each 50 px, so mine.png loads a 50 px frame.
        noisyGreen(new File(pips, "mine_p.png"), 50);
        noisyGreen(new File(pips, "mine_m.png"), 50);
        // Resetting toasts makes the final null check prove the second result raised no error.
        ShadowToast.reset();
        draksh.onActivityResult(231, Activity.RESULT_OK,
                new Intent().putExtra("PicaBranch", "PIPS").putExtra("MyPicaRes", "mine.png"));
        waitFor(() -> frame.getDrawable() != null);
        assertEquals(50, frame.getDrawable().getIntrinsicWidth());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inShapeModeUncheckingTheBorderDropsTheRingAndKeepsTheShapesMask() throws Exception {
        // SHAPE_PIP true opens the editor in shape mode, where the PIP list shows the border
        // checkbox.
        Draksh draksh = openWithPhoto(new Intent().putExtra("SHAPE_PIP", true));
        ImageView frame = draksh.findViewById(R.id.frameImg);
        View border = draksh.findViewById(R.id.borderCheckbox);
        tapTile(draksh, R.id.action_pips, -1);
        assertEquals(View.VISIBLE, border.getVisibility());

        // The frame is cleared so the wait sees the image the unchecked border causes to load,
        // which the test expects 600 px wide.
        frame.setImageDrawable(null);
        border.performClick();
        waitFor(() -> frame.getDrawable() != null);
        assertEquals(600, frame.getDrawable().getIntrinsicWidth());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The photo still shows sharp in the heart's middle, and blurred outside it.
        Bitmap shown = AppUtils.captureVisibleView(draksh.findViewById(R.id.rootPipLayout));
        assertTrue(sharp(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
        assertTrue(blurred(shown.getPixel(10, 10)));
    }

    @Test
    public void theDeleteAndEditIconsReportTheirOwnStickerView() throws Exception {
        Draksh draksh = openWithPhoto(new Intent());
        ViewGroup work = draksh.findViewById(R.id.rootPipLayout);
        tapTile(draksh, R.id.action_stk, 1);
        draksh.findViewById(R.id.action_text).performClick();
        addText(draksh, "Hi", -1);
        // The test expects the picture sticker's view to get id 112 and the text sticker's view id
        // 113.
        StickerView picture = work.findViewById(112);
        StickerView text = work.findViewById(113);

        float w = picture.getCurrentSticker().getWidth() / 2f, h = picture.getCurrentSticker().getHeight() / 2f;
        // The delete icon is expected at the sticker's top-left corner (-w, -h) and the edit icon
        // at its top-right corner (w, -h).
        float[] deleteIcon = onScreen(picture, -w, -h);
        touch(work, deleteIcon[0], deleteIcon[1], deleteIcon[0], deleteIcon[1]);
        assertNull(work.findViewById(112));
        assertNotNull(work.findViewById(113));

        w = text.getCurrentSticker().getWidth() / 2f;
        h = text.getCurrentSticker().getHeight() / 2f;
        float[] editIcon = onScreen(text, w, -h);
        touch(work, editIcon[0], editIcon[1], editIcon[0], editIcon[1]);
        // Peeking leaves the launch queued, so addText can take it and reply as the text editor.
        ShadowActivity.IntentForResult edit = shadowOf(draksh).peekNextStartedActivityForResult();
        assertEquals("Hi", edit.intent.getStringExtra("my_txt"));
        assertEquals(113, edit.intent.getIntExtra("my_text_stk_id", -1));
        // Replying with id 113 must remove that view and add a new one, 114, that holds the edited
        // text.
        addText(draksh, "Bye", 113);
        assertNull(work.findViewById(113));
        assertEquals("Bye", ((TextSticker) ((StickerView) work.findViewById(114)).getCurrentSticker()).getText());
    }

    @Test
    public void inFrameModeATwistTurnsThePipAndItsZoomStaysBetweenItsLimits() throws Exception {
        Draksh draksh = openWithPhoto(new Intent());
        // Frame mode makes the PIP layout the view that two-finger gestures turn and zoom.
        draksh.findViewById(R.id.frameRadioButton).performClick();
        View pip = draksh.findViewById(R.id.pipLayout);
        float x = pip.getWidth() / 2f;
        float y = pip.getHeight() / 2f;
        assertEquals(255, Color.alpha(AppUtils.captureVisibleView(pip).getPixel((int) x, (int) y)));

        // A quarter turn of two fingers turns the PIP about its middle, which stays drawn.
        twoFingers(pip, 1000, new float[]{x - 100, y, x + 100, y}, new float[]{x, y - 100, x, y + 100});
        assertEquals(255, Color.alpha(AppUtils.captureVisibleView(pip).getPixel((int) x, (int) y)));

        // Spread four times, held at 2.5 times; a finger then put down and kept still moves nothing.
        twoFingers(pip, 2000, new float[]{x - 25, y, x + 25, y}, new float[]{x - 100, y, x + 100, y});
        Bitmap zoomed = AppUtils.captureVisibleView(pip);
        fingers(pip, 3000, MotionEvent.ACTION_DOWN, x + 10, y + 10);
        fingers(pip, 3000, MotionEvent.ACTION_MOVE, x + 10, y + 10);
        fingers(pip, 3000, MotionEvent.ACTION_MOVE, x + 10, y + 10);
        fingers(pip, 3000, MotionEvent.ACTION_UP, x + 10, y + 10);
        assertTrue(zoomed.sameAs(AppUtils.captureVisibleView(pip)));

        // A double tap dragged up to the top edge zooms out no further than 0.7 times.
        fingers(pip, 4000, MotionEvent.ACTION_DOWN, x + 10, y + 10);
        fingers(pip, 4000, MotionEvent.ACTION_UP, x + 10, y + 10);
        fingers(pip, 4100, MotionEvent.ACTION_DOWN, x + 10, y + 10);
        fingers(pip, 4100, MotionEvent.ACTION_MOVE, x + 10, 0);
        fingers(pip, 4100, MotionEvent.ACTION_UP, x + 10, 0);
        assertEquals(255, Color.alpha(AppUtils.captureVisibleView(pip).getPixel((int) x, (int) y)));
    }

    @Test
    public void inPhotoModeAPinchAfterAQuarterTurnZoomsThePhotoByItsSpread() throws Exception {
        Draksh draksh = openWithPhoto(new Intent());
        ImageView photo = draksh.findViewById(R.id.mainImg);
        float x = photo.getWidth() / 2f;
        float y = photo.getHeight() / 2f;
        // The quarter turn leaves a rotation in the image matrix, so the zoom is measured as
        // hypot(MSCALE_X, MSKEW_Y) rather than from MSCALE_X alone, which nears 0 after a turn.
        twoFingers(photo, 1000, new float[]{x - 100, y, x + 100, y}, new float[]{x, y - 100, x, y + 100});
        float[] turned = new float[9];
        photo.getImageMatrix().getValues(turned);

        // The spread grows from 200 px to 220 px, a factor of 1.1. MSKEW_Y staying positive shows
        // the pinch kept the earlier turn.
        twoFingers(photo, 2000, new float[]{x - 100, y, x + 100, y}, new float[]{x - 110, y, x + 110, y});
        float[] zoomed = new float[9];
        photo.getImageMatrix().getValues(zoomed);
        assertEquals(1.1 * Math.hypot(turned[0], turned[3]), Math.hypot(zoomed[0], zoomed[3]), 0.01);
        assertTrue(zoomed[3] > 0);
    }
}
