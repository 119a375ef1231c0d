package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

/**
 * The accounts of the stand-in: users and their sub-profiles (seeded from users.json, held in
 * BackendServer.users), passwords, verification codes, API tokens, device tokens, notifications
 * and the contact form. A token is either an account's ("token") or one of its sub-profiles'.
 */
public class Accounts implements BackendServer.Handler {
    static final String UNAUTHORIZED = "This action is unauthorized.";
    private static final String[] PRIVATE = {"password", "token", "access", "verified", "verify_token", "reset_code"};

    private final BackendServer server;
    /** Device (push) tokens per account id. */
    public final Map<String, Set<String>> devices = new HashMap<>();
    /** The notifications of each account id, copied from the seed list on first use. */
    private final Map<String, JSONArray> notifications = new HashMap<>();
    /** The last mail sent to each address (verification and reset codes); also printed. */
    public final Map<String, String> mails = new HashMap<>();
    /** Accounts and sub-profiles currently watching (watching / stop_watching). */
    public final Set<String> watching = new HashSet<>();

    Accounts(BackendServer server) throws JSONException {
        this.server = server;
        for (int i = 0; i < server.users.length(); i++) {
            for (JSONObject profile : profiles(server.users.getJSONObject(i))) {
                if (!profile.has("token")) {
                    profile.put("token", "token-profile-" + profile.getString("id"));
                }
            }
        }
    }

    /** Who holds a token: the account and, for a sub-profile's token, that profile. */
    public static class Owner {
        public final JSONObject user;
        public final JSONObject profile;

        Owner(JSONObject user, JSONObject profile) {
            this.user = user;
            this.profile = profile;
        }

        /** The key that favourites, bookmarks and reading places are kept under. */
        public String key() {
            return profile != null ? "p" + profile.optString("id") : "u" + user.optString("id");
        }

        public boolean hasAccess() {
            JSONObject access = user.optJSONObject("access");
            return access != null && access.optBoolean("has_access");
        }
    }

    public Owner owner(String token) throws JSONException {
        if (token == null || token.trim().isEmpty()) {
            return null;
        }
        token = token.trim();
        for (int i = 0; i < server.users.length(); i++) {
            JSONObject user = server.users.getJSONObject(i);
            if (token.equals(user.optString("token"))) {
                return new Owner(user, null);
            }
            for (JSONObject profile : profiles(user)) {
                if (token.equals(profile.optString("token"))) {
                    return new Owner(user, profile);
                }
            }
        }
        return null;
    }

