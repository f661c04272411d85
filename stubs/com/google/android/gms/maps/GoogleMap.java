// Stand-in for Google Maps' GoogleMap, whose renderer needs Google Play services. It keeps its
// markers, its my-location flag, its info-window listener and the bounds of the last camera move;
// clickInfoWindow plays a user's tap on a marker's info window. Fitting bounds needs the map's size,
// so it counts as loaded once its view has been laid out.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public final List<Marker> markers = new ArrayList<>();
    public LatLngBounds cameraBounds;
    private boolean myLocationEnabled;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private final View view;

    GoogleMap(View view) {
        this.view = view;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        if (!hasSize()) {
            throw new IllegalStateException("The map has no size to fit the bounds in before its view is laid out");
        }
        cameraBounds = update.bounds;
    }

    /** Called at once if the map is loaded already, else when it loads; only once either way. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        loaded();
    }

    private boolean hasSize() {
        return view.getWidth() > 0 && view.getHeight() > 0;
    }

    void loaded() {
        if (mapLoadedCallback != null && hasSize()) {
            OnMapLoadedCallback callback = mapLoadedCallback;
            mapLoadedCallback = null;
            callback.onMapLoaded();
        }
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void clickInfoWindow(Marker marker) {
        infoWindowClickListener.onInfoWindowClick(marker);
    }
}
