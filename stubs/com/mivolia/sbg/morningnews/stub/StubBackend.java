/*
 * Stand-in for the app's back end (weather, hello and news feed), not reachable here: an HTTP server on
 * 127.0.0.1 answering from its data file stubs/backend.json, with 404 for what the file does not hold.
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
        sServer.stop(0);
        sServer = null;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            query.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        }
        Object answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), query, new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend.json")), "UTF-8")));
        } catch (JSONException | RuntimeException e) {
            answer = null;
        }
        byte[] body = String.valueOf(answer == null ? "{\"error\":\"not found\"}" : answer).getBytes("UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Object answer(String path, Map<String, String> query, JSONObject data) throws JSONException {
        if (path.equals("/hello")) {
            return new JSONObject().put("token", TOKEN).put("feed", "http://127.0.0.1:" + sServer.getAddress().getPort() + "/feed/");
        }
        if (path.startsWith("/feed/")) {
            return TOKEN.equals(query.get("token")) ? data.getJSONObject(path.substring(6)).opt(query.get(path.equals("/feed/sections") ? "provider" : "section")) : null;
        }
        JSONObject nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        JSONArray places = data.getJSONArray("places");
        for (int i = 0; path.equals("/weather") && i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            String name = query.get("q");
            double distance = name == null ? Math.hypot(place.getDouble("lat") - Double.parseDouble(query.get("lat")), place.getDouble("lon") - Double.parseDouble(query.get("lon")))
                    : name.equals(place.getString("zip")) || place.getString("name").toLowerCase().startsWith(name.toLowerCase()) ? 0 : nearestDistance;
            if (distance < nearestDistance) {
                nearest = place;
                nearestDistance = distance;
            }
        }
        return nearest;
    }
}
