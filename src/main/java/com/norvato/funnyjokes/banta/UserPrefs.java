/*
 * Keeps user state in the private "filename" preferences file: an age-alert flag, a purchase flag,
 * a daily joke string and an int ad counter. Each setter commits one key synchronously.
 * BaseActivity reads the purchase flag and the counter to decide whether ads load and when an
 * interstitial shows, and the splash screen stores the daily joke.
 */
package com.norvato.funnyjokes.banta;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs
{
    SharedPreferences prefs;


    public UserPrefs(Context context)
    {
        prefs = context.getSharedPreferences("filename", Context.MODE_PRIVATE);
    }


    public void setAgeAlert(Boolean ageAlert) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("age_alert", ageAlert);
        editor.commit();

    }

    public void setPurchase(Boolean purchase) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("purchase", purchase);
        editor.commit();
    }

    public void setDailyDose(String dailyDose) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("setDailyDose", dailyDose);
        editor.commit();
    }

    public String getDailyDose() {
        // Returns null until a daily joke has been stored.
        return prefs.getString("setDailyDose",null);
    }


    public Boolean getAgeAlert(){
        return prefs.getBoolean("age_alert", false);
    }

    public void setAd(int ad) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("setAd", ad);
        editor.commit();
    }

    public Boolean getPurchase(){
        return prefs.getBoolean("purchase", false);
    }

    public int getAd (){

         // A counter that was never set reads as 0.
         return prefs.getInt("setAd",0);
    }

}
