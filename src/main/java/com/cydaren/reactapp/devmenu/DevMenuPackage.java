package com.cydaren.reactapp.devmenu;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.cydaren.reactapp.MainActivity;

import java.util.Collections;
import java.util.List;

public class DevMenuPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new DevMenuModule(reactContext));
    }

    /**
     * Exposed to JS as "DevMenu". MainActivity opens the dev options in debug builds only.
     */
    public static class DevMenuModule extends ReactContextBaseJavaModule {
        public DevMenuModule(ReactApplicationContext reactContext) {
            super(reactContext);
        }

        @ReactMethod
        public void show() {
            ((MainActivity) getCurrentActivity()).onOpenDevMenu();
        }

        @Override
        public String getName() {
            return "DevMenu";
        }
    }
}
