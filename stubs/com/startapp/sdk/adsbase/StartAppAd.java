// Stand-in for the StartApp ads SDK (an ad service, not served here): it shows no splash or
// interstitial ads, so turning them off does nothing.
package com.startapp.sdk.adsbase;

public class StartAppAd {

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }
}
