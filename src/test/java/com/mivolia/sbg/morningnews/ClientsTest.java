package com.mivolia.sbg.morningnews;

import static org.junit.Assert.*;

import com.mivolia.sbg.morningnews.bean.MyBus_;
import com.mivolia.sbg.morningnews.news.*;
import com.mivolia.sbg.morningnews.preferences.Prefs_;
import com.mivolia.sbg.morningnews.rest.*;
import com.mivolia.sbg.morningnews.stub.StubBackend;
import com.mivolia.sbg.morningnews.weather.*;
import com.squareup.otto.Subscribe;

import org.junit.*;
import org.robolectric.shadows.ShadowLooper;

public class ClientsTest extends AppTest {

    private WeatherEvent mWeather;
    private CurrentConditionsEvent mConditions;
    private WeatherLocationEvent mLocation;
    private SectionsEvent mSections;
    private ArticlesEvent mArticles;

    @Subscribe
    public void on(WeatherEvent e) {
        mWeather = e;
    }

    @Subscribe
    public void on(CurrentConditionsEvent e) {
        mConditions = e;
    }

    @Subscribe
    public void on(WeatherLocationEvent e) {
        mLocation = e;
    }

    @Subscribe
    public void on(SectionsEvent e) {
        mSections = e;
    }

    @Subscribe
    public void on(ArticlesEvent e) {
        mArticles = e;
    }

    @Before
    public void subscribe() {
        MyBus_.getInstance_(mApp).register(this);
        mWeather = null;
        mConditions = null;
    }

    @After
    public void unsubscribe() {
        MyBus_.getInstance_(mApp).unregister(this);
    }

    @Test
    public void deliversTheWeatherOfNamedPlacesAndCoordinates() throws Exception {
        WeatherClient_.getInstance_(mApp).getWeather("seattle");
        WeatherClient_.getInstance_(mApp).getCurrentConditions("98101");
        await(() -> mWeather != null && mConditions != null);
        assertEquals("Seattle, WA 2 PM Rain Mon 49 81%", mLocation.mLocation + " " + mWeather.mResponse.mHourly.get(1).mTime + " " + mWeather.mResponse.mHourly.get(1).mSky
                + " " + mWeather.mResponse.mDaily.get(3).mDay + " " + mConditions.mConditions.mFeelsLike + " " + mConditions.mConditions.mHumidity);
        WeatherClient_.getInstance_(mApp).getWeather(47.1f, -122.8f);
        await(() -> mLocation.mLocation.equals("Olympia, WA"));
        assertTrue(mWeather.mResponse.mHourly.isEmpty());
        assertEquals(47.04f, new Prefs_(mApp).latitude().get(), 0.001);
    }

    @Test
    public void postsNothingForAnUnknownPlaceOrWhenTheServiceIsDown() throws Exception {
        WeatherClient_.getInstance_(mApp).getWeather("Atlantis");
        Thread.sleep(500);
        StubBackend.stop();
        WeatherClient_.getInstance_(mApp).getCurrentConditions("Seattle");
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(mWeather);
        assertNull(mConditions);
    }

    private String articles(String section) {
        ArticleClient_.getInstance_(mApp).getArticles(section);
        ShadowLooper.idleMainLooper();
        return mArticles.mSection + mArticles.mArticles.size();
    }

    @Test
    public void deliversSectionsAndArticlesAndTheStoredOnesOffline() {
        NavigationClient_.getInstance_(mApp).getSections();
        ShadowLooper.idleMainLooper();
        assertEquals("Sports", mSections.mSections.get(1).mName);
        assertEquals("local2 weather0 sports1", articles("local") + " " + articles("weather") + " " + articles("sports"));
        assertEquals("Home team wins", mArticles.mArticles.get(0).mTitle);
        StubBackend.stop();
        mSections = null;
        NavigationClient_.getInstance_(mApp).getSections();
        ShadowLooper.idleMainLooper();
        assertEquals("local", mSections.mSections.get(0).mId);
        assertEquals("local2 weather0", articles("local") + " " + articles("weather"));
    }
}
