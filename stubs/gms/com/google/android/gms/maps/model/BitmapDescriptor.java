/*
 * Stand-in for a marker's icon (see SupportMapFragment): the plain map draws no icons.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
}
