/*
 * Ranges for DitTxt's seek bars: max progress is (max − min) / step and progress p means min + p ×
 * step.
 */
package com.bravono.text;

public class TextLimits {
    public static final int shadowDxMin = -100;
    public static final int shadowDyMin = -100;
    public static int sizeStep = 1;
    public static int sizeMax = 200;
    public static int sizeMin = 10;
    public static int opacityStep = 1;
    public static int opacityMax = 255;
    public static int opacityMin = 1;

    public static int shadowDxMax = 100;
    public static int shadowDyMax = 100;
}
