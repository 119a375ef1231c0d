package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

/**
 * The video part's catalogue, from ott.json: categories (grouped by genre: 61 programs and
 * videos, 62 movies, 64 songs), shows, videos (episodes, movies' videos, songs), the cast and
 * the games. Lists are filtered, sorted, searched and paged here from the request's parameters;
 * favourites and resume positions are kept per token owner.
 */
public class Catalog implements BackendServer.Handler {
    /** Internal fields of the data file that no reply carries. */
    private static final String[] INTERNAL = {"season_list", "cast_ids", "trailer_id", "show_ids"};

    private final BackendServer server;
    public final JSONObject data;
    /** Favourite show ids per token owner (Accounts.Owner.key()). */
    public final Map<String, Set<String>> favourites = new HashMap<>();
    /** Resume positions: "<channel_userid>/<video_id>" to seconds. */
    public final Map<String, String> resume = new HashMap<>();
    /** The players' reports in order (completion rates, online heartbeats): their fields and "report". */
    public final JSONArray playerReports = new JSONArray();
    /** Short links handed out by shorten_url/generate, to the full link. */
    public final Map<String, String> shortLinks = new HashMap<>();

    Catalog(BackendServer server) throws IOException, JSONException {
        this.server = server;
        data = load("ott");
    }

