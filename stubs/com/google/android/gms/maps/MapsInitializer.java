// Stand-in for the Google Maps MapsInitializer; the plain world view needs no setting up.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public static void initialize(Context context) {}
}
