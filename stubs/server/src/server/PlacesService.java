/*
 * Stand-in server: Google's place and geocode web APIs (maps.googleapis.com) that the place and
 * school pickers call: nearby search, text search and reverse geocode over a small set of places
 * that the server holds (schools among them), filtered by the request's location, radius, type and
 * keyword, in the JSON shape of those APIs.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlacesService extends Service {

    private final List<JSONObject> places = new ArrayList<>();

    public PlacesService() {
        // name, types, lat, lng, vicinity, city, country
        add("Hillcrest High School", "school", 37.4220, -122.0841, "1 Hill Rd", "Mountain View", "US");
        add("Bayside Middle School", "school", 37.4275, -122.0800, "20 Bay St", "Mountain View", "US");
        add("Riverside Academy", "school", 37.4100, -122.0700, "5 River Ave", "Mountain View", "US");
        add("Central Park Cafe", "cafe", 37.4230, -122.0850, "3 Park Ln", "Mountain View", "US");
        add("Old Town Library", "library", 37.4190, -122.0820, "8 Main St", "Mountain View", "US");
        add("Harbour Grammar School", "school", 51.5080, -0.1280, "12 Strand", "London", "GB");
    }

    private void add(String name, String type, double lat, double lng, String vicinity, String city, String country) {
        JSONObject place = new JSONObject(true);
        place.put("place_id", "place-" + (places.size() + 1));
        place.put("name", name);
        place.put("vicinity", vicinity);
        place.put("formatted_address", vicinity + ", " + city + ", " + country);
        JSONObject location = new JSONObject(true);
        location.put("lat", lat);
        location.put("lng", lng);
        JSONObject geometry = new JSONObject();
        geometry.put("location", location);
        place.put("geometry", geometry);
        JSONArray types = new JSONArray();
        types.add(type);
        types.add("establishment");
        place.put("types", types);
        place.put("city", city);
        place.put("country", country);
        places.add(place);
    }

    public synchronized JSONObject byId(String placeId) {
        for (JSONObject place : places) {
            if (place.getString("place_id").equals(placeId)) {
                return place;
            }
        }
        return null;
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double[] point(String text) {
        if (text == null || !text.contains(",")) {
            return null;
        }
        try {
            String[] parts = text.split(",");
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double distance(double[] from, JSONObject place) {
        JSONObject location = place.getJSONObject("geometry").getJSONObject("location");
        return distance(from[0], from[1], location.getDoubleValue("lat"), location.getDoubleValue("lng"));
    }

    @Override
    public synchronized Reply handle(Request request) {
        // Every request is answered whatever its key parameter holds, while Google's web APIs
        // answer REQUEST_DENIED without a valid API key.
        switch (request.path) {
            case "/maps/api/place/nearbysearch/json":
            case "/maps/api/place/textsearch/json":
                return search(request);
            case "/maps/api/geocode/json":
                return geocode(request);
            default:
                return null;
        }
    }

    private Reply search(Request request) {
        // When there is no location, every place that passes the type and keyword filters is
        // returned, unsorted. Google's nearby search instead answers INVALID_REQUEST when location
        // is missing.
        double[] from = point(request.param("location"));
        String type = request.param("types") != null ? request.param("types") : request.param("type");
        String words = request.param("keyword") != null ? request.param("keyword") : request.param("query");
        String radius = request.param("radius");
        double limit = radius == null ? 50000 : Double.parseDouble(radius);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject place : places) {
            if (type != null && !place.getJSONArray("types").contains(type)) {
                continue;
            }
            if (words != null && !matches(place.getString("name"), words)) {
                continue;
            }
            // When keyword or query is set, the radius is not applied here. Google's nearby search
            // still keeps keyword results inside the given location and radius.
            if (from != null && words == null && distance(from, place) > limit) {
                continue;
            }
            found.add(place);
        }
        if (from != null) {
            found.sort((a, b) -> Double.compare(distance(from, a), distance(from, b)));
        }
        JSONObject reply = new JSONObject(true);
        // Each result also carries the city and country fields that add puts on it, which Google's
        // place results do not have. All matches come back in one page with no next_page_token.
        reply.put("results", new JSONArray(new ArrayList<>(found)));
        reply.put("status", found.isEmpty() ? "ZERO_RESULTS" : "OK");
        return Reply.json(reply);
    }

    private static boolean matches(String name, String words) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String word : words.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!lower.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** The city and country of the nearest place, as a locality result. */
    private Reply geocode(Request request) {
        double[] from = point(request.param("latlng"));
        JSONObject nearest = null;
        for (JSONObject place : places) {
            if (from != null && distance(from, place) < 50000
                    && (nearest == null || distance(from, place) < distance(from, nearest))) {
                nearest = place;
            }
        }
        JSONObject reply = new JSONObject(true);
        JSONArray results = new JSONArray();
        // This gives at most one result, a locality, and none past 50 km. Google's reverse geocode
        // usually answers several results, from street address up to country.
        if (nearest != null) {
            JSONArray components = new JSONArray();
            components.add(component(nearest.getString("city"), nearest.getString("city"), "locality"));
            components.add(component(nearest.getString("country"), nearest.getString("country"), "country"));
            JSONObject result = new JSONObject(true);
            result.put("address_components", components);
            result.put("formatted_address", nearest.getString("city") + ", " + nearest.getString("country"));
            JSONArray types = new JSONArray();
            types.add("locality");
            result.put("types", types);
            results.add(result);
        }
        reply.put("results", results);
        reply.put("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
        return Reply.json(reply);
    }

    private static JSONObject component(String longName, String shortName, String type) {
        JSONObject component = new JSONObject(true);
        component.put("long_name", longName);
        component.put("short_name", shortName);
        JSONArray types = new JSONArray();
        types.add(type);
        component.put("types", types);
        return component;
    }

    @Override
    public synchronized Object state() {
        return places;
    }
}
