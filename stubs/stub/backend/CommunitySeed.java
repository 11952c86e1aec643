// Stand-in for the app's REST backend, which can't be had here: puts the seed's "community" part
// (accounts, follows, posts with their replies, votes, pictures and videos) into State when the backend starts,
// so that a fresh install finds a feed to read.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

final class CommunitySeed {

    private CommunitySeed() {}

    static void load(State s, JsonObject c) throws IOException {
        for (JsonElement e : c.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            State.User u = s.newUser(null);
            u.anonymous = false;
            State.Account a = s.accounts.get(u.accounts.get(0));
            a.nickname = o.get("nickname").getAsString();
            a.slug = o.get("slug").getAsString();
            a.status = o.has("status") ? o.get("status").getAsString() : "";
        }
        if (c.has("follows")) {
            for (JsonElement e : c.getAsJsonArray("follows")) {
                State.Follow f = new State.Follow();
                f.id = s.newId();
                f.follower = s.findAccount(e.getAsJsonArray().get(0).getAsString()).id;
                f.followed = s.findAccount(e.getAsJsonArray().get(1).getAsString()).id;
                f.createdAt = State.now();
                s.follows.add(f);
            }
        }
        List<State.Post> made = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            State.Post p = new State.Post();
            p.id = s.newId();
            p.accountId = s.findAccount(o.get("by").getAsString()).id;
            p.parentId = o.has("reply_to") ? made.get(o.get("reply_to").getAsInt()).id : null;
            p.content = o.has("text") ? o.get("text").getAsString() : "";
            p.createdAt = p.updatedAt = State.now();
            int pictures = o.has("pictures") ? o.get("pictures").getAsInt() : 0;
            for (int i = 0; i < pictures; i++) p.media.add(picture(s, p.id, i));
            if (o.has("video")) p.media.add(video(s, p.id, o.get("video").getAsString()));
            p.type = !p.content.isEmpty() || p.media.isEmpty() ? "text" : p.media.get(0).type;
            if (o.has("votes")) {
                for (JsonElement v : o.getAsJsonArray("votes")) {
                    State.Vote vote = new State.Vote();
                    vote.id = s.newId();
                    vote.accountId = s.findAccount(v.getAsString()).id;
                    vote.createdAt = State.now();
                    p.votes.put(vote.accountId, vote);
                }
            }
            for (String t : s.tagsIn(p.content)) s.tag(t, true);
            s.posts.put(p.id, p);
            made.add(p);
        }
    }

    /** A video file stored as an uploaded file; its bytes are the seed's text (no player decodes them). */
    private static State.Media video(State s, int postId, String bytes) {
        State.StoredFile f = new State.StoredFile();
        f.id = Integer.toString(s.newId());
        f.name = "post" + postId + ".mp4";
        f.contentType = "video/mp4";
        f.data = bytes.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        s.files.put(f.id, f);
        State.Media m = new State.Media();
        m.id = s.newId();
        m.type = "video";
        m.url = s.baseUrl + "files/" + f.id + "/" + f.name;
        return m;
    }

    /** A small PNG stored as an uploaded file, one colour a picture. */
    private static State.Media picture(State s, int postId, int i) throws IOException {
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(i * 0.3f, 0.6f, 0.9f));
        g.fillRect(0, 0, 40, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        State.StoredFile f = new State.StoredFile();
        f.id = Integer.toString(s.newId());
        f.name = "post" + postId + "_" + i + ".png";
        f.contentType = "image/png";
        f.data = out.toByteArray();
        s.files.put(f.id, f);
        State.Media m = new State.Media();
        m.id = s.newId();
        m.type = "image";
        m.url = s.baseUrl + "files/" + f.id + "/" + f.name;
        m.width = 40;
        m.height = 30;
        return m;
    }
}
