/*
 * Stand-in for the ad network's interstitial ad, whose SDK is not served here; ad services are not
 * rebuilt. It has only what MainActivity calls, and its show() is a short Toast the user sees.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.Toast;

public class InterstitialAd {

    private final Context context;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * Always toasts "Ad" in this stub, unlike the SDK, which shows nothing until an ad has loaded.
     */
    public void show() {
        Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
    }
}
