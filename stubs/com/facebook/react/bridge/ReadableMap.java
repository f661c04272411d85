// Stand-in for React Native's ReadableMap: a JS object as native code reads it.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * getDouble on a missing key throws NullPointerException, not React Native's NoSuchKeyException.
 */
public class ReadableMap {
    protected final HashMap<String, Object> values = new HashMap<>();

    public ReadableMap(Map<String, ?> values) {
        this.values.putAll(values);
    }

    public double getDouble(String name) {
        return ((Number) values.get(name)).doubleValue();
    }

    public String getString(String name) {
        return (String) values.get(name);
    }

    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
