// Stand-in for the maker's ads library, which is not fetched. No interstitial can be shown here,
// so the listener hears so through onAdsError, and the caller's own fallback goes on.
package com.renvidor.ads.manager;

import android.app.Activity;

import com.renvidor.ads.InterstitialAdsListener;

public class AdsManager {
    public static void showAdsLeavingSettings(InterstitialAdsListener listener, Activity activity) {
        listener.onAdsError("AdsManager", "no interstitial can be shown here");
    }
}
