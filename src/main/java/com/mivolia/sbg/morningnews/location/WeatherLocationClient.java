/*
 * Returns the last fix the GPS provider recorded, or null when none is known; it does not wait for
 * a new fix.
 */
package com.mivolia.sbg.morningnews.location;

import android.location.*;

import org.androidannotations.annotations.*;

@EBean
public class WeatherLocationClient {

    @SystemService
    LocationManager mLocationManager;

    public Location getLastLocation() {
        return mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }
}
