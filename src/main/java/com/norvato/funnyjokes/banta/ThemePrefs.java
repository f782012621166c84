/*
 * Saves theme switches as booleans in the private "themeinfo" preferences file. Each setter writes
 * one key and commits it synchronously, and each getter returns false until its key has been
 * written.
 */
package com.norvato.funnyjokes.banta;

import android.content.Context;
import android.content.SharedPreferences;

public class ThemePrefs
{
    SharedPreferences prefs;



    public ThemePrefs(Context context)
    {
        prefs = context.getSharedPreferences("themeinfo", Context.MODE_PRIVATE);
    }


    public void setAppMode(Boolean mode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("AppMode", mode);
        // commit blocks until the write finishes, so a getter called right afterwards sees the new
        // value.
        editor.commit();

    }

    public void setBlueMode(Boolean mode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("BlueMode", mode);
        editor.commit();
    }

    public void setNightMode(Boolean mode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("NightMode", mode);
        editor.commit();
    }

    public Boolean getBlueMode(){
        return prefs.getBoolean("BlueMode", false);
    }

    public Boolean getNightMode(){
        return prefs.getBoolean("NightMode", false);
    }
}
