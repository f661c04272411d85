/*
 * Holds two custom permission names as constants; each value is this package's name, then
 * ".permission.", then the constant's own name.
 */
package com.cydaren.visitchapelhill.visitorguide;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.cydaren.visitchapelhill.visitorguide.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.cydaren.visitchapelhill.visitorguide.permission.MAPS_RECEIVE";
    }
}
