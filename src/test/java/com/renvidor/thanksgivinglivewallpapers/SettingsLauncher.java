/*
 * Builds the settings activity from the package's launch intent and idles the main looper so
 * posted work has run. It then reads each label and value pair from ROWS in screen order. Native
 * graphics mode makes Bitmap and Canvas draw real pixels, so the saved PNG shows the laid-out
 * screen.
 */
package com.renvidor.thanksgivinglivewallpapers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the settings screen as the launcher does, prints each row and saves the screen as
 * target/settings.png. Run it with: mvn -B test -Dtest=SettingsLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsLauncher {
    /**
     * Each pair holds a row's label button id at index 0 and its value text id at index 1.
     */
    private static final int[][] ROWS = {
            {R.id.objSizeBtn, R.id.objSizeTxt}, {R.id.objImgBtn, R.id.objImgTxt},
            {R.id.directionBtn, R.id.directionTxt}, {R.id.numOfObjBtn, R.id.numOfObjTxt},
            {R.id.speedBtn, R.id.speedTxt}, {R.id.slideShowBtn, R.id.slideShowTxt},
            {R.id.intervalBtn, R.id.intervalTxt}, {R.id.wallpaperBtn, R.id.wallpaperTxt}};

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is the intent the launcher would send, taken from the manifest, so the activity
        // starts with the same action and categories.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        shadowOf(activity.getMainLooper()).idle();

        for (int[] row : ROWS) {
            System.out.println(((Button) activity.findViewById(row[0])).getText() + ": "
                    + ((TextView) activity.findViewById(row[1])).getText());
        }
        // The parent of the first row is taken as the container of all rows. Its size comes from
        // the layout pass done during setup, and a zero width or height makes createBitmap throw.
        View screen = (View) activity.findViewById(R.id.objSizeLayout).getParent();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // White fills areas the views leave transparent.
        bitmap.eraseColor(Color.WHITE);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // target does not exist.
        File png = new File("target/settings.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }
}
