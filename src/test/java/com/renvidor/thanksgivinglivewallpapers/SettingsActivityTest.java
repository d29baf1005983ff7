package com.renvidor.thanksgivinglivewallpapers;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private String text(SettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int colour(SettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void opensWithStoredValues() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("myAppPrefs", 0).edit()
                .putInt(context.getString(R.string.key_lp_size), 2)
                .putInt(context.getString(R.string.key_lp_image), 2)
                .putString(context.getString(R.string.key_lp_direction), "Left")
                .putString(context.getString(R.string.key_lp_bubble), "14")
                .putString(context.getString(R.string.key_lp_speed), "6")
                .putString(context.getString(R.string.key_lp_timing), "60")
                .putBoolean(context.getString(R.string.key_cb_slidewallpaper), true)
                .putString(context.getString(R.string.key_lp_wall), "3").commit();
        SettingsActivity activity = open();

        assertEquals("Large", text(activity, R.id.objSizeTxt));
        assertEquals("Pumpkins", text(activity, R.id.objImgTxt));
        assertEquals("Left", text(activity, R.id.directionTxt));
        assertEquals("Many", text(activity, R.id.numOfObjTxt));
        assertEquals("Fast", text(activity, R.id.speedTxt));
        assertEquals("1 minute", text(activity, R.id.intervalTxt));
        assertEquals("Enabled", text(activity, R.id.slideShowTxt));
        assertEquals("Wallpaper 4", text(activity, R.id.wallpaperTxt));
        int disabled = context.getColor(R.color.disabledTxt);
        assertEquals(disabled, colour(activity, R.id.wallpaperTxt));
        assertEquals(disabled, colour(activity, R.id.wallpaperBtn));
        assertEquals(context.getColor(R.color.activeTxt), colour(activity, R.id.intervalTxt));
    }
}
