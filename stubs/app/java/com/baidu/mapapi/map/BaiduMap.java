package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's map (a renderer, not rebuilt here). It keeps the markers, the
 * map status and the listeners that the app sets. A status change tells the status listener on
 * the main thread once the map has settled, as a real map does after it moves. getMarkers and
 * clickMarker are this stand-in's own: they let a run tap a marker, as a user would.
 */
public class BaiduMap {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus(12f, new LatLng(31.2304, 121.4737));
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private boolean statusChangePending;

    BaiduMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
        notifyStatusChange();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public Marker addOverlay(OverlayOptions options) {
        Marker marker = new Marker();
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** Taps a marker on the map: the marker click listener gets it, as from a user's tap. */
    public boolean clickMarker(Marker marker) {
        return markers.contains(marker) && markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    private void notifyStatusChange() {
        if (statusChangePending) {
            return;
        }
        statusChangePending = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                statusChangePending = false;
                OnMapStatusChangeListener listener = statusChangeListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(mapStatus);
                    listener.onMapStatusChange(mapStatus);
                    listener.onMapStatusChangeFinish(mapStatus);
                }
            }
        });
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
