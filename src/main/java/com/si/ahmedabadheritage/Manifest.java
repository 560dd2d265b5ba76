/*
 * Holds the app's two custom permission name strings as constants inside a nested permission
 * class.
 */
package com.si.ahmedabadheritage;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.si.ahmedabadheritage.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.si.ahmedabadheritage.permission.MAPS_RECEIVE";
    }
}
