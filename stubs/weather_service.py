# Stand-in for the app's weather service (not reachable here): an HTTP server on 127.0.0.1, port as argument,
# answering from weather.json with the place named or nearest to lat/lon, 404 for none.
import http.server
import json
import math
import sys
import urllib.parse

PLACES = json.load(open(sys.path[0] + "/weather.json"))


def find(query):
    name = query.get("q", "").lower()
    if name:
        return next((p for p in PLACES if name in (p["zip"], p["name"].lower()[:len(name)])), None)
    return min(PLACES, key=lambda p: math.hypot(p["lat"] - float(query["lat"]), p["lon"] - float(query["lon"])))


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        try:
            place = find(dict(urllib.parse.parse_qsl(urllib.parse.urlparse(self.path).query)))
        except (KeyError, ValueError):
            place = None
        self.send_response(200 if place else 404)
        self.end_headers()
        self.wfile.write(json.dumps(place or {"error": "not found"}).encode())


server = http.server.HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
print("serving", flush=True)
server.serve_forever()
