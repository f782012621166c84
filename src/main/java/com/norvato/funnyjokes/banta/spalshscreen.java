/*
 * Full-screen launch screen that reads a "dailyJokes" intent extra. When the extra is present it
 * sets the static fromNotification flag and stores the joke in UserPrefs. After 2 seconds it opens
 * MainActivity and finishes itself.
 */
package com.norvato.funnyjokes.banta;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.norvato.funnyjokes.R;

public class spalshscreen extends AppCompatActivity {

    /**
     * Static so it can still be read after this activity finishes; every launch of this screen
     * sets it to true or false.
     */
    public static boolean fromNotification;
    UserPrefs prefs;
    String dailyJoke;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_spalshscreen);



        prefs= new UserPrefs(spalshscreen.this);
        dailyJoke= getIntent().getStringExtra("dailyJokes");

        if(dailyJoke!=null){
            fromNotification=true;
            prefs.setDailyDose(dailyJoke);
        } else {
            fromNotification=false;
        }


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(spalshscreen.this, MainActivity.class));

                // Finishing removes the splash screen from the back stack, so pressing Back in
                // MainActivity does not return here.
                finish();
            }
        }, 2000);

    }
}
