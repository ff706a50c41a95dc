/*
 * Gaussian-blurs a bitmap with RenderScript's intrinsic blur into a new ARGB_8888 bitmap,
 * returning null for a null input or any failure.
 */
package com.bravono.blurmaster.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

public class BlurProcessor {
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        if (bitmap != null) {
            RenderScript renderScript = null;
            try {
                // The output starts as a copy of the input so it has the input's size.
                Bitmap output = Bitmap.createBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));
                renderScript = RenderScript.create(context);
                ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                Allocation inputAllocation = Allocation.createFromBitmap(renderScript, bitmap);
                Allocation outputAllocation = Allocation.createFromBitmap(renderScript, output);
                // ScriptIntrinsicBlur accepts radii above 0 up to 25; any other value throws and
                // the method returns null.
                scriptIntrinsicBlur.setRadius(radius);
                scriptIntrinsicBlur.setInput(inputAllocation);
                scriptIntrinsicBlur.forEach(outputAllocation);
                // The blurred pixels stay in the allocation until copied back into output.
                outputAllocation.copyTo(output);
                return output;
            }
            catch (Exception exception) {
                return null;
            }
            finally {
                // Destroying the context frees its script and allocations too.
                if (renderScript != null) renderScript.destroy();
            }
        }
        return null;
    }
}
