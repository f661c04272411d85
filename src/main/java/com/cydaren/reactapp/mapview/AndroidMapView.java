/*
 * Google Maps view that draws markers supplied from JavaScript and reports taps on their info
 * windows back as mapclick events. The constructor starts the MapView itself and requests the map
 * asynchronously. Markers can arrive before or after onMapReady, so both setMapMarkers and
 * onMapReady call buildMarkers, which does nothing until the map and a non-empty marker array both
 * exist. uuidMap ties each drawn Marker to its id; it is cleared along with the markers on every
 * new array and read by the info-window listener. setReactContext must have been called before an
 * info window is tapped, since the listener emits through that context.
 */
package com.cydaren.reactapp.mapview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;

public class AndroidMapView extends MapView implements OnMapReadyCallback {

    private static final int BOUNDS_PADDING = 120;
    /**
     * Location is shown when either the fine or the coarse permission is granted.
     */
    private static final String[] PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};

    private GoogleMap mMap;
    private ReadableArray mapMarkers;
    private HashMap<Marker, String> uuidMap;
    private ReactApplicationContext mReactContext;

    public AndroidMapView(Context context) {
        super(context);

        Log.d("MAP", "constructor");
        uuidMap = new HashMap<Marker, String>();

        // MapView needs onCreate and onResume before it draws; they are invoked right away with no
        // saved state.
        this.onCreate(null);
        this.onResume();
        this.getMapAsync(this);
    }

    public void setReactContext(ReactApplicationContext reactContext) {
        mReactContext = reactContext;
    }

    public void setMapMarkers(ReadableArray mapMarkers) {
        Log.d("MAP", "I have markers: ");
        this.mapMarkers = mapMarkers;
        // Old markers are removed before the new array is drawn, so each update replaces the
        // markers rather than adding to them.
        this.clearMarkers();
        this.buildMarkers();

    }

    @Override
    @SuppressLint("MissingPermission")
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;

        // The permission is checked here, which is why the missing-permission lint warning is
        // suppressed on this method.
        if(hasPermissions()) {
            mMap.setMyLocationEnabled(true);
        } else {
            mMap.setMyLocationEnabled(false);
        }

        this.buildMarkers();

        mMap.setOnInfoWindowClickListener( new GoogleMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker marker) {

                // Null when the marker is not in uuidMap, in which case the id is sent to
                // JavaScript as null.
                String id = uuidMap.get(marker);

                WritableMap map = Arguments.createMap();
                map.putString("id",id);
                map.putString("title", marker.getTitle());

                mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("mapclick", map);
            }
        });

        Log.d("MAP", "MAP READY");
    }

    private void buildMarkers() {
        // With an empty array nothing is drawn and the camera is not moved;
        // LatLngBounds.Builder.build would throw if no point had been included.
        if(mMap != null && mapMarkers != null && mapMarkers.size() > 0) {

            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for(int i=0; i < mapMarkers.size(); i++) {
                // Each entry is expected to hold latitude, longitude, id and title keys.
                ReadableMap coordinates = mapMarkers.getMap(i);

                LatLng marker = new LatLng(coordinates.getDouble("latitude"), coordinates.getDouble("longitude"));
                String id = coordinates.getString("id");
                String title = coordinates.getString("title");

                builder.include(marker);


                Marker mapMarker = mMap.addMarker(
                        new MarkerOptions()
                                .title(title)
                                .position(marker)
                );

                uuidMap.put(mapMarker, id);
            }

            // Fits the camera so that every marker is visible, with 120 px of padding on each
            // side. Bounds need the map's size, so the move waits until the map has loaded.
            final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), BOUNDS_PADDING);

            // Setting the callback replaces any earlier one, so only the bounds from the latest
            // build are applied.
            mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    mMap.moveCamera(cu);
                }
            });
        }

    }

    private void clearMarkers() {

        // Removes from the map every marker recorded in uuidMap, then forgets them.
        Marker [] markers=new Marker[uuidMap.size()];
        Marker[] keys= uuidMap.keySet().toArray(markers);
        for(int i =0;i<keys.length;i++)
        {
            keys[i].remove();
        }
        uuidMap.clear();

    }

    private boolean hasPermissions() {
        return (ActivityCompat.checkSelfPermission(getContext(), PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getContext(), PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED);
    }
}
