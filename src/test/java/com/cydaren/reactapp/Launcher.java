package com.cydaren.reactapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

/**
 * Starts the app with Robolectric as its host: mvn test -Dtest=Launcher, with -Ddebug=true for the
 * debug build, where it grants the overlay permission that the activity asks for, as a user would in
 * Settings. Not named *Test, so the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (BuildConfig.DEBUG) {
            Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
            assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
            activity.onNewIntent(new Intent().putExtra("message", "hi"));
            ShadowSettings.setCanDrawOverlays(true);
            shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
            assertEquals("index", activity.getReactInstanceManager(null).getSourceUrl());
            activity.onKeyUp(82, null);
            assertNotNull(ShadowDialog.getLatestDialog());
        }
        System.out.println("Started " + activity + " with bundle " + activity.getReactInstanceManager(null).getSourceUrl());
    }
}
