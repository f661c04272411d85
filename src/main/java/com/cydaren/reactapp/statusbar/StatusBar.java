/*
 * Lets JavaScript set and read the status bar colour of the Activity given at construction.
 * setColor parses a colour string and hands the int to setStatusColor, which posts the window
 * change to the UI thread. getStatusBarColor reads the colour back as a #RRGGBB string through a
 * promise. Below Lollipop the status bar colour API does not exist, so setting is skipped and
 * reading rejects.
 */
package com.cydaren.reactapp.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class StatusBar extends ReactContextBaseJavaModule {

    private static final String TAG = "StatusBar";
    Activity mActivity = null;

    public StatusBar(final ReactApplicationContext reactContext, Activity activity) {
        super(reactContext);
        mActivity = activity;
    }

    @ReactMethod
    public void setColor (final String hexColor) {
        // Accepts forms such as #RRGGBB, #AARRGGBB or a colour name like red; any other string
        // throws before any UI work is queued.
        final int color = Color.parseColor(hexColor);
        this.setStatusColor(color);
    }

    @ReactMethod
    public void getStatusBarColor(Promise promise) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int color = mActivity.getWindow().getStatusBarColor();
                // The mask drops the alpha byte and %06X pads to six digits, so an opaque red
                // 0xFFFF0000 becomes #FF0000.
                String value = String.format("#%06X", (0xFFFFFF & color));
                promise.resolve(value);
            } else {
                promise.reject("null");
            }
        } catch (Exception e) {
            promise.reject("null");
        }
    }

    void setStatusColor(final int color) {

        try {
            // Window changes must happen on the UI thread, while bridge method calls arrive on a
            // different thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = mActivity.getWindow();
                            // Without this flag the window does not draw the status bar
                            // background, and the colour set below would not show.
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(color);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Failed to get getWindow in setStatusColor.run(): ", e);
                    }
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "Failed to get current activity in setStatusColor: ", e);
        }
    }

    @Override
    public String getName() {
        // The name JavaScript uses to reach this module, which differs from the class name.
        return "StatusBarAndroid";
    }
}
