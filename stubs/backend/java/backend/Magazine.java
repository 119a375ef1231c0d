package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

/**
 * The magazine part, from magazine.json: issues (with their galleries), issue categories and the
 * notifications every account starts with. Bookmarks, purchases (paid with points) and reading
 * places are kept per token owner; the issue PDF is stubs/backend/data/issue.pdf.
 */
public class Magazine implements BackendServer.Handler {
    private final BackendServer server;
    public final JSONObject data;
    /** Bookmarked issue ids per token owner (Accounts.Owner.key()). */
    public final Map<String, Set<String>> bookmarks = new HashMap<>();
    /** Issues bought with points, per account id. */
    public final Map<String, Set<String>> purchased = new HashMap<>();
    /** The page each owner last read, per issue id, most recent last. */
    public final Map<String, LinkedHashMap<String, String>> reading = new HashMap<>();
    /** Pages viewed per issue id (send_issue_view). */
    public final Map<String, Integer> views = new HashMap<>();

    Magazine(BackendServer server) throws IOException, JSONException {
        this.server = server;
        data = Catalog.load("magazine");
    }

    @Override
    public Reply answer(Request r) throws JSONException, IOException {
        // The same endpoints stand under the publisher, media_publisher and mango_publisher names.
        String name = r.name.replaceFirst("^endpoint_(media_|mango_)?publisher_", "endpoint_publisher_");
        Accounts.Owner owner = server.accounts.owner(r.get("X-API-KEY"));
        switch (name) {
            case "endpoint_issues_blocks_list_blocks":
                // The blocks that list the caller's own issues name the caller's key in their path.
                return Accounts.ok(new JSONObject().put("data", new JSONArray(
                        data.getJSONArray("blocks").toString().replace("{X-API-KEY}", r.get("X-API-KEY")))));
            case "api_magazine": return Accounts.ok(data.getJSONObject("promo"));
            case "endpoint_publisher_custom_issues_lists": return list(issuesOfList(r), r, owner);
            case "endpoint_publisher_issues_categories":
                return Accounts.ok(new JSONObject().put("data", Catalog.pub(Catalog.select(data, "categories", o -> true))));
            case "endpoint_publisher_issue_detail": return detail(r, owner);
            case "endpoint_publisher_list_issues_filters": return archive(r, owner);
            case "endpoint_publisher_search": return search(r, owner);
            case "endpoint_publisher_bookmarks_issue": return bookmarks(r, owner);
            case "endpoint_publisher_plans_list_user_purchased_issues":
                if (owner == null) {
                    return Reply.json(403, new JSONObject().put("message", Accounts.UNAUTHORIZED));
                }
                Set<String> bought = purchased.getOrDefault(owner.user.getString("id"), new LinkedHashSet<>());
                return list(issues(o -> bought.contains(o.optString("id"))), r, owner);
            case "endpoint_publisher_plans_subscribe_with_points": return buyWithPoints(r, owner);
            case "endpoint_publisher_get_issue_pdf": return pdf(r, owner);
            case "endpoint_publisher_send_issue_view":
                views.merge(r.get("issue_id"), 1, Integer::sum);
                return Catalog.done();
            case "endpoint_publisher_issue_continue_reading": return continueReading(r, owner);
            default: return null;
        }
    }

    /** home_banners: the featured issues; latest: newest first; most_read: most viewed first. */
    private List<JSONObject> issuesOfList(Request r) throws JSONException {
        String type = r.get("type"), year = r.get("year");
        List<JSONObject> list = issues(o -> (!type.equals("home_banners") || o.optString("featured").equals("yes"))
                && (year.isEmpty() || o.optString("year").equals(year)));
        if (type.equals("most_read")) {
            list.sort(Comparator.comparing((JSONObject o) -> o.optInt("views") + views.getOrDefault(o.optString("id"), 0)).reversed());
        }
        return list;
    }

