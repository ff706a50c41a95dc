/*
 * Checks that saving a list of ads replaces what was stored before and keeps names that contain an
 * apostrophe intact.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsDatabaseTest {

    @Test
    public void savedAppsReplaceTheStoredListAndKeepQuotes() {
        AdsDatabase database = new AdsDatabase(RuntimeEnvironment.getApplication());
        // Seeds one entry that the next save must remove.
        database.saveAds(new ArrayList<>(Arrays.asList(new AdItem("Old", "com.example.old"))));

        database.saveAds(new ArrayList<>(Arrays.asList(
                new AdItem("Bob's Paint", "com.example.paint"),
                new AdItem("Blur", "com.bravono.blurmaster"))));

        ArrayList<AdItem> stored = database.getAds();
        // Two entries rather than three shows the first save was replaced, and the indexes show
        // the saved order is kept.
        assertEquals(2, stored.size());
        assertEquals("Bob's Paint", stored.get(0).getName());
        assertEquals("com.example.paint", stored.get(0).getPackageName());
        assertEquals("com.bravono.blurmaster", stored.get(1).getPackageName());
    }
}
