/*
 * Keeps the backend's records in maps and lists. seeded builds a Store from a JSON seed, and load
 * turns the seed into authors, users, news and circles with their moments. Each news item, circle
 * and moment gets a rising id, and each "ago" count of minutes becomes a date that many minutes
 * before the load. Users, circles and moments added later take their ids from the next counters.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import javax.imageio.ImageIO;

/** The backend stand-in's state, all in memory; Api reads and changes it under its lock. */
class Store {
    static class User {
        String id, nickname, avatar, userdetail = "", phone, inviterPhone, cuid, channel;
        double lat, lng;
        boolean located, bonus;
        float money, earn;
        int score;
        Set<String> follows = new LinkedHashSet<>();
        Set<String> newsLikes = new LinkedHashSet<>();
        List<String> cashLog = new ArrayList<>();
    }

    static class Author {
        String authorId, name, avatar;
        int authorType;
    }

    static class News {
        long feedid;
        int type; // 1 content, 3 recommended authors, 4 ad
        List<Integer> channels = new ArrayList<>();
        String author, contentId, title, desc, video, duration;
        int contentType, read, praise;
        Date time;
        List<String> images = new ArrayList<>();
        JsonObject ad;
        Set<String> likes = new LinkedHashSet<>();
    }

    static class Circle {
        int id, status;
        String name, desc = "", img, owner, gps;
        List<String> members = new ArrayList<>();
        Set<String> muted = new LinkedHashSet<>(), powerSeen = new LinkedHashSet<>();
    }

    static class Moment {
        long id;
        int circle, contentType;
        String user, title = "";
        Date time;
        List<String> urls = new ArrayList<>(), thumbs = new ArrayList<>();
        String video, videoThumb;
        Map<String, Object> link;
        List<String> praises = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
    }

    static class Comment {
        String id, user, text, re;
    }

    /** A like or comment on someone's moment, listed once by author/messagelist. */
    static class Note {
        String to, from, comment;
        long moment;
        int circle, kind; // 0 like, 1 comment
        Date time;
    }

    static class Blob {
        final String type;
        final byte[] data;

        Blob(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();     // token -> user id
    final Map<String, String> wxCodes = new HashMap<>();    // WeChat code -> user id
    final Map<String, String> passports = new HashMap<>();  // bduss -> user id
    final Map<String, String> smsCodes = new HashMap<>();   // phone -> code sent
    final Map<String, Author> authors = new LinkedHashMap<>();
    final List<JsonObject> channels = new ArrayList<>();
    Map<String, Object> release; // the newest client version, for client/update
    final List<News> news = new ArrayList<>();
    final Map<Integer, Circle> circles = new TreeMap<>();
    final TreeMap<Long, Moment> moments = new TreeMap<>();
    final List<Note> notes = new ArrayList<>();
    private final Map<String, Blob> files = new HashMap<>();
    int nextUser = 1001, nextCircle = 1, nextComment = 1;
    long nextMoment = 1;

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments alternate key and value, and insertion order is kept; an odd-length array
        // throws ArrayIndexOutOfBoundsException at its last key.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    User userByToken(String token) {
        synchronized (this) {
            return token == null ? null : users.get(tokens.get(token));
        }
    }

    /** A new user named prefix + its id. */
    User newUser(String prefix) {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.nickname = prefix + u.id;
        u.avatar = "img:user" + u.id;
        users.put(u.id, u);
        return u;
    }

    synchronized String putFile(String name, String type, byte[] data) {
        // Numbering follows the count of stored files, so the third upload of "my photo.png" gets
        // "3-my_photo.png".
        String id = files.size() + 1 + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(id, new Blob(type, data));
        return id;
    }

    synchronized Blob file(String id) {
        return files.get(id);
    }

    /** A picture drawn for a seed name (avatars, covers, news pictures): a colour and a stripe. */
    static Blob picture(String file) {
        String name = file.replaceAll("\\.png$", "");
        int h = name.hashCode();
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((h & 0xff) / 255f, 0.45f, 0.9f)));
        g.fillRect(0, 0, 160, 120);
        g.setColor(new Color(Color.HSBtoRGB(((h >> 8) & 0xff) / 255f, 0.6f, 0.6f)));
        g.fillRect(0, 80, 160, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (Exception e) {
            return null;
        }
        return new Blob("image/png", out.toByteArray());
    }

    /** The seed from -Dbackend.seed, else stubs/backend/seed.json, else backend/seed.json on the class path. */
    static Store seeded() {
        Store s = new Store();
        try {
            File f = new File(System.getProperty("backend.seed", "stubs/backend/seed.json"));
            InputStream in = f.isFile() ? Files.newInputStream(f.toPath()) : Store.class.getResourceAsStream("seed.json");
            if (in == null) throw new IllegalStateException("seed.json not found: " + f.getAbsolutePath());
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                s.load(new JsonParser().parse(reader).getAsJsonObject());
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the seed", e);
        }
        return s;
    }

    private void load(JsonObject seed) {
        long now = System.currentTimeMillis();
        Gson gson = BackendServer.GSON;
        release = gson.fromJson(seed.get("release"), Map.class);
        for (JsonElement e : seed.getAsJsonArray("channels")) channels.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("authors")) {
            Author a = gson.fromJson(e, Author.class);
            authors.put(a.authorId, a);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = gson.fromJson(e, User.class);
            locate(u, e.getAsJsonObject().get("gps").getAsString());
            users.put(u.id, u);
        }
        JsonArray items = seed.getAsJsonArray("news");
        for (int i = items.size() - 1; i >= 0; i--) { // oldest first, so feed ids rise with time
            JsonObject o = items.get(i).getAsJsonObject();
            News n = gson.fromJson(o, News.class);
            // The array is read from its end, so with three seed items the last gets 1001 and the
            // first 1003.
            n.feedid = 1001 + news.size();
            n.time = new Date(now - o.get("ago").getAsLong() * 60000);
            // An ad object wins over a recAuthors key, which wins over plain content.
            n.type = n.ad != null ? 4 : o.has("recAuthors") ? 3 : 1;
            if (n.type == 1) n.contentId = String.valueOf(n.feedid);
            news.add(n);
        }
        for (JsonElement e : seed.getAsJsonArray("circles")) {
            Circle c = gson.fromJson(e, Circle.class);
            c.id = nextCircle++;
            circles.put(c.id, c);
            for (JsonElement me : e.getAsJsonObject().getAsJsonArray("moments")) {
                Moment m = gson.fromJson(me, Moment.class);
                m.id = nextMoment++;
                m.circle = c.id;
                m.time = new Date(now - me.getAsJsonObject().get("ago").getAsLong() * 60000);
                m.thumbs.addAll(m.urls);
                m.contentType = m.urls.isEmpty() ? 0 : 1;
                moments.put(m.id, m);
            }
        }
    }

    static void locate(User u, String gps) {
        try {
            String[] p = gps.split(",");
            u.lat = Double.parseDouble(p[0].trim());
            u.lng = Double.parseDouble(p[1].trim());
            u.located = true;
        } catch (Exception e) {
            // no position given
        }
    }

    Moment newMoment(int circle, String user, Date time) {
        Moment m = new Moment();
        m.id = nextMoment++;
        m.circle = circle;
        m.user = user;
        m.time = time;
        moments.put(m.id, m);
        return m;
    }
}
