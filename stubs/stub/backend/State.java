// Stand-in for the app's REST backend, which can't be had here: the in-memory state it keeps
// (users and their tokens, accounts, posts, votes, follows, hashtags, chat groups, contacts,
// uploaded files, purchases) and how it is written out in the shapes of the app's network models.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class State {

    static final int PER_PAGE = 10;
    static final Pattern HASHTAG = Pattern.compile("#([\\p{L}\\p{N}_]+)");
    private static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    static final class User {
        int id;
        String name = "", email = "", phone = "", phoneCountry = "", uuid = "", profileImage = "";
        String lastLoginAt, mqttPass, fcmToken;
        boolean anonymous = true;
        final List<Integer> accounts = new ArrayList<>();
        final Set<String> tokens = new LinkedHashSet<>();
    }

    static final class Account {
        int id, userId, isPrivate;
        String nickname = "", status = "", slug = "", createdAt, updatedAt;
        String avatar; // URL of the uploaded picture, or null
    }

    static final class Media {
        int id;
        String type, url;
        Integer width, height;
    }

    static final class Post {
        int id, accountId, views;
        Integer parentId;
        String type, content, createdAt, updatedAt, deletedAt;
        final List<Media> media = new ArrayList<>();
        final LinkedHashMap<Integer, Vote> votes = new LinkedHashMap<>(); // voter account -> vote
    }

    static final class Vote {
        int id, accountId;
        String createdAt;
    }

    static final class Tag {
        int id;
        String name, createdAt; // name without '#'
    }

    static final class Follow {
        int id, follower, followed;
        String createdAt;
    }

    static final class Member {
        int id, accountId;
        boolean admin;
        String createdAt;
    }

    static final class Group {
        int id, createdBy;
        Integer serviceId;
        String name, topic, description = "", avatar, createdAt, updatedAt;
        final LinkedHashMap<Integer, Member> members = new LinkedHashMap<>();
    }

    static final class StoredFile {
        String id, name, contentType;
        byte[] data;
    }

    static final class Purchase {
        int id, userId;
        String productId, token, serviceId, packageId, purchasedAt, os, deviceInfo;
    }

    static final class Otp {
        String uuid, phone, country, code;
        int attempts;
    }

    // --- the state itself ---
    final JsonObject seed;
    String baseUrl = "";
    int mqttPort;
    private int nextId = 1;

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokenToUser = new HashMap<>();
    final Map<String, Integer> uuidToUser = new HashMap<>();
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final Map<String, Tag> tags = new LinkedHashMap<>(); // lower-case name -> tag
    final List<Follow> follows = new ArrayList<>();
    final Map<Integer, Set<Integer>> tagFollows = new HashMap<>();     // account -> tag ids
    final Map<Integer, Set<Integer>> groupFollows = new HashMap<>();   // account -> hashtag group ids
    final Map<Integer, Set<Integer>> blocks = new HashMap<>();         // account -> blocked accounts
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<Integer, List<JsonObject>> contacts = new HashMap<>();   // account -> contacts sent
    final Map<String, StoredFile> files = new HashMap<>();
    final List<Purchase> purchases = new ArrayList<>();
    final Map<String, Otp> otps = new HashMap<>();                     // uuid -> pending code
    final List<JsonObject> reports = new ArrayList<>();
    Integer broadcasterAccount;

    State(JsonObject seed) {
        this.seed = seed;
    }

    int newId() {
        return nextId++;
    }

    static String now() {
        return TIME.format(Instant.now());
    }

    // --- users and accounts ---

    User newUser(String uuid) {
        User u = new User();
        u.id = newId();
        u.uuid = uuid == null ? "" : uuid;
        u.mqttPass = java.util.UUID.randomUUID().toString().replace("-", "");
        u.lastLoginAt = now();
        users.put(u.id, u);
        if (uuid != null && !uuid.isEmpty()) uuidToUser.put(uuid, u.id);
        Account a = newAccount(u, "Guest " + u.id, "@user" + u.id);
        a.status = "";
        return u;
    }

    Account newAccount(User u, String nickname, String slug) {
        Account a = new Account();
        a.id = newId();
        a.userId = u == null ? 0 : u.id;
        a.nickname = nickname;
        a.slug = slug;
        a.createdAt = a.updatedAt = now();
        accounts.put(a.id, a);
        if (u != null) u.accounts.add(a.id);
        return a;
    }

    String issueToken(User u) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "")
                + Long.toHexString(System.nanoTime());
        u.tokens.add(token);
        tokenToUser.put(token, u.id);
        u.lastLoginAt = now();
        return token;
    }

    User userByToken(String token) {
        Integer id = token == null ? null : tokenToUser.get(token);
        return id == null ? null : users.get(id);
    }

    User userByUuid(String uuid) {
        Integer id = uuid == null ? null : uuidToUser.get(uuid);
        return id == null ? null : users.get(id);
    }

    boolean owns(User u, Integer accountId) {
        return u != null && accountId != null && u.accounts.contains(accountId);
    }

    Account defaultAccount(User u) {
        return u == null || u.accounts.isEmpty() ? null : accounts.get(u.accounts.get(0));
    }

    /** Finds an account by numeric id or by slug, with or without the leading '@'. */
    Account findAccount(String idOrSlug) {
        if (idOrSlug == null) return null;
        Integer id = Backend.toInt(idOrSlug);
        if (id != null) return accounts.get(id);
        String s = idOrSlug.startsWith("@") ? idOrSlug.substring(1) : idOrSlug;
        for (Account a : accounts.values()) {
            if (a.slug.equalsIgnoreCase("@" + s) || a.slug.equalsIgnoreCase(s)) return a;
        }
        return null;
    }

    boolean follows(int follower, int followed) {
        for (Follow f : follows) if (f.follower == follower && f.followed == followed) return true;
        return false;
    }

    boolean viewerFollows(User viewer, int accountId) {
        if (viewer == null) return false;
        for (int mine : viewer.accounts) if (follows(mine, accountId)) return true;
        return false;
    }

    boolean blocked(int blocker, int blocked) {
        Set<Integer> s = blocks.get(blocker);
        return s != null && s.contains(blocked);
    }

    boolean viewerBlocked(User viewer, int accountId) {
        if (viewer == null) return false;
        for (int mine : viewer.accounts) if (blocked(mine, accountId)) return true;
        return false;
    }

    boolean blocksViewer(User viewer, int accountId) {
        if (viewer == null) return false;
        for (int mine : viewer.accounts) if (blocked(accountId, mine)) return true;
        return false;
    }

    int followersCount(int accountId) {
        int n = 0;
        for (Follow f : follows) if (f.followed == accountId) n++;
        return n;
    }

    int followingCount(int accountId) {
        int n = 0;
        for (Follow f : follows) if (f.follower == accountId) n++;
        return n;
    }

    /** How many of the accounts the viewer follows also follow accountId. */
    int mutualCount(User viewer, int accountId) {
        if (viewer == null) return 0;
        Set<Integer> seen = new LinkedHashSet<>();
        for (Follow f : follows) {
            if (viewer.accounts.contains(f.follower) && follows(f.followed, accountId)) seen.add(f.followed);
        }
        return seen.size();
    }

    int postCount(int accountId) {
        int n = 0;
        for (Post p : posts.values()) if (p.accountId == accountId && p.deletedAt == null && p.parentId == null) n++;
        return n;
    }

    // --- posts and hashtags ---

    Tag tag(String name, boolean create) {
        String n = name.startsWith("#") ? name.substring(1) : name;
        String key = n.toLowerCase(Locale.ROOT);
        Tag t = tags.get(key);
        if (t == null && create && !n.isEmpty()) {
            t = new Tag();
            t.id = newId();
            t.name = n;
            t.createdAt = now();
            tags.put(key, t);
        }
        return t;
    }

    List<String> tagsIn(String text) {
        List<String> out = new ArrayList<>();
        if (text == null) return out;
        Matcher m = HASHTAG.matcher(text);
        while (m.find()) out.add(m.group(1).toLowerCase(Locale.ROOT));
        return out;
    }

    boolean postHasTag(Post p, Tag t) {
        return tagsIn(p.content).contains(t.name.toLowerCase(Locale.ROOT));
    }

    int tagPostCount(Tag t) {
        int n = 0;
        for (Post p : posts.values()) if (p.deletedAt == null && postHasTag(p, t)) n++;
        return n;
    }

    int tagFollowers(Tag t) {
        int n = 0;
        for (Set<Integer> s : tagFollows.values()) if (s.contains(t.id)) n++;
        return n;
    }

    boolean viewerFollowsTag(User viewer, Tag t) {
        if (viewer == null) return false;
        for (int mine : viewer.accounts) {
            Set<Integer> s = tagFollows.get(mine);
            if (s != null && s.contains(t.id)) return true;
        }
        return false;
    }

    int childrenCount(Post p) {
        int n = 0;
        for (Post c : posts.values()) if (c.deletedAt == null && c.parentId != null && c.parentId == p.id) n++;
        return n;
    }

    /** Posts the viewer may see: not deleted, not written by an account the viewer blocked. */
    boolean visible(Post p, User viewer) {
        return p.deletedAt == null && !viewerBlocked(viewer, p.accountId);
    }

    // --- JSON in the shapes of the app's models ---

    JsonElement avatarJson(String url) {
        if (url == null) return JsonNull.INSTANCE;
        JsonObject o = new JsonObject();
        o.addProperty("original", url);
        o.addProperty("100*100", url);
        o.addProperty("800*800", url);
        return o;
    }

    /** model.Account / usermanagement.AccountNetworkModel, seen by viewer. */
    JsonObject accountJson(Account a, User viewer) {
        JsonObject o = new JsonObject();
        User owner = users.get(a.userId);
        o.addProperty("id", a.id);
        o.addProperty("user_id", a.userId);
        o.addProperty("nickname", a.nickname);
        o.add("avatar", avatarJson(a.avatar));
        o.addProperty("status", a.status);
        o.addProperty("default", owner != null && !owner.accounts.isEmpty() && owner.accounts.get(0) == a.id ? 1 : 0);
        o.addProperty("created_at", a.createdAt);
        o.addProperty("updated_at", a.updatedAt);
        o.add("deleted_at", JsonNull.INSTANCE);
        o.addProperty("slug", a.slug);
        o.addProperty("slug_without_at", a.slug.startsWith("@") ? a.slug.substring(1) : a.slug);
        o.addProperty("is_blocked", blocksViewer(viewer, a.id));
        o.addProperty("followers_count", followersCount(a.id));
        o.addProperty("following_count", followingCount(a.id));
        o.addProperty("post_count", postCount(a.id));
        o.addProperty("is_private", a.isPrivate);
        o.addProperty("is_own", owns(viewer, a.id) ? 1 : 0);
        o.addProperty("deep_link", baseUrl + "account/" + a.slug);
        o.addProperty("account_following", viewerFollows(viewer, a.id));
        o.addProperty("account_is_blocked", viewerBlocked(viewer, a.id));
        o.addProperty("mutual_follower_count", mutualCount(viewer, a.id));
        return o;
    }

    /** usermanagement.UserNetworkEntity. */
    JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("email", u.email);
        o.addProperty("phone", u.phone);
        o.addProperty("phone_country", u.phoneCountry);
        o.addProperty("uuid", u.uuid);
        o.addProperty("profile_image", u.profileImage);
        o.addProperty("last_login_at", u.lastLoginAt);
        o.addProperty("mqtt_pass", u.mqttPass);
        o.addProperty("is_anonymous", u.anonymous ? 1 : 0);
        JsonArray accs = new JsonArray();
        for (int id : u.accounts) accs.add(accountJson(accounts.get(id), u));
        o.add("accounts", accs);
        return o;
    }

    JsonObject extraInfo(Media m) {
        JsonObject o = new JsonObject();
        o.addProperty("width", m.width == null ? 0 : m.width);
        o.addProperty("height", m.height == null ? 0 : m.height);
        o.addProperty("thumbnail", m.url);
        o.addProperty("compress", m.url);
        o.addProperty("original", m.url);
        return o;
    }

    /** model.PostRelated for one attachment of post p. */
    JsonObject relatedJson(Post p, Media m, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("account_id", p.accountId);
        o.addProperty("children_count", "0");
        o.addProperty("content", m.url);
        o.addProperty("created_at", p.createdAt);
        o.add("deleted_at", JsonNull.INSTANCE);
        o.addProperty("id", m.id);
        o.addProperty("is_status", 0);
        o.addProperty("parent_post_id", p.parentId == null ? null : String.valueOf(p.parentId));
        o.addProperty("related_post_id", p.id);
        o.addProperty("type", m.type);
        o.addProperty("updated_at", p.updatedAt);
        o.add("extra_info", extraInfo(m));
        o.add("account_interaction", voteOf(p, viewer));
        return o;
    }

    JsonElement voteOf(Post p, User viewer) {
        if (viewer != null) for (int mine : viewer.accounts) if (p.votes.containsKey(mine)) return new JsonPrimitive("vote_up");
        return JsonNull.INSTANCE;
    }

    /** model.network.InteractionsNetworkModel. */
    JsonObject interactionsJson(Post p) {
        JsonObject o = new JsonObject();
        o.addProperty("vote_up", p.votes.size());
        o.addProperty("vote_down", 0);
        o.addProperty("viewed", p.views);
        return o;
    }

    /** model.PostData. A post without text shows its first attachment as its own content. */
    JsonObject postJson(Post p, User viewer) {
        JsonObject o = new JsonObject();
        o.add("account_interaction", voteOf(p, viewer));
        o.add("account", accountJson(accounts.get(p.accountId), viewer));
        o.addProperty("account_id", p.accountId);
        o.addProperty("children_count", childrenCount(p));
        boolean mediaFirst = !"text".equals(p.type) && !p.media.isEmpty();
        o.addProperty("content", mediaFirst ? p.media.get(0).url : p.content);
        o.addProperty("created_at", p.createdAt);
        o.addProperty("deleted_at", p.deletedAt);
        o.addProperty("id", p.id);
        o.addProperty("is_status", 0);
        o.addProperty("parent_post_id", p.parentId == null ? null : String.valueOf(p.parentId));
        o.add("interactions", interactionsJson(p));
        JsonArray related = new JsonArray();
        for (int i = mediaFirst ? 1 : 0; i < p.media.size(); i++) related.add(relatedJson(p, p.media.get(i), viewer));
        o.add("related", related);
        o.addProperty("related_post_id", "");
        o.addProperty("type", p.type);
        o.addProperty("deep_link", baseUrl + "post/" + p.id);
        o.addProperty("updated_at", p.updatedAt);
        o.add("extra_info", mediaFirst ? extraInfo(p.media.get(0)) : JsonNull.INSTANCE);
        return o;
    }

    /** model.network.hashtag.HashTagInfo. */
    JsonObject tagJson(Tag t, String name, User viewer) {
        JsonObject o = new JsonObject();
        if (t == null) {
            o.add("id", JsonNull.INSTANCE);
            o.addProperty("hash_tag", "#" + name);
            o.add("created_at", JsonNull.INSTANCE);
            o.add("updated_at", JsonNull.INSTANCE);
            o.add("deleted_at", JsonNull.INSTANCE);
            o.addProperty("deep_link", baseUrl + "hashtag/" + name);
            o.addProperty("posts_count", 0);
            o.addProperty("followers_count", 0);
            o.addProperty("hash_tag_string", name);
            o.addProperty("account_following", false);
            return o;
        }
        o.addProperty("id", t.id);
        o.addProperty("hash_tag", "#" + t.name);
        o.addProperty("created_at", t.createdAt);
        o.addProperty("updated_at", t.createdAt);
        o.add("deleted_at", JsonNull.INSTANCE);
        o.addProperty("deep_link", baseUrl + "hashtag/" + t.name);
        o.addProperty("posts_count", tagPostCount(t));
        o.addProperty("followers_count", tagFollowers(t));
        o.addProperty("hash_tag_string", t.name);
        o.addProperty("account_following", viewerFollowsTag(viewer, t));
        return o;
    }

    /** network.following.HashTagResponse: tag_id and tag. */
    JsonObject tagResponseJson(Tag t, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("tag_id", t.id);
        o.add("tag", tagJson(t, t.name, viewer));
        return o;
    }

    /** network.chat.GroupModel.Result. */
    JsonObject groupJson(Group g, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("created_by", g.createdBy);
        o.addProperty("name", g.name);
        o.addProperty("created_at", g.createdAt);
        o.addProperty("updated_at", g.updatedAt);
        o.addProperty("topic", g.topic);
        o.add("avatar", g.avatar == null ? avatarJson("") : avatarJson(g.avatar));
        JsonArray members = new JsonArray();
        for (Member m : g.members.values()) {
            JsonObject mo = new JsonObject();
            mo.addProperty("id", m.id);
            mo.addProperty("account_group_id", g.id);
            mo.addProperty("account_id", m.accountId);
            mo.addProperty("is_admin", m.admin ? 1 : 0);
            mo.addProperty("created_at", m.createdAt);
            mo.addProperty("updated_at", m.createdAt);
            Account a = accounts.get(m.accountId);
            mo.add("account", a == null ? JsonNull.INSTANCE : accountJson(a, viewer));
            members.add(mo);
        }
        o.add("members", members);
        return o;
    }

    /** model.network.chat.AllGroupNetworkModel.Result.Data, for member accountId. */
    JsonObject groupListItemJson(Group g, int accountId) {
        JsonObject o = new JsonObject();
        o.add("avatar", g.avatar == null ? avatarJson("") : avatarJson(g.avatar));
        o.addProperty("created_at", g.createdAt);
        o.addProperty("created_by", g.createdBy);
        Account c = accounts.get(g.createdBy);
        JsonObject co = new JsonObject();
        if (c != null) {
            co.add("avatar", avatarJson(c.avatar == null ? "" : c.avatar));
            co.addProperty("default", 1);
            co.addProperty("id", c.id);
            co.addProperty("is_private", c.isPrivate);
            co.addProperty("nickname", c.nickname);
            co.addProperty("status", c.status);
            co.addProperty("user_id", c.userId);
            co.addProperty("slug", c.slug);
        }
        o.add("created_by_account", co);
        o.addProperty("description", g.description);
        o.addProperty("id", g.id);
        o.addProperty("name", g.name);
        JsonObject pivot = new JsonObject();
        pivot.addProperty("account_group_id", g.id);
        pivot.addProperty("account_id", accountId);
        o.add("pivot", pivot);
        o.addProperty("topic", g.topic);
        o.addProperty("updated_at", g.updatedAt);
        return o;
    }

    /** A Laravel-style page (data, current_page, last_page, ...), the shape of PostModel and the following models. */
    <T> JsonObject page(List<T> all, int page, String path, Function<T, JsonElement> render) {
        int p = Math.max(page, 1);
        int total = all.size();
        int last = Math.max(1, (total + PER_PAGE - 1) / PER_PAGE);
        int from = (p - 1) * PER_PAGE;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(total, from + PER_PAGE); i++) data.add(render.apply(all.get(i)));
        String url = baseUrl + path;
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("current_page", p);
        o.addProperty("first_page_url", url + "?page=1");
        // With 25 items and page 4, this stub writes from 0 and to 30 (the page offset, 30, plus
        // no rows). Laravel's paginator instead gives null for both from and to when the page
        // holds no items.
        o.addProperty("from", data.size() == 0 ? 0 : from + 1);
        o.addProperty("last_page", last);
        o.addProperty("last_page_url", url + "?page=" + last);
        o.addProperty("next_page_url", p < last ? url + "?page=" + (p + 1) : null);
        o.addProperty("path", url);
        o.addProperty("per_page", PER_PAGE);
        o.addProperty("prev_page_url", p > 1 ? url + "?page=" + (p - 1) : null);
        o.addProperty("to", from + data.size());
        o.addProperty("total", total);
        return o;
    }

    /** Deep copy of a seed element with {base} replaced by the base URL. */
    JsonElement fromSeed(String key) {
        JsonElement e = seed.get(key);
        if (e == null) return JsonNull.INSTANCE;
        return JsonParser.parseString(e.toString().replace("{base}", baseUrl));
    }
}
