package com.renvidor.thanksgivinglivewallpapers;

/**
 * Defaults for the values that the settings screen keeps in "myAppPrefs".
 */
public class AppConstant {
    /**
     * This default is stored as the direction's name. The other string defaults below are stored
     * as values.
     */
    public static final String DIRECTION_DEFAULT = "Random";
    public static final boolean SLIDESHOW_DEFAULT = false;
    // index into the imageName array
    public static final int SPRITE_IMG_DEFAULT = 0;
    public static final String DENSITY_DEFAULT = "10";
    public static final String SPEED_DEFAULT = "3";
    // one of the timeValue array
    public static final String SLIDESHOW_INTERVAL_DEFAULT = "30";
    public static final int SIZE_DEFAULT = 1;
    /**
     * A string index that MyAdp parses, so 0 shows as "Wallpaper 1".
     */
    public static final String WALLPAPER_DEFAULT = "0";
    // how many wallpapers can be chosen before any is unlocked
    public static final int UNLOCKED_START = 4;
}
