/*
 * Stand-in for the app's content servers, which can't be had here: the content API (AzureService,
 * prefix content/), the contents API (ContentsService, contents/app/), the activity log server
 * (ActivityLogService, logs/) and the analytics log server (AnalyticsLogService, analytics/prod/).
 * Every answer is computed from the request and the small data set in stubs/resources/stubs/content/
 * (areas and categories in three levels, large categories 0-9, spots, plans, tours, interests,
 * articles, weather, the start-up check); users, favorites and my plans are kept in memory per
 * x-nt-uuid header. Log posts are answered 204 and kept by StubServer.received(prefix). Served by
 * StubServer.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import javax.imageio.ImageIO;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Answers each request by the first path segment: "content" paths go to content(), except
 * "images/" ones, which go to image() as "assets" paths do; "contents" paths lose "app/" and go to
 * contents(); under any other segment only a POST to one of three log paths gets 204, all else
 * 404. content() tests path prefixes in order, so the exact "favorite" paths must stay ahead of
 * the broader "v2/spots/", "v2/spot/", "v2/plans/" and "v2/plan/" ones. Any RuntimeException while
 * answering becomes a 400 whose body is the exception's message. The constructor must build areas
 * and categories first, because spot() looks up their codes and parents. Tours come before spots,
 * because each spot holds the same tour objects, not copies, which then get copies of their spots.
 * Plans come last, because they copy the finished spots. dispatch is synchronized, so the
 * per-header User records and the id counter change for one request at a time; a request without
 * the header shares the record kept under "null".
 */
public final class ContentStub extends Dispatcher {
    static final String[] PREFIXES = {"content", "contents", "logs", "analytics", "assets"};
    /** Spots farther than this from a "lat"/"lon" search point are not near it. */
    static final double NEAR_METERS = 30000;
    private static final String[] SEASONS = {"All year", "Spring", "Summer", "Autumn", "Winter"};

    private final JsonArray areas = new JsonArray();
    private final JsonArray categories = new JsonArray();
    private final Map<String, JsonObject> areaByCode = new HashMap<>();
    private final Map<String, String> parentCode = new HashMap<>();
    private final Map<Integer, JsonObject> categoryByCode = new HashMap<>();
    private final Map<Integer, Integer> parentCategory = new HashMap<>();
    final Map<String, JsonObject> spots = new LinkedHashMap<>();
    private final Map<String, JsonObject> tours = new LinkedHashMap<>();
    final Map<String, JsonObject> plans = new LinkedHashMap<>();
    private final JsonArray interests = read("interests.json").getAsJsonArray();
    private final JsonArray articles = read("articles.json").getAsJsonArray();
    private final JsonArray weather = read("weather.json").getAsJsonArray();
    private final Map<String, User> users = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    /** What the server keeps for one x-nt-uuid. */
    private static final class User {
        JsonObject user;
        final Map<String, JsonObject> myPlans = new LinkedHashMap<>();
        final Map<String, String> favoritePlans = new LinkedHashMap<>();
        final Map<String, String> favoriteSpots = new LinkedHashMap<>();
    }

