/*
 * Stand-in for the app's back end (weather service, hello, news feed), which cannot be reached here:
 * a small HTTP server on 127.0.0.1 that answers each request from its own data files, stubs/weather.json
 * (places with their current conditions, hourly and daily forecast) and stubs/news.json (sections and
 * articles of each provider), with 404 "not found" for what they do not hold.
 */
package com.mivolia.sbg.morningnews.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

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
        Object answer;
        try {
            answer = answer(exchange);
        } catch (JSONException | RuntimeException e) {
            answer = null;
        }
        byte[] body = String.valueOf(answer == null ? "{\"error\":\"not found\"}" : answer).getBytes("UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Object answer(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        if (path.startsWith("/weather/")) {
            JSONObject place = findPlace(query);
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
        if (path.equals("/hello")) {
            return new JSONObject().put("token", TOKEN)
                    .put("feed", "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/feed/");
        }
        if (!TOKEN.equals(query.get("token"))) {
            return null;
        }
        JSONObject news = new JSONObject(read("news.json"));
        if (path.equals("/feed/sections")) {
            return news.getJSONObject("providers").optJSONArray(query.get("provider"));
        }
        if (!path.equals("/feed/articles") || !news.getJSONObject("articles").has(query.get("section"))) {
            return null;
        }
        return news.getJSONObject("articles").getJSONArray(query.get("section"));
    }

    private static JSONObject findPlace(Map<String, String> query) throws IOException, JSONException {
        JSONArray places = new JSONArray(read("weather.json"));
        String name = query.get("q");
        JSONObject nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            if (name != null && (name.equals(place.getString("zip"))
                    || place.getString("name").toLowerCase().startsWith(name.toLowerCase()))) {
                return place;
            }
            double distance = name != null ? Double.MAX_VALUE
                    : Math.hypot(place.getDouble("lat") - Double.parseDouble(query.get("lat")),
                    place.getDouble("lon") - Double.parseDouble(query.get("lon")));
            if (distance < nearestDistance) {
                nearest = place;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    private static String read(String dataFile) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs", dataFile)), "UTF-8");
    }
}
