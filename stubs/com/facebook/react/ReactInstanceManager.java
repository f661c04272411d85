// Stand-in for React Native's ReactInstanceManager. JS is not run on the JVM: starting it creates the
// React context with every package's modules and view managers and logs the bundle source it loads.
package com.facebook.react;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class ReactInstanceManager {
    private static final String TAG = "ReactNative";
    private final ReactInstanceManagerBuilder builder;
    private ReactApplicationContext currentContext;
    private DefaultHardwareBackBtnHandler backBtnHandler;

    ReactInstanceManager(ReactInstanceManagerBuilder builder) {
        this.builder = builder;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /** The dev server's module path with developer support on, else the bundle asset or file. */
    public String getSourceUrl() {
        return builder.useDeveloperSupport && builder.jsMainModulePath != null ? builder.jsMainModulePath : builder.bundleUrl;
    }

    public void createReactContextInBackground() {
        Log.d(TAG, "Loading JS bundle from " + getSourceUrl());
        currentContext = new ReactApplicationContext(builder.application);
        currentContext.initialize(builder.packages);
    }

    public ReactApplicationContext getCurrentReactContext() {
        return currentContext;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        backBtnHandler = handler;
        currentContext.onHostResume(activity);
    }

    public void onHostPause() {
        currentContext.onHostPause();
    }

    /** Ends the React context: its modules get onHostDestroy and the manager holds it no more. */
    public void destroy() {
        if (currentContext != null) {
            currentContext.onHostDestroy();
            currentContext = null;
        }
    }

    /** No JS runs to take the press, so it goes back to the handler as React does then. */
    public void onBackPressed() {
        backBtnHandler.invokeDefaultOnBackPressed();
    }

    public void showDevOptionsDialog() {
        Log.d(TAG, "showDevOptionsDialog");
        if (builder.useDeveloperSupport) {
            new AlertDialog.Builder(currentContext.getCurrentActivity()).setTitle("React Native Dev Menu").show();
        }
    }

    /** No module here listens for activity results. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
