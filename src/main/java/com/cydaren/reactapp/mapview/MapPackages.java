package com.cydaren.reactapp.mapview;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Collections;
import java.util.List;

public class MapPackages implements ReactPackage {
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.<ViewManager>singletonList(new AndroidMapViewManager(reactContext));
    }

    /**
     * Exposed to JS as "AndroidMapView". Its "markers" prop sets the map's markers.
     */
    public static class AndroidMapViewManager extends ViewManager<AndroidMapView> {
        private ReactApplicationContext mReactContext;

        public AndroidMapViewManager(ReactApplicationContext reactContext) {
            mReactContext = reactContext;
        }

        @Override
        public String getName() {
            return "AndroidMapView";
        }

        @Override
        protected AndroidMapView createViewInstance(ThemedReactContext reactContext) {
            AndroidMapView mapView = new AndroidMapView(reactContext);
            mapView.setReactContext(mReactContext);
            return mapView;
        }

        @ReactProp(name = "markers")
        public void setMarkers(AndroidMapView mapView, ReadableArray markers) {
            mapView.setMapMarkers(markers);
        }
    }
}
