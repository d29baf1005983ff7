package com.renvidor.thanksgivinglivewallpapers;

/**
 * One row of the wallpaper list: its name and the drawable id of its thumbnail.
 */
public class ListData {
    public String fname;
    /**
     * A drawable resource id, handed to setImageResource.
     */
    public int photo;
}
