// Stand-in for React Native's React context. It holds every package's modules, which it hands out by
// class as JS reaches them, and its view managers; it passes the host's lifecycle to its listeners.
// JS is not run: getJSModule gives the event emitter, which keeps each event it emits.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.ReactPackage;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactApplicationContext extends ContextWrapper {
    private final List<LifecycleEventListener> listeners = new ArrayList<>();
    private final List<NativeModule> modules = new ArrayList<>();
    private final List<ViewManager> viewManagers = new ArrayList<>();
    private final DeviceEventManagerModule.RCTDeviceEventEmitter emitter = new DeviceEventManagerModule.RCTDeviceEventEmitter();
    private Activity currentActivity;

    public ReactApplicationContext(Context base) {
        super(base);
    }

    public void initialize(List<ReactPackage> packages) {
        for (ReactPackage reactPackage : packages) {
            modules.addAll(reactPackage.createNativeModules(this));
            viewManagers.addAll(reactPackage.createViewManagers(this));
        }
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        listeners.add(listener);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
        for (NativeModule module : modules) {
            if (moduleClass.isInstance(module)) {
                return moduleClass.cast(module);
            }
        }
        return null;
    }

    /** The view manager that JS names when it creates a view. */
    public ViewManager getViewManager(String name) {
        for (ViewManager viewManager : viewManagers) {
            if (viewManager.getName().equals(name)) {
                return viewManager;
            }
        }
        return null;
    }

    public <T> T getJSModule(Class<T> jsModule) {
        return jsModule.cast(emitter);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
        for (LifecycleEventListener listener : new ArrayList<>(listeners)) {
            listener.onHostResume();
        }
    }

    public void onHostPause() {
        for (LifecycleEventListener listener : new ArrayList<>(listeners)) {
            listener.onHostPause();
        }
    }

    public void onHostDestroy() {
        for (LifecycleEventListener listener : new ArrayList<>(listeners)) {
            listener.onHostDestroy();
        }
        currentActivity = null;
    }
}
