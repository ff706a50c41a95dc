/*
 * Robolectric tests of DitGallery, which lists the pictures in AppUtils.getAppFolder(), and of
 * DitGalleryPhoto, which shows one of them. The gallery opens the viewer with a list of files in
 * "pic_list" and a position in "selected_pic_index", and the viewer opens a share chooser only
 * when "Share" is set. setUp clears the FileProvider roots cache so that file uris resolve fresh,
 * and the After method empties the app folder, because the empty-folder test relies on nothing
 * being left over.
 */
package com.bravono.fx.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravono.blurmaster.R;
import com.bravono.blurmaster.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Pictures;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class DitGalleryTest {

    @Before
    public void setUp() throws Exception {
        // The viewer builds a file uri to share, and the roots cached by an earlier test would
        // send it to the wrong place.
        Pictures.forgetFileProviderRoots();
    }

    @After
    public void emptyTheAppFolder() {
        // Deletes only the files directly inside the app folder.
        for (File file : AppUtils.getAppFolder().listFiles()) {
            file.delete();
        }
    }

    /**
     * Always opens at position 0; the Share flag is added only when share is true.
     */
    private static Intent viewerIntent(ArrayList<File> pictures, boolean share) {
        Intent intent = new Intent().putExtra("pic_list", pictures).putExtra("selected_pic_index", 0);
        return share ? intent.putExtra("Share", true) : intent;
    }

    @Test
    public void theViewerShowsTheSavedPictureAndSharesItWhenAsked() throws Exception {
        File saved = Pictures.png(new File(AppUtils.getAppFolder(), "Pic_1.png"), 64, 32, Color.RED);
        DitGalleryPhoto viewer = Robolectric.buildActivity(DitGalleryPhoto.class,
                viewerIntent(new ArrayList<>(Arrays.asList(saved)), true)).setup().get();

        ImageView image = viewer.findViewById(R.id.galleryPhotoImageView);
        // The picture loads off the main thread, so the loop polls up to 100 times, 50 ms apart
        // (about 5 s), idling the main looper in between.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
        // The picture is 64×32, so its drawable must keep a width-to-height ratio of 2 to within
        // 0.01.
        assertEquals(2f, image.getDrawable().getIntrinsicWidth() / (float) image.getDrawable().getIntrinsicHeight(), 0.01f);

        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is the file's own uri, ending in the saved file's name.
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/Pic_1.png"));
    }

    @Test
    public void theViewerSharesNothingUnlessAsked() throws Exception {
        File saved = Pictures.png(new File(AppUtils.getAppFolder(), "Pic_1.png"), 8, 8, Color.RED);
        DitGalleryPhoto viewer = Robolectric.buildActivity(DitGalleryPhoto.class,
                viewerIntent(new ArrayList<>(Arrays.asList(saved)), false)).setup().get();
        // Without the Share extra the viewer starts no activity at all.
        assertEquals(null, shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theGalleryListsTheSavedPicturesNewestFirstAndOpensTheTappedOne() throws Exception {
        File older = Pictures.png(new File(AppUtils.getAppFolder(), "Pic_old.png"), 8, 8, Color.RED);
        // Modified at 1,000,000 ms, against 2,000,000 ms for the newer file, so the newer one must
        // be listed first.
        older.setLastModified(1_000_000L);
        File newer = Pictures.png(new File(AppUtils.getAppFolder(), "Pic_new.png"), 8, 8, Color.BLUE);
        newer.setLastModified(2_000_000L);

        DitGallery gallery = Robolectric.buildActivity(DitGallery.class).setup().get();
        assertEquals(View.GONE, gallery.findViewById(R.id.galleryEmptyTextView).getVisibility());
        RecyclerView list = gallery.findViewById(R.id.galleryRecycleView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is the older picture, since the newer one sorts first.
        Screens.tap(gallery, R.id.galleryRecycleView, 1);

        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(DitGalleryPhoto.class.getName(), opened.getComponent().getClassName());
        ArrayList<File> pictures = (ArrayList<File>) opened.getSerializableExtra("pic_list");
        // The viewer is given the whole list, in gallery order, not just the tapped picture.
        assertEquals(Arrays.asList(newer, older), pictures);
        // The index is the tapped row, 1.
        assertEquals(1, opened.getIntExtra("selected_pic_index", -1));
    }

    @Test
    public void anEmptyAppFolderShowsTheEmptyText() {
        // The app folder is empty here because the After method cleared it after the earlier
        // tests.
        DitGallery gallery = Robolectric.buildActivity(DitGallery.class).setup().get();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.galleryEmptyTextView).getVisibility());
        assertEquals(0, ((RecyclerView) gallery.findViewById(R.id.galleryRecycleView)).getAdapter().getItemCount());
    }
}
