// Stand-in for the maker's ads library, which is not fetched: the callbacks of an interstitial.
package com.renvidor.ads;

public interface InterstitialAdsListener {
    void onAdsStart();

    void onAdsEnd();

    void onAdsError(String tag, String message);
}