    ContentStub() {
        for (JsonElement area : read("areas.json").getAsJsonArray()) areas.add(area(area.getAsJsonObject(), 1, null));
        for (JsonElement c : read("categories.json").getAsJsonArray()) categories.add(category(c.getAsJsonObject(), 1, null));
        for (JsonElement t : read("tours.json").getAsJsonArray()) {
            JsonObject tour = t.getAsJsonObject();
            tour.addProperty("lang_code", 1);
            tour.addProperty("tour_url", "https://www.example.com/tours/" + str(tour, "id"));
            tour.addProperty("image_url", imageUrl(str(tour, "id")));
            tours.put(str(tour, "id"), tour);
        }
        for (JsonElement s : read("spots.json").getAsJsonArray()) spots.put(str(s.getAsJsonObject(), "id"), spot(s.getAsJsonObject()));
        for (JsonObject tour : tours.values()) {
            JsonArray tourSpots = new JsonArray();
            for (String id : strings(tour.get("spots"))) {
                JsonObject spot = spots.get(id).deepCopy();
                spot.remove("tours");
                tourSpots.add(spot);
            }
            tour.add("spots", tourSpots);
        }
        for (JsonElement p : read("plans.json").getAsJsonArray()) plans.put(str(p.getAsJsonObject(), "id"), plan(p.getAsJsonObject()));
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        List<String> segments = url.pathSegments();
        String path = String.join("/", segments.subList(1, segments.size()));
        try {
            switch (segments.get(0)) {
                case "content":
                    return path.startsWith("images/") ? image(path) : content(request, url, path);
                case "assets":
                    return image(path);
                case "contents":
                    return contents(request, url, path.replaceFirst("^app/", ""));
                default:
                    boolean sink = path.equals("api/FromApp") || path.equals("prod/v1/gps/add") || path.equals("prod/v1/datafeed/add");
                    return new MockResponse().setResponseCode(sink && request.getMethod().equals("POST") ? 204 : 404);
            }
        } catch (RuntimeException e) {
            return new MockResponse().setResponseCode(400).setBody(String.valueOf(e.getMessage()));
        }
    }

    // ---- content API (AzureService) ----

    private MockResponse content(RecordedRequest request, HttpUrl url, String path) {
        User user = user(request);
        String method = request.getMethod();
        if (path.equals("v2/user")) return user.user == null ? notFound() : ok(user.user);
        if (path.equals("v2/user/put")) {
            JsonObject body = body(request).getAsJsonObject();
            body.addProperty("id", user.user != null ? str(user.user, "id") : "u" + ids.incrementAndGet());
            user.user = body;
            return putResult(str(body, "id"));
        }
        if (path.equals("v2/user/delete")) {
            boolean found = user.user != null && str(user.user, "id").equals(url.queryParameter("id"));
            if (found) user.user = null;
            return deleteResult(found);
        }
        if (path.startsWith("v2/spots/suggestions/")) {
            JsonArray value = new JsonArray();
            for (JsonObject spot : filter(spots.values(), s -> contains(str(s, "name"), url.queryParameter("keyword")))) {
                if (value.size() >= intParam(url, "count", 10)) break;
                JsonObject suggestion = new JsonObject();
                suggestion.addProperty("id", str(spot, "id"));
                suggestion.addProperty("name", str(spot, "name"));
                value.add(suggestion);
            }
            return ok(obj("value", value));
        }
        if (path.startsWith("v2/spots/recommendation/user/")) {
            List<JsonObject> list = filter(spots.values(), s -> !user.favoriteSpots.containsValue(str(s, "id")) && !s.has("type"));
            list.sort(Comparator.comparingInt((JsonObject s) -> favoriteCount(s)).reversed());
            return ok(obj("spots", array(list.subList(0, Math.min(10, list.size())))));
        }
        if (path.startsWith("v2/spots/favorite/")) return favorites(user.favoriteSpots, spots, "spot", url);
        if (path.startsWith("v2/spots/")) return ok(obj("spots", array(page(searchSpots(url), intParam(url, "offset", 0), intParam(url, "count", 10)))));
        if (path.equals("v2/spot/favorite/put")) return putFavorite(user.favoriteSpots, spots, url.queryParameter("spot_id"));
        if (path.equals("v2/spot/favorite/delete")) return deleteResult(user.favoriteSpots.remove(url.queryParameter("id")) != null);
        if (path.startsWith("v2/spot/")) {
            JsonObject spot = spots.get(url.queryParameter("id"));
            if (spot == null) return notFound();
            JsonObject item = new JsonObject();
            item.addProperty("id", favoriteId(user.favoriteSpots, str(spot, "id")));
            item.add("spot", withDistance(spot, point(url, "base_point_lat_for_calc_distance", "base_point_lon_for_calc_distance")));
            return ok(item);
        }
        if (path.equals("v2/plans/my")) return ok(paged(new ArrayList<>(user.myPlans.values()), url));
        if (path.startsWith("v2/plans/favorite/")) return favorites(user.favoritePlans, plans, "plan", url);
        if (path.startsWith("v2/plans/")) return ok(paged(planItems(searchPlans(url), user), url));
        if (path.equals("v2/plan/my/put")) {
            JsonObject item = body(request).getAsJsonObject();
            String id = item.has("id") && !item.get("id").isJsonNull() ? str(item, "id") : "m" + ids.incrementAndGet();
            item.addProperty("id", id);
            user.myPlans.put(id, item);
            return putResult(id);
        }
        if (path.equals("v2/plan/my/delete")) return deleteResult(user.myPlans.remove(url.queryParameter("id")) != null);
        if (path.equals("v2/plan/favorite/put")) return putFavorite(user.favoritePlans, plans, url.queryParameter("plan_id"));
        if (path.equals("v2/plan/favorite/delete")) return deleteResult(user.favoritePlans.remove(url.queryParameter("id")) != null);
        if (path.startsWith("v2/plan/")) {
            JsonObject plan = plans.get(url.queryParameter("id"));
            return plan == null ? notFound() : ok(planItems(List.of(plan), user).get(0));
        }
        if (path.startsWith("v2/tours/")) return ok(paged(searchTours(url), url));
        if (path.startsWith("v2/areas/")) return ok(obj("items", areas));
        if (path.startsWith("v2/categories/")) return ok(obj("items", categories));
        if (path.startsWith("v2/interests/")) return ok(obj("items", interests()));
        return method.equals("GET") ? notFound() : new MockResponse().setResponseCode(405);
    }

