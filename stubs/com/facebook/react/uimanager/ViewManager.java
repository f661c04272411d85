// Stand-in for React Native's ViewManager: creates the views that JS names and sets their props
// through the setters marked @ReactProp.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }

    public void updateProperties(T view, Map<String, Object> props) throws ReflectiveOperationException {
        for (Method method : getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop != null && props.containsKey(prop.name())) {
                method.invoke(this, view, props.get(prop.name()));
            }
        }
    }
}
