// Stand-in for the Google Mobile Ads SDK (not served here): no ad server; a load answers on the
// main thread, and show puts up a plain placeholder marked as an ad that can be closed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        // Never calls onAdFailedToLoad; the ad unit id is ignored.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("Ad").setMessage("Interstitial ad").setPositiveButton("Close", null).show();
    }
}
