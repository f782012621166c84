/*
 * Starts the Google Mobile Ads SDK when the application process is created, ahead of any banner or
 * interstitial requests from activities. The completion callback ignores the returned
 * initialization status.
 */
package com.norvato.funnyjokes.banta.newjokes.utils;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }
}
