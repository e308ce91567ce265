/*
 * Preferences for the chosen place, where an empty value selects the device location, and for the
 * last forecast coordinates.
 */
package com.mivolia.sbg.morningnews.preferences;

import org.androidannotations.annotations.sharedpreferences.*;

@SharedPref(SharedPref.Scope.UNIQUE)
public interface Prefs {

    String weatherLocation();

    /**
     * Default map centre until WeatherClient stores a forecast's coordinates.
     */
    @DefaultFloat(47.61f)
    float latitude();

    @DefaultFloat(-122.33f)
    float longitude();
}
