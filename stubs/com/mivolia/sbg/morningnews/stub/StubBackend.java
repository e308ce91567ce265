/*
 * Stand-in for the app's back end (weather service, hello and news feed), which cannot be reached here:
 * an HTTP server on 127.0.0.1 that answers each request from its own data file, stubs/backend.json,
 * and says 404 "not found" for a place, provider or section that the file does not hold.
 */
package com.mivolia.sbg.morningnews.stub;

import com.sun.net.httpserver.*;

import org.json.*;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;

public final class StubBackend implements HttpHandler {

    private static final String TOKEN = UUID.randomUUID().toString();
    private static HttpServer sServer;

    public static synchronized void start(int port) throws IOException {
        if (sServer == null) {
            sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            sServer.createContext("/", new StubBackend());
            sServer.start();
        }
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], URLDecoder.decode(keyValue[keyValue.length - 1], "UTF-8"));
        }
        Object answer;
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend.json")), "UTF-8"));
            answer = answer(exchange.getRequestURI().getPath(), query, data, exchange.getLocalAddress().getPort());
        } catch (JSONException | RuntimeException e) {
            answer = null;
        }
        byte[] body = String.valueOf(answer == null ? "{\"error\":\"not found\"}" : answer).getBytes("UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Object answer(String path, Map<String, String> query, JSONObject data, int port) throws JSONException {
        if (path.equals("/hello")) {
            return new JSONObject().put("token", TOKEN).put("feed", "http://127.0.0.1:" + port + "/feed/");
        }
        if (path.startsWith("/feed/") && !TOKEN.equals(query.get("token"))) {
            return null;
        }
        if (path.equals("/feed/sections")) {
            return data.getJSONObject("sections").opt(query.get("provider"));
        }
        if (path.equals("/feed/articles")) {
            return data.getJSONObject("articles").opt(query.get("section"));
        }
        JSONObject place = findPlace(data.getJSONArray("places"), query);
        if (place == null) {
            return null;
        }
        JSONObject answer = new JSONObject().put("location", new JSONObject()
                .put("name", place.get("name")).put("lat", place.get("lat")).put("lon", place.get("lon")));
        if (path.equals("/weather/conditions")) {
            return answer.put("current", place.get("current"));
        }
        return path.equals("/weather/forecast") ? answer.put("hourly", place.opt("hourly")).put("daily", place.get("daily")) : null;
    }

    private static JSONObject findPlace(JSONArray places, Map<String, String> query) throws JSONException {
        String name = query.get("q");
        JSONObject found = null;
        double foundDistance = Double.MAX_VALUE;
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            double distance = name != null
                    ? (name.equals(place.getString("zip")) || place.getString("name").toLowerCase().startsWith(name.toLowerCase()) ? 0 : foundDistance)
                    : Math.hypot(place.getDouble("lat") - Double.parseDouble(query.get("lat")),
                            place.getDouble("lon") - Double.parseDouble(query.get("lon")));
            if (distance < foundDistance) {
                found = place;
                foundDistance = distance;
            }
        }
        return found;
    }
}