    public JSONObject userByEmail(String email) throws JSONException {
        for (int i = 0; i < server.users.length(); i++) {
            JSONObject user = server.users.getJSONObject(i);
            if (user.optString("email").equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    private void mail(JSONObject user, String text) {
        mails.put(user.optString("email"), text);
        System.out.println("[backend] mail to " + user.optString("email") + ": " + text);
    }

    /** The code e-mailed at sign-up (or resent), which verify_user takes; null once verified. */
    public String verificationToken(String email) throws JSONException {
        JSONObject user = userByEmail(email);
        return user == null ? null : user.optString("verify_token", null);
    }

    @Override
    public Reply answer(Request r) throws JSONException {
        switch (r.name) {
            case "api_auth_login": return login(r);
            case "api_auth_profile": return profile(r.get("X-API-KEY"));
            case "api_auth_validate_email": return validateEmail(r);
            case "api_auth_register": return register(r);
            case "api_auth_verify_user": return verify(r);
            case "api_auth_send_verification_code": return resendCode(r);
            case "api_auth_forgot_password": return forgotPassword(r);
            case "api_auth_update_profile": return updateProfile(r);
            case "api_auth_create_profile": return createProfile(r);
            case "api_auth_generate_profile_token": return profileToken(r);
            case "api_auth_delete_profile": return deleteProfile(r);
            case "api_auth_unregistered_profile_select": return selectProfile(r);
            case "endpoint_subscriptions_check_user_access": return checkAccess(r);
            case "endpoint_devices_tokens_insert_token":
            case "endpoint_devices_tokens_delete_token": return deviceToken(r);
            case "endpoint_auth_watching":
            case "endpoint_auth_stop_watching": return watching(r);
            case "endpoint_notifications_module_list_notifications":
            case "endpoint_notifications_module_notifications_count":
            case "endpoint_notifications_module_make_seen":
            case "endpoint_notifications_module_delete_notification": return notifications(r);
            case "api_contact_send": return contact(r);
            default: return null;
        }
    }

    private Reply login(Request r) throws JSONException {
        JSONObject user = userByEmail(r.get("email"));
        if (user == null || !user.optString("password").equals(r.params.get("password"))) {
            return error("These credentials do not match our records.", "INVALID_CREDENTIALS");
        }
        JSONObject data = account(user).put("token", user.getString("token"));
        if (!user.optBoolean("verified", true)) {
            // The app opens verification for this code and needs the account's data to do so.
            return Reply.json(422, new JSONObject().put("error", "Your account is not verified.")
                    .put("error_code", "ACCOUNT_NOT_VERIFIED").put("data", data));
        }
        return ok(new JSONObject().put("success", "yes").put("data", data));
    }

    /** The account that holds this API token, with its sub-profiles and its access. */
    Reply profile(String token) throws JSONException {
        Owner owner = owner(token);
        if (owner == null) {
            return Reply.json(403, new JSONObject().put("message", UNAUTHORIZED));
        }
        return ok(new JSONObject().put("data", account(owner.user))
                .put("data_check_user_access", owner.user.getJSONObject("access")));
    }

    private Reply validateEmail(Request r) throws JSONException {
        String problem = emailProblem(r.get("email"));
        return ok(problem == null ? new JSONObject().put("success", "yes")
                : new JSONObject().put("success", "no").put("message", problem));
    }

    private String emailProblem(String email) throws JSONException {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return "The email must be a valid email address.";
        }
        return userByEmail(email) != null ? "The email has already been taken." : null;
    }

    private Reply register(Request r) throws JSONException {
        String problem = emailProblem(r.get("email"));
        if (problem == null && r.get("password").length() < 6) {
            return error("The password must be at least 6 characters.", "INVALID_PASSWORD");
        }
        if (problem != null) {
            return Reply.json(422, new JSONObject().put("errors",
                    new JSONObject().put("email", new JSONArray().put(problem))));
        }
        String id = String.valueOf(nextId("id"));
        JSONObject user = new JSONObject().put("id", id).put("username", r.get("name"))
                .put("name", r.get("name")).put("email", r.get("email")).put("password", r.get("password"))
                .put("token", "token-" + UUID.randomUUID()).put("gender", r.get("gender"))
                .put("country", r.get("country")).put("phone", r.get("phone"))
                .put("birthday", r.get("birthday")).put("phone_code", r.get("phone_code"))
                .put("country_code", r.get("country_code")).put("country_name", r.get("country"))
                .put("available_points", "0").put("profiles", new JSONArray())
                .put("access", new JSONObject().put("has_access", false).put("items", new JSONArray()))
                .put("verified", false).put("verify_token", code());
        server.users.put(user);
        // The sign-up form's name, birthday, gender and character are the child's: its first sub-profile.
        addProfile(user, r);
        mail(user, "verification code " + user.getString("verify_token"));
        return ok(new JSONObject().put("success", "yes").put("data", account(user).put("token", user.getString("token"))));
    }

    private Reply verify(Request r) throws JSONException {
        for (int i = 0; i < server.users.length(); i++) {
            JSONObject user = server.users.getJSONObject(i);
            if (!r.get("token").isEmpty() && r.get("token").equals(user.optString("verify_token"))) {
                user.put("verified", true).remove("verify_token");
                return ok(new JSONObject().put("success", "Your account has been verified."));
            }
        }
        return error("This verification code is not valid.", "INVALID_VERIFICATION_CODE");
    }

    private Reply resendCode(Request r) throws JSONException {
        JSONObject user = userById(r.get("id"));
        if (user == null) {
            return error("We can't find a user with that id.", "USER_NOT_FOUND");
        }
        if (user.optBoolean("verified", true)) {
            return error("Your account is already verified.", "ACCOUNT_ALREADY_VERIFIED");
        }
        user.put("verify_token", code());
        mail(user, "verification code " + user.getString("verify_token"));
        return ok(new JSONObject().put("success", "A new verification code has been sent to your e-mail."));
    }

    private Reply forgotPassword(Request r) throws JSONException {
        JSONObject user = userByEmail(r.get("email"));
        if (user == null) {
            return error("We can't find a user with that e-mail address.", "USER_NOT_FOUND");
        }
        user.put("reset_code", code());
        mail(user, "password reset code " + user.getString("reset_code"));
        return ok(new JSONObject().put("success", "We have e-mailed your password reset link!"));
    }

    /** With a sub-profile's token the sub-profile changes, with the account's the account does. */
    private Reply updateProfile(Request r) throws JSONException {
        Owner owner = owner(r.get("X-API-KEY"));
        if (owner == null) {
            return Reply.json(403, new JSONObject().put("message", UNAUTHORIZED));
        }
        if (owner.profile != null) {
            fillProfile(owner.profile, r);
            return ok(new JSONObject().put("success", "yes").put("data", owner.profile));
        }
        for (String[] field : new String[][]{{"name", "name"}, {"name", "username"}, {"mobile", "phone"},
                {"phone", "phone"}, {"phone_code", "phone_code"}, {"country_code", "country_code"},
                {"gender", "gender"}, {"birthday", "birthday"}}) {
            if (!r.get(field[0]).isEmpty()) {
                owner.user.put(field[1], r.get(field[0]));
            }
        }
        return ok(new JSONObject().put("success", "yes").put("data", account(owner.user)));
    }

    private Reply createProfile(Request r) throws JSONException {
        Owner owner = owner(r.get("X-API-KEY"));
        if (owner == null) {
            return Reply.json(403, new JSONObject().put("message", UNAUTHORIZED));
        }
        if (r.get("name").isEmpty()) {
            return Reply.json(422, new JSONObject().put("errors",
                    new JSONObject().put("name", new JSONArray().put("The name field is required."))));
        }
        return ok(new JSONObject().put("success", "yes").put("data", addProfile(owner.user, r)));
    }

    /** A new sub-profile of user from the request's name, birthday, gender and character_id. */
    private JSONObject addProfile(JSONObject user, Request r) throws JSONException {
        String id = String.valueOf(nextId("profile"));
        JSONObject profile = new JSONObject().put("id", id).put("token", "token-profile-" + id)
                .put("channel_user_parent_id", user.getString("id"))
                .put("mango_user_parent_id", user.getString("id"));
        fillProfile(profile, r);
        user.getJSONArray("profiles").put(profile);
        return profile;
    }

    private void fillProfile(JSONObject profile, Request r) throws JSONException {
        for (String key : new String[]{"name", "birthday", "gender"}) {
            if (!r.get(key).isEmpty()) {
                profile.put(key, r.get(key));
            }
        }
        JSONObject character = server.catalog.character(r.get("character_id"));
        if (character != null) {
            profile.put("character", character);
        }
    }

    private Reply profileToken(Request r) throws JSONException {
        Owner owner = owner(r.get("X-API-KEY"));
        JSONObject profile = owner == null ? null : profileOf(owner.user, r.get("profile_id"));
        if (profile == null) {
            return error("This profile does not belong to your account.", "PROFILE_NOT_FOUND");
        }
        return ok(new JSONObject().put("success", "yes")
                .put("data", new JSONObject().put("token", profile.getString("token"))));
    }

    private Reply deleteProfile(Request r) throws JSONException {
        Owner owner = owner(r.get("X-API-KEY"));
        if (owner == null) {
            return Reply.json(403, new JSONObject().put("message", UNAUTHORIZED));
        }
        if (!owner.user.optString("password").equals(r.params.get("password"))) {
            return error("The password is incorrect.", "INVALID_PASSWORD");
        }
        JSONArray list = owner.user.getJSONArray("profiles");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString("id").equals(r.get("profile_id"))) {
                list.remove(i);
                return ok(new JSONObject().put("success", "yes").put("message", "The profile has been deleted."));
            }
        }
        return error("This profile does not belong to your account.", "PROFILE_NOT_FOUND");
    }

