package com.mivolia.sbg.morningnews;

import static org.junit.Assert.assertEquals;

import android.view.*;
import android.widget.TextView;

import com.wsi.android.framework.map.WSIMapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void opensWithTheWeatherOfTheDeviceLocation() throws Exception {
        TestSupport.startBackend();
        TestSupport.setDeviceLocation(47.6, -122.3);
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        final TextView location = (TextView) controller.get().findViewById(R.id.weather_location_textview);
        final TextView temperature = (TextView) controller.get().findViewById(R.id.weather_temperature_textview);
        TestSupport.await(() -> temperature.length() > 0 && location.length() > 0);
        StringBuilder screen = new StringBuilder();
        describe(controller.get().getWindow().getDecorView(), screen);
        System.out.println("Morning News shows:\n" + screen);
        assertEquals("Seattle, WA", location.getText().toString());
        assertEquals("52°", temperature.getText().toString());
        controller.pause().stop().destroy();
    }

    private static void describe(View view, StringBuilder screen) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            screen.append("  ").append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof WSIMapView) {
            WSIMapView map = (WSIMapView) view;
            screen.append("  [map ").append(map.getMapId()).append(" at ").append(map.getCameraPosition().target.latitude)
                    .append(", ").append(map.getCameraPosition().target.longitude).append(", layer ").append(map.getLayer()).append("]\n");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            describe(((ViewGroup) view).getChildAt(i), screen);
        }
    }
}
