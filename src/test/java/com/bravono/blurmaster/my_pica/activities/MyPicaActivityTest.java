/*
 * Robolectric tests of MyPicaActivity, the screen that lists the items of one branch, here
 * "Stickers" or "PIPS", from the app's drawables, names stored in PicaDbHelper and a server built
 * from the "items" folder. setUp must run before any screen is built: it sets the VM name, writes
 * the one remote sticker, starts the server and grants the storage permissions. tearDown stops the
 * server. In every test, the first DrawableIds.stickers.length rows are the local stickers and the
 * rows after them are remote or stored names. The first test carries a sticker from Draksh through
 * this screen and back into Draksh's layout.
 */
package com.bravono.blurmaster.my_pica.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.waitFor;
import static testsupport.Screens.tap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravono.blurmaster.R;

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

import app.gallery.data.DrawableIds;
import app.media.util.MediaConstants;
import app.pica.store.PicaDbHelper;
import app.pica.store.PicaFileUtils;
import app.pica.store.PicaPrefs;
import com.bravono.blurmaster.fadvastu.draksh.activities.Draksh;
import com.bravono.blurmaster.utils.AppUtils;
import com.bravono.blurmaster.utils.sticker.StickerView;
import standin.PicaServerStandIn;
import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
public class MyPicaActivityTest {
    /**
     * Gives each test a fresh folder for the items and photos, so files do not carry over between
     * tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set up in setUp and stopped in tearDown; the last test also stops it early, before any
     * screen is built.
     */
    private PicaServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // Retrofit picks its platform by the VM's name; on a device, Dalvik, it answers on the
        // main thread, as the screen expects.
        System.setProperty("java.vm.name", "Dalvik");
        // The server offers what lies under this folder; Stickers/heart.png is the only remote
        // item, which is why the lists below expect exactly one row past the local stickers.
        File items = folder.newFolder("items");
        // Noise keeps the PNG above the 500 bytes the item cache needs, so heart.png can count as
        // downloaded once fetched.
        Pictures.noise(new File(items, "Stickers/heart.png"), 40, 40);
        server = new PicaServerStandIn(items);
        // This must happen before any screen is built, so the screens' requests reach this server.
        server.useAsProxy();
        // Granted here so that neither Draksh nor MyPicaActivity stops to ask for storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MediaConstants.storagePermissions);
    }

    @After
    public void tearDown() {
        server.stop();
    }



    @Test
    public void aRemoteStickerDownloadsAndReachesTheEditorAsASticker() throws Exception {
        File photos = folder.newFolder("photos");
        File photo = Pictures.halves(new File(photos, "Trip/a.png"), 200, 200);
        Pictures.mediaStore(photos);
        // Once set up, Draksh starts a picker for a result; that request is answered at once with
        // the photo's path.
        Draksh draksh = Robolectric.buildActivity(Draksh.class).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(draksh).getNextStartedActivityForResult();
        shadowOf(draksh).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("_photo_path", photo.getAbsolutePath()));
        // The photo loads asynchronously, so the test waits for mainImg to show it before touching
        // the toolbar.
        waitFor(() -> ((ImageView) draksh.findViewById(R.id.mainImg)).getDrawable() != null);
        // Clears the picker request, so the next started activity read below is the one the
        // sticker tile opens.
        shadowOf(draksh).clearNextStartedActivities();

        // The last tile of the Stickers list opens the items screen.
        draksh.findViewById(R.id.action_stk).performClick();
        // Gives the sticker panel half a second to open before its list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView tiles = draksh.findViewById(R.id.coconutRc);
        int last = tiles.getAdapter().getItemCount() - 1;
        // Scrolling and then idling binds a holder for the last position; without this,
        // findViewHolderForAdapterPosition can return null.
        tiles.scrollToPosition(last);
        shadowOf(Looper.getMainLooper()).idle();
        tiles.findViewHolderForAdapterPosition(last).itemView.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(draksh).getNextStartedActivityForResult();
        // Draksh matches the returned result to its request by this code, so the test checks the
        // code before passing the result back to it.
        assertEquals(233, opened.requestCode);

        MyPicaActivity screen = Robolectric.buildActivity(MyPicaActivity.class, opened.intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.myRecyclerView);
        int local = DrawableIds.stickers.length;
        // The list is complete when it holds the local stickers plus heart.png; with 12 local
        // stickers, for example, the test waits for 13 rows.
        waitFor(() -> list.getAdapter().getItemCount() == local + 1);
        // Index local is the first row past the local ones, heart.png. The first tap only starts
        // its download.
        tap(screen, R.id.myRecyclerView, local);
        waitFor(() -> PicaFileUtils.getCacheFile(screen, "Stickers", "heart.png") != null);
        // Now that heart.png is in the cache, the same tap returns it as the result instead of
        // downloading it.
        tap(screen, R.id.myRecyclerView, local);
        assertEquals("heart.png", shadowOf(screen).getResultIntent().getStringExtra("MyPicaRes"));

        ViewGroup work = draksh.findViewById(R.id.rootPipLayout);
        int before = work.getChildCount();
        // Passes the screen's result code and intent back to Draksh as the answer to its request
        // 233.
        shadowOf(draksh).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitFor(() -> work.getChildCount() == before + 1);
        // The new sticker is added after the children that were there before, so it sits at index
        // before.
        assertTrue(work.getChildAt(before) instanceof StickerView);
    }

    @Test
    public void aRejectedStoredTokenIsRenewed() throws Exception {
        // A plain activity is used only as a Context for the preferences, before the screen
        // exists.
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        PicaPrefs.saveToken(any, "stale");
        MyPicaActivity screen = Robolectric.buildActivity(MyPicaActivity.class,
                new Intent().putExtra("PicaBranch", "Stickers")).setup().get();
        RecyclerView list = screen.findViewById(R.id.myRecyclerView);

        // The list can only reach local + 1 rows if the server accepted the request, so a full
        // list shows the stale token was replaced.
        waitFor(() -> list.getAdapter().getItemCount() == DrawableIds.stickers.length + 1);
        assertNotEquals("stale", PicaPrefs.getToken(screen));
    }

    @Test
    public void offlineOnlyLocalAndStoredItemsShowDownloadedFirst() throws Exception {
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        // Two names are stored, and only cached.png gets a file, so the test can tell downloaded
        // rows from others.
        new PicaDbHelper(any).saveNames("Stickers", new ArrayList<>(Arrays.asList("later.png", "cached.png")));
        Pictures.noise(new File(AppUtils.ensureSubDirectory(any, ".stks"), "cached.png"), 40, 40);
        ConnectivityManager network = (ConnectivityManager) any.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen stays offline, even though the server is running.
        shadowOf(network).setActiveNetworkInfo(null);

        MyPicaActivity screen = Robolectric.buildActivity(MyPicaActivity.class,
                new Intent().putExtra("PicaBranch", "Stickers")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.myRecyclerView);
        int local = DrawableIds.stickers.length;
        // Offline, the rows are the local stickers plus the two stored names; heart.png from the
        // server does not appear.
        assertEquals(local + 2, list.getAdapter().getItemCount());

        tap(screen, R.id.myRecyclerView, local);
        // Row local is the first stored row. Tapping it returns cached.png at once, so the
        // downloaded name was moved ahead of later.png.
        assertEquals("cached.png", shadowOf(screen).getResultIntent().getStringExtra("MyPicaRes"));
        RecyclerView.ViewHolder later = list.findViewHolderForAdapterPosition(local + 1);
        // later.png has no file, so its row shows the download icon.
        assertEquals(View.VISIBLE, later.itemView.findViewById(R.id.downloadImageView).getVisibility());
    }

    @Test
    public void aPipCountsAsDownloadedOnlyWithItsLayerMaskAndPreview() throws Exception {
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        File pips = AppUtils.ensureSubDirectory(any, ".pips");
        Pictures.noise(new File(pips, "ring_p.png"), 40, 40);
        Pictures.noise(new File(pips, "ring_m.png"), 40, 40);
        // The layer and mask files alone are not enough to count as downloaded, so this lookup
        // returns null.
        assertNull(PicaFileUtils.getCacheFile(any, "PIPS", "ring.png"));

        Pictures.noise(new File(pips, "ring_preview.jpg"), 8, 8);
        // Once the preview exists, the lookup for ring.png returns the preview file itself.
        assertEquals("ring_preview.jpg", PicaFileUtils.getCacheFile(any, "PIPS", "ring.png").getName());
    }

    @Test
    public void whenTheServerCannotBeReachedTheSpinnerStopsOnTheStoredItems() throws Exception {
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        // The stored name is the only non-local row the screen can show once the server is gone.
        new PicaDbHelper(any).saveNames("Stickers", new ArrayList<>(Arrays.asList("stored.png")));
        server.stop();
        // Without a token the screen asks for one first; with one it asks for the list at once.
        for (String token : new String[]{null, "kept"}) {
            // Each pass takes one of the two request paths described above, and both must end with
            // the spinner stopped.
            PicaPrefs.saveToken(any, token);
            MyPicaActivity screen = Robolectric.buildActivity(MyPicaActivity.class,
                    new Intent().putExtra("PicaBranch", "Stickers")).setup().get();
            SwipeRefreshLayout spinner = screen.findViewById(R.id.swipeRefreshLayout);
            waitFor(() -> !spinner.isRefreshing());
            RecyclerView list = screen.findViewById(R.id.myRecyclerView);
            // Each pass ends on the local stickers plus stored.png.
            assertEquals(DrawableIds.stickers.length + 1, list.getAdapter().getItemCount());
        }
    }
}
