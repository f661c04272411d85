/*
 * Exposes a React Native bridge module named "uuid" whose v4 method resolves the JavaScript
 * promise with a random version 4 UUID string, or rejects it with the exception message and logs
 * the error if generation throws.
 */
package com.cydaren.reactapp.uuid;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.UUID;

/**
 * Native UUID generator
 */
public class UUIDHelper extends ReactContextBaseJavaModule {
    private static final String TAG = "UUID";

    public UUIDHelper(ReactApplicationContext context) {
        super(context);
    }

    @ReactMethod
    public void v4(Promise promise) {
        try {
            promise.resolve(UUID.randomUUID().toString());
        } catch (Exception e) {
            promise.reject(e.getMessage());
            Log.e(TAG, "Failed to create v4 uuid", e);
        }
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name, so changing it breaks every caller that
        // looks up "uuid".
        return "uuid";
    }
}
