/*
 * Holds two custom permission names as string constants, each prefixed with this app's package
 * name.
 */
package com.cydaren.southshorein;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.cydaren.southshorein.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.cydaren.southshorein.permission.MAPS_RECEIVE";
    }
}
