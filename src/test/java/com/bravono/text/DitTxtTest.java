/*
 * Robolectric tests of DitTxt, the text editor that Draksh opens with a text in "my_txt" and a
 * sticker id in "my_text_stk_id". The first test enters text in the input dialog, checks that the
 * preview draws it, switches to the shadow tools, moves two bars and confirms with OK; the result
 * carries the trimmed text and the same sticker id, and the bars' values are stored through
 * TextPreferences. The second test stores values before opening the editor and checks how each
 * label shows them, then works the font list.
 */
package com.bravono.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravono.blurmaster.R;
import com.bravono.blurmaster.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DitTxtTest {

    /**
     * Reads the label text shown in the TextView with the given id.
     */
    private static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theTypedTextComesBackWithTheStickerIdAndTheBarsAreStored() {
        // Draksh asks to edit its text sticker 115.
        DitTxt editor = Robolectric.buildActivity(DitTxt.class,
                new Intent().putExtra("my_txt", "Old").putExtra("my_text_stk_id", 115)).setup().get();
        // The editor opens its input dialog during setup, already filled with the old text.
        Dialog input = ShadowDialog.getLatestDialog();
        EditText field = input.findViewById(R.id.editText);
        assertEquals("Old", field.getText().toString());
        field.setText("  Hello  ");
        // The result below reads "Hello", so the spaces around the typed text are trimmed.
        input.findViewById(R.id.dialog_action_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The preview shows the new text in white.
        Bitmap preview = AppUtils.captureVisibleView(editor.findViewById(R.id.tCanvas));
        // Counts the pure white pixels in the captured preview; more than 50 of them shows the new
        // text was drawn.
        int white = 0;
        for (int x = 0; x < preview.getWidth(); x++) {
            for (int y = 0; y < preview.getHeight(); y++) {
                if (preview.getPixel(x, y) == Color.WHITE) white++;
            }
        }
        assertTrue("white pixels: " + white, white > 50);

        editor.findViewById(R.id.action_shadow).performClick();
        // Opening the shadow tools hides the font design tools, so only one panel shows at a time.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layoutShadowTools).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.layoutFontDesignTools).getVisibility());
        ((SeekBar) editor.findViewById(R.id.myTextSizeSeekBar)).setProgress(50);
        ((SeekBar) editor.findViewById(R.id.shadow_R_SeekBar)).setProgress(4);

        // Choosing OK returns the result; the stored values are checked only after this.
        shadowOf(editor).clickMenuItem(R.id.ok);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals("Hello", result.getStringExtra("text_editor_text"));
        // The sticker id comes back unchanged, so Draksh can tell which sticker to update.
        assertEquals(115, result.getIntExtra("my_text_stk_id", -1));
        assertEquals(50, TextPreferences.getTextSize(editor));
        assertEquals(4, TextPreferences.getShadowRadius(editor));
        // The opacity default of 255 was clamped to the bar's 254.
        assertEquals(254, TextPreferences.getTextAlpha(editor));
    }

    @Test
    public void theBarsMapStoredPositionsToValuesAndAStoredZeroLoadsAsOne() {
        // Built without setup, the activity is used only as a Context for writing the preferences
        // before the editor opens.
        Activity any = Robolectric.buildActivity(Activity.class).get();
        // A stored size of 0 loads as position 1, and its label shows "11".
        TextPreferences.setTextSize(any, 0);
        TextPreferences.setTextAlpha(any, 128);
        // The shadow labels show the position minus 100: Dx 0 loads as 1 and shows "-99", while Dy
        // 150 shows "50".
        TextPreferences.setShadowDx(any, 0);
        TextPreferences.setShadowDy(any, 150);
        TextPreferences.setShadowRadius(any, 5);
        DitTxt editor = Robolectric.buildActivity(DitTxt.class).setup().get();

        assertEquals("11", label(editor, R.id.myTextSizeTV));
        assertEquals("50%", label(editor, R.id.TextOpacityTV));
        assertEquals("-99", label(editor, R.id.shadowDxTV));
        assertEquals("50", label(editor, R.id.shadowDyTV));
        assertEquals("5", label(editor, R.id.shadow_R_TV));
        // With a radius of 5, the shadow direction controls stay fully opaque.
        assertEquals(1f, editor.findViewById(R.id.shadowDirectionLayout).getAlpha(), 0f);
        // After setup, only the user's drags reach the sticker and the labels.
        ((SeekBar) editor.findViewById(R.id.myTextSizeSeekBar)).setProgress(100);
        assertEquals("11", label(editor, R.id.myTextSizeTV));

        // The font list holds the dit_fonts assets; a tap stores the font, Default font clears it.
        RecyclerView fonts = editor.findViewById(R.id.textStyleHolder);
        // Opening the font tab lets the list bind its rows before they are counted and tapped.
        editor.findViewById(R.id.action_font).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(editor.getResources().getStringArray(R.array.dit_fonts).length, fonts.getAdapter().getItemCount());
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The font in row 1 is stored by its asset path.
        assertEquals("fonts/DejaVuSans-Bold.ttf", TextPreferences.getTextStyle(editor));
        editor.findViewById(R.id.textStyleNone).performClick();
        // Default font stores "None" rather than clearing the value to empty.
        assertEquals("None", TextPreferences.getTextStyle(editor));
    }
}
