// Stand-in for the app's REST backend, which can't be had here: the route table and one handler
// per endpoint that the app's Retrofit services declare (AuthAndUserApiService, AccountApiService,
// ChatApiService, CommonApiService, CommunityApiService, FollowingApiService, ContactsApiService,
// RemoteSettingsApiService and the subscription service in network/servicessub). Every answer is
// computed from State, which only the requests change; the seed file supplies the service
// catalogue and settings.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import javax.imageio.ImageIO;
import stub.backend.Backend.HttpError;
import stub.backend.Backend.Part;
import stub.backend.Backend.Req;

final class Api {

    private final Backend b;
    private final State s;

    Api(Backend backend) {
        this.b = backend;
        this.s = backend.state;
    }

    void register() {
        // AuthAndUserApiService
        b.open("POST", "auth/registration", this::registerGuest);
        b.open("POST", "auth/registration/use-phone", this::requestOtp);
        b.open("POST", "auth/registration/pin-code-verification", this::verifyOtp);
        b.open("POST", "auth/resend-code-sms", this::resendOtp);
        b.route("GET", "user", r -> result(s.userJson(r.user)));
        b.route("POST", "account/avatar", this::uploadAvatar);
        b.route("POST", "account/edit/{id}", this::editAccount);
        b.route("GET", "account/info", this::accountInfo);
        b.open("GET", "common/experiment", this::experiment);
        // AccountApiService
        b.route("GET", "account/group/list/{accountId}", this::groupsOfAccount);
        b.route("GET", "account/show/{id}", this::showAccount);
        b.route("POST", "account/follow/follow/{accountId}", r -> follow(r, true));
        b.route("POST", "account/follow/un-follow/{accountId}", r -> follow(r, false));
        // ChatApiService
        b.route("POST", "account/group/add-participants/{groupId}", this::addParticipants);
        b.route("POST", "account/group/leave-from-group/{groupId}", this::leaveGroup);
        b.route("POST", "account/group/create", this::createGroup);
        b.route("GET", "account/group/info/{groupId}", r -> result(s.groupJson(group(r.param("groupId")), r.user)));
        b.route("POST", "service/group/create", this::createServiceGroup);
        b.route("POST", "common/notification/acknowledgement", r -> message("Acknowledged."));
        b.route("POST", "service/group/deeplink/create", this::createDeepLinkGroup);
        // CommonApiService
        b.open("GET", "service/list", r -> result(data(s.fromSeed("services"))));
        b.route("POST", "service/topics", this::topics);
        b.route("POST", "common/notification/keepalive", r -> message("Alive."));
        b.route("POST", "user/fcm-token", this::fcmToken);
        b.route("POST", "user/app-user-info", this::fcmToken);
        b.route("POST", "user/deep-link", r -> message("Saved."));
        b.route("GET", "community/hash-tag/follow/following/{accountId}", this::followedTags);
        b.route("POST", "service/show", r -> message("Saved."));
        b.open("GET", "common/onboarding", this::onboarding);
        b.route("POST", "common/upload/image", r -> upload(r, "image"));
        b.route("POST", "common/upload/audio", r -> upload(r, "audio"));
        b.route("POST", "common/upload/video", r -> upload(r, "video"));
        // CommunityApiService
        b.route("GET", "community/post/list", this::postList);
        b.route("GET", "community/hash-tag/post-list", this::tagPostList);
        b.route("POST", "community/post/interaction/{id}", this::interact);
        b.route("POST", "community/post/create", this::createPost);
        b.route("GET", "community/post/show/{id}", r -> result(s.postJson(post(r.param("id"), r.user), r.user)));
        b.route("GET", "community/search", this::search);
        b.route("POST", "account/block/{accountId}", this::block);
        b.route("GET", "community/hash-tag/info", this::tagInfo);
        b.route("GET", "community/hash-tag/group/list", this::interests);
        b.route("POST", "community/hash-tag/follow/follow/{accountId}", r -> followTag(r, true));
        b.route("POST", "community/hash-tag/follow/un-follow/{accountId}", r -> followTag(r, false));
        b.route("POST", "community/post/delete/{id}", this::deletePost);
        b.route("POST", "community/hash-tag/group/follow/{accountId}", this::followInterests);
        b.route("POST", "community/post/report/{id}", this::report);
        // FollowingApiService
        b.route("GET", "account/follow/followers/{accountId}", r -> followList(r, true));
        b.route("GET", "account/follow/following/{accountId}", r -> followList(r, false));
        b.route("GET", "account/follow/mutual/{accountId}", this::mutuals);
        b.route("GET", "community/post/interaction/list/{postId}", this::likers);
        // ContactsApiService
        b.route("POST", "contact/syncing", this::syncContacts);
        // RemoteSettingsApiService
        b.open("GET", "remote-settings", this::remoteSettings);
        // subscription service (network/servicessub)
        b.route("GET", "service/package/{serviceId}/{packageId}", this::packages);
        b.route("POST", "subscription", this::subscribe);
        b.route("POST", "subscription/restore", this::restore);
        // Not Retrofit calls: the URLs this backend hands out (uploaded files, the mini-app page).
        b.open("GET", "files/{id}/{name}", this::file);
        b.open("GET", "web/{serviceId}", this::webPage);
    }

