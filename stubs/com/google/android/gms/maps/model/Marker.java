// Stand-in for Google Maps' Marker: one drawn on a GoogleMap until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {
    private final MarkerOptions options;
    private final List<Marker> map;

    public Marker(MarkerOptions options, List<Marker> map) {
        this.options = options;
        this.map = map;
    }

    public String getTitle() {
        return options.title;
    }

    public void remove() {
        map.remove(this);
    }
}
