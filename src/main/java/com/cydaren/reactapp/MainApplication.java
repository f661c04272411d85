/*
 * Tracks the current activity and whether any activity is paused, and stores a region URL in
 * shared preferences. onCreate saves the application context in a static field and registers for
 * activity lifecycle callbacks. The static helpers all depend on that field, so they rely on
 * onCreate having run. applicationOnPause becomes "true" on any activity pause and "false" on any
 * resume.
 */
package com.cydaren.reactapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Field;

public class MainApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static final String PREFERENCE_NAME = "BbPref";
    public static final String TAG = "VAApplication";
    /**
     * Holds the text "true" or "false"; it stays null until the first pause or resume callback.
     */
    public static String applicationOnPause;
    public static Context mContext;
    /**
     * Set only through setCurrentActivity (MainActivity does this); the lifecycle callbacks here
     * never change it.
     */
    private Activity mCurrentActivity = null;

    public Activity getCurrentActivity() {
        return this.mCurrentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.mCurrentActivity = currentActivity;
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        registerActivityLifecycleCallbacks(this);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d(TAG, "onActivityCreated");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        Log.d(TAG, "onActivityDestroyed ");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        applicationOnPause = "true";
        Log.d(TAG, "onActivityPaused " + activity.getClass());
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        applicationOnPause = "false";
        Log.d(TAG, "onActivityResumed " + activity.getClass());
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.d(TAG, "onActivitySaveInstanceState");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        Log.d(TAG, "onActivityStarted");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        Log.d(TAG, "onActivityStopped");
    }

    public static String getRegionUrl() {
        // Returns an empty string when no region URL has been stored.
        return mContext.getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE).getString("RegionUrl", "");
    }

    public static String setRegionUrl(String newRegionUrl) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE).edit();
        editor.putString("RegionUrl", newRegionUrl);
        // commit writes synchronously before the method returns; the argument is returned
        // unchanged.
        editor.commit();
        return newRegionUrl;
    }

    /**
     * Reads a public static field of the BuildConfig class found under the package name; for
     * example, "DEBUG" yields BuildConfig.DEBUG as a Boolean. Any failure, including a missing
     * class, a missing field or an unset context, is printed and yields null.
     */
    public static Object getBuildConfigValue(String fieldName) {
        try {
            Class<?> clazz = Class.forName(mContext.getPackageName() + ".BuildConfig");
            Field field = clazz.getField(fieldName);
            return field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