    // --- small helpers ---

    static JsonObject result(JsonElement r) {
        JsonObject o = new JsonObject();
        o.add("result", r);
        o.addProperty("message", "OK");
        return o;
    }

    static JsonObject message(String m) {
        JsonObject o = new JsonObject();
        o.addProperty("message", m);
        return o;
    }

    static JsonObject data(JsonElement list) {
        JsonObject o = new JsonObject();
        o.add("data", list);
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], Backend.GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** The acting account: the first candidate the caller owns, else the caller's default account. */
    private State.Account actor(Req r, Integer... candidates) {
        for (Integer c : candidates) if (s.owns(r.user, c)) return s.accounts.get(c);
        State.Account a = s.defaultAccount(r.user);
        if (a == null) throw new HttpError(403, "This user has no account.");
        return a;
    }

    private State.Account account(String idOrSlug) {
        State.Account a = s.findAccount(idOrSlug);
        if (a == null) throw new HttpError(404, "Account not found.");
        return a;
    }

    private State.Post post(String id, State.User viewer) {
        Integer pid = Backend.toInt(id);
        State.Post p = pid == null ? null : s.posts.get(pid);
        if (p == null || p.deletedAt != null) throw new HttpError(404, "Post not found.");
        return p;
    }

    private State.Group group(String idOrTopic) {
        Integer id = Backend.toInt(idOrTopic);
        if (id != null && s.groups.containsKey(id)) return s.groups.get(id);
        for (State.Group g : s.groups.values()) if (g.topic.equals(idOrTopic)) return g;
        throw new HttpError(404, "Group not found.");
    }

    private static int page(Req r) {
        Integer p = Backend.toInt(r.q("page"));
        return p == null || p < 1 ? 1 : p;
    }

    private static String required(Req r, String key) {
        String v = r.str(key);
        if (v == null || v.trim().isEmpty()) throw new HttpError(422, "The " + key + " field is required.");
        return v.trim();
    }

    private State.StoredFile store(Part p) {
        State.StoredFile f = new State.StoredFile();
        f.id = Integer.toString(s.newId());
        f.name = p.fileName == null || p.fileName.isEmpty() ? "file" : p.fileName.replaceAll("[^\\w.\\-]", "_");
        f.contentType = p.contentType == null ? "application/octet-stream" : p.contentType;
        f.data = p.data;
        s.files.put(f.id, f);
        return f;
    }

    private String url(State.StoredFile f) {
        return s.baseUrl + "files/" + f.id + "/" + f.name;
    }

    // --- auth and user ---

    private JsonObject tokenAnswer(State.User u, String message) {
        JsonObject t = new JsonObject();
        t.addProperty("token_type", "Bearer");
        t.addProperty("expires_in", 31536000);
        t.addProperty("access_token", s.issueToken(u));
        if (s.broadcasterAccount != null) {
            t.add("broadcasting", obj("user_id", s.accounts.get(s.broadcasterAccount).userId, "account_id", s.broadcasterAccount));
        } else {
            t.add("broadcasting", JsonNull.INSTANCE);
        }
        JsonObject o = new JsonObject();
        o.add("result", t);
        o.addProperty("message", message);
        return o;
    }

    private Object registerGuest(Req r) {
        String uuid = required(r, "uuid");
        State.User u = s.userByUuid(uuid);
        if (u == null) u = s.newUser(uuid);
        return tokenAnswer(u, "Registered.");
    }

    private Object requestOtp(Req r) {
        String uuid = required(r, "uuid");
        String phone = required(r, "phone").replaceAll("\\s", "");
        String country = r.str("phone_country") == null ? "" : r.str("phone_country").trim();
        State.Otp o = new State.Otp();
        o.uuid = uuid;
        o.phone = phone;
        o.country = country;
        o.code = Integer.toString(ThreadLocalRandom.current().nextInt(100000, 1000000));
        o.attempts = 1;
        s.otps.put(uuid, o);
        // This stub sends no SMS and only prints the code to its own standard output, whereas the
        // app's phone registration expects the backend to deliver the code to the phone by text
        // message.
        System.out.println("[stub backend] SMS to " + country + " " + phone + ": your code is " + o.code);
        return obj("result", obj("duration", 30, "attempt", o.attempts), "message", "The code was sent.");
    }

