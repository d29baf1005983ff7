// Stand-in for Google Mobile Ads' banner listener, which needs Google Play services on a device.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
