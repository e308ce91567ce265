package com.mivolia.sbg.morningnews.location;

import android.location.Location;
import android.location.LocationManager;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.SystemService;

@EBean
public class WeatherLocationClient {

    @SystemService
    LocationManager mLocationManager;

    public Location getLastLocation() {
        return mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }
}
