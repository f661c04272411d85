// Stand-in for React Native's ReactRootView: the view that starts the React application.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        reactInstanceManager.createReactContextInBackground();
        Log.d("ReactNative", "Running application " + moduleName);
    }

    /** Removes the views that the application put in this root. */
    public void unmountReactApplication() {
        removeAllViews();
    }
}
