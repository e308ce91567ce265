/*
 * Stand-in for WSI's map SDK view, which no registry serves: a plain View that keeps what the app sets
 * (member and map id, camera, map type, radar loop, layer, overlays, alerts) and draws no map.
 */
package com.wsi.android.framework.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.*;

public class WSIMapView extends View {

    private final Set<String> mShownOverlays = new HashSet<>();
    private String mMemberId, mMapId, mLayer = "Radar";
    private CameraPosition mCameraPosition;
    private boolean mSatellite, mLooping, mAlertsShown;

    public WSIMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(String memberId, String mapId) {
        mMemberId = memberId;
        mMapId = mapId;
    }

    public CameraPosition getCameraPosition() { return mCameraPosition; }

    public void setCameraPosition(CameraPosition cameraPosition) { mCameraPosition = cameraPosition; }

    public String[] getLayers() { return new String[]{"Radar", "Clouds", "Temperature"}; }

    public String getLayer() { return mLayer; }

    public void setLayer(String layer) { mLayer = layer; }

    public String[] getOverlays() { return new String[]{"Counties", "Highways", "Storm tracks"}; }

    public boolean isOverlayShown(String overlay) { return mShownOverlays.contains(overlay); }

    public void setOverlayShown(String overlay, boolean shown) {
        if (shown) {
            mShownOverlays.add(overlay);
        } else {
            mShownOverlays.remove(overlay);
        }
    }

    public boolean isSatellite() { return mSatellite; }

    public void setSatellite(boolean satellite) { mSatellite = satellite; }

    public boolean isLooping() { return mLooping; }

    public void setLooping(boolean looping) { mLooping = looping; }

    public boolean isAlertsShown() { return mAlertsShown; }

    public void setAlertsShown(boolean alertsShown) { mAlertsShown = alertsShown; }
}
