/*
 * Drives the launch on Robolectric's main-looper clock rather than real time. The home list is
 * laid out before printing so that every category row exists.
 */
package com.norvato.funnyjokes.banta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvato.funnyjokes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric, its host here: the launcher activity from the manifest, then
 * the screen it hands on to, and prints what that screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launch);
        // Two seconds on the looper clock let the splash start the home screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Activity home = start(shadowOf(splash).getNextStartedActivity());

        System.out.println(home.getTitle());
        RecyclerView list = home.findViewById(R.id.recyclerViewCategories);
        // Without a layout the RecyclerView has no children to print.
        TestScreens.layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(((TextView) list.getChildAt(i).findViewById(R.id.textViewTitle)).getText());
        }
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws ClassNotFoundException {
        // The activity class is found from the intent's component, so each start follows whatever
        // screen the previous one named.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
