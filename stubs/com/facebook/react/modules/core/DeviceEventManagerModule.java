// Stand-in for React Native's DeviceEventManagerModule. JS is not run, so the emitter logs each event
// and keeps it, with its payload, where a test can read it.
package com.facebook.react.modules.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DeviceEventManagerModule {
    public static class RCTDeviceEventEmitter {
        /** Each emitted event as {name, data}, oldest first. */
        public final List<Object[]> emitted = new ArrayList<>();

        public void emit(String eventName, Object data) {
            Log.d("ReactNative", "emit " + eventName + " " + data);
            emitted.add(new Object[] {eventName, data});
        }
    }
}
