/*
 * Stand-in for the app's weather service, not reachable here: an HTTP server on 127.0.0.1 that answers from
 * its data file stubs/weather.json with the place named (or the one nearest to lat/lon), and 404 for none.
 */
package com.mivolia.sbg.morningnews.stub;

import android.net.Uri;

import com.sun.net.httpserver.*;

import org.json.*;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.*;

public final class StubBackend implements HttpHandler {

    private static HttpServer sServer;

    public static synchronized void start(int port) throws IOException {
        if (sServer == null) {
            sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            sServer.createContext("/weather", new StubBackend());
            sServer.start();
        }
    }

    public static synchronized void stop() {
        sServer.stop(0);
        sServer = null;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JSONObject place;
        try {
            place = findPlace(new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/weather.json")), "UTF-8")),
                    Uri.parse(exchange.getRequestURI().toString()));
        } catch (JSONException | RuntimeException e) {
            place = null;
        }
        byte[] body = String.valueOf(place == null ? "{\"error\":\"not found\"}" : place).getBytes("UTF-8");
        exchange.sendResponseHeaders(place == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static JSONObject findPlace(JSONArray places, Uri query) throws JSONException {
        String name = query.getQueryParameter("q");
        JSONObject nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            double distance = name == null ? Math.hypot(place.getDouble("lat") - Double.parseDouble(query.getQueryParameter("lat")), place.getDouble("lon") - Double.parseDouble(query.getQueryParameter("lon")))
                    : name.equals(place.getString("zip")) || place.getString("name").toLowerCase().startsWith(name.toLowerCase()) ? 0 : nearestDistance;
            if (distance < nearestDistance) {
                nearest = place;
                nearestDistance = distance;
            }
        }
        return nearest;
    }
}