    private Reply selectProfile(Request r) throws JSONException {
        Owner owner = owner(r.get("X-API-KEY"));
        if (owner == null || profileOf(owner.user, r.get("profile_id")) == null) {
            return error("This profile does not belong to your account.", "PROFILE_NOT_FOUND");
        }
        owner.user.put("unregistered_profile_id_selected", r.get("profile_id"));
        return ok(new JSONObject().put("success", "yes"));
    }

    private Reply checkAccess(Request r) throws JSONException {
        Owner owner = owner(r.get("X-API-KEY"));
        if (owner == null) {
            return Reply.json(403, new JSONObject().put("message", UNAUTHORIZED));
        }
        return ok(owner.user.getJSONObject("access"));
    }

    private Reply deviceToken(Request r) throws JSONException {
        Owner owner = owner(r.get("X-API-KEY"));
        if (owner == null) {
            return error("INVALID_TOKEN", "INVALID_TOKEN");
        }
        Set<String> set = devices.computeIfAbsent(owner.user.getString("id"), k -> new HashSet<>());
        if (r.name.endsWith("insert_token")) {
            set.add(r.get("token"));
        } else if (r.get("token").isEmpty()) {
            set.clear();
        } else {
            set.remove(r.get("token"));
        }
        return ok(new JSONObject().put("success", "yes"));
    }