    private Object resendOtp(Req r) {
        String phone = required(r, "phone").replaceAll("\\s", "");
        String country = r.str("phone_country");
        for (State.Otp o : s.otps.values()) {
            if (samePhone(o.phone, phone) && (country == null || country.trim().equals(o.country))) {
                o.attempts++;
                o.code = Integer.toString(ThreadLocalRandom.current().nextInt(100000, 1000000));
                System.out.println("[stub backend] SMS to " + o.country + " " + phone + ": your code is " + o.code);
                return obj("result", obj("duration", 30, "attempt", o.attempts), "message", "The code was sent again.");
            }
        }
        throw new HttpError(422, "No code was requested for this phone number.");
    }

    /** One phone, whether its number is written with its leading "+" or without. */
    static boolean samePhone(String a, String b) {
        return a.replaceFirst("^\\+", "").equals(b.replaceFirst("^\\+", ""));
    }

    private Object verifyOtp(Req r) {
        String uuid = required(r, "uuid");
        String code = required(r, "code");
        State.Otp o = s.otps.get(uuid);
        if (o == null) throw new HttpError(422, "No code was requested for this device.");
        if (!o.code.equals(code)) {
            o.attempts++;
            throw new HttpError(422, "The code is not correct.");
        }
        s.otps.remove(uuid);
        State.User u = null;
        for (State.User x : s.users.values()) {
            if (!x.anonymous && samePhone(o.phone, x.phone) && o.country.equals(x.phoneCountry)) u = x;
        }
        if (u == null) {
            u = s.userByUuid(uuid);
            if (u == null || !u.anonymous) u = s.newUser(uuid);
            u.anonymous = false;
            u.phone = o.phone;
            u.phoneCountry = o.country;
        }
        u.uuid = uuid;
        s.uuidToUser.put(uuid, u.id);
        return tokenAnswer(u, "Verified.");
    }

    private Object uploadAvatar(Req r) {
        State.Account a = actor(r, r.integer("account_id"));
        List<Part> files = r.files();
        if (files.isEmpty()) throw new HttpError(422, "The avatar field is required.");
        a.avatar = url(store(files.get(0)));
        a.updatedAt = State.now();
        if (s.defaultAccount(r.user) == a) r.user.profileImage = a.avatar;
        return result(s.accountJson(a, r.user));
    }

    private Object editAccount(Req r) {
        State.Account a = account(r.param("id"));
        if (!s.owns(r.user, a.id)) throw new HttpError(403, "This account is not yours.");
        a.nickname = required(r, "nickname");
        String status = r.str("status");
        if (status != null) a.status = status;
        a.updatedAt = State.now();
        return result(s.accountJson(a, r.user));
    }

    private Object accountInfo(Req r) {
        JsonArray list = new JsonArray();
        for (int id : r.user.accounts) list.add(s.accountJson(s.accounts.get(id), r.user));
        return result(data(list));
    }

    private Object experiment(Req r) {
        String campaign = r.q("campaign");
        JsonElement all = s.fromSeed("experiments");
        if (campaign == null || !all.isJsonObject() || !all.getAsJsonObject().has(campaign)) {
            throw new HttpError(404, "Unknown campaign.");
        }
        return all.getAsJsonObject().get(campaign);
    }

    // --- accounts and follows ---

    private Object showAccount(Req r) {
        return result(s.accountJson(account(r.param("id")), r.user));
    }

    private Object follow(Req r, boolean follow) {
        Integer path = Backend.toInt(r.param("accountId"));
        Integer other = r.integer("follower_account_id");
        int actor, target;
        if (s.owns(r.user, path)) {
            actor = path;
            target = other == null ? -1 : other;
        } else if (s.owns(r.user, other)) {
            actor = other;
            target = path == null ? -1 : path;
        } else {
            throw new HttpError(403, "Neither account is yours.");
        }
        if (!s.accounts.containsKey(target)) throw new HttpError(404, "Account not found.");
        if (actor == target) throw new HttpError(422, "An account can't follow itself.");
        if (follow && !s.follows(actor, target)) {
            State.Follow f = new State.Follow();
            f.id = s.newId();
            f.follower = actor;
            f.followed = target;
            f.createdAt = State.now();
            s.follows.add(f);
        } else if (!follow) {
            s.follows.removeIf(f -> f.follower == actor && f.followed == target);
        }
        return obj("result", obj("account_id", actor, "follower_account_id", target, "following", follow,
                "followers_count", s.followersCount(target)), "message", follow ? "Followed." : "Unfollowed.");
    }

    private Object block(Req r) {
        Integer path = Backend.toInt(r.param("accountId"));
        Integer other = r.integer("block_account_id");
        int actor, target;
        if (s.owns(r.user, path)) {
            actor = path;
            target = other == null ? -1 : other;
        } else if (s.owns(r.user, other)) {
            actor = other;
            target = path == null ? -1 : path;
        } else {
            throw new HttpError(403, "Neither account is yours.");
        }
        if (!s.accounts.containsKey(target)) throw new HttpError(404, "Account not found.");
        if (actor == target) throw new HttpError(422, "An account can't block itself.");
        s.blocks.computeIfAbsent(actor, k -> new LinkedHashSet<>()).add(target);
        s.follows.removeIf(f -> (f.follower == actor && f.followed == target) || (f.follower == target && f.followed == actor));
        return obj("result", obj("account_id", actor, "block_account_id", target), "message", "Blocked.");
    }

