/*
 * Stand-in for androidx.renderscript.ScriptIntrinsicBlur: a real separable Gaussian blur on the
 * JVM, with RenderScript's radius rule (0 < radius <= 25) and its sigma for a radius.
 */
package androidx.renderscript;

/**
 * Blurs the input on the JVM in two one-dimensional passes, rows then columns, rather than on a
 * RenderScript context.
 */
public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    /**
     * The element is ignored here, unlike the library, which throws for any element other than U8
     * or U8_4.
     */
    public static ScriptIntrinsicBlur create(RenderScript renderScript, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        if (radius <= 0f || radius > 25f) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int reach = (int) Math.ceil(radius);
        double sigma = 0.4 * radius + 0.6;
        float[] kernel = new float[2 * reach + 1];
        float sum = 0f;
        for (int i = -reach; i <= reach; i++) {
            kernel[i + reach] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + reach];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        int w = input.width;
        int h = input.height;
        int[] pass = new int[w * h];
        blur(input.pixels, pass, w, h, kernel, reach, 1, w);
        blur(pass, output.pixels, h, w, kernel, reach, w, 1);
    }

    /** Blurs along lines of length n (step apart), count lines (lineStep apart), clamping edges. */
    private static void blur(int[] src, int[] dst, int n, int count, float[] kernel, int reach,
            int step, int lineStep) {
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            for (int i = 0; i < n; i++) {
                float a = 0, r = 0, g = 0, b = 0;
                for (int k = -reach; k <= reach; k++) {
                    int j = Math.min(n - 1, Math.max(0, i + k));
                    int c = src[base + j * step];
                    float f = kernel[k + reach];
                    a += f * (c >>> 24);
                    r += f * ((c >> 16) & 0xff);
                    g += f * ((c >> 8) & 0xff);
                    b += f * (c & 0xff);
                }
                dst[base + i * step] = (Math.round(a) << 24) | (Math.round(r) << 16)
                        | (Math.round(g) << 8) | Math.round(b);
            }
        }
    }
}
