/*
 * Checks that the blur dialog's OK button returns and stores the seek bar value. It also checks
 * that the cancel button finishes with no result and leaves the stored value unchanged.
 */
package com.bravono.blurmaster.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.SeekBar;

import com.bravono.blurmaster.R;
import com.bravono.blurmaster.utils.BlurPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlurDialogActTest {

    @Test
    public void okReturnsAndStoresTheStrengthAndCancelReturnsNothing() {
        BlurDialogAct dialog = Robolectric.buildActivity(BlurDialogAct.class).setup().get();
        SeekBar bar = dialog.findViewById(R.id.blurDialogSeekBar);
        // With nothing stored yet the bar starts at 15.
        assertEquals(15, bar.getProgress());
        bar.setProgress(7);
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals(7, shadowOf(dialog).getResultIntent().getIntExtra("blur_value", -1));

        // A second dialog opening at 7 shows the value was stored.
        BlurDialogAct again = Robolectric.buildActivity(BlurDialogAct.class).setup().get();
        SeekBar againBar = again.findViewById(R.id.blurDialogSeekBar);
        assertEquals(7, againBar.getProgress());
        againBar.setProgress(3);
        // Moving the bar to 3 and cancelling must not overwrite the stored 7.
        again.findViewById(R.id.actionCancel).performClick();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertNull(shadowOf(again).getResultIntent());
        assertEquals(7f, BlurPrefs.getBlurStrength(again), 0f);
    }
}
