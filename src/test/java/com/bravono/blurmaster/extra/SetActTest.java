/*
 * Drives SetAct under Robolectric and checks its effects through BlurPrefs, the stored
 * preferences, rather than through the activity's fields. One test taps a theme swatch and checks
 * both the stored colour and which swatch shows its mark. The other changes two settings, resets
 * them through the options menu and its confirmation dialog, and checks that the defaults come
 * back and that SetAct starts itself again. Each test builds its own activity with setup(), which
 * runs it through create, start and resume.
 */
package com.bravono.blurmaster.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.bravono.blurmaster.R;
import com.bravono.blurmaster.utils.BlurPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SetActTest {

    @Test
    public void aSwatchTapStoresItsColourAndMarksOnlyIt() {
        SetAct settings = Robolectric.buildActivity(SetAct.class).setup().get();
        // Swatch theme_N is expected to store entry N of this array, so theme_3 maps to colors[3].
        int[] colors = settings.getResources().getIntArray(R.array.theme_color_arr);

        ViewGroup swatch = settings.findViewById(R.id.theme_3);
        swatch.performClick();

        assertEquals(colors[3], BlurPrefs.getThemeColor(settings));
        // The swatch's first child is its selection mark: the chosen swatch shows it and an
        // unchosen one such as theme_0 is GONE.
        assertEquals(View.VISIBLE, swatch.getChildAt(0).getVisibility());
        assertEquals(View.GONE, ((ViewGroup) settings.findViewById(R.id.theme_0)).getChildAt(0).getVisibility());
    }

    @Test
    public void resetFromTheMenuRestoresTheDefaultsAfterConfirming() {
        SetAct settings = Robolectric.buildActivity(SetAct.class).setup().get();
        int[] colors = settings.getResources().getIntArray(R.array.theme_color_arr);
        settings.findViewById(R.id.theme_5).performClick();
        ((CheckBox) settings.findViewById(R.id.checkBoxEditorExit)).setChecked(false);
        // The checkbox writes through to the preference at once, so the reset below has something
        // to restore.
        assertFalse(BlurPrefs.isEditorExit(settings));

        settings.onOptionsItemSelected(new RoboMenuItem(R.id.resetSettings));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work queued by the positive button before the stored values are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // After the reset the theme is the first array entry and the editor-exit flag is true
        // again.
        assertEquals(colors[0], BlurPrefs.getThemeColor(settings));
        assertTrue(BlurPrefs.isEditorExit(settings));
        // The reset restarts SetAct, seen as the next activity intent it started.
        assertEquals(SetAct.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
