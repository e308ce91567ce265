/*
 * Drives a WSI map view: it centres the camera and toggles map features from menu and button
 * handlers. initViews first restores a camera position captured in onSaveInstanceState. Failing
 * that, it centres once on the coordinates the last forecast stored in preferences. A
 * device-location request that found no GPS fix is remembered and retried on the next initViews.
 */
package com.mivolia.sbg.morningnews.fragment;

import android.content.Context;
import android.location.*;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.maps.model.*;
import com.mivolia.sbg.morningnews.preferences.Prefs_;
import com.wsi.android.framework.map.WSIMapView;

import java.util.*;

public class WSIWeatherFragment extends SherlockFragment {

    Prefs_ mPrefs;
    String mMemberId, mMapId;
    ImageView mLegendImageView;
    WSIMapView mMapView;
    /**
     * mDefaultVisibleAreaSet stops the stored coordinates from recentring the map on later
     * initViews calls. mNewLocationRequested marks a location request still waiting for a fix.
     */
    boolean mDefaultVisibleAreaSet, mNewLocationRequested;
    CameraPosition mSavedCameraPosition;

    void initViews() {
        mMapView.init(mMemberId, mMapId);
        if (mSavedCameraPosition != null) {
            mMapView.setCameraPosition(mSavedCameraPosition);
        } else if (!mDefaultVisibleAreaSet) {
            moveCamera(mPrefs.latitude().get(), mPrefs.longitude().get());
            mDefaultVisibleAreaSet = true;
        }
        if (mNewLocationRequested) {
            onLocationClicked();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Kept in a field rather than the Bundle, so it survives only while this fragment object
        // is reused.
        mSavedCameraPosition = mMapView.getCameraPosition();
        super.onSaveInstanceState(outState);
    }

    void onLocationClicked() {
        Location location = ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // With no last GPS fix the camera stays where it is, and initViews retries the request.
        mNewLocationRequested = location == null;
        if (location != null) {
            moveCamera(location.getLatitude(), location.getLongitude());
        }
    }

    void onToggleLegendSelected() {
        mLegendImageView.setVisibility(mLegendImageView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void onMapTypeSelected() {
        toggle("Satellite");
    }

    void onLoopingSelected() {
        toggle("Radar loop");
    }

    void onAlertsClicked() {
        toggle("Alerts");
    }

    /**
     * Flips one named map feature between shown and hidden.
     */
    private void toggle(String feature) {
        mMapView.setFeatureShown(feature, !mMapView.isFeatureShown(feature));
    }

    void onLayersClicked() {
        List<String> layers = Arrays.asList(mMapView.getLayers());
        // Steps to the next layer and wraps after the last: with three layers and the current at
        // index 2, (2 + 1) % 3 = 0. A current layer missing from the list gives indexOf -1, which
        // selects the first layer.
        mMapView.setLayer(layers.get((layers.indexOf(mMapView.getLayer()) + 1) % layers.size()));
    }

    void onOverlaysClicked() {
        toggle("Overlays");
    }

    private void moveCamera(double latitude, double longitude) {
        // Replaces the whole camera position with one centred on the given point.
        mMapView.setCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 8));
    }
}