    /** Published issues, newest first. */
    private List<JSONObject> issues(java.util.function.Predicate<JSONObject> filter) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : Catalog.select(data, "issues", x -> true)) {
            String date = o.optString("issue_date"), id = o.getString("id");
            o.put("title_ar", o.optString("title")).put("issue_title", o.optString("title")).put("issue_img", o.optString("img"))
                    .put("year", date.substring(0, 4)).put("issue_year", date.substring(0, 4)).put("issue_month", date.substring(5, 7));
            JSONArray gallery = new JSONArray(), images = o.optJSONArray("gallery");
            for (int i = 0; images != null && i < images.length(); i++) {
                gallery.put(new JSONObject().put("id", id + "-" + (i + 1)).put("issue_id", id)
                        .put("image_url", images.getString(i)).put("image_order", String.valueOf(i + 1)));
            }
            o.put("gallery", gallery);
            if (filter.test(o)) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((JSONObject o) -> o.optString("issue_date")).reversed());
        return list;
    }

    /** The owner's own view of an issue: bookmark, purchase and reading place. */
    private JSONObject own(JSONObject issue, Accounts.Owner owner) throws JSONException {
        String id = issue.getString("id");
        if (owner != null) {
            boolean marked = bookmarks.getOrDefault(owner.key(), new LinkedHashSet<>()).contains(id);
            issue.put("faved_id", marked ? id : "").put("fav_type", marked ? "1" : "0");
            if (purchased.getOrDefault(owner.user.getString("id"), new LinkedHashSet<>()).contains(id)) {
                issue.put("premium", "no").put("item_purchase_id", "purchase-" + id);
            }
            String page = reading.getOrDefault(owner.key(), new LinkedHashMap<>()).get(id);
            if (page != null) {
                issue.put("issue_continue_reading_page", page);
            }
        }
        return Catalog.pub(issue);
    }

    private Reply list(List<JSONObject> issues, Request r, Accounts.Owner owner) throws JSONException {
        JSONArray page = Catalog.page(issues, r, 30), out = new JSONArray();
        for (int i = 0; i < page.length(); i++) {
            out.put(own(page.getJSONObject(i), owner));
        }
        return Accounts.ok(new JSONObject().put("data", out).put("count", issues.size()));
    }

    private Reply detail(Request r, Accounts.Owner owner) throws JSONException {
        List<JSONObject> found = issues(o -> o.optString("id").equals(r.get("id")));
        if (found.isEmpty()) {
            return Reply.json(404, new JSONObject().put("error", "ISSUE_NOT_FOUND"));
        }
        JSONObject issue = found.get(0);
        JSONArray gallery = (JSONArray) issue.remove("gallery");
        // Related: the other issues of the same category, then of the same year.
        List<JSONObject> related = issues(o -> !o.optString("id").equals(issue.optString("id"))
                && (o.optString("cat_id").equals(issue.optString("cat_id")) || o.optString("year").equals(issue.optString("year"))));
        JSONArray relatedOut = new JSONArray();
        for (JSONObject o : related.subList(0, Math.min(related.size(), BackendServer.toInt(r.get("limit_also"), 12)))) {
            relatedOut.put(own(o, owner));
        }
        return Accounts.ok(new JSONObject().put("data", new JSONObject().put("issue", own(issue, owner))
                .put("gallery", gallery).put("related_issues", relatedOut)));
    }

    /**
     * The years with issues; with year_range, that year's issues grouped by month number "01".."12"
     * (the keys AppUtils.getArabicMonthPadded names, which the archive's parser looks them up with).
     */
    private Reply archive(Request r, Accounts.Owner owner) throws JSONException {
        TreeSet<String> years = new TreeSet<>();
        for (JSONObject o : issues(o -> true)) {
            years.add(o.optString("year"));
        }
        JSONArray filters = new JSONArray();
        for (String year : years) {
            filters.put(new JSONObject().put("value", year).put("label", year));
        }
        JSONObject reply = new JSONObject().put("filters", filters).put("type", "monthly");
        String year = r.get("year_range");
        if (!year.isEmpty()) {
            JSONObject months = new JSONObject();
            for (JSONObject o : issues(o -> o.optString("year").equals(year))) {
                String month = o.getString("issue_month");
                if (!months.has(month)) {
                    months.put(month, new JSONArray());
                }
                months.getJSONArray(month).put(own(o, owner));
            }
            reply.put("data", new JSONObject().put(year, months));
        }
        return Accounts.ok(reply);
    }

    /** Issues whose title or summary has every word of the query, grouped under "issues". */
    private Reply search(Request r, Accounts.Owner owner) throws JSONException {
        List<JSONObject> found = issues(Catalog.matches(r.get("query")).and(Catalog.byCategory(r)));
        JSONArray out = new JSONArray();
        for (JSONObject o : found) {
            o.put("description_ar", o.optString("breif"));
            out.put(own(o, owner));
        }
        return Accounts.ok(new JSONObject().put("results", new JSONObject().put("total", found.size())
                .put("issues", new JSONObject().put("count", String.valueOf(found.size())).put("data", out))));
    }

    /** GET lists the owner's bookmarked issues; POST adds issue_id, or removes it if there. */
    private Reply bookmarks(Request r, Accounts.Owner owner) throws JSONException {
        if (owner == null) {
            return Reply.json(403, new JSONObject().put("error", "INVALID_TOKEN").put("message", Accounts.UNAUTHORIZED));
        }
        Set<String> set = bookmarks.computeIfAbsent(owner.key(), k -> new LinkedHashSet<>());
        if (r.isPost()) {
            String id = r.get("issue_id");
            if (issues(o -> o.optString("id").equals(id)).isEmpty()) {
                return Accounts.ok(new JSONObject().put("error", "ISSUE_NOT_FOUND"));
            }
            boolean removed = set.remove(id);
            if (!removed) {
                set.add(id);
            }
            return Accounts.ok(new JSONObject().put("success", removed ? "removed" : "added"));
        }
        return list(issues(o -> set.contains(o.optString("id"))), r, owner);
    }

    /** Buys a paid issue with the account's points: the issue's price comes off the balance. */
    private Reply buyWithPoints(Request r, Accounts.Owner owner) throws JSONException {
        if (owner == null) {
            return Accounts.ok(new JSONObject().put("error", "INVALID_TOKEN"));
        }
        List<JSONObject> found = issues(o -> o.optString("id").equals(r.get("issue_id")));
        if (found.isEmpty()) {
            return Accounts.ok(new JSONObject().put("error", "ISSUE_NOT_FOUND"));
        }
        int price = BackendServer.toInt(found.get(0).optString("price"), 0);
        int points = BackendServer.toInt(owner.user.optString("available_points"), 0);
        Set<String> bought = purchased.computeIfAbsent(owner.user.getString("id"), k -> new LinkedHashSet<>());
        if (!bought.contains(r.get("issue_id"))) {
            if (points < price) {
                return Accounts.ok(new JSONObject().put("error", "You don't have enough points to make the purchase!"));
            }
            points -= price;
            owner.user.put("available_points", String.valueOf(points));
            bought.add(r.get("issue_id"));
        }
        return Accounts.ok(new JSONObject().put("available_points", String.valueOf(points))
                .put("data", new JSONObject().put("status", "success").put("issue_id", r.get("issue_id"))));
    }

    /** The issue's PDF for a reader allowed to have it; otherwise the error code the app reads. */
    private Reply pdf(Request r, Accounts.Owner owner) throws JSONException, IOException {
        List<JSONObject> found = issues(o -> o.optString("id").equals(r.get("issue_id")));
        if (found.isEmpty()) {
            return Reply.json(200, new JSONObject().put("error", "FILE_NOT_FOUND"));
        }
        if (owner == null && !r.get("X-API-KEY").isEmpty() && !r.get("X-API-KEY").equals("null")) {
            return Reply.json(200, new JSONObject().put("error", "INVALID_TOKEN"));
        }
        JSONObject issue = owner == null ? Catalog.pub(found.get(0)) : own(found.get(0), owner);
        boolean paid = issue.optString("premium").equals("yes");
        if (paid && (owner == null || !owner.hasAccess())) {
            return Reply.json(200, new JSONObject().put("error", "ACCESS_NOT_ALLOWED"));
        }
        return BackendServer.file(issue.optString("pdf", "issue.pdf"));
    }

    /** POST stores the page the owner reached; GET lists the issues being read, latest first. */
    private Reply continueReading(Request r, Accounts.Owner owner) throws JSONException {
        if (owner == null) {
            return Reply.json(403, new JSONObject().put("message", Accounts.UNAUTHORIZED));
        }
        LinkedHashMap<String, String> places = reading.computeIfAbsent(owner.key(), k -> new LinkedHashMap<>());
        if (r.isPost()) {
            places.remove(r.get("issue_id"));
            places.put(r.get("issue_id"), r.get("issue_page"));
            return Catalog.done();
        }
        List<String> ids = new ArrayList<>(places.keySet());
        List<JSONObject> out = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0; i--) {
            String id = ids.get(i);
            for (JSONObject o : issues(x -> x.optString("id").equals(id))) {
                out.add(o.put("issue_id", id).put("issue_title", o.optString("title")).put("issue_img", o.optString("img"))
                        .put("issue_page", places.get(id)));
            }
        }
        return list(out, r, owner);
    }
}
