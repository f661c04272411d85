/*
 * Holds the string constants for two custom Android permission names declared under this
 * application's package.
 */
package com.cydaren.pureflorida.adventure;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.cydaren.pureflorida.adventure.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.cydaren.pureflorida.adventure.permission.MAPS_RECEIVE";
    }
}
