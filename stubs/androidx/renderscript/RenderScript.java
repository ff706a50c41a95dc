/*
 * Stand-in for androidx.renderscript (no package here serves it): a context handle only. The blur
 * itself is done on the JVM by ScriptIntrinsicBlur of this folder.
 */
package androidx.renderscript;

import android.content.Context;

public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
