// Stand-in for Google Maps' GoogleMap, whose renderer needs Google Play services. It keeps its
// markers, its my-location flag, its info-window listener and the bounds of the last camera move;
// clickInfoWindow plays a user's tap on a marker's info window.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public final List<Marker> markers = new ArrayList<>();
    public LatLngBounds cameraBounds;
    private boolean myLocationEnabled;
    private OnInfoWindowClickListener infoWindowClickListener;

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
        cameraBounds = update.bounds;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void clickInfoWindow(Marker marker) {
        infoWindowClickListener.onInfoWindowClick(marker);
    }
}
