/*
 * Drives Fruits, which these tests treat as the home screen, and checks where its taps lead by
 * reading the intents Robolectric records instead of starting the other screens. The tests cover
 * the tile buttons and their extras, a theme colour picked in SetAct showing up after a pause and
 * resume, the strip of apps read from AdsDatabase, and the items of the more menu. Each test
 * builds a fresh Fruits with setup().
 */
package com.bravono.blurmaster.fadvastu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravono.blurmaster.R;
import com.bravono.blurmaster.extra.SetAct;
import com.bravono.blurmaster.fadvastu.draksh.activities.Draksh;
import com.bravono.fx.gl.DitGallery;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AdItem;
import app.ads.AdsDatabase;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class FruitsTest {

    @Before
    public void setUp() {
        // Retrofit answers on the main thread only on a VM that calls itself Dalvik, as a device's does.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private static Intent tap(Fruits home, int tile) {
        // Returns the next started intent, which is null if the click started nothing; callers
        // then fail on the null.
        home.findViewById(tile).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachHomeButtonStartsItsScreenWithItsExtras() {
        Fruits home = Robolectric.buildActivity(Fruits.class).setup().get();

        assertEquals(Kera.class.getName(), tap(home, R.id.layoutAutoBlur).getComponent().getClassName());
        Intent blur = tap(home, R.id.layoutBlur);
        assertEquals(Ambo.class.getName(), blur.getComponent().getClassName());
        // Blur and erase blur both open Ambo and differ only in "blurring": true for one, false
        // for the other, each read with the opposite default so a missing extra fails.
        assertTrue(blur.getBooleanExtra("blurring", false));
        assertFalse(tap(home, R.id.layoutEraseBlur).getBooleanExtra("blurring", true));
        Intent pip = tap(home, R.id.layoutPipBlur);
        assertEquals(Draksh.class.getName(), pip.getComponent().getClassName());
        // Pip and shape tiles both open Draksh; only the shape tile adds SHAPE_PIP, set to true.
        assertFalse(pip.hasExtra("SHAPE_PIP"));
        assertTrue(tap(home, R.id.layoutShapeBlur).getBooleanExtra("SHAPE_PIP", false));
        assertEquals(Jamrukh.class.getName(), tap(home, R.id.layoutCutter).getComponent().getClassName());
        assertEquals(DitGallery.class.getName(), tap(home, R.id.layoutGallery).getComponent().getClassName());
    }

    @Test
    public void aThemeChosenInSettingsColoursHomesTilesOnReturn() {
        ActivityController<Fruits> home = Robolectric.buildActivity(Fruits.class).setup();
        SetAct settings = Robolectric.buildActivity(SetAct.class).setup().get();
        // SetAct stores the chosen colour while Fruits is already resumed, so Fruits only shows it
        // after the pause and resume below.
        settings.findViewById(R.id.theme_4).performClick();
        int chosen = settings.getResources().getIntArray(R.array.theme_color_arr)[4];

        home.pause().resume();
        GradientDrawable tile = (GradientDrawable) home.get().findViewById(R.id.blurImageView).getBackground();
        // The tile's background is a GradientDrawable whose fill must equal entry 4 of the theme
        // array.
        assertEquals(chosen, tile.getColor().getDefaultColor());
    }

    @Test
    public void theStripListsTheStoredAppsButThisOneAndOpensTheTappedAppsStorePage() {
        // Two apps are stored before Fruits starts; one has this app's own package name and must
        // be left out of the strip.
        new AdsDatabase(RuntimeEnvironment.getApplication()).saveAds(new ArrayList<>(Arrays.asList(
                new AdItem("Blur Master", "com.bravono.blurmaster"),
                new AdItem("Paint", "com.example.paint"))));
        Fruits home = Robolectric.buildActivity(Fruits.class).setup().get();
        // Runs the work Fruits posted to the main looper while filling the strip.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView strip = home.findViewById(R.id.ditAdsRc);
        // One row of two means this app's entry was filtered out, so row 0 is the other app.
        assertEquals(1, strip.getAdapter().getItemCount());
        Screens.tap(home, R.id.ditAdsRc, 0);
        // Tapping the row opens a market URI with the tapped app's package id.
        assertEquals("market://details?id=com.example.paint",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void theMoreMenuSharesRatesOpensSettingsPrivacyAndAbout() {
        Fruits home = Robolectric.buildActivity(Fruits.class).setup().get();

        home.onContextItemSelected(new RoboMenuItem(R.id.share_app));
        // Share sends ACTION_SEND; rate opens a URI ending in this app's package id; privacy opens
        // a URI containing "privacy"; about shows a dialog instead of starting an activity.
        assertEquals(Intent.ACTION_SEND, shadowOf(home).getNextStartedActivity().getAction());
        home.onContextItemSelected(new RoboMenuItem(R.id.rate_app));
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().endsWith("id=com.bravono.blurmaster"));
        home.onContextItemSelected(new RoboMenuItem(R.id.settings));
        assertEquals(SetAct.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onContextItemSelected(new RoboMenuItem(R.id.privacy));
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().contains("privacy"));
        home.onContextItemSelected(new RoboMenuItem(R.id.abt));
        TextView version = ShadowDialog.getLatestDialog().findViewById(R.id.textViewVersion);
        // The version text is compared to a fixed string, so this assertion follows the app's
        // version name.
        assertEquals("3.0.0", version.getText().toString());
    }
}
