package com.mivolia.sbg.morningnews;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.wsi.android.framework.map.WSIMapView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class WSIWeatherFragmentTest {

    private ActivityController<MainActivity_> mController;

    @Before
    public void open() {
        mController = Robolectric.buildActivity(MainActivity_.class).setup();
    }

    @After
    public void close() {
        mController.pause().stop().destroy();
    }

    private WSIMapView map() {
        return (WSIMapView) mController.get().findViewById(R.id.wsi_map_view);
    }

    @Test
    public void opensOnTheWeatherPlaceAndCentresOnTheDeviceOnRequest() {
        assertEquals("1081/komo", map().getMemberId() + "/" + map().getMapId());
        assertEquals(47.61, map().getCameraPosition().target.latitude, 0.01);
        mController.get().findViewById(R.id.wsi_location_button).performClick();
        TestSupport.setDeviceLocation(47.04, -122.9);
        ShadowLooper.idleMainLooper();
        assertEquals(-122.9, map().getCameraPosition().target.longitude, 0.01);
    }

    @Test
    public void menuItemsChangeTheMap() {
        ShadowActivity activity = shadowOf(mController.get());
        activity.clickMenuItem(R.id.menu_map_toggle_legend);
        assertEquals(View.VISIBLE, mController.get().findViewById(R.id.wsi_legend_imageview).getVisibility());
        activity.clickMenuItem(R.id.menu_map_type);
        activity.clickMenuItem(R.id.menu_map_looping);
        activity.clickMenuItem(R.id.menu_alerts);
        assertTrue(map().isSatellite() && map().isLooping() && map().isAlertsShown());
        activity.clickMenuItem(R.id.menu_map_looping);
        assertFalse(map().isLooping());
        activity.clickMenuItem(R.id.menu_layers);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("Temperature", map().getLayer());
        activity.clickMenuItem(R.id.menu_overlays);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(map().isOverlayShown("Highways"));
        assertFalse(map().isOverlayShown("Counties"));
    }

    @Test
    public void rotationKeepsTheCameraAndAPendingLocationRequest() {
        mController.get().findViewById(R.id.wsi_location_button).performClick();
        TestSupport.setDeviceLocation(47.25, -122.44);
        ShadowLooper.idleMainLooper();
        mController.get().findViewById(R.id.wsi_location_button).performClick();
        mController.recreate();
        assertEquals(47.25, map().getCameraPosition().target.latitude, 0.01);
        TestSupport.setDeviceLocation(47.04, -122.9);
        ShadowLooper.idleMainLooper();
        assertEquals(47.04, map().getCameraPosition().target.latitude, 0.01);
    }
}
