// Stand-in for React Native's ReadableArray: a JS array as native code reads it.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class ReadableArray {
    private final List<Object> values;

    public ReadableArray(List<?> values) {
        this.values = new ArrayList<>(values);
    }

    public int size() {
        return values.size();
    }

    public ReadableMap getMap(int index) {
        return (ReadableMap) values.get(index);
    }

    public String getString(int index) {
        return (String) values.get(index);
    }
}
