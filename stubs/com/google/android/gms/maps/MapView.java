// Stand-in for the Google Maps MapView, which shows nothing without the Google Play services app.
// It shows the whole world as a plain linear view (longitude -180 to 180 from left to right,
// latitude 90 to -90 from top to bottom), draws each marker as a dot and turns a tap into a map
// click at that point.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapView extends View {
    private final GoogleMap map = new GoogleMap(this);
    private final Paint markerPaint = new Paint();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setColor(Color.RED);
    }

    public void onCreate(Bundle savedInstanceState) {}

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}

    public void onLowMemory() {}

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any ACTION_UP counts as a click, even after a drag, whereas the real map pans.
        if (event.getAction() == MotionEvent.ACTION_UP && map.clickListener != null) {
            map.clickListener.onMapClick(new LatLng(90 - 180.0 * event.getY() / getHeight(),
                    360.0 * event.getX() / getWidth() - 180));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Marker marker : map.markers) {
            LatLng position = marker.getPosition();
            canvas.drawCircle((float) ((position.longitude + 180) / 360 * getWidth()),
                    (float) ((90 - position.latitude) / 180 * getHeight()), 12, markerPaint);
        }
    }
}
