/*
 * Settings screen for a live wallpaper. On creation it reads each saved choice from the
 * "myAppPrefs" preferences file and shows it as a label. Each row gets a click handler that opens
 * a single-choice dialog and writes the picked value back to the same file. The stored slideshow
 * flag is shared state: it decides whether the interval row or the wallpaper row responds, and
 * both handlers re-read it on every tap. A banner and IronSource interstitials are set up in
 * onCreate, and the banner follows the activity's pause, resume and destroy. Leaving by the done
 * button or back goes through AdsManager and a delayed finish guarded by isNeedToShowAds.
 */
package com.renvidor.thanksgivinglivewallpapers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.renvidor.ads.InterstitialAdsListener;
import com.renvidor.ads.manager.AdsManager;

import java.util.ArrayList;

/**
 * Keeps a reference to every row's button, label and layout so that the click handlers created in
 * onCreate can change labels and colors after a choice.
 */
public class SettingsActivity extends Activity{
    /**
     * Default preferences for the application context; used only in onCreate.
     */
    private SharedPreferences shareprefs;
    /**
     * Private preferences file that holds every value this screen shows and edits.
     */
    private SharedPreferences myPrefs;
    AdView adView;
    /**
     * isNeedToShowAds is true while no delayed finish is pending. Done and back clear it when they
     * schedule one, and the interstitial end callback sets it again.
     */
    boolean isNeedToShowAds = true, isNeedToShowExitDialog = true;


    /**
     * Each setting has a button and a label. They are recolored together to show whether the row
     * is active.
     */
    Button directionBtn,objImgBtn,objSizeBtn,numObjBtn,speedBtn,slideBtn,intervalBtn,wallpaperBtn;
    LinearLayout objImgLayout,objSizeLayout,directionLayout,numObjLayout,speedLayout,slideLayout,intervalLayout,wallpaperLayout;
    TextView directionTxt,objImgTxt,objSizeTxt,numObjTxt,speedTxt,slideTxt,intervalTxt,wallpaperTxt;

    /**
     * Mirrors the stored slideshow flag. It is set only from code, in onCreate and in the
     * slideshow row handler.
     */
    CheckBox checkBox;
    ImageView done;