    private Object followList(Req r, boolean followers) {
        State.Account x = account(r.param("accountId"));
        List<State.Follow> list = new ArrayList<>();
        for (State.Follow f : s.follows) if ((followers ? f.followed : f.follower) == x.id) list.add(f);
        Collections.reverse(list);
        String path = (followers ? "account/follow/followers/" : "account/follow/following/") + x.id;
        return s.page(list, page(r), path, f -> {
            JsonObject o = obj("id", f.id, "account_id", f.followed, "follower_account_id", f.follower, "created_at", f.createdAt);
            // One side a row: the follower in a followers list, the followed account in a following list.
            if (followers) o.add("follower", s.accountJson(s.accounts.get(f.follower), r.user));
            else o.add("account", s.accountJson(s.accounts.get(f.followed), r.user));
            return o;
        });
    }

    private Object mutuals(Req r) {
        State.Account own = account(r.param("accountId"));
        State.Account other = account(r.q("follower_account_id"));
        List<State.Follow> list = new ArrayList<>();
        for (State.Follow f : s.follows) if (f.follower == own.id && s.follows(f.followed, other.id)) list.add(f);
        JsonArray data = new JsonArray();
        for (State.Follow f : list) {
            JsonObject o = obj("id", f.id, "account_id", other.id, "follower_account_id", f.followed, "created_at", f.createdAt);
            o.add("follower", s.accountJson(s.accounts.get(f.followed), r.user));
            data.add(o);
        }
        JsonObject o = data(data);
        o.addProperty("current_page", 1);
        o.addProperty("last_page", 1);
        o.addProperty("total", data.size());
        return o;
    }

    // --- chat groups ---

    private State.Group newGroup(State.Account creator, String topic, String name) {
        State.Group g = new State.Group();
        g.id = s.newId();
        g.createdBy = creator.id;
        g.topic = topic;
        g.name = name;
        g.createdAt = g.updatedAt = State.now();
        addMember(g, creator.id, true);
        s.groups.put(g.id, g);
        return g;
    }

    private void addMember(State.Group g, int accountId, boolean admin) {
        if (g.members.containsKey(accountId) || !s.accounts.containsKey(accountId)) return;
        State.Member m = new State.Member();
        m.id = s.newId();
        m.accountId = accountId;
        m.admin = admin;
        m.createdAt = State.now();
        g.members.put(accountId, m);
        g.updatedAt = m.createdAt;
    }

