/*
 * Process-wide static values; width and height stay 0 until assigned.
 */
package app.display;

public class DisplaySize {
    public static int width;
    public static int height;
    public static int maxDimension = 720;
}