    /**
     * Registers the interstitial callbacks with IronSource. It is called from onCreate right after
     * init and the first load request.
     */
    private void loadIronSourceSettings(){
        IronSource.setInterstitialListener(new InterstitialListener() {
            /**
             * Invoked when Interstitial Ad is ready to be shown after load
             * function was called.
             */
            @Override
            public void onInterstitialAdReady() {

            }
            /**
             * invoked when there is no Interstitial Ad available after calling
             * load function.
             *
             * @param error - A Supersonic error object which represents the
             *              reason of load failure
             */
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                // Load failures are only logged with their message and code; nothing here retries
                // the load.
                Log.d("IronSource", error.getErrorMessage() + "  " + error.getErrorCode());

            }

            /**
             * Invoked when the Interstitial Ad Unit is opened
             */
            @Override
            public void onInterstitialAdOpened() {

            }

            /*
            * Invoked when the ad is closed and the user is about to return to the application.
            */
            @Override
            public void onInterstitialAdClosed() {
                // Requests the next interstitial as soon as one closes, so another can be ready
                // for a later exit.
                IronSource.loadInterstitial();
            }

            /**
             * Invoked when Interstitial Ad failed to show.
             * @param error - A Supersonic error object which represents the reason of showFailed
             */
            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {

            }

            /*
             * Invoked when end user clicked on the interstitial ad
             */
            @Override
            public void onInterstitialAdClicked() {

            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // global init Ironsource
        String appKey = getResources().getString(R.string.IronSource_app_key);
        // Initializes the SDK with the app key from resources for the interstitial unit only; the
        // load call that follows relies on this init.
        IronSource.init(this, appKey, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();
        // The listener is attached after the first load request has been issued.
        loadIronSourceSettings();


        adView = findViewById(R.id.adView);
        // Sends a default request with no targeting; the listener below reacts once the banner
        // fills.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        //show ad view once loaded
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Makes the banner visible on a successful load; if no ad loads, it keeps the
                // visibility set by the layout.
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

        shareprefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        myPrefs = getApplicationContext().getSharedPreferences("myAppPrefs", MODE_PRIVATE);

        shareprefs.getString(getString(R.string.key_lp_direction),
                AppConstant.DIRECTION_DEFAULT);
        
        // Slideshow flag read once here. It sets the checkbox, the Enabled/Disabled label and
        // which of the interval and wallpaper rows starts greyed; later handlers re-read the
        // stored value instead of this local.
        boolean isSlideShowEnabled = myPrefs.getBoolean(getString(R.string.key_cb_slidewallpaper),
                AppConstant.SLIDESHOW_DEFAULT);

        objSizeBtn = findViewById(R.id.objSizeBtn);
        objSizeTxt = findViewById(R.id.objSizeTxt);
        // Size is stored as an int index 0..2 in the same order as the dialog's sizeNames, so a
        // stored 1 shows "Medium". Any other number leaves the label as laid out.
        int s = myPrefs.getInt(getString(R.string.key_lp_size), AppConstant.SIZE_DEFAULT);
        switch (s) {
            case 0:
                objSizeTxt.setText("Small");
                break;
            case 1:
                objSizeTxt.setText("Medium");
                break;
            case 2:
                objSizeTxt.setText("Large");
                break;
        }
        objSizeLayout= findViewById(R.id.objSizeLayout);

        objImgBtn = findViewById(R.id.objImgBtn);
        objImgTxt = findViewById(R.id.objImgTxt);
        String[] imageNameArray = getResources().getStringArray(R.array.imageName);
        // The image choice is stored as an int index into the imageName array. A stored index
        // outside that array makes this lookup throw ArrayIndexOutOfBoundsException.
        int i = myPrefs.getInt(getString(R.string.key_lp_image), AppConstant.SPRITE_IMG_DEFAULT);
        objImgTxt.setText(imageNameArray[i]);
        objImgLayout= findViewById(R.id.objImgLayout);

        directionTxt = findViewById(R.id.directionTxt);
        // Direction is stored as the display name itself, so the label shows it unchanged.
        directionTxt.setText(myPrefs.getString(getString(R.string.key_lp_direction),
                AppConstant.DIRECTION_DEFAULT));
        directionBtn = findViewById(R.id.directionBtn);
        directionLayout= findViewById(R.id.directionLayout);

        numObjTxt = findViewById(R.id.numOfObjTxt);
        // Density is stored as a numeric string and parsed here, so a non-numeric value throws
        // NumberFormatException. Only 6, 10 and 14 map to a label; for example, "10" shows
        // "Normal".
        int d = Integer.parseInt(myPrefs.getString(getString(R.string.key_lp_bubble),
                AppConstant.DENSITY_DEFAULT));
        switch (d) {
            case 6:
                numObjTxt.setText("Few");
                break;
            case 10:
                numObjTxt.setText("Normal");
                break;
            case 14:
                numObjTxt.setText("Many");
                break;
        }
        numObjBtn = findViewById(R.id.numOfObjBtn);
        numObjLayout= findViewById(R.id.numOfObjLayout);

        speedTxt = findViewById(R.id.speedTxt);
        // The speed string is trimmed and then tested by substring in the order 1, 3, 6, so the
        // first of those digits that appears decides. A stored "3" shows "Normal"; a string with
        // none of them keeps the layout text.
        String speed = myPrefs.getString(getString(R.string.key_lp_speed), AppConstant.SPEED_DEFAULT).trim();
        if (speed.contains("1")) {
            speedTxt.setText("Slow");
        } else if (speed.contains("3")){
            speedTxt.setText("Normal");
        } else if (speed.contains("6")){
            speedTxt.setText("Fast");
        }
        speedBtn = findViewById(R.id.speedBtn);
        speedLayout= findViewById(R.id.speedLayout);

        intervalTxt = findViewById(R.id.intervalTxt);
        String t = myPrefs.getString(getString(R.string.key_lp_timing),
                AppConstant.SLIDESHOW_INTERVAL_DEFAULT);
        String[] timeNameArray = getResources().getStringArray(R.array.timeName);
        String[] timeValueArray = getResources().getStringArray(R.array.timeValue);
        // Finds the stored interval in timeValue and shows the name at the same index, so timeName
        // and timeValue are read as parallel arrays. If nothing matches, the label keeps its
        // layout text.
        for (i = 0; i < timeValueArray.length; i++) {
            if (t.equals(timeValueArray[i])) {
                intervalTxt.setText(timeNameArray[i]);
            }
        }
        intervalBtn = findViewById(R.id.intervalBtn);
        // Greys the interval row when slideshow is off. Only the color changes here; the row's
        // handler checks the flag itself.
        if(!isSlideShowEnabled){
            intervalBtn.setTextColor(getResources().getColor(R.color.disabledTxt));
            intervalTxt.setTextColor(getResources().getColor(R.color.disabledTxt));
        }
        intervalLayout= findViewById(R.id.intervalLayout);
        
        
        slideTxt = findViewById(R.id.slideShowTxt);
        checkBox = findViewById(R.id.checkBox);
        checkBox.setChecked(isSlideShowEnabled);       

        if (isSlideShowEnabled) {
            slideTxt.setText("Enabled");
        } else {
            slideTxt.setText("Disabled");
        }
        slideBtn = findViewById(R.id.slideShowBtn);
        slideLayout= findViewById(R.id.slideShowLayout);
        
        wallpaperBtn = findViewById(R.id.wallpaperBtn);
        wallpaperTxt = findViewById(R.id.wallpaperTxt);
        // The stored wallpaper index is zero-based, so "0" is shown as "Wallpaper 1". A
        // non-numeric value makes parseInt throw.
        int currentWallpaper = (Integer.parseInt(
                myPrefs.getString(getString(R.string.key_lp_wall), AppConstant.WALLPAPER_DEFAULT))) + 1;
        wallpaperTxt.setText("Wallpaper " + Integer.toString(currentWallpaper));
        
        // With slideshow on, the fixed wallpaper row is greyed, the mirror of the interval row
        // above.
        if (isSlideShowEnabled) {
            wallpaperBtn.setTextColor(getResources().getColor(R.color.disabledTxt));
            wallpaperTxt.setTextColor(getResources().getColor(R.color.disabledTxt));
        }

        wallpaperLayout= findViewById(R.id.wallpaperLayout);
        done = findViewById(R.id.done);

        objSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order must match the stored index, because the picked position itself is
                // saved as the size value.
                final String[] sizeNames = {"Small", "Medium", "Large"};
                int currentsize = myPrefs.getInt(getString(R.string.key_lp_size), AppConstant.SIZE_DEFAULT);
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                builder.setTitle("Size Of Moving Objects");

                // Preselects the stored index. Picking an item saves it at once and dismisses the
                // dialog, so there is no OK step; Cancel just closes.
                builder.setSingleChoiceItems(sizeNames, currentsize, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        objSizeTxt.setText(sizeNames[which]);
                        SharedPreferences.Editor editor = myPrefs.edit();
                        editor.putInt(getString(R.string.key_lp_size), which);
                        // commit writes synchronously before the dialog is dismissed.
                        editor.commit();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        objImgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentImg = myPrefs.getInt(getString(R.string.key_lp_image), AppConstant.SPRITE_IMG_DEFAULT);
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                builder.setTitle("Image Of Moving Objects");
                // Uses the same imageNameArray read in onCreate, so dialog positions line up with
                // the stored index and the label text.
                builder.setSingleChoiceItems(imageNameArray, currentImg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        objImgTxt.setText(imageNameArray[which]);
                        SharedPreferences.Editor editor = myPrefs.edit();
                        editor.putInt(getString(R.string.key_lp_image), which);
                        editor.commit();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        directionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String[] directionNames = getResources().getStringArray(R.array.directionName);
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                // Maps the stored name back to a list position by case-insensitive match; for
                // example, "Right" gives 1. An unrecognized name falls back to 4, the same as
                // "random". This reads the directionName array as ordered left, right, top,
                // bottom, random.
                int currentDirectionInt = 4;
                String currentDirectionStr = myPrefs.getString(getString(R.string.key_lp_direction),
                        AppConstant.DIRECTION_DEFAULT);
                if (currentDirectionStr.toLowerCase().equals("left")) {
                    currentDirectionInt = 0;
                } else if (currentDirectionStr.toLowerCase().equals("right")) {
                    currentDirectionInt = 1;
                } else if (currentDirectionStr.toLowerCase().equals("top")) {
                    currentDirectionInt = 2;
                } else if (currentDirectionStr.toLowerCase().equals("bottom")) {
                    currentDirectionInt = 3;
                } else if (currentDirectionStr.toLowerCase().equals("random")) {
                    currentDirectionInt = 4;
                }
                builder.setTitle("Direction Of Moving Objects");
                builder.setSingleChoiceItems(directionNames, currentDirectionInt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        directionTxt.setText(directionNames[which]);
                        SharedPreferences.Editor editor = myPrefs.edit();
                        // Saves the display name rather than the position, which is why the lookup
                        // above compares names.
                        editor.putString(getString(R.string.key_lp_direction), directionNames[which]);
                        editor.commit();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        numObjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String[] bubbleValueArray = getResources().getStringArray(R.array.bubbleValue);
                final String[] bubbleNameArray = getResources().getStringArray(R.array.bubbleName);
                // Preselection defaults to the middle item. "6", "10" and "14" map to 0, 1 and 2,
                // so bubbleValue and bubbleName are read as parallel arrays in that order.
                int currentBubbleInt = 1;
                String currentBubbleStr = myPrefs.getString(getString(R.string.key_lp_bubble),
                        AppConstant.DENSITY_DEFAULT);
                if (currentBubbleStr.equals("6")) {
                    currentBubbleInt = 0;
                } else if (currentBubbleStr.equals("10")) {
                    currentBubbleInt = 1;
                } else if (currentBubbleStr.equals("14")) {
                    currentBubbleInt = 2;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                builder.setTitle("Number Of Moving Objects");
                builder.setSingleChoiceItems(bubbleNameArray, currentBubbleInt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        numObjTxt.setText(bubbleNameArray[which]);
                        SharedPreferences.Editor editor = myPrefs.edit();
                        // Stores the value string, not the name; onCreate parses it back with
                        // Integer.parseInt.
                        editor.putString(getString(R.string.key_lp_bubble), bubbleValueArray[which]);
                        editor.commit();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        speedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String[] speedValueArray = getResources().getStringArray(R.array.speedValue);
                final String[] speedNameArray = getResources().getStringArray(R.array.speedName);
                // Same scheme as density: "1", "3" and "6" map to 0, 1 and 2, and anything else
                // preselects 1. Here the match is exact, while the label in onCreate tests by
                // substring.
                int currentSpeedInt = 1;
                String currentSpeedStr = myPrefs.getString(getString(R.string.key_lp_speed),
                        AppConstant.SPEED_DEFAULT);
                if (currentSpeedStr.equals("1")) {
                    currentSpeedInt = 0;
                } else if (currentSpeedStr.equals("3")) {
                    currentSpeedInt = 1;
                } else if (currentSpeedStr.equals("6")) {
                    currentSpeedInt = 2;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                builder.setTitle("Speed Of Moving Objects");
                builder.setSingleChoiceItems(speedNameArray, currentSpeedInt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        speedTxt.setText(speedNameArray[which]);
                        SharedPreferences.Editor editor = myPrefs.edit();
                        // Stores the speedValue entry at the picked position, pairing it with the
                        // name shown.
                        editor.putString(getString(R.string.key_lp_speed), speedValueArray[which]);
                        editor.commit();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        intervalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the stored flag on every tap, so the row opens a dialog only while
                // slideshow is on; otherwise the tap does nothing.
                Boolean slideEnable = myPrefs.getBoolean(getString(R.string.key_cb_slidewallpaper),
                        AppConstant.SLIDESHOW_DEFAULT);
                if (slideEnable == true) {
                    String currentIntervalStr = myPrefs.getString(getString(R.string.key_lp_timing),
                            AppConstant.SLIDESHOW_INTERVAL_DEFAULT);
                    int currentIntervalInt = 0;
                    // Finds the stored interval's position among the arrays read in onCreate; the
                    // last match wins, and with no match the first entry is preselected.
                    for (int j = 0; j < timeValueArray.length; j++) {
                        if (currentIntervalStr.equals(timeValueArray[j])) {
                            currentIntervalInt = j;
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                    builder.setTitle("Slide Show Interval");
                    builder.setSingleChoiceItems(timeNameArray, currentIntervalInt, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            intervalTxt.setText(timeNameArray[which]);
                            SharedPreferences.Editor editor = myPrefs.edit();
                            editor.putString(getString(R.string.key_lp_timing), timeValueArray[which]);
                            editor.commit();
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
        // Toggles the stored flag by reading it, negating it and committing it. It then syncs the
        // checkbox, the label and the colors of the two dependent rows. Only slideLayout gets this
        // listener.
        View.OnClickListener slideClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Boolean newVal = !(myPrefs.getBoolean(getString(R.string.key_cb_slidewallpaper),
                        AppConstant.SLIDESHOW_DEFAULT));
                SharedPreferences.Editor editor = myPrefs.edit();
                editor.putBoolean(getString(R.string.key_cb_slidewallpaper), newVal);
                editor.commit();
                checkBox.setChecked(newVal);
                // The two rows are colored opposite ways: slideshow on activates the interval row
                // and greys the wallpaper row, and off reverses both.
                if (newVal) {
                    slideTxt.setText("Enabled");
                    intervalBtn.setTextColor(getResources().getColor(R.color.activeTxt));
                    intervalTxt.setTextColor(getResources().getColor(R.color.activeTxt));
                    wallpaperBtn.setTextColor(getResources().getColor(R.color.disabledTxt));
                    wallpaperTxt.setTextColor(getResources().getColor(R.color.disabledTxt));
                } else {
                    slideTxt.setText("Disabled");
                    intervalBtn.setTextColor(getResources().getColor(R.color.disabledTxt));
                    intervalTxt.setTextColor(getResources().getColor(R.color.disabledTxt));
                    wallpaperBtn.setTextColor(getResources().getColor(R.color.activeTxt));
                    wallpaperTxt.setTextColor(getResources().getColor(R.color.activeTxt));
                }
            }
        };
        slideLayout.setOnClickListener(slideClickListener);

        wallpaperLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Boolean slideEnable = myPrefs.getBoolean(getString(R.string.key_cb_slidewallpaper),
                        AppConstant.SLIDESHOW_DEFAULT);
                // The wallpaper picker opens only while slideshow is off, matching the greyed
                // color set elsewhere.
                if(!slideEnable){

                    // Builds ten ListData rows, each pairing a name with its drawable. fname and
                    // dpics must keep the same length and order, since the loop indexes both by j.
                    ArrayList<ListData> list = new ArrayList<>();
                    final String[] fname = {"Wallpaper 1", "Wallpaper 2","Wallpaper 3","Wallpaper 4",
                            "Wallpaper 5",  "Wallpaper 6", "Wallpaper 7",  "Wallpaper 8",
                            "Wallpaper 9",  "Wallpaper 10"
                    };
                    final int[] dpics = {
                            R.drawable.w_1,
                            R.drawable.w_2,
                            R.drawable.w_3,
                            R.drawable.w_4,
                            R.drawable.w_5,
                            R.drawable.w_6,
                            R.drawable.w_7,
                            R.drawable.w_8,
                            R.drawable.w_9,
                            R.drawable.w_10,
                    };

                    list.clear();
                    for (int j = 0; j < dpics.length; j++) {
                        ListData rd = new ListData();
                        rd.fname = fname[j];
                        rd.photo = dpics[j];
                        list.add(rd);
                    }


                    // Count of unlocked wallpapers, stored as a string and defaulting to "0".
                    // Together with AppConstant.UNLOCKED_START it bounds which rows can be chosen.
                    final int unlocked =
                            Integer.parseInt(myPrefs.getString(getResources().getString(R.string.key_lp_unlocked),
                                    "0"));
                    final MyAdp listAdapter = new MyAdp(list, SettingsActivity.this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                    builder.setTitle("Select Wallpaper");

                    // The stored zero-based index doubles as the preselected row and is logged for
                    // tracing.
                    int currentWallpaperInt = Integer.parseInt(myPrefs.getString(
                            getString(R.string.key_lp_wall), AppConstant.WALLPAPER_DEFAULT));
                    Log.d("Mire", "currentWallpaperInt " + currentWallpaperInt);
                    builder.setSingleChoiceItems(listAdapter, currentWallpaperInt, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // only unlocked wallpapers can be selected
                            if (which < unlocked + AppConstant.UNLOCKED_START) {
                                ((AlertDialog) dialog).getListView().setItemChecked(which, true);
                                // A tap on a row at or beyond unlocked + UNLOCKED_START is ignored
                                // and the dialog stays open. For example, with unlocked at 2, only
                                // rows below 2 + UNLOCKED_START are accepted. An accepted tap
                                // marks the row, passes the position to the adapter, updates the
                                // label and saves the index as a string.
                                listAdapter.setposition(which);
                                wallpaperTxt.setText(fname[which]);
                                SharedPreferences.Editor editor = myPrefs.edit();
                                editor.putString(getString(R.string.key_lp_wall), Integer.toString(which));
                                // apply queues the write in the background, unlike the commit
                                // calls in the other dialogs.
                                editor.apply();
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands AdsManager a listener whose end callback sets the flag again and finishes.
                // Whether an ad shows is decided inside AdsManager.
                AdsManager.showAdsLeavingSettings(new InterstitialAdsListener() {
                    @Override
                    public void onAdsStart() {

                    }

                    @Override
                    public void onAdsEnd() {
                        isNeedToShowAds = true;
                        finish();
                    }

                    @Override
                    public void onAdsError(String tag, String message) {
                        Log.d(tag, message);
                    }
                }, SettingsActivity.this);
                // On the first press, schedules a finish half a second later whether or not an ad
                // appears. Clearing the flag keeps further presses from stacking more delayed
                // finishes until onAdsEnd sets it back.
                if(isNeedToShowAds){
                    isNeedToShowAds = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                }

            }
        });

    }


    @Override
    protected void onDestroy() {
        // Releases the banner before the activity's own teardown.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the banner after the activity resumes, matching the pause below.
        adView.resume();
    }
    @Override
    protected void onPause() {
        // Pauses the banner before the activity pauses.
        adView.pause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back follows the same exit path as the done button instead of finishing right away.
        AdsManager.showAdsLeavingSettings(new InterstitialAdsListener() {
            @Override
            public void onAdsStart() {

            }

            @Override
            public void onAdsEnd() {
                isNeedToShowAds = true;
                finish();
            }

            @Override
            public void onAdsError(String tag, String message) {
                Log.d(tag, message);
            }
        }, SettingsActivity.this);
        // Same guard as the done button: one delayed finish per pending exit, about 500 ms after
        // the press.
        if(isNeedToShowAds){
            isNeedToShowAds = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        }

    }
}
