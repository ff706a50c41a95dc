/* Stand-in for androidx.renderscript.Element: only the RGBA 8888 element that the app uses. */
package androidx.renderscript;

public class Element {
    private static final Element U8_4 = new Element();

    private Element() {
    }

    public static Element U8_4(RenderScript renderScript) {
        return U8_4;
    }
}
