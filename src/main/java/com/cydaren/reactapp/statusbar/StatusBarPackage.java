package com.cydaren.reactapp.statusbar;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.cydaren.reactapp.MainApplication;

import java.util.Collections;
import java.util.List;

public class StatusBarPackage implements ReactPackage {
    /**
     * StatusBar acts on the activity that MainApplication holds as current, which MainActivity sets
     * before React loads.
     */
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        MainApplication application = (MainApplication) reactContext.getApplicationContext();
        return Collections.<NativeModule>singletonList(new StatusBar(reactContext, application.getCurrentActivity()));
    }
}
