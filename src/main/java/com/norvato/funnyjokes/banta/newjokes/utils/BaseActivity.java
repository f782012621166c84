/*
 * Activity base that loads AdMob ads unless UserPrefs records a purchase. onCreate creates the
 * prefs and then, for each kind not disabled, loads the banner and starts an interstitial load
 * followed by a show 2 seconds later. The load callback stores the interstitial in a field, so the
 * delayed show displays something only if loading finished first.
 */
package com.norvato.funnyjokes.banta.newjokes.utils;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.norvato.funnyjokes.R;
import com.norvato.funnyjokes.banta.UserPrefs;

public class BaseActivity extends AppCompatActivity {
    UserPrefs prefs;
    /**
     * Read only in onCreate, so a subclass must set them before then, for example in a field
     * initializer.
     */
    public boolean bannerDisabled, interstitialDisabled;
    AdView adView;
    InterstitialAd interstitialAd;


    public void loadInterstitial() {
        // A purchase skips the load, leaving interstitialAd null so showInterstitial displays
        // nothing.
        if (!prefs.getPurchase()){
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, getResources().getString(R.string.admob_interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    interstitialAd = ad;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError error) {
                    interstitialAd = null;
                }
            });
        }

    }

    public void showInterstitial() {

        // A counter of zero or more is reset to 0 and the loaded ad, if any, is shown. Only a
        // negative counter reaches the else branch, which moves it one step toward zero, for
        // example -2 to -1.
        if (prefs.getAd()>=0){
            prefs.setAd(0);
            if (interstitialAd != null) {
                interstitialAd.show(this);

            }
        }
        else {
            prefs.setAd(prefs.getAd()+1);

        }

    }

    public void loadBanner() {
        // The content view holding R.id.adView must already be set, because the calls below use
        // this lookup.
        adView = findViewById(R.id.adView);
        if (!prefs.getPurchase()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        } else {
            // GONE also removes the banner's space from the layout, not just its drawing.
            adView.setVisibility(View.GONE);
        }
    }

    public void scheduleInterstitial() {
        // The Handler is bound to the calling thread's looper, so the show runs on the UI thread
        // 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showInterstitial();
            }
        }, 2000);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        prefs = new UserPrefs(this);

        if(!bannerDisabled) {
            loadBanner();
        }
        if(!interstitialDisabled) {
            // The load starts before the timer so the ad has those 2000 ms to arrive.
            loadInterstitial();
            scheduleInterstitial();
        }
    }

}