    /** Spots matching every filter of the query; near a "lat"/"lon" point, nearest first. */
    private List<JsonObject> searchSpots(HttpUrl url) {
        double[] near = point(url, "lat", "lon");
        double[] base = point(url, "base_point_lat_for_calc_distance", "base_point_lon_for_calc_distance");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject spot : spots.values()) {
            if (matches(spot, url) && (near == null || distance(spot, near) <= NEAR_METERS)) list.add(withDistance(spot, base));
        }
        if (near != null) list.sort(Comparator.comparingDouble(s -> distance(s, near)));
        if (base != null && "true".equals(url.queryParameter("base_point_distance_order"))) {
            list.sort(Comparator.comparingDouble(s -> s.get("distance").getAsDouble()));
        }
        return list;
    }

    private boolean matches(JsonObject spot, HttpUrl url) {
        for (String name : url.queryParameterNames()) {
            String value = url.queryParameter(name);
            if (value == null || value.isEmpty()) continue;
            List<String> tokens = tokens(value);
            boolean match;
            switch (name) {
                case "keyword": match = contains(str(spot, "name"), value) || contains(str(spot, "summary"), value); break;
                case "category": match = any(tokens, codes(spot.getAsJsonArray("categories"))); break;
                case "area": match = any(tokens, areaCodes(spot)); break;
                case "hotel_type": match = tokens.contains(str(spot, "hotel_type")); break;
                case "hotel_grades": match = tokens.contains(str(spot, "hotel_grade")); break;
                case "budget_levels": match = tokens.contains(str(spot, "lunch_budget")) || tokens.contains(str(spot, "dinner_budget")); break;
                case "service_provideds": match = any(tokens, strings(spot.get("services"))); break;
                case "only_has_tours": match = !"true".equals(value) || spot.getAsJsonArray("tours").size() > 0; break;
                case "type": match = value.equals(str(spot, "type")); break;
                case "lat": case "lon": case "base_point_lat_for_calc_distance": case "base_point_lon_for_calc_distance":
                case "base_point_distance_order": case "count": case "offset":
                    match = true; break;
                default: match = any(tokens, strings(spot.get(name)));
            }
            if (!match) return false;
        }
        return true;
    }

    private List<JsonObject> searchPlans(HttpUrl url) {
        String area = url.queryParameter("area_code");
        String category = url.queryParameter("category_code");
        String spotId = url.queryParameter("spot_id");
        return filter(plans.values(), plan -> {
            List<String> planAreas = new ArrayList<>();
            List<String> planCategories = new ArrayList<>();
            List<String> planSpots = new ArrayList<>();
            for (JsonElement s : plan.getAsJsonArray("spots")) {
                planAreas.addAll(areaCodes(s.getAsJsonObject()));
                planCategories.addAll(codes(s.getAsJsonObject().getAsJsonArray("categories")));
                planSpots.add(str(s.getAsJsonObject(), "id"));
            }
            return (area == null || area.isEmpty() || planAreas.contains(area)) && (category == null || planCategories.contains(category))
                    && (spotId == null || planSpots.contains(spotId));
        });
    }

    private List<JsonObject> searchTours(HttpUrl url) {
        String area = url.queryParameter("area_code");
        String type = url.queryParameter("tour_type");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject tour : tours.values()) {
            List<String> tourAreas = new ArrayList<>();
            for (String code : strings(tour.get("areas"))) tourAreas.addAll(ancestors(code));
            if ((area == null || area.isEmpty() || tourAreas.contains(area))
                    && (!"single".equals(type) || tour.getAsJsonArray("spots").size() == 1)
                    && (!"multi".equals(type) || tour.getAsJsonArray("spots").size() > 1)) {
                items.add(obj("tour", tour));
            }
        }
        return items;
    }

    /**
     * One page of a list, from the offset in "token", with the next page's token while more remain;
     * after the last page the token asked with comes back unchanged.
     */
    private JsonObject paged(List<JsonObject> all, HttpUrl url) {
        int from = intParam(url, "token", 0);
        int count = intParam(url, "count", 10);
        JsonObject page = obj("items", array(page(all, from, count)));
        page.addProperty("total", all.size());
        String asked = url.queryParameter("token");
        page.addProperty("token", from + count < all.size() ? String.valueOf(from + count) : asked == null ? "" : asked);
        return page;
    }

    private MockResponse favorites(Map<String, String> favorites, Map<String, JsonObject> source, String kind, HttpUrl url) {
        List<JsonObject> items = new ArrayList<>();
        for (Map.Entry<String, String> favorite : favorites.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", favorite.getKey());
            JsonObject target = source.get(favorite.getValue());
            item.add(kind, kind.equals("plan") ? target : withFavoriteCount(target));
            items.add(item);
        }
        return ok(paged(items, url));
    }

    private MockResponse putFavorite(Map<String, String> favorites, Map<String, JsonObject> source, String id) {
        if (!source.containsKey(id)) return notFound();
        String favoriteId = favoriteId(favorites, id);
        if (favoriteId == null) {
            favoriteId = "f" + ids.incrementAndGet();
            favorites.put(favoriteId, id);
        }
        return putResult(favoriteId);
    }

    private static String favoriteId(Map<String, String> favorites, String id) {
        for (Map.Entry<String, String> favorite : favorites.entrySet()) if (favorite.getValue().equals(id)) return favorite.getKey();
        return null;
    }

    private int favoriteCount(JsonObject spot) {
        int count = spot.get("favorite_count").getAsInt();
        for (User user : users.values()) if (user.favoriteSpots.containsValue(str(spot, "id"))) count++;
        return count;
    }

    private JsonObject withFavoriteCount(JsonObject spot) {
        JsonObject copy = spot.deepCopy();
        copy.addProperty("favorite_count", favoriteCount(spot));
        return copy;
    }

    private JsonObject withDistance(JsonObject spot, double[] base) {
        JsonObject copy = withFavoriteCount(spot);
        if (base != null) copy.addProperty("distance", Math.round(distance(spot, base)));
        return copy;
    }

    /** Plans as items: the item's id is the user's favorite record of the plan, if there is one. */
    private List<JsonObject> planItems(List<JsonObject> list, User user) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject plan : list) {
            JsonObject item = new JsonObject();
            item.addProperty("id", favoriteId(user.favoritePlans, str(plan, "id")));
            item.add("plan", plan);
            items.add(item);
        }
        return items;
    }

    private JsonArray interests() {
        JsonArray list = new JsonArray();
        for (JsonElement e : interests) {
            JsonObject source = e.getAsJsonObject();
            JsonObject interest = new JsonObject();
            for (String key : new String[] {"id", "name", "comment", "order"}) interest.add(key, source.get(key));
            interest.addProperty("lang_code", 1);
            interest.add("images", spots.get(str(source, "image")).get("images"));
            interest.add("top_ten_spot_search_param", source.get("top_ten"));
            interest.add("recommended_spot_search_param", source.get("recommended"));
            list.add(interest);
        }
        return list;
    }

    // ---- contents API (ContentsService) ----

    private MockResponse contents(RecordedRequest request, HttpUrl url, String path) {
        switch (path) {
            case "json/article": {
                String area = url.queryParameter("areaCode");
                String genre = url.queryParameter("genre");
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : articles) {
                    JsonObject source = e.getAsJsonObject();
                    if ((area == null || area.isEmpty() || ancestors(str(source, "area")).contains(area))
                            && (genre == null || genre.isEmpty() || genre.equals(str(source, "genre")))) {
                        JsonObject article = new JsonObject();
                        article.add("id", source.get("id"));
                        article.add("title", source.get("title"));
                        article.addProperty("area_name", str(areaByCode.get(str(source, "area")), "name"));
                        article.add("genre_name", source.get("genre"));
                        article.addProperty("image_url", imageUrl(str(source, "id")));
                        article.addProperty("article_url", "https://www.example.com/articles/" + str(source, "id"));
                        found.add(article);
                    }
                }
                JsonObject entity = obj("result", array(page(found, intParam(url, "offset", 0), 10)));
                entity.addProperty("total", String.valueOf(found.size()));
                return ok(entity);
            }
            case "json/weather": {
                String[] coord = url.queryParameter("coord").split(",");
                double[] point = {Double.parseDouble(coord[0]), Double.parseDouble(coord[1])};
                JsonObject nearest = null;
                for (JsonElement e : weather) {
                    JsonObject w = e.getAsJsonObject();
                    if (nearest == null || distance(w, point) < distance(nearest, point)) nearest = w;
                }
                JsonObject answer = nearest.deepCopy();
                answer.remove("lat");
                answer.remove("lon");
                answer.addProperty("date", java.time.LocalDate.now().toString());
                return ok(answer);
            }
            case "json/address": {
                double[] point = point(url, "lat", "lon");
                String code = null;
                for (JsonObject area : areaByCode.values()) {
                    if (area.get("level").getAsInt() == 2 && (code == null || distance(area, point) < distance(areaByCode.get(code), point))) code = str(area, "code");
                }
                return ok(obj("code", new com.google.gson.JsonPrimitive(code)));
            }
            case "json/initial/check": {
                JsonObject check = read("initial.json").getAsJsonObject();
                JsonObject image = check.getAsJsonObject("campaign").getAsJsonObject("image");
                image.addProperty("path", imageUrl(str(image, "path")));
                for (JsonElement banner : check.getAsJsonArray("banner_data_list")) {
                    banner.getAsJsonObject().addProperty("image_url", imageUrl(str(banner.getAsJsonObject(), "image_url")));
                }
                return ok(check);
            }
            case "json/route/search":
            case "json/route": {
                JsonObject body = body(request).getAsJsonObject();
                boolean car = "only".equals(str(body, "car"));
                JsonArray result = new JsonArray();
                int totalTime = 0;
                int totalDistance = 0;
                for (JsonElement e : body.getAsJsonArray("coord_list")) {
                    JsonObject route = route(e.getAsJsonObject(), car);
                    totalTime += route.get("time").getAsInt();
                    totalDistance += route.get("distance").getAsInt();
                    JsonArray leg = new JsonArray();
                    leg.add(route);
                    result.add(path.equals("json/route") ? route : leg);
                }
                JsonObject info = obj("result", result);
                info.addProperty("total_time", totalTime);
                info.addProperty("total_distance", totalDistance);
                return ok(info);
            }
            case "json/route/shape": {
                JsonArray features = new JsonArray();
                double[] bbox = {180, 90, -180, -90};
                int n = 0;
                for (JsonElement e : body(request).getAsJsonObject().getAsJsonArray("coord_list")) {
                    JsonArray line = new JsonArray();
                    for (String end : new String[] {"start", "goal"}) {
                        JsonObject c = e.getAsJsonObject().getAsJsonObject(end);
                        double lat = c.get("lat").getAsDouble();
                        double lon = c.get("lon").getAsDouble();
                        line.add(array(lon, lat));
                        bbox = new double[] {Math.min(bbox[0], lon), Math.min(bbox[1], lat), Math.max(bbox[2], lon), Math.max(bbox[3], lat)};
                    }
                    JsonObject geometry = obj("coordinates", line);
                    geometry.addProperty("type", "LineString");
                    JsonObject properties = new JsonObject();
                    properties.addProperty("section", ++n);
                    properties.addProperty("route_no", n);
                    JsonObject feature = obj("geometry", geometry);
                    feature.addProperty("type", "Feature");
                    feature.add("properties", properties);
                    features.add(feature);
                }
                JsonObject shape = obj("features", features);
                shape.addProperty("type", "FeatureCollection");
                shape.add("bbox", array(bbox));
                return ok(shape);
            }
            default:
                return notFound();
        }
    }

    /** One leg: by car when "car" is "only", else walking up to 1.5 km, else by train. Minutes and meters. */
    private static JsonObject route(JsonObject pair, boolean car) {
        JsonObject start = pair.getAsJsonObject("start");
        JsonObject goal = pair.getAsJsonObject("goal");
        int meters = (int) Math.round(haversine(start.get("lat").getAsDouble(), start.get("lon").getAsDouble(),
                goal.get("lat").getAsDouble(), goal.get("lon").getAsDouble()));
        String mode = car ? "car" : meters <= 1500 ? "walk" : "train";
        double metersPerMinute = mode.equals("walk") ? 80 : mode.equals("car") ? 500 : 1000;
        JsonObject route = new JsonObject();
        route.add("start", start);
        route.add("goal", goal);
        route.addProperty("distance", meters);
        route.addProperty("time", Math.max(1, (int) Math.ceil(meters / metersPerMinute)));
        JsonArray moveType = new JsonArray();
        moveType.add(mode);
        route.add("move_type", moveType);
        route.add("start_name", pair.get("start_name"));
        route.add("goal_name", pair.get("goal_name"));
        route.addProperty("disp_rentacar_banner", mode.equals("car"));
        return route;
    }

    // ---- data set ----

    private JsonObject area(JsonObject source, int level, String parent) {
        String code = str(source, "code");
        JsonObject area = new JsonObject();
        area.addProperty("id", code);
        area.addProperty("code", code);
        area.add("name", source.get("name"));
        area.add("geo", geo(source));
        area.addProperty("level", level);
        area.addProperty("lang_code", 1);
        JsonArray children = new JsonArray();
        if (source.has("children")) for (JsonElement c : source.getAsJsonArray("children")) children.add(area(c.getAsJsonObject(), level + 1, code));
        if (level < 3) area.add("children", children);
        areaByCode.put(code, area);
        if (parent != null) parentCode.put(code, parent);
        return area;
    }

    private JsonObject category(JsonObject source, int level, Integer parent) {
        JsonObject category = new JsonObject();
        int code = source.get("code").getAsInt();
        category.addProperty("id", "c" + code);
        category.addProperty("code", code);
        category.add("name", source.get("name"));
        category.addProperty("level", level);
        JsonArray children = new JsonArray();
        if (source.has("children")) for (JsonElement c : source.getAsJsonArray("children")) children.add(category(c.getAsJsonObject(), level + 1, code));
        category.add("children", children);
        categoryByCode.put(code, category);
        if (parent != null) parentCategory.put(code, parent);
        return category;
    }

    private JsonObject spot(JsonObject source) {
        JsonObject spot = source.deepCopy();
        String id = str(source, "id");
        spot.add("geo", geo(source));
        spot.remove("lat");
        spot.remove("lon");
        JsonArray area = new JsonArray();
        for (String code : ancestors(str(source, "area"))) area.add(shallow(areaByCode.get(code)));
        spot.add("area", area);
        spot.remove("cat");
        JsonArray types = new JsonArray();
        for (JsonElement small : source.getAsJsonArray("cat")) {
            int middle = parentCategory.get(small.getAsInt());
            JsonObject type = new JsonObject();
            type.add("large", shallow(categoryByCode.get(parentCategory.get(middle))));
            type.add("middle", shallow(categoryByCode.get(middle)));
            type.add("small", shallow(categoryByCode.get(small.getAsInt())));
            types.add(type);
        }
        spot.add("categories", types);
        // The pictures named in the data, else one named after the spot.
        JsonArray images = new JsonArray();
        for (String name : source.has("images") ? strings(source.get("images")) : List.of(id)) {
            JsonObject image = new JsonObject();
            image.addProperty("id", Integer.parseInt(id.substring(1)) * 100 + images.size() + 1);
            image.addProperty("order", images.size() + 1);
            image.addProperty("url", imageUrl(name));
            images.add(image);
        }
        spot.add("images", images);
        JsonArray spotTours = new JsonArray();
        for (JsonObject tour : tours.values()) if (strings(tour.get("spots")).contains(id)) spotTours.add(tour);
        spot.add("tours", spotTours);
        return spot;
    }

    private JsonObject plan(JsonObject source) {
        JsonObject plan = new JsonObject();
        plan.add("id", source.get("id"));
        plan.add("name", source.get("name"));
        plan.add("summary", source.get("summary"));
        JsonArray planSpots = new JsonArray();
        long sequence = 0;
        for (String id : strings(source.get("spots"))) {
            JsonObject spot = spots.get(id).deepCopy();
            spot.addProperty("sequence", ++sequence);
            planSpots.add(spot);
        }
        // Each spot carries the minutes to the next one, as the route search gives that leg; the last 0.
        for (int i = 0; i < planSpots.size(); i++) {
            JsonObject spot = planSpots.get(i).getAsJsonObject();
            int minutes = 0;
            if (i + 1 < planSpots.size()) {
                JsonObject pair = obj("start", latLon(spot));
                pair.add("goal", latLon(planSpots.get(i + 1).getAsJsonObject()));
                minutes = route(pair, false).get("time").getAsInt();
            }
            spot.addProperty("interval_time", minutes);
        }
        plan.add("images", planSpots.get(0).getAsJsonObject().get("images"));
        plan.add("spots", planSpots);
        JsonObject season = new JsonObject();
        int code = source.get("season").getAsInt();
        season.addProperty("code", code);
        season.addProperty("name", SEASONS[code]);
        plan.add("season", season);
        plan.add("keywords", source.get("keywords"));
        plan.add("start_point", array(List.of(shallow(areaByCode.get(str(source, "start"))))));
        plan.add("tours", new JsonArray());
        return plan;
    }

    /** An area or category without its children, as spots and plans carry them. */
    private static JsonObject shallow(JsonObject node) {
        JsonObject copy = node.deepCopy();
        copy.remove("children");
        return copy;
    }

    private static JsonObject geo(JsonObject source) {
        JsonObject geo = obj("coordinates", array(source.get("lon").getAsDouble(), source.get("lat").getAsDouble()));
        geo.addProperty("type", "Point");
        return geo;
    }

    /** A spot's place as a route search's start or goal. */
    private static JsonObject latLon(JsonObject spot) {
        JsonArray c = spot.getAsJsonObject("geo").getAsJsonArray("coordinates");
        JsonObject point = obj("lat", c.get(1));
        point.add("lon", c.get(0));
        return point;
    }

    /** The code and the codes of the areas above it. */
    private List<String> ancestors(String code) {
        List<String> list = new ArrayList<>();
        for (String c = code; c != null; c = parentCode.get(c)) list.add(0, c);
        return list;
    }

    private List<String> areaCodes(JsonObject spot) {
        List<String> codes = new ArrayList<>();
        for (JsonElement area : spot.getAsJsonArray("area")) codes.add(str(area.getAsJsonObject(), "code"));
        return codes;
    }

    private static List<String> codes(JsonArray categoryTypes) {
        List<String> codes = new ArrayList<>();
        for (JsonElement type : categoryTypes) {
            for (String level : new String[] {"large", "middle", "small"}) {
                JsonElement category = type.getAsJsonObject().get(level);
                if (category != null && category.isJsonObject()) codes.add(str(category.getAsJsonObject(), "code"));
            }
        }
        return codes;
    }

    private User user(RecordedRequest request) {
        return users.computeIfAbsent(String.valueOf(request.getHeader("x-nt-uuid")), uuid -> new User());
    }

    // ---- small helpers ----

    private static JsonElement read(String name) {
        try (InputStreamReader in = new InputStreamReader(ContentStub.class.getResourceAsStream("/stubs/content/" + name), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonElement body(RecordedRequest request) {
        return new JsonParser().parse(request.getBody().clone().readUtf8());
    }

    private static MockResponse ok(JsonElement json) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(new Gson().toJson(json));
    }

    private static MockResponse notFound() {
        return new MockResponse().setResponseCode(404);
    }

    private static MockResponse putResult(String id) {
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        return ok(result);
    }

    private static MockResponse deleteResult(boolean deleted) {
        JsonObject result = new JsonObject();
        result.addProperty("StatusCode", deleted ? 200 : 404);
        result.addProperty("IsCompleted", true);
        result.addProperty("IsFaulted", !deleted);
        return ok(result);
    }

    /** A plain placeholder picture: one solid colour, taken from the name. */
    static MockResponse image(String path) {
        BufferedImage picture = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = picture.getGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, 160, 120);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
    }

    /** Where this server serves the picture named name. */
    private static String imageUrl(String name) {
        return StubServer.serverUrl() + "content/images/" + name + ".png";
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static JsonArray array(double... values) {
        JsonArray a = new JsonArray();
        for (double v : values) a.add(v);
        return a;
    }

    private static <T> List<T> page(List<T> list, int offset, int count) {
        return list.subList(Math.min(Math.max(offset, 0), list.size()), Math.min(Math.max(offset, 0) + count, list.size()));
    }

    private static List<JsonObject> filter(Iterable<JsonObject> source, Predicate<JsonObject> keep) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : source) if (keep.test(o)) list.add(o);
        return list;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e instanceof JsonNull ? null : e.getAsString();
    }

    private static List<String> strings(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement item : e.getAsJsonArray()) list.add(item.getAsString());
        else if (e != null && e.isJsonPrimitive()) list.add(e.getAsString());
        return list;
    }

    /** Values such as "1.5." or "DLX,SPR" hold several codes. */
    private static List<String> tokens(String value) {
        List<String> list = new ArrayList<>(Arrays.asList(value.split("[.,]")));
        list.removeIf(String::isEmpty);
        return list;
    }

    private static boolean any(List<String> wanted, List<String> have) {
        for (String w : wanted) if (have.contains(w)) return true;
        return false;
    }

    private static boolean contains(String text, String part) {
        return part == null || (text != null && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT)));
    }

    private static int intParam(HttpUrl url, String name, int otherwise) {
        String value = url.queryParameter(name);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    private static double[] point(HttpUrl url, String lat, String lon) {
        String a = url.queryParameter(lat);
        String b = url.queryParameter(lon);
        return a == null || b == null ? null : new double[] {Double.parseDouble(a), Double.parseDouble(b)};
    }

    /** Meters from a spot (geo), an area (geo) or a lat/lon record to a point. */
    private static double distance(JsonObject o, double[] point) {
        if (o.has("geo")) {
            JsonArray c = o.getAsJsonObject("geo").getAsJsonArray("coordinates");
            return haversine(c.get(1).getAsDouble(), c.get(0).getAsDouble(), point[0], point[1]);
        }
        return haversine(o.get("lat").getAsDouble(), o.get("lon").getAsDouble(), point[0], point[1]);
    }

    static double haversine(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
