/* Stand-in for WSI's map SDK view (not served here): a plain View that keeps what the app sets and draws no map. */
package com.wsi.android.framework.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.*;

public class WSIMapView extends View {

    private final Set<String> mShownFeatures = new HashSet<>();
    private String mLayer = "Radar";
    private CameraPosition mCameraPosition;

    public WSIMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(String memberId, String mapId) {
    }

    public CameraPosition getCameraPosition() { return mCameraPosition; }

    public void setCameraPosition(CameraPosition cameraPosition) { mCameraPosition = cameraPosition; }

    public String[] getLayers() { return new String[]{"Radar", "Clouds", "Temperature"}; }

    public String getLayer() { return mLayer; }

    public void setLayer(String layer) { mLayer = layer; }

    public boolean isFeatureShown(String feature) { return mShownFeatures.contains(feature); }

    public void setFeatureShown(String feature, boolean shown) {
        if (shown) {
            mShownFeatures.add(feature);
        } else {
            mShownFeatures.remove(feature);
        }
    }
}
