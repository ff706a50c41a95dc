/*
 * Checks BlurProcessor.blurBitmap on a 40×10 bitmap, black on the left and white on the right: a
 * blur must mix the colours at the edge and leave the input alone, and a radius outside
 * RenderScript's range (above 0, at most 25) must give null.
 */
package com.bravono.blurmaster.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlurProcessorTest {

    /**
     * Columns 0 to 19 are black and columns 20 to 39 are white, so column 19 lies right against
     * the edge.
     */
    private static Bitmap halfBlackHalfWhite() {
        Bitmap bitmap = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 10; y++) {
                bitmap.setPixel(x, y, x < 20 ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    @Test
    public void blursACopyAndLeavesTheInput() {
        Bitmap input = halfBlackHalfWhite();
        Bitmap blurred = BlurProcessor.blurBitmap(RuntimeEnvironment.getApplication(), input, 10f);

        // Column 19 is the last black column; with a radius of 10 it takes in white from column 20
        // onward, so it comes out neither black nor white.
        int edge = blurred.getPixel(19, 5);
        assertNotEquals(Color.BLACK, edge);
        assertNotEquals(Color.WHITE, edge);
        // The input keeps pure black there, so the blur was drawn into another bitmap.
        assertEquals(Color.BLACK, input.getPixel(19, 5));
    }

    @Test
    public void radiusOutsideRenderScriptsRangeGivesNull() {
        // 26 lies just above RenderScript's limit of 25, and 0 lies at its excluded lower end.
        assertNull(BlurProcessor.blurBitmap(RuntimeEnvironment.getApplication(), halfBlackHalfWhite(), 26f));
        assertNull(BlurProcessor.blurBitmap(RuntimeEnvironment.getApplication(), halfBlackHalfWhite(), 0f));
    }
}
