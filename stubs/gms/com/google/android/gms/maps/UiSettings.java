/*
 * Stand-in for the map's controls (see SupportMapFragment): the plain map has none to show.
 */
package com.google.android.gms.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