    /**
     * Reads a data file, expanding every entry that has "repeat": n into n entries: the id counts
     * up from the entry's id and, in string values, "{i}" becomes 1..n, "{a|b|c}" takes the
     * choices in turn and "{10..13}" counts through the range in turn (keeping its digits).
     */
    static JSONObject load(String name) throws IOException, JSONException {
        JSONObject root = new JSONObject(BackendServer.read(name));
        for (String key : names(root)) {
            JSONArray list = root.optJSONArray(key);
            if (list == null) {
                continue;
            }
            JSONArray out = new JSONArray();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                int times = item == null ? 0 : item.optInt("repeat");
                if (times == 0) {
                    out.put(list.get(i));
                    continue;
                }
                for (int n = 0; n < times; n++) {
                    JSONObject copy = new JSONObject();
                    for (String field : names(item)) {
                        Object value = item.get(field);
                        copy.put(field, value instanceof String ? fill((String) value, n) : value);
                    }
                    copy.remove("repeat");
                    copy.put("id", String.valueOf(item.getLong("id") + n));
                    out.put(copy);
                }
            }
            root.put(key, out);
        }
        return root;
    }

    private static List<String> names(JSONObject o) {
        List<String> names = new ArrayList<>();
        o.keys().forEachRemaining(names::add);
        return names;
    }

    private static final Pattern SLOT = Pattern.compile("\\{([^{}]*)\\}");

    private static String fill(String text, int n) {
        Matcher m = SLOT.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String slot = m.group(1), value;
            if (slot.equals("i")) {
                value = String.valueOf(n + 1);
            } else if (slot.contains("..")) {
                String from = slot.substring(0, slot.indexOf(".."));
                int a = Integer.parseInt(from), b = Integer.parseInt(slot.substring(slot.indexOf("..") + 2));
                value = String.format("%0" + from.length() + "d", a + n % (b - a + 1));
            } else if (slot.contains("|")) {
                String[] choices = slot.split("\\|", -1);
                value = choices[n % choices.length];
            } else {
                value = m.group();
            }
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        return out.toString();
    }

    @Override
    public Reply answer(Request r) throws JSONException {
        switch (r.name) {
            case "endpoint_blocks_list_blocks":
                // The blocks that list the caller's own shows name the caller's key in their path.
                return Reply.json(200, new JSONObject().put("data", new JSONArray(
                        data.getJSONArray("home_blocks").toString().replace("{X-API-KEY}", r.get("X-API-KEY")))));
            case "endpoint_genres_filled_categories_by_genre":
                return list(select("categories", byGenre(r)), r, 100);
            case "endpoint_genres_shows_by_genre":
                return list(sortShows(select("shows", byGenre(r).and(byCategory(r)).and(matches(r.get("search")))), r), r, 20);
            case "endpoint_genres_videos_by_genre":
                return list(withShowName(sortVideos(select("videos", byGenre(r).and(byCategory(r))), r)), r, 30);
            case "nand": return nand(r);
            case "nand_listCastByType": return Reply.json(200, page(cast(r.get("featured")), r, 100));
            case "nand_getResumeVideos": return resumeVideos(r);
            case "plus_show": return show(r);
            case "nand_fullVideo": return fullVideo(r);
            case "nand_setResumePosition":
                resume.put(r.get("channel_userid") + "/" + r.get("video_id"), r.get("position"));
                return done();
            case "endpoint_dynamic_content_home_banner": return homeBanners();
            case "endpoint_games_list_games": return list(games(), r, 30);
            case "endpoint_games_game_detail": return game(r);
            case "endpoint_channel_users_favorite_shows": return favouriteShows(r);
            case "endpoint_subscriptions_check_premium_video": return premiumVideo(r);
            case "endpoint_subscriptions_list_available_plans":
                return Accounts.ok(new JSONObject().put("data", data.getJSONArray("plans")));
            case "endpoint_shorten_url_generate": return shorten(r);
            case "api_getInfo": return Accounts.ok(new JSONObject().put("status", true).put("data", data.getJSONObject("info")));
            case "crosssitestats_UpdateOnline": return report(r);
            default: return null;
        }
    }

    private Reply report(Request r) throws JSONException {
        playerReports.put(new JSONObject(r.params).put("report", r.name.equals("nand") ? r.get("action") : r.name));
        return done();
    }

    private Reply nand(Request r) throws JSONException {
        switch (r.get("action")) {
            case "various_shows":
                // The featured shows of a genre, for the pager at the top of a list screen.
                return list(select("shows", byGenre(r).and(o -> o.optString("featured").equals("yes"))), r, 20);
            case "search_result": return search(r);
            case "majid_character": return characterPage(r.get("id"));
            case "completionrate": return report(r);
            default: return null;
        }
    }

    /** Search results, grouped two ways: "results" holds arrays, "data" {count, data} groups. */
    private Reply search(Request r) throws JSONException {
        String type = r.get("search_type");
        Predicate<JSONObject> filter = matches(r.get("query")).and(byCategory(r));
        String[][] groups = {{"programs", "shows", "61"}, {"movies", "shows", "62"},
                {"videos", "videos", "61"}, {"songs", "videos", "64"}};
        JSONObject results = new JSONObject(), grouped = new JSONObject();
        for (String[] group : groups) {
            boolean wanted = type.isEmpty() || type.equals("all") || type.equals(group[0]);
            if (!wanted || (!r.get("genre_id").isEmpty() && !r.get("genre_id").equals(group[2]))) {
                continue;
            }
            List<JSONObject> found = select(group[1], filter.and(o -> o.optString("genre_id").equals(group[2])));
            JSONArray page = page(found, r, 30);
            results.put(group[0], page).put(group[0] + "_total", String.valueOf(found.size()));
            grouped.put(group[0], new JSONObject().put("count", found.size()).put("data", page));
        }
        return Accounts.ok(new JSONObject().put("results", results).put("data", grouped));
    }

    /** A character's shows, movies, videos and songs. */
    private Reply characterPage(String id) throws JSONException {
        JSONObject character = find("cast", id);
        if (character == null) {
            return Accounts.ok(new JSONObject());
        }
        Set<String> shows = ids(character.optJSONArray("show_ids"));
        Predicate<JSONObject> ofShows = o -> shows.contains(o.optString("id")) || shows.contains(o.optString("category_id"));
        return Accounts.ok(new JSONObject()
                .put("programs", pub(select("shows", ofShows.and(genre("61")))))
                .put("movies", pub(select("shows", ofShows.and(genre("62")))))
                .put("videos", pub(select("videos", ofShows.and(genre("61")))))
                .put("songs", pub(select("videos", ofShows.and(genre("64"))))));
    }

    /** The cast, as listCastByType gives it; featured=yes keeps the featured ones. */
    private List<JSONObject> cast(String featured) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : select("cast", o -> featured.isEmpty() || o.optString("featured").equals(featured))) {
            JSONArray shows = c.optJSONArray("show_ids");
            out.add(c.put("showId", shows != null && shows.length() > 0 ? shows.getString(0) : ""));
        }
        return out;
    }

    /** A sub-profile's character, as the account replies carry it. */
    public JSONObject character(String id) throws JSONException {
        JSONObject c = find("cast", id);
        if (c == null) {
            return null;
        }
        return new JSONObject().put("id", c.getString("id")).put("fullname", c.optString("fullname"))
                .put("icon", c.optString("icon")).put("thumbnail", c.optString("thumbnail"));
    }

    /** The videos the caller (a sub-profile) has started, with the second it stopped at. */
    private Reply resumeVideos(Request r) throws JSONException {
        Accounts.Owner owner = server.accounts.owner(r.get("X-API-KEY"));
        if (owner == null || owner.profile == null) {
            return Reply.json(403, new JSONObject().put("message", Accounts.UNAUTHORIZED));
        }
        String prefix = owner.profile.getString("id") + "/";
        List<JSONObject> started = new ArrayList<>();
        for (Map.Entry<String, String> entry : resume.entrySet()) {
            JSONObject video = entry.getKey().startsWith(prefix) ? find("videos", entry.getKey().substring(prefix.length())) : null;
            if (video != null && BackendServer.toInt(entry.getValue(), 0) > 0) {
                started.add(video.put("position", BackendServer.toInt(entry.getValue(), 0)));
            }
        }
        return list(started, r, 12);
    }

    /** A show with its seasons, the chosen season's episodes, its trailer and its cast. */
    private Reply show(Request r) throws JSONException {
        JSONObject show = find("shows", r.get("show_id"));
        if (show == null) {
            return Reply.json(404, new JSONObject().put("error", "SHOW_NOT_FOUND"));
        }
        JSONArray seasons = show.optJSONArray("season_list");
        String season = r.get("season");
        if (season.isEmpty() && seasons != null && seasons.length() > 0) {
            season = seasons.getJSONObject(0).getString("id");
        }
        String chosen = season;
        List<JSONObject> episodes = select("videos", o -> o.optString("category_id").equals(show.optString("id"))
                && (chosen.isEmpty() || o.optString("season_id").equals(chosen)));
        episodes.sort(Comparator.comparing(o -> o.optString("publish_time")));
        // channel_userid names the sub-profile asking: its favourite flag comes with the show.
        boolean favourite = favourites.getOrDefault("p" + r.get("channel_userid"), new LinkedHashSet<>()).contains(show.getString("id"));
        show.put("fav_type", favourite ? "1" : "0").put("faved_id", favourite ? show.getString("id") : "");
        JSONObject reply = new JSONObject().put("cat", pub(show)).put("seasons", seasons == null ? new JSONArray() : seasons)
                .put("default_season", season).put("videos_count", String.valueOf(episodes.size()))
                .put("videos", page(episodes, r, 1000));
        JSONObject trailer = find("videos", show.optString("trailer_id"));
        if (trailer != null) {
            reply.put("trailer", pub(trailer));
        }
        JSONArray actors = new JSONArray();
        for (String id : ids(show.optJSONArray("cast_ids"))) {
            JSONObject c = find("cast", id);
            if (c != null) {
                actors.put(new JSONObject().put("id", id).put("fullname", c.optString("fullname"))
                        .put("fullname_en", c.optString("fullname_en")).put("url", c.optString("url")));
            }
        }
        return Accounts.ok(reply.put("cast", new JSONObject().put("actors", actors)));
    }

    /** A video with its playback address, its show, related and next videos and resume point. */
    private Reply fullVideo(Request r) throws JSONException {
        JSONObject video = find("videos", r.get("id"));
        if (video == null) {
            // A movie is asked for by its show's id: its video stands for it.
            List<JSONObject> own = select("videos", o -> o.optString("category_id").equals(r.get("id")));
            video = own.isEmpty() ? null : own.get(0);
        }
        if (video == null) {
            return Reply.json(404, new JSONObject().put("error", "VIDEO_NOT_FOUND"));
        }
        JSONObject show = find("shows", video.optString("category_id"));
        JSONObject reply = pub(video);
        String id = video.getString("id");
        List<JSONObject> related = select("videos", o -> o.optString("category_id").equals(reply.optString("category_id"))
                && !o.optString("id").equals(id));
        if (related.isEmpty()) {
            related = select("videos", o -> o.optString("cat_id").equals(reply.optString("cat_id"))
                    && o.optString("genre_id").equals(reply.optString("genre_id")) && !o.optString("id").equals(id));
        }
        JSONArray next = new JSONArray();
        for (JSONObject o : related) {
            if (o.optString("publish_time").compareTo(reply.optString("publish_time")) > 0 && next.length() == 0) {
                next.put(pub(o));
            }
        }
        reply.put("playbackURL", video.optString("playback", "https://cdn.example/videos/" + id + "/index.m3u8"))
                .put("cat_ar", show != null ? show.optString("title_ar") : "")
                .put("related", pub(related.subList(0, Math.min(10, related.size())))).put("next", next)
                .put("tracking", new JSONObject().put("ip", "127.0.0.1")
                        .put("country", new JSONObject().put("code", "AE").put("name", "United Arab Emirates")))
                .put("resume_position", new JSONObject().put("position",
                        resume.getOrDefault(r.get("channel_userid") + "/" + id, "0")));
        reply.put("ads", server.streams.adsFor(video));
        if (show != null) {
            reply.put("parent", pub(show).put("parent_id", show.optString("cat_id")).put("hide_dates", "0"));
            JSONArray seasons = show.optJSONArray("season_list");
            for (int i = 0; seasons != null && i < seasons.length(); i++) {
                if (seasons.getJSONObject(i).optString("id").equals(video.optString("season_id"))) {
                    reply.put("parent_cat", seasons.getJSONObject(i));
                }
            }
        }
        return Accounts.ok(reply);
    }

    /** The featured shows as banners; category_id names the show (as videos name theirs). */
    private Reply homeBanners() throws JSONException {
        JSONArray banners = new JSONArray();
        for (JSONObject show : select("shows", o -> o.optString("featured").equals("yes"))) {
            JSONObject banner = pub(show).put("category_id", show.getString("id"));
            JSONObject trailer = find("videos", show.optString("trailer_id"));
            if (trailer != null) {
                banner.put("trailer", new JSONObject().put("playback_url",
                        trailer.optString("playback", "https://cdn.example/videos/" + trailer.getString("id") + "/index.m3u8")));
            }
            banners.put(banner);
        }
        return Accounts.ok(new JSONObject().put("home_banners", banners));
    }

    private List<JSONObject> games() throws JSONException {
        return select("games", o -> true);
    }

    /** A game's page: free games for anyone signed in, the others with a subscription. */
    private Reply game(Request r) throws JSONException {
        JSONObject game = find("games", r.get("id"));
        Accounts.Owner owner = server.accounts.owner(r.get("X-API-KEY"));
        if (game == null) {
            return Reply.json(404, new JSONObject().put("error", "GAME_NOT_FOUND"));
        }
        if (owner == null) {
            return Accounts.ok(new JSONObject().put("error", "INVALID_TOKEN"));
        }
        if (game.optString("is_free").equals("no") && !owner.hasAccess()) {
            return Accounts.ok(new JSONObject().put("error", "ACCESS_NOT_ALLOWED"));
        }
        return Accounts.ok(new JSONObject().put("data", pub(game)));
    }

    /** GET lists the owner's favourite shows; POST adds category_id, or removes it if there. */
    private Reply favouriteShows(Request r) throws JSONException {
        Accounts.Owner owner = server.accounts.owner(r.get("X-API-KEY"));
        if (owner == null) {
            return Reply.json(403, new JSONObject().put("error", "INVALID_TOKEN").put("message", Accounts.UNAUTHORIZED));
        }
        Set<String> set = favourites.computeIfAbsent(owner.key(), k -> new LinkedHashSet<>());
        if (r.isPost()) {
            String id = r.get("category_id");
            if (find("shows", id) == null) {
                return Accounts.ok(new JSONObject().put("error", "SHOW_NOT_FOUND"));
            }
            boolean removed = set.remove(id);
            if (!removed) {
                set.add(id);
            }
            return Accounts.ok(new JSONObject().put("success", removed ? "removed" : "added"));
        }
        List<JSONObject> shows = new ArrayList<>();
        for (String id : set) {
            shows.add(find("shows", id).put("faved_id", id).put("fav_type", "1"));
        }
        return Accounts.ok(new JSONObject().put("data", page(shows, r, 100)));
    }

    private Reply premiumVideo(Request r) throws JSONException {
        Accounts.Owner owner = server.accounts.owner(r.get("X-API-KEY"));
        if (owner == null) {
            return Accounts.ok(new JSONObject().put("error", "INVALID_TOKEN"));
        }
        JSONObject video = find("videos", r.get("video_id"));
        boolean free = video != null && !video.optString("premium").equals("1") && !video.optString("premium").equals("yes");
        return Accounts.ok(free || owner.hasAccess() ? new JSONObject().put("success", "yes")
                : new JSONObject().put("success", "no").put("error", "NOT_SUBSCRIBED"));
    }

    private Reply shorten(Request r) throws JSONException {
        if (r.get("full_url").isEmpty()) {
            return Accounts.ok(new JSONObject().put("success", "no").put("error", "full_url is required"));
        }
        String code = UUID.randomUUID().toString().substring(0, 8);
        shortLinks.put(code, r.get("full_url"));
        return Accounts.ok(new JSONObject().put("success", "yes").put("data",
                new JSONObject().put("short_code", code).put("full_shorten_link", "https://stry.example/" + code)));
    }

    // --- selection helpers -------------------------------------------------------------------

    List<JSONObject> select(String list, Predicate<JSONObject> filter) throws JSONException {
        return select(data, list, filter);
    }

    static List<JSONObject> select(JSONObject data, String list, Predicate<JSONObject> filter) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray array = data.getJSONArray(list);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = decorate(new JSONObject(array.getJSONObject(i).toString()));
            if (filter.test(item)) {
                out.add(item);
            }
        }
        return out;
    }

    JSONObject find(String list, String id) throws JSONException {
        List<JSONObject> found = select(list, o -> o.optString("id").equals(id));
        return found.isEmpty() || id.isEmpty() ? null : found.get(0);
    }

    /** Fields every reply item carries, derived from the data file's own. */
    private static JSONObject decorate(JSONObject o) throws JSONException {
        if (!o.has("publish")) {
            o.put("publish", "yes");
        }
        for (String[] copy : new String[][]{{"thumbnail", "img"}, {"image", "img"},
                {"app_thumbnail", "thumbnail"}, {"app_cover", "cover"}}) {
            if (!o.has(copy[0]) && !o.optString(copy[1]).isEmpty()) {
                o.put(copy[0], o.optString(copy[1]));
            }
        }
        if (!o.has("exclusive")) {
            o.put("exclusive", "no");
        }
        if (!o.has("channel_id")) {
            o.put("channel_id", "197");
        }
        JSONArray seasons = o.optJSONArray("season_list");
        if (seasons != null) {
            o.put("seasons_count", String.valueOf(seasons.length()));
        }
        return o;
    }

    static JSONObject pub(JSONObject o) throws JSONException {
        JSONObject copy = new JSONObject(o.toString());
        for (String key : INTERNAL) {
            copy.remove(key);
        }
        return copy;
    }

    static JSONArray pub(List<JSONObject> list) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject o : list) {
            out.put(pub(o));
        }
        return out;
    }

    /** Page p (1-based, "p" or "page") of "limit" items. */
    static JSONArray page(List<JSONObject> list, Request r, int byDefault) throws JSONException {
        int limit = r.limit(byDefault), from = (r.page() - 1) * limit;
        return pub(from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + limit)));
    }

    private static Predicate<JSONObject> genre(String id) {
        return o -> o.optString("genre_id").equals(id);
    }

    private static Predicate<JSONObject> byGenre(Request r) {
        String id = r.get("genre_id");
        return o -> id.isEmpty() || o.optString("genre_id").equals(id);
    }

    /** category_id or cat_id, matched against an item's category or its show. */
    static Predicate<JSONObject> byCategory(Request r) {
        String id = r.get("category_id").isEmpty() ? r.get("cat_id") : r.get("category_id");
        return o -> id.isEmpty() || o.optString("cat_id").equals(id) || o.optString("category_id").equals(id);
    }

    /** Every word of the text appears in a title, a description or a name, ignoring case. */
    static Predicate<JSONObject> matches(String text) {
        String[] words = text.trim().toLowerCase().split("\\s+");
        return o -> {
            String hay = (o.optString("title") + " " + o.optString("title_ar") + " " + o.optString("title_en") + " "
                    + o.optString("description_ar") + " " + o.optString("description_en") + " "
                    + o.optString("fullname") + " " + o.optString("fullname_en")).toLowerCase();
            for (String word : words) {
                if (!hay.contains(word)) {
                    return false;
                }
            }
            return true;
        };
    }

    /** order_new: yes = newest first, alphabet = by title; custom_order=yes puts featured first. */
    private static List<JSONObject> sortShows(List<JSONObject> shows, Request r) {
        if (r.get("order_new").equals("yes")) {
            shows.sort(Comparator.comparing((JSONObject o) -> o.optString("create_time")).reversed());
        } else if (r.get("order_new").equals("alphabet")) {
            shows.sort(Comparator.comparing(o -> o.optString("title_ar")));
        } else if (r.get("custom_order").equals("yes")) {
            shows.sort(Comparator.comparing(o -> o.optString("featured").equals("yes") ? 0 : 1));
        }
        return shows;
    }

    /** order_by: latest = newest first (the default), alphabet = by title (order_type asc/desc). */
    /** Each video names its show (or category) under "cat_ar", the title the video lists show. */
    private List<JSONObject> withShowName(List<JSONObject> videos) throws JSONException {
        for (JSONObject video : videos) {
            JSONObject show = find("shows", video.optString("category_id"));
            JSONObject parent = show != null ? show : find("categories", video.optString("category_id"));
            if (parent != null) {
                video.put("cat_ar", parent.optString("title_ar"));
            }
        }
        return videos;
    }

    private static List<JSONObject> sortVideos(List<JSONObject> videos, Request r) {
        Comparator<JSONObject> order = r.get("order_by").equals("alphabet")
                ? Comparator.comparing(o -> o.optString("title_ar"))
                : Comparator.comparing((JSONObject o) -> o.optString("publish_time")).reversed();
        videos.sort(r.get("order_type").equals("desc") ? order.reversed() : order);
        return videos;
    }

    private static Set<String> ids(JSONArray array) {
        Set<String> set = new LinkedHashSet<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            set.add(array.optString(i));
        }
        return set;
    }

    /** A page of a list, as {"data": [...], "count": all}. */
    static Reply list(List<JSONObject> items, Request r, int byDefault) throws JSONException {
        return Accounts.ok(new JSONObject().put("data", page(items, r, byDefault)).put("count", items.size()));
    }

    static Reply done() throws JSONException {
        return Accounts.ok(new JSONObject().put("success", "yes"));
    }
}
