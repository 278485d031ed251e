// Stand-in for the Google Maps CameraUpdate; the plain world view has no camera to move.
package com.google.android.gms.maps;

public final class CameraUpdate {
    CameraUpdate() {}
}
