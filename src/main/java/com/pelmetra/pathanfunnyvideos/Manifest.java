/*
 * Holds the app's cloud-to-device message permission name as a constant.
 */
package com.pelmetra.pathanfunnyvideos;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.application.msongs.permission.C2D_MESSAGE";
    }
}
