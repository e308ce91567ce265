/*
 * Stand-in for WSI's map SDK view, which no package registry serves: a plain View that keeps what the
 * app sets on it (member and map id, camera, map type, radar loop, layer, overlays, alerts) and offers
 * a short list of weather layers and overlays. It draws no map.
 */
package com.wsi.android.framework.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.HashSet;
import java.util.Set;

public class WSIMapView extends View {

    private static final String[] LAYERS = {"Radar", "Clouds", "Temperature"};
    private static final String[] OVERLAYS = {"Counties", "Highways", "Storm tracks"};

    private final Set<String> mShownOverlays = new HashSet<>();
    private String mMemberId;
    private String mMapId;
    private CameraPosition mCameraPosition;
    private String mLayer = LAYERS[0];
    private boolean mSatellite;
    private boolean mLooping;
    private boolean mAlertsShown;

    public WSIMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(String memberId, String mapId) {
        mMemberId = memberId;
        mMapId = mapId;
    }

    public String getMemberId() {
        return mMemberId;
    }

    public String getMapId() {
        return mMapId;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void setCameraPosition(CameraPosition cameraPosition) {
        mCameraPosition = cameraPosition;
    }

    public String[] getLayers() {
        return LAYERS.clone();
    }

    public String getLayer() {
        return mLayer;
    }

    public void setLayer(String layer) {
        mLayer = layer;
    }

    public String[] getOverlays() {
        return OVERLAYS.clone();
    }

    public boolean isOverlayShown(String overlay) {
        return mShownOverlays.contains(overlay);
    }

    public void setOverlayShown(String overlay, boolean shown) {
        if (shown) {
            mShownOverlays.add(overlay);
        } else {
            mShownOverlays.remove(overlay);
        }
    }

    public boolean isSatellite() {
        return mSatellite;
    }

    public void setSatellite(boolean satellite) {
        mSatellite = satellite;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public boolean isAlertsShown() {
        return mAlertsShown;
    }

    public void setAlertsShown(boolean alertsShown) {
        mAlertsShown = alertsShown;
    }
}
