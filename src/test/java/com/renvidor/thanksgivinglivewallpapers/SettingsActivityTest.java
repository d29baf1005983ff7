/*
 * Drives the settings screen under Robolectric, which gives each test a fresh application, so
 * "myAppPrefs" starts empty unless a test seeds it before opening the screen. Helpers open the
 * activity, tap a row and catch the single-choice dialog it shows, read the dialog's checked item,
 * and pick an item through its list view. checkPick chains these for one row. Stored values are
 * read back through getAll, so the test checks whether a value is kept as an Integer index or as a
 * String.
 */
package com.renvidor.thanksgivinglivewallpapers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the same preferences file the screen and MyAdp read, so values put here before
     * open() are what the screen starts with.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE);

    private SettingsActivity open() {
        // setup() takes the activity through create, start and resume, so the rows already show
        // their stored values when this returns.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private String key(int id) {
        return context.getString(id);
    }

    private String text(SettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int colour(SettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    /** Taps the row and returns the dialog it opened, or null when none opened. */
    private AlertDialog tap(SettingsActivity activity, int rowId) {
        // The reset clears earlier dialogs, so the result is null when this tap opened none, and
        // never a dialog from an earlier tap.
        ShadowAlertDialog.reset();
        activity.findViewById(rowId).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private int checked(AlertDialog dialog) {
        return dialog.getListView().getCheckedItemPosition();
    }

    private void pick(AlertDialog dialog, int item) {
        ListView list = dialog.getListView();
        // Clicking with a view from the dialog's own adapter fires its item click listener as a
        // real tap would; the index serves as both position and id.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
    }

    @Test
    public void opensWithStoredValues() {
        // Each stored value maps to a shown label: size 2 is "Large", image 2 is "Pumpkins", speed
        // "6" is "Fast", timing "60" is "1 minute", and wallpaper "3" is shown one-based as
        // "Wallpaper 4".
        prefs.edit().putInt(key(R.string.key_lp_size), 2)
                .putInt(key(R.string.key_lp_image), 2)
                .putString(key(R.string.key_lp_direction), "Left")
                .putString(key(R.string.key_lp_bubble), "14")
                .putString(key(R.string.key_lp_speed), "6")
                .putString(key(R.string.key_lp_timing), "60")
                .putBoolean(key(R.string.key_cb_slidewallpaper), true)
                .putString(key(R.string.key_lp_wall), "3").commit();
        SettingsActivity activity = open();

        assertEquals("Large", text(activity, R.id.objSizeTxt));
        assertEquals("Pumpkins", text(activity, R.id.objImgTxt));
        assertEquals("Left", text(activity, R.id.directionTxt));
        assertEquals("Many", text(activity, R.id.numOfObjTxt));
        assertEquals("Fast", text(activity, R.id.speedTxt));
        assertEquals("1 minute", text(activity, R.id.intervalTxt));
        assertEquals("Enabled", text(activity, R.id.slideShowTxt));
        assertTrue(((CheckBox) activity.findViewById(R.id.checkBox)).isChecked());
        assertEquals("Wallpaper 4", text(activity, R.id.wallpaperTxt));
        // With the slideshow on, the single-wallpaper row is greyed and the interval row is
        // active.
        int disabled = context.getColor(R.color.disabledTxt);
        assertEquals(disabled, colour(activity, R.id.wallpaperTxt));
        assertEquals(disabled, colour(activity, R.id.wallpaperBtn));
        assertEquals(context.getColor(R.color.activeTxt), colour(activity, R.id.intervalTxt));
    }

    /** Taps the row, checks the preselected item, picks one and checks what is stored and shown. */
    private void checkPick(int rowId, int preselected, int item, int keyId, Object stored, int txtId,
                           String shown) {
        SettingsActivity activity = open();
        AlertDialog dialog = tap(activity, rowId);
        assertEquals(preselected, checked(dialog));

        pick(dialog, item);
        // The main looper is idled so work posted to it after the pick has run before the checks.
        shadowOf(activity.getMainLooper()).idle();
        // getAll keeps the stored type, so an Integer 2 does not equal a String "2".
        assertEquals(stored, prefs.getAll().get(key(keyId)));
        assertEquals(shown, text(activity, txtId));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sizePickIsStoredAsIndex() {
        prefs.edit().putInt(key(R.string.key_lp_size), 0).commit();
        // Stored index 0 preselects item 0; picking item 2 stores the Integer 2 and shows "Large".
        checkPick(R.id.objSizeLayout, 0, 2, R.string.key_lp_size, 2, R.id.objSizeTxt, "Large");
    }

    @Test
    public void cancelStoresNothing() {
        SettingsActivity activity = open();
        AlertDialog dialog = tap(activity, R.id.objSizeLayout);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // Nothing is stored after cancel, and the label stays "Medium", the one SIZE_DEFAULT 1
        // gives.
        assertFalse(prefs.contains(key(R.string.key_lp_size)));
        assertEquals("Medium", text(activity, R.id.objSizeTxt));
    }

    @Test
    public void imagePickIsStoredAsIndex() {
        prefs.edit().putInt(key(R.string.key_lp_image), 2).commit();
        checkPick(R.id.objImgLayout, 2, 1, R.string.key_lp_image, 1, R.id.objImgTxt, "Acorns");
    }

    @Test
    public void directionPickIsStoredByName() {
        prefs.edit().putString(key(R.string.key_lp_direction), "Bottom").commit();
        // "Bottom" preselects item 3. Picking item 1 stores the name "Right" itself, not its
        // index.
        checkPick(R.id.directionLayout, 3, 1, R.string.key_lp_direction, "Right", R.id.directionTxt, "Right");
    }

    @Test
    public void numberPickIsStoredAsValue() {
        prefs.edit().putString(key(R.string.key_lp_bubble), "14").commit();
        // "14" preselects item 2. Picking item 0 stores the value "6", not the index, and shows
        // "Few".
        checkPick(R.id.numOfObjLayout, 2, 0, R.string.key_lp_bubble, "6", R.id.numOfObjTxt, "Few");
    }

    @Test
    public void speedPickIsStoredAsValue() {
        prefs.edit().putString(key(R.string.key_lp_speed), "1").commit();
        // "1" preselects item 0. Item 2 stores "6", which is the same value and label that
        // opensWithStoredValues shows as "Fast".
        checkPick(R.id.speedLayout, 0, 2, R.string.key_lp_speed, "6", R.id.speedTxt, "Fast");
    }

    @Test
    public void intervalPickIsStoredAsTimeValue() {
        // The slideshow flag is set because the interval row opens no dialog while it is off.
        // "300" preselects item 3, and item 0 stores "10" and shows "10 seconds".
        prefs.edit().putBoolean(key(R.string.key_cb_slidewallpaper), true)
                .putString(key(R.string.key_lp_timing), "300").commit();
        checkPick(R.id.intervalLayout, 3, 0, R.string.key_lp_timing, "10", R.id.intervalTxt, "10 seconds");
    }

    @Test
    public void dialogsFallBackForMissingOrUnknownValues() {
        // Values not in their lists, together with unset size and image, show which item each
        // dialog falls back to. The slideshow is on so the interval dialog can open.
        prefs.edit().putString(key(R.string.key_lp_direction), "sideways")
                .putString(key(R.string.key_lp_bubble), "8")
                .putString(key(R.string.key_lp_speed), "13")
                .putString(key(R.string.key_lp_timing), "7")
                .putBoolean(key(R.string.key_cb_slidewallpaper), true).commit();
        SettingsActivity activity = open();

        // Each tap resets the dialog shadow, so every checked call reads the dialog its own tap
        // opened.
        assertEquals(AppConstant.SIZE_DEFAULT, checked(tap(activity, R.id.objSizeLayout)));
        assertEquals(AppConstant.SPRITE_IMG_DEFAULT, checked(tap(activity, R.id.objImgLayout)));
        assertEquals(4, checked(tap(activity, R.id.directionLayout)));
        assertEquals(1, checked(tap(activity, R.id.numOfObjLayout)));
        assertEquals(1, checked(tap(activity, R.id.speedLayout)));
        assertEquals(0, checked(tap(activity, R.id.intervalLayout)));
    }

    @Test
    public void slideshowTapFlipsFlagAndSwapsRows() {
        SettingsActivity activity = open();
        int active = context.getColor(R.color.activeTxt);
        int disabled = context.getColor(R.color.disabledTxt);
        // The slideshow defaults to off, so the interval row starts greyed.
        assertEquals(disabled, colour(activity, R.id.intervalBtn));

        // The flag is written and the rows are recoloured during the click itself, with no looper
        // idle, and the two rows swap from active to greyed.
        activity.findViewById(R.id.slideShowLayout).performClick();
        assertTrue(prefs.getBoolean(key(R.string.key_cb_slidewallpaper), false));
        assertTrue(((CheckBox) activity.findViewById(R.id.checkBox)).isChecked());
        assertEquals("Enabled", text(activity, R.id.slideShowTxt));
        assertEquals(active, colour(activity, R.id.intervalBtn));
        assertEquals(active, colour(activity, R.id.intervalTxt));
        assertEquals(disabled, colour(activity, R.id.wallpaperBtn));
        assertEquals(disabled, colour(activity, R.id.wallpaperTxt));

        activity.findViewById(R.id.slideShowLayout).performClick();
        assertFalse(prefs.getBoolean(key(R.string.key_cb_slidewallpaper), true));
        assertFalse(((CheckBox) activity.findViewById(R.id.checkBox)).isChecked());
        assertEquals("Disabled", text(activity, R.id.slideShowTxt));
        assertEquals(disabled, colour(activity, R.id.intervalTxt));
        assertEquals(active, colour(activity, R.id.wallpaperTxt));
    }

    @Test
    public void greyedRowsOpenNoDialog() {
        SettingsActivity activity = open();
        // While the slideshow is off, the greyed interval row opens no dialog. Once it is on, the
        // wallpaper row is the greyed one.
        assertNull(tap(activity, R.id.intervalLayout));

        activity.findViewById(R.id.slideShowLayout).performClick();
        assertNull(tap(activity, R.id.wallpaperLayout));
    }

    @Test
    public void wallpaperPickWithinUnlockedIsStored() {
        prefs.edit().putString(key(R.string.key_lp_wall), "2").commit();
        // For example, with UNLOCKED_START 4, last is 3: the highest pickable index, stored as "3"
        // and shown as "Wallpaper 4".
        int last = AppConstant.UNLOCKED_START - 1;
        checkPick(R.id.wallpaperLayout, 2, last, R.string.key_lp_wall, Integer.toString(last),
                R.id.wallpaperTxt, "Wallpaper " + AppConstant.UNLOCKED_START);
    }

    @Test
    public void lockedWallpaperIsNotStored() {
        SettingsActivity activity = open();
        AlertDialog dialog = tap(activity, R.id.wallpaperLayout);

        // Index UNLOCKED_START is the first locked wallpaper. Nothing is stored, the label keeps
        // the default "Wallpaper 1", and the dialog stays open.
        pick(dialog, AppConstant.UNLOCKED_START);
        assertFalse(prefs.contains(key(R.string.key_lp_wall)));
        assertEquals("Wallpaper 1", text(activity, R.id.wallpaperTxt));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void doneImageFinishesAfterFallback() {
        SettingsActivity activity = open();
        activity.findViewById(R.id.done).performClick();
        // The screen does not finish within the click itself; it finishes once the main looper has
        // run for 500 ms.
        assertFalse(activity.isFinishing());

        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFinishesAfterFallback() {
        SettingsActivity activity = open();
        // Back behaves like the done image: the finish waits for the looper to run.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
    }
}
