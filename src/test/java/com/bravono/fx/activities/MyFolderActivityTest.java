/*
 * Robolectric tests of the album picker MyFolderActivity and the photo grid it opens, of the
 * camera path, of the permission hint, and of the MediaStoreHelper queries behind the lists. setUp
 * writes a Trip album of two PNGs and serves the folder as the media store. The albums screen
 * starts MyPhotosGridActivity for a result; the grid finishes with the chosen picture, and the
 * albums screen passes its "_photo_path" on as its own result and finishes too.
 */
package com.bravono.fx.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.tap;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import com.bravono.blurmaster.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.media.model.AlbumItem;
import app.media.model.PhotoItem;
import app.media.util.MediaConstants;
import app.media.util.MediaStoreHelper;
import app.ui.adapter.CategoryAdapter;
import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
public class MyFolderActivityTest {
    /**
     * Holds the pictures root, a new one for each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File root;

    @Before
    public void setUp() throws Exception {
        root = folder.newFolder("pictures");
        Pictures.png(new File(root, "Trip/a.png"), 30, 20, Color.RED);
        Pictures.png(new File(root, "Trip/b.png"), 30, 20, Color.BLUE);
        // Also grants the storage permissions, so each test begins with a single album, Trip,
        // holding a.png (red) and b.png (blue), both 30×20.
        Pictures.mediaStore(root);
    }


    @Test
    public void pickingAPictureOfAnAlbumReturnsItsPath() {
        ActivityController<MyFolderActivity> albums = Robolectric.buildActivity(MyFolderActivity.class).setup();
        // Trip is the only album, so row 0 opens it.
        tap(albums.get(), R.id.myRecyclerView, 0);
        ShadowActivity.IntentForResult opened = shadowOf(albums.get()).getNextStartedActivityForResult();

        MyPhotosGridActivity photos = Robolectric.buildActivity(MyPhotosGridActivity.class, opened.intent).setup().get();
        // Row 1 of the grid is b.png, as the path checked below confirms.
        tap(photos, R.id.myRecyclerView, 1);
        assertTrue(photos.isFinishing());
        // The grid's result has to be fed back by hand, since Robolectric does not pass results
        // between activities.
        shadowOf(albums.get()).receiveResult(opened.intent, shadowOf(photos).getResultCode(),
                shadowOf(photos).getResultIntent());

        assertTrue(albums.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(albums.get()).getResultCode());
        assertEquals(new File(root, "Trip/b.png").getAbsolutePath(),
                shadowOf(albums.get()).getResultIntent().getStringExtra("_photo_path"));
    }

    @Test
    public void aPhotoFromTheCameraReturnsItsPath() throws Exception {
        MyFolderActivity albums = Robolectric.buildActivity(MyFolderActivity.class).setup().get();
        albums.findViewById(R.id.camFab).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(albums).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

        // The camera writes its picture into the file behind the uri it was given.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File pictures = albums.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The file is named after the uri's last segment inside the app's external Pictures
        // folder, which is where the uri is expected to point.
        Pictures.png(new File(pictures, output.getLastPathSegment()), 8, 6, Color.GREEN);
        // The result carries no data, because the picture is already in the file.
        shadowOf(albums).receiveResult(capture.intent, Activity.RESULT_OK, null);

        assertEquals(Activity.RESULT_OK, shadowOf(albums).getResultCode());
        String path = shadowOf(albums).getResultIntent().getStringExtra("_photo_path");
        // A width of 8 means the returned path leads to the 8×6 picture written above, not to one
        // of the album pictures.
        assertEquals(8, BitmapFactory.decodeFile(path).getWidth());
    }

    @Test
    public void withoutTheStoragePermissionTheHintShowsAndItAsks() {
        // Takes back the permission that setUp granted, before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(MediaConstants.storagePermissions);
        MyFolderActivity albums = Robolectric.buildActivity(MyFolderActivity.class).setup().get();

        assertEquals(View.VISIBLE, albums.findViewById(R.id.permsHintTextView).getVisibility());
        // A recorded permission request shows the screen asked for access as well as showing the
        // hint.
        assertNotNull(shadowOf(albums).getLastRequestedPermission());
    }

    @Test
    public void albumsGroupByBucketAndSortBySize() throws Exception {
        // Added after setUp, yet loadAlbums below counts it, so the albums are read from the
        // folder when the query runs.
        Pictures.png(new File(root, "Home/c.png"), 300, 300, Color.GREEN);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // With a null order the two albums come back with Home first and Trip second.
        ArrayList<AlbumItem> byName = MediaStoreHelper.loadAlbums(activity, null);
        assertEquals(2, byName.size());
        AlbumItem trip = byName.get(1);
        assertEquals("Trip", trip.getBucketName());
        assertEquals(2, trip.getCount());
        // An album's size is the sum of its files' lengths on disk.
        assertEquals(new File(root, "Trip/a.png").length() + new File(root, "Trip/b.png").length(), trip.getSize());
        assertTrue(trip.getPath().endsWith(".png"));

        // The one big picture of Home outweighs both of Trip's.
        assertEquals("Trip", MediaStoreHelper.loadAlbums(activity, MediaConstants.albumSortOrders[2]).get(0).getBucketName());
        assertEquals("Home", MediaStoreHelper.loadAlbums(activity, MediaConstants.albumSortOrders[3]).get(0).getBucketName());

        // Lists Trip's pictures by the album's id; with a null order a.png comes first.
        ArrayList<PhotoItem> trips = MediaStoreHelper.listPhotos(activity, trip.getId(), null);
        assertEquals(2, trips.size());
        assertEquals(new File(root, "Trip/a.png").getAbsolutePath(), trips.get(0).getPath());
    }

    @Test
    public void aShorterAlbumListRightAfterTheRowsWereBoundShowsWithoutFailing() throws Exception {
        // A second album makes the list two rows long before one is taken away.
        Pictures.png(new File(root, "Home/c.png"), 30, 20, Color.GREEN);
        MyFolderActivity albums = Robolectric.buildActivity(MyFolderActivity.class).setup().get();
        RecyclerView list = albums.findViewById(R.id.myRecyclerView);
        // Measuring and laying out at 480×800 binds a view for each row, so the list is replaced
        // while rows are on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());

        ArrayList<AlbumItem> shorter = MediaStoreHelper.loadAlbums(albums, null);
        // Drops the second album, leaving a list shorter than the bound rows.
        shorter.remove(1);
        ((CategoryAdapter) list.getAdapter()).setItems(shorter);
        // Lets the adapter's update and any animation run; the test passes if this raises no error
        // and the count drops to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