    /** Account ids from "participants": [{"account_id": 5}] or [5, "6"]. */
    private static List<Integer> participants(Req r) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = r.json.get("participants");
        if (e != null && e.isJsonArray()) {
            for (JsonElement p : e.getAsJsonArray()) {
                if (p.isJsonObject() && p.getAsJsonObject().has("account_id")) {
                    Integer id = Backend.toInt(p.getAsJsonObject().get("account_id").getAsString());
                    if (id != null) out.add(id);
                } else if (p.isJsonPrimitive()) {
                    Integer id = Backend.toInt(p.getAsString());
                    if (id != null) out.add(id);
                }
            }
        }
        return out;
    }

    private Object createGroup(Req r) {
        State.Account creator = actor(r, r.integer("account_id"));
        String topic = r.str("topic");
        if (topic == null || topic.isEmpty()) topic = "grp/_" + creator.id + "_" + System.currentTimeMillis();
        String name = required(r, "name");
        State.Group g = newGroup(creator, topic, name);
        for (int id : participants(r)) addMember(g, id, false);
        return result(s.groupJson(g, r.user));
    }

    private Object addParticipants(Req r) {
        State.Group g = group(r.param("groupId"));
        List<Integer> ids = participants(r);
        Integer single = r.integer("account_id");
        if (ids.isEmpty() && single != null) ids.add(single);
        if (ids.isEmpty()) throw new HttpError(422, "The participants field is required.");
        for (int id : ids) addMember(g, id, false);
        return result(s.groupJson(g, r.user));
    }

    private Object leaveGroup(Req r) {
        State.Group g = group(r.param("groupId"));
        State.Account a = actor(r, r.integer("account_id"));
        if (g.members.remove(a.id) == null) throw new HttpError(422, "The account is not in this group.");
        g.updatedAt = State.now();
        return result(s.groupJson(g, r.user));
    }

    private Object groupsOfAccount(Req r) {
        State.Account a = account(r.param("accountId"));
        JsonArray list = new JsonArray();
        for (State.Group g : s.groups.values()) if (g.members.containsKey(a.id)) list.add(s.groupListItemJson(g, a.id));
        return result(data(list));
    }

    private Object createServiceGroup(Req r) {
        State.Account a = actor(r, r.integer("account_id"));
        Integer serviceId = Backend.toInt(required(r, "service_id"));
        String ref = r.str("ref_topic_id");
        String name = null;
        JsonElement topics = s.fromSeed("topics");
        if (topics.isJsonObject() && serviceId != null && topics.getAsJsonObject().has(serviceId.toString())) {
            for (JsonElement t : topics.getAsJsonObject().getAsJsonArray(serviceId.toString())) {
                if (t.getAsJsonObject().get("ref_id").getAsString().equals(ref)) name = t.getAsJsonObject().get("title").getAsString();
            }
        }
        if (name == null) {
            for (JsonElement sv : s.fromSeed("services").getAsJsonArray()) {
                if (serviceId != null && sv.getAsJsonObject().get("id").getAsInt() == serviceId) name = sv.getAsJsonObject().get("label").getAsString();
            }
        }
        if (name == null) throw new HttpError(404, "Service not found.");
        State.Group g = newGroup(a, "srv/_" + a.id + "_" + System.currentTimeMillis(), name);
        g.serviceId = serviceId;
        return result(s.groupJson(g, r.user));
    }

    private Object createDeepLinkGroup(Req r) {
        State.Account a = actor(r, r.integer("account_id"));
        String topic = r.str("topic");
        for (State.Group g : s.groups.values()) {
            if (topic != null && g.topic.equals(topic)) {
                addMember(g, a.id, false);
                return result(s.groupJson(g, r.user));
            }
        }
        String name = r.str("service_id");
        State.Group g = newGroup(a, topic == null || topic.isEmpty() ? "grp/_" + a.id + "_" + System.currentTimeMillis() : topic,
                name == null ? "Group" : name);
        g.description = r.str("title") == null ? "" : r.str("title");
        g.avatar = r.str("avatar");
        return result(s.groupJson(g, r.user));
    }

    // --- common ---

    private Object topics(Req r) {
        String serviceId = r.str("service_id");
        JsonElement topics = s.fromSeed("topics");
        JsonElement list = serviceId != null && topics.isJsonObject() && topics.getAsJsonObject().has(serviceId)
                ? topics.getAsJsonObject().get(serviceId) : new JsonArray();
        return result(data(list));
    }

    private Object fcmToken(Req r) {
        String t = r.str("fcm_token");
        if (t != null) r.user.fcmToken = t;
        return message("Saved.");
    }

    private Object onboarding(Req r) {
        String serviceId = r.q("service_id");
        JsonArray all = s.fromSeed("onboarding").getAsJsonArray();
        JsonArray forService = new JsonArray(), general = new JsonArray();
        for (JsonElement e : all) {
            String sid = e.getAsJsonObject().get("service_id").getAsString();
            if (serviceId != null && sid.equals(serviceId)) forService.add(e);
            if (sid.isEmpty()) general.add(e);
        }
        return result(data(forService.size() > 0 ? forService : general));
    }

    private Object upload(Req r, String kind) {
        List<Part> files = r.files();
        if (files.isEmpty()) throw new HttpError(422, "The " + kind + " field is required.");
        String url = url(store(files.get(0)));
        JsonObject o = new JsonObject();
        o.add("result", obj(kind + "_url", url));
        o.addProperty("message", "Uploaded.");
        o.add("errors", obj(kind.equals("video") ? "vidop" : kind, new JsonArray()));
        return o;
    }

    private Object remoteSettings(Req r) {
        JsonObject o = s.fromSeed("remote_settings").getAsJsonObject();
        o.add("mqtt", obj("host", "127.0.0.1", "port", s.mqttPort, "keepalive", 360));
        return o;
    }

    // --- posts ---

    private List<State.Post> newestFirst() {
        List<State.Post> list = new ArrayList<>(s.posts.values());
        Collections.reverse(list);
        return list;
    }

    private Object postList(Req r) {
        Integer parent = Backend.toInt(r.q("parent_post_id"));
        Integer accountId = Backend.toInt(r.q("account_id"));
        List<State.Post> list = new ArrayList<>();
        for (State.Post p : newestFirst()) {
            if (!s.visible(p, r.user)) continue;
            if (parent != null) {
                if (p.parentId != null && p.parentId.equals(parent)) list.add(p);
            } else if (p.parentId == null && (accountId == null || p.accountId == accountId)) {
                list.add(p);
            }
        }
        if (parent != null) Collections.reverse(list); // replies read oldest first
        return s.page(list, page(r), "community/post/list", p -> s.postJson(p, r.user));
    }

    private Object tagPostList(Req r) {
        String name = r.q("hash_tag");
        State.Tag t = name == null ? null : s.tag(name, false);
        List<State.Post> list = new ArrayList<>();
        if (t != null) for (State.Post p : newestFirst()) if (s.visible(p, r.user) && s.postHasTag(p, t)) list.add(p);
        return s.page(list, page(r), "community/hash-tag/post-list", p -> s.postJson(p, r.user));
    }

    private Object interact(Req r) {
        State.Post p = post(r.param("id"), r.user);
        State.Account a = actor(r, r.integer("account_id"));
        String type = required(r, "type");
        boolean remove = "true".equalsIgnoreCase(r.str("isRemove")) || "1".equals(r.str("isRemove"));
        if (type.equals("vote_up")) {
            if (remove) {
                p.votes.remove(a.id);
            } else if (!p.votes.containsKey(a.id)) {
                State.Vote v = new State.Vote();
                v.id = s.newId();
                v.accountId = a.id;
                v.createdAt = State.now();
                p.votes.put(a.id, v);
            }
        } else if (type.equals("viewed")) {
            p.views++;
        } else {
            throw new HttpError(422, "Unknown interaction type " + type + ".");
        }
        return s.interactionsJson(p);
    }

    private Object createPost(Req r) {
        Integer accountId = r.integer("account_id");
        if (!s.owns(r.user, accountId)) throw new HttpError(403, "This account is not yours.");
        Integer parent = Backend.toInt(r.str("parent_post_id"));
        if (parent != null) post(parent.toString(), r.user);
        String text = r.str("post") == null ? "" : r.str("post").trim();
        List<Part> files = r.files();
        if (text.isEmpty() && files.isEmpty()) throw new HttpError(422, "The post is empty.");
        String kind = r.str("attachment_type");
        State.Post p = new State.Post();
        p.id = s.newId();
        p.accountId = accountId;
        p.parentId = parent;
        p.content = text;
        p.createdAt = p.updatedAt = State.now();
        for (Part f : files) {
            State.Media m = new State.Media();
            m.id = s.newId();
            m.url = url(store(f));
            m.type = kind != null && !kind.isEmpty() ? kind : guessKind(f);
            try {
                BufferedImage img = ImageIO.read(new ByteArrayInputStream(f.data));
                if (img != null) {
                    m.width = img.getWidth();
                    m.height = img.getHeight();
                }
            } catch (Exception ignored) {
                // not an image the JDK reads: no size
            }
            p.media.add(m);
        }
        p.type = !text.isEmpty() || p.media.isEmpty() ? "text" : p.media.get(0).type;
        for (String t : s.tagsIn(text)) s.tag(t, true);
        s.posts.put(p.id, p);
        JsonObject o = result(s.postJson(p, r.user));
        o.addProperty("message", "Post created.");
        return o;
    }

    private static String guessKind(Part f) {
        String t = f.contentType == null ? "" : f.contentType;
        String n = f.fileName == null ? "" : f.fileName.toLowerCase(Locale.ROOT);
        if (t.startsWith("video/") || n.endsWith(".mp4") || n.endsWith(".3gp") || n.endsWith(".mov")) return "video";
        if (t.equals("image/gif") || n.endsWith(".gif")) return "gif";
        return "image";
    }

    private Object deletePost(Req r) {
        State.Post p = post(r.param("id"), r.user);
        if (!s.owns(r.user, p.accountId)) throw new HttpError(403, "This post is not yours.");
        p.deletedAt = State.now();
        return message("Deleted.");
    }

    private Object report(Req r) {
        State.Post p = post(r.param("id"), r.user);
        State.Account a = actor(r, r.integer("account_id"));
        s.reports.add(obj("post_id", p.id, "account_id", a.id, "report", r.str("report"), "created_at", State.now()));
        return message("Reported.");
    }

    private Object likers(Req r) {
        State.Post p = post(r.param("postId"), r.user);
        List<State.Vote> votes = new ArrayList<>(p.votes.values());
        Collections.reverse(votes);
        return s.page(votes, page(r), "community/post/interaction/list/" + p.id, v -> {
            JsonObject o = obj("id", v.id, "account_id", v.accountId, "post_id", p.id, "type", "vote_up", "created_at", v.createdAt);
            o.add("account", s.accountJson(s.accounts.get(v.accountId), r.user));
            return o;
        });
    }

    private Object search(Req r) {
        String q = r.q("query");
        if (q == null) throw new HttpError(422, "The query field is required.");
        String needle = q.trim().toLowerCase(Locale.ROOT);
        String bare = needle.replaceFirst("^[#@]", "");
        JsonArray posts = new JsonArray(), accounts = new JsonArray(), tags = new JsonArray();
        for (State.Post p : newestFirst()) {
            if (posts.size() < 20 && s.visible(p, r.user) && p.content.toLowerCase(Locale.ROOT).contains(needle)) posts.add(s.postJson(p, r.user));
        }
        for (State.Account a : s.accounts.values()) {
            if (accounts.size() < 20 && (a.nickname.toLowerCase(Locale.ROOT).contains(bare) || a.slug.toLowerCase(Locale.ROOT).contains(bare))) {
                accounts.add(s.accountJson(a, r.user));
            }
        }
        for (State.Tag t : s.tags.values()) {
            if (tags.size() < 20 && t.name.toLowerCase(Locale.ROOT).contains(bare)) {
                tags.add(obj("tag_id", t.id, "hash_tag", "#" + t.name, "hash_tag_count", s.tagPostCount(t)));
            }
        }
        JsonObject o = new JsonObject();
        o.add("posts", posts);
        o.add("accounts", accounts);
        o.add("tags", tags);
        return o;
    }

    // --- hashtags and interests ---

    private Object tagInfo(Req r) {
        String name = r.q("hash_tag");
        if (name == null) throw new HttpError(422, "The hash_tag field is required.");
        String bare = name.startsWith("#") ? name.substring(1) : name;
        return result(s.tagJson(s.tag(bare, false), bare, r.user));
    }

    private Object followTag(Req r, boolean follow) {
        State.Account a = actor(r, Backend.toInt(r.param("accountId")));
        State.Tag t = null;
        Integer id = r.integer("hash_tag_id");
        if (id != null) for (State.Tag x : s.tags.values()) if (x.id == id) t = x;
        if (t == null && r.str("hash_tag") != null) t = s.tag(r.str("hash_tag"), follow);
        if (t == null) throw new HttpError(404, "Hashtag not found.");
        Set<Integer> mine = s.tagFollows.computeIfAbsent(a.id, k -> new LinkedHashSet<>());
        if (follow) mine.add(t.id);
        else mine.remove(t.id);
        return obj("result", follow ? "followed" : "unfollowed", "message", follow ? "Followed." : "Unfollowed.");
    }

    private Object followedTags(Req r) {
        State.Account a = account(r.param("accountId"));
        List<State.Tag> list = new ArrayList<>();
        Set<Integer> ids = s.tagFollows.getOrDefault(a.id, Set.of());
        for (State.Tag t : s.tags.values()) if (ids.contains(t.id)) list.add(t);
        if ("2".equals(r.header("api-version"))) {
            // FollowingApiService: a page (HashTagNetworkResponseModel)
            return s.page(list, page(r), "community/hash-tag/follow/following/" + a.id, t -> s.tagResponseJson(t, r.user));
        }
        // CommonApiService: the whole list under "result" (FollowingHashTagListResponse)
        JsonArray all = new JsonArray();
        for (State.Tag t : list) all.add(s.tagResponseJson(t, r.user));
        return result(all);
    }

    private Object interests(Req r) {
        State.Account a = null;
        Integer id = Backend.toInt(r.q("active_account"));
        if (s.owns(r.user, id)) a = s.accounts.get(id);
        if (a == null) a = s.defaultAccount(r.user);
        Set<Integer> chosen = a == null ? Set.of() : s.groupFollows.getOrDefault(a.id, Set.of());
        JsonArray groups = s.fromSeed("hashtag_groups").getAsJsonArray();
        for (JsonElement g : groups) {
            JsonObject go = g.getAsJsonObject();
            go.addProperty("account_following", chosen.contains(go.get("id").getAsInt()));
            if (go.has("children")) {
                for (JsonElement c : go.getAsJsonArray("children")) {
                    c.getAsJsonObject().addProperty("account_following", chosen.contains(c.getAsJsonObject().get("id").getAsInt()));
                }
            }
        }
        return result(data(groups));
    }

    private Object followInterests(Req r) {
        State.Account a = actor(r, Backend.toInt(r.param("accountId")));
        Set<Integer> ids = new LinkedHashSet<>();
        for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement x : e.getValue().getAsJsonArray()) {
                JsonElement v = x.isJsonObject() ? x.getAsJsonObject().get("id") : x;
                Integer id = v == null || !v.isJsonPrimitive() ? null : Backend.toInt(v.getAsString());
                if (id != null) ids.add(id);
            }
        }
        s.groupFollows.put(a.id, ids); // the chosen interests replace the earlier choice
        return obj("result", new ArrayList<>(ids), "message", "Saved.");
    }

    // --- contacts ---

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    private Object syncContacts(Req r) {
        JsonElement list = r.json.get("contacts");
        if (list == null || !list.isJsonArray()) throw new HttpError(422, "The contacts field is required.");
        Integer claimed = null;
        for (JsonElement c : list.getAsJsonArray()) {
            if (c.isJsonObject() && c.getAsJsonObject().has("account_id")) claimed = Backend.toInt(c.getAsJsonObject().get("account_id").getAsString());
        }
        State.Account me = actor(r, claimed);
        Map<Integer, State.Account> friends = new LinkedHashMap<>();
        for (JsonElement c : list.getAsJsonArray()) {
            if (!c.isJsonObject()) continue;
            s.contacts.computeIfAbsent(me.id, k -> new ArrayList<>()).add(c.getAsJsonObject().deepCopy());
            String phone = c.getAsJsonObject().has("phone") ? digits(c.getAsJsonObject().get("phone").getAsString()) : "";
            if (phone.length() < 6) continue;
            for (State.User u : s.users.values()) {
                if (u.anonymous || u == r.user || u.accounts.isEmpty()) continue;
                String own = digits(u.phone), full = digits(u.phoneCountry) + own;
                if (!own.isEmpty() && (phone.equals(full) || phone.endsWith(own) && own.length() >= 6)) {
                    friends.put(u.accounts.get(0), s.accounts.get(u.accounts.get(0)));
                }
            }
        }
        JsonArray data = new JsonArray();
        for (State.Account f : friends.values()) {
            JsonObject o = obj("account_id", me.id, "is_blocked", s.blocked(me.id, f.id), "created_at", State.now(), "updated_at", State.now());
            o.add("friend", s.accountJson(f, r.user));
            data.add(o);
        }
        return result(data(data));
    }

    // --- subscriptions ---

    private Object packages(Req r) {
        String serviceId = r.param("serviceId"), packageId = r.param("packageId");
        JsonElement all = s.fromSeed("packages");
        if (!all.isJsonObject() || !all.getAsJsonObject().has(packageId)) throw new HttpError(404, "Package not found.");
        JsonObject res = all.getAsJsonObject().getAsJsonObject(packageId);
        Set<String> products = new LinkedHashSet<>();
        JsonObject info = res.getAsJsonObject("package_info");
        if (info != null && info.has("packages")) {
            for (JsonElement p : info.getAsJsonArray("packages")) {
                JsonObject id = p.getAsJsonObject().getAsJsonObject("package_id");
                if (id != null && id.has("android")) products.add(id.get("android").getAsString());
            }
        }
        boolean subscribed = false;
        for (State.Purchase p : s.purchases) {
            if (p.userId == r.user.id && (products.contains(p.productId) || packageId.equals(p.packageId) && serviceId.equals(p.serviceId))) subscribed = true;
        }
        res.addProperty("is_subscribed", subscribed);
        return result(res);
    }

    private State.Purchase recordPurchase(Req r, String productId, String token) {
        for (State.Purchase p : s.purchases) if (p.token.equals(token)) return p;
        State.Purchase p = new State.Purchase();
        p.id = s.newId();
        p.userId = r.user.id;
        p.productId = productId;
        p.token = token;
        p.serviceId = r.str("service_id");
        p.packageId = r.str("package_id");
        p.os = r.str("os");
        p.deviceInfo = r.str("device_info");
        p.purchasedAt = State.now();
        s.purchases.add(p);
        return p;
    }

    /** Purchases named in a body: product/token fields at the top, or a "tokens"/"purchases" array of them. */
    private List<State.Purchase> purchasesIn(Req r) {
        List<JsonObject> items = new ArrayList<>();
        items.add(r.json);
        for (String k : new String[] {"tokens", "purchases"}) {
            JsonElement e = r.json.get(k);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) items.add(x.getAsJsonObject());
        }
        List<State.Purchase> out = new ArrayList<>();
        for (JsonObject o : items) {
            String product = first(o, "productId", "product_id", "sku");
            String token = first(o, "purchaseToken", "purchase_token", "token");
            if (product != null && token != null) out.add(recordPurchase(r, product, token));
        }
        return out;
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) return e.getAsString();
        }
        return null;
    }

    private Object subscribe(Req r) {
        List<State.Purchase> got = purchasesIn(r);
        if (got.isEmpty()) throw new HttpError(422, "No purchase in the request.");
        State.Purchase p = got.get(0);
        String expires = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC)
                .format(Instant.now().plus(30, ChronoUnit.DAYS));
        return obj("created_at", p.purchasedAt, "device_info", p.deviceInfo, "expired_at", expires, "id", p.id,
                "os", p.os, "product_id", p.productId, "purchased_at", p.purchasedAt, "transaction_id", p.token,
                "updated_at", p.purchasedAt, "user_id", p.userId);
    }

    private Object restore(Req r) {
        List<State.Purchase> got = purchasesIn(r);
        boolean ok = !got.isEmpty();
        return obj("result", obj("status", ok, "message", ok ? "Your subscription was restored." : "No purchase to restore."));
    }

    // --- files and the mini-app page ---

    private Object file(Req r) {
        State.StoredFile f = s.files.get(r.param("id"));
        if (f == null) throw new HttpError(404, "File not found.");
        return new Backend.Raw(f.data, f.contentType);
    }

    private Object webPage(Req r) {
        String label = null;
        for (JsonElement sv : s.fromSeed("services").getAsJsonArray()) {
            if (sv.getAsJsonObject().get("id").getAsString().equals(r.param("serviceId"))) label = sv.getAsJsonObject().get("label").getAsString();
        }
        if (label == null) throw new HttpError(404, "Service not found.");
        StringBuilder html = new StringBuilder("<!doctype html><html><body><h1>").append(esc(label)).append("</h1><ul>");
        r.query.forEach((k, v) -> html.append("<li>").append(esc(k)).append(": ").append(esc(v)).append("</li>"));
        html.append("</ul></body></html>");
        return new Backend.Raw(html.toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
