/*
 * Tracks the host activity's lifecycle as a string state and pushes each change to JavaScript. The
 * constructor registers the module as a lifecycle listener, so each resume, pause and destroy
 * callback overwrites the shared state and then emits an event named after the callback carrying
 * the new state. JavaScript can also read the latest state directly through getState.
 */
package com.cydaren.reactapp.lifecycle;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class Events extends ReactContextBaseJavaModule implements LifecycleEventListener {

    private ReactApplicationContext mReactContext;
    private String state;

    public Events(ReactApplicationContext reactContext) {
        super(reactContext);
        // Starts as active, so getState has an answer before any lifecycle callback has run.
        state = "active";
        mReactContext = reactContext;
        mReactContext.addLifecycleEventListener(this);
    }

    /**
     * Blocking and synchronous, so the JavaScript caller gets the string back directly instead of
     * through a promise.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getState() {
        return state;
    }

    @Override
    public void onHostResume() {
        state = "active";
        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("resume", state);
    }

    @Override
    public void onHostPause() {
        state = "background";
        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("pause", state);
    }

    @Override
    public void onHostDestroy() {
        state = "destroyed";
        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("destroy", state);
    }

    @Override
    public String getName() {
        return "Events";
    }
}
