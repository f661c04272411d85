// Stand-in for React Native's WritableMap: a JS object that native code builds.
package com.facebook.react.bridge;

import java.util.Collections;

public class WritableMap extends ReadableMap {
    WritableMap() {
        super(Collections.<String, Object>emptyMap());
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }
}
