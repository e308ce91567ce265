package com.mivolia.sbg.morningnews;

import static org.junit.Assert.*;

import com.mivolia.sbg.morningnews.bean.MyBus_;
import com.mivolia.sbg.morningnews.preferences.Prefs_;
import com.mivolia.sbg.morningnews.rest.WeatherClient_;
import com.mivolia.sbg.morningnews.stub.StubBackend;
import com.mivolia.sbg.morningnews.weather.*;
import com.squareup.otto.Subscribe;

import org.junit.*;
import org.robolectric.shadows.ShadowLooper;

public class WeatherTest extends AppTest {

    private final StringBuilder mPosted = new StringBuilder();

    @Subscribe
    public void on(WeatherEvent e) {
        mPosted.append(e.mResponse.mHourly.size()).append(" hours ").append(e.mResponse.mDaily.get(0).mSky).append(", ");
    }

    @Subscribe
    public void on(CurrentConditionsEvent e) {
        mPosted.append(e.mConditions.mTemperature).append("° ").append(e.mConditions.mWind).append(", ");
    }

    @Subscribe
    public void on(WeatherLocationEvent e) {
        mPosted.append(e.mLocation).append(", ");
    }

    @Before
    public void subscribe() {
        MyBus_.getInstance_(mApp).register(this);
        mPosted.setLength(0);
    }

    @After
    public void unsubscribe() {
        MyBus_.getInstance_(mApp).unregister(this);
    }

    @Test
    public void postsTheWeatherOfAPlaceOrCoordinatesAndNothingWhenNoneIsFound() throws Exception {
        WeatherClient_.getInstance_(mApp).getWeather(47.1f, -122.8f);
        await(() -> mPosted.length() > 0);
        WeatherClient_.getInstance_(mApp).getCurrentConditions("98101");
        await(() -> mPosted.toString().endsWith("mph, "));
        WeatherClient_.getInstance_(mApp).getWeather("Atlantis");
        Thread.sleep(300);
        StubBackend.stop();
        WeatherClient_.getInstance_(mApp).getWeather("Seattle");
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("0 hours Sunny, Olympia, WA, 52° S 8 mph, ", mPosted.toString());
        assertEquals(47.04f, new Prefs_(mApp).latitude().get(), 0.001);
    }
}