    private Reply watching(Request r) throws JSONException {
        Owner owner = owner(r.get("X-API-KEY"));
        if (owner == null) {
            return ok(new JSONObject().put("error", "INVALID_TOKEN"));
        }
        if (r.name.endsWith("stop_watching")) {
            watching.remove(owner.key());
        } else {
            watching.add(owner.key());
        }
        return ok(new JSONObject().put("allowed", "yes"));
    }

    private Reply notifications(Request r) throws JSONException {
        Owner owner = owner(r.get("X-API-KEY"));
        if (owner == null) {
            return Reply.json(403, new JSONObject().put("message", UNAUTHORIZED));
        }
        String userId = owner.user.getString("id");
        if (!notifications.containsKey(userId)) {
            notifications.put(userId, new JSONArray(server.magazine.data.getJSONArray("notifications").toString()));
        }
        JSONArray list = notifications.get(userId);
        String id = r.get("id");
        int unseen = 0;
        for (int i = list.length() - 1; i >= 0; i--) {
            JSONObject item = list.getJSONObject(i).put("user_id", userId);
            boolean hit = id.isEmpty() || id.equals(item.optString("id"));
            if (r.name.endsWith("delete_notification") && hit && !id.isEmpty()) {
                list.remove(i);
                continue;
            }
            if (r.name.endsWith("make_seen") && hit) {
                item.put("seen", "1");
            }
            unseen += item.optString("seen").equals("1") ? 0 : 1;
        }
        if (r.name.endsWith("list_notifications")) {
            int limit = r.limit(10), from = (r.page() - 1) * limit;
            JSONArray page = new JSONArray();
            for (int i = from; i < Math.min(list.length(), from + limit); i++) {
                page.put(list.get(i));
            }
            return ok(new JSONObject().put("data", page).put("count", list.length()));
        }
        if (r.name.endsWith("notifications_count")) {
            return ok(new JSONObject().put("count", String.valueOf(unseen)));
        }
        return ok(new JSONObject().put("success", "yes"));
    }

    private Reply contact(Request r) throws JSONException {
        for (String key : new String[]{"name", "email", "message"}) {
            if (r.get(key).isEmpty()) {
                return error("The " + key + " field is required.", "VALIDATION_ERROR");
            }
        }
        if (!r.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return error("The email must be a valid email address.", "VALIDATION_ERROR");
        }
        JSONObject form = new JSONObject();
        for (String key : new String[]{"name", "email", "telephone", "message", "contact_type"}) {
            form.put(key, r.get(key));
        }
        server.contacts.put(form);
        return ok(new JSONObject().put("success", "Thank you, your message has been sent."));
    }

    /** An account as the app reads it: its public fields and sub-profiles. */
    JSONObject account(JSONObject user) throws JSONException {
        JSONObject data = new JSONObject(user.toString());
        for (String key : PRIVATE) {
            data.remove(key);
        }
        return data;
    }

    static JSONObject[] profiles(JSONObject user) throws JSONException {
        JSONArray list = user.optJSONArray("profiles");
        JSONObject[] out = new JSONObject[list == null ? 0 : list.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.getJSONObject(i);
        }
        return out;
    }

    private static JSONObject profileOf(JSONObject user, String id) throws JSONException {
        for (JSONObject profile : profiles(user)) {
            if (profile.optString("id").equals(id)) {
                return profile;
            }
        }
        return null;
    }

    private JSONObject userById(String id) throws JSONException {
        for (int i = 0; i < server.users.length(); i++) {
            if (server.users.getJSONObject(i).optString("id").equals(id)) {
                return server.users.getJSONObject(i);
            }
        }
        return null;
    }

    /** One more than the highest account ("id") or sub-profile ("profile") id in use. */
    private long nextId(String kind) throws JSONException {
        long max = kind.equals("id") ? 500 : 7000;
        for (int i = 0; i < server.users.length(); i++) {
            JSONObject user = server.users.getJSONObject(i);
            if (kind.equals("id")) {
                max = Math.max(max, user.optLong("id"));
            } else {
                for (JSONObject profile : profiles(user)) {
                    max = Math.max(max, profile.optLong("id"));
                }
            }
        }
        return max + 1;
    }

    private static String code() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    static Reply ok(JSONObject body) {
        return Reply.json(200, body);
    }

    static Reply error(String message, String code) throws JSONException {
        return Reply.json(422, new JSONObject().put("error", message).put("error_code", code));
    }
}
