/*
 * Seven mutable static strings, three numbered paths plus four per-emotion sound paths, each null
 * until assigned.
 */
package com.syvanex.letgo.util;

public class LetGoAssets {
    public static String path_1;

    public static String path_2;

    public static String path_3;

    public static String soundPath_Anger;

    public static String soundPath_Stress;

    public static String soundPath_Sad;

    public static String soundPath_Lazy;
}
