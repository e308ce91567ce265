package com.mivolia.sbg.morningnews;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivolia.sbg.morningnews.bean.MyBus_;
import com.mivolia.sbg.morningnews.preferences.Prefs_;
import com.mivolia.sbg.morningnews.rest.WeatherClient_;
import com.mivolia.sbg.morningnews.stub.StubBackend;
import com.mivolia.sbg.morningnews.weather.*;
import com.squareup.otto.Subscribe;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    private WeatherEvent mWeather;
    private CurrentConditionsEvent mConditions;
    private WeatherLocationEvent mLocation;
    private final WeatherClient_ mClient = WeatherClient_.getInstance_(RuntimeEnvironment.getApplication());

    @Subscribe
    public void onWeather(WeatherEvent e) {
        mWeather = e;
    }

    @Subscribe
    public void onConditions(CurrentConditionsEvent e) {
        mConditions = e;
    }

    @Subscribe
    public void onLocation(WeatherLocationEvent e) {
        mLocation = e;
    }

    @Before
    public void subscribe() throws Exception {
        TestSupport.startBackend();
        MyBus_.getInstance_(RuntimeEnvironment.getApplication()).register(this);
        mWeather = null;
        mConditions = null;
    }

    @After
    public void unsubscribe() {
        MyBus_.getInstance_(RuntimeEnvironment.getApplication()).unregister(this);
    }

    @Test
    public void deliversWeatherForNamedPlacesAndCoordinates() throws Exception {
        mClient.getWeather("seattle");
        mClient.getCurrentConditions("seattle");
        TestSupport.await(() -> mWeather != null && mConditions != null);
        assertEquals("Seattle, WA", mLocation.mLocation);
        assertEquals(2, mWeather.mResponse.mHourly.size());
        assertEquals("Rain", mWeather.mResponse.mHourly.get(1).mSky);
        assertEquals("Mon", mWeather.mResponse.mDaily.get(3).mDay);
        assertEquals(49, mConditions.mConditions.mFeelsLike);
        assertEquals("81%", mConditions.mConditions.mHumidity);
        assertEquals(47.61f, new Prefs_(RuntimeEnvironment.getApplication()).latitude().get(), 0.001);

        mClient.getCurrentConditions("98501");
        TestSupport.await(() -> mConditions.mConditions.mTemperature == 50);
        mClient.getWeather(47.3f, -122.4f);
        TestSupport.await(() -> mLocation.mLocation.equals("Tacoma, WA"));
        assertEquals(-122.44f, new Prefs_(RuntimeEnvironment.getApplication()).longitude().get(), 0.001);
    }

    @Test
    public void postsNothingForAnUnknownPlaceOrAServiceDown() throws Exception {
        mClient.getWeather("Olympia");
        TestSupport.await(() -> mWeather != null);
        assertTrue(mWeather.mResponse.mHourly.isEmpty());
        mWeather = null;
        mClient.getWeather("Atlantis");
        Thread.sleep(500);
        StubBackend.stop();
        mClient.getWeather("Seattle");
        mClient.getCurrentConditions("Seattle");
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(mWeather);
        assertNull(mConditions);
    }
}
