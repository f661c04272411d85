package com.cydaren.reactapp.bbpermissions;

import android.content.pm.PackageManager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.Collections;
import java.util.List;

/**
 * MainActivity creates this package once and hands it the activity's permission results, so it
 * answers the module of the latest React instance.
 */
public class BbPermissionsPackage implements ReactPackage {

    private BbPermissionsModule mModule;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        mModule = new BbPermissionsModule(reactContext);
        return Collections.<NativeModule>singletonList(mModule);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mModule != null) {
            mModule.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Exposed to JS as "BbPermissions". Resolves with each permission mapped to "granted" or
     * "denied".
     */
    public static class BbPermissionsModule extends ReactContextBaseJavaModule {
        private static final int REQUEST_CODE = 4321;
        private Promise mPromise;

        public BbPermissionsModule(ReactApplicationContext reactContext) {
            super(reactContext);
        }

        @ReactMethod
        public void requestPermissions(ReadableArray permissions, Promise promise) {
            String[] names = new String[permissions.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = permissions.getString(i);
            }
            mPromise = promise;
            getCurrentActivity().requestPermissions(names, REQUEST_CODE);
        }

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mPromise == null) {
                return;
            }
            WritableMap result = Arguments.createMap();
            for (int i = 0; i < permissions.length; i++) {
                result.putString(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED ? "granted" : "denied");
            }
            mPromise.resolve(result);
            mPromise = null;
        }

        @Override
        public String getName() {
            return "BbPermissions";
        }
    }
}
