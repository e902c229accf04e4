package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.Store.Author;
import backend.Store.Circle;
import backend.Store.Comment;
import backend.Store.Moment;
import backend.Store.News;
import backend.Store.Note;
import backend.Store.User;

import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import static backend.Store.map;

/** The endpoints of HttpApi, each answering as the app's callers read it. */
class Api {
    static final int PAGE = 8, MOMENT_PAGE = 10, MAX_CIRCLES = 5;
    static final double NEARBY_METERS = 50000;
    static final Set<String> USER_PAGES = new HashSet<>(Arrays.asList("account", "accountdraw", "friends", "myparise",
            "myfollow", "invitation"));
    /** The paths that answer without a logged-in caller; the rest need the token cookie. */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("auth/wxlogin", "auth/login", "applaunch",
            "applaunch/getactivity", "applaunch/updatescore", "log/heart", "weather", "channel/getChannelList", "main"));

    private final Store s;
    private final Random random = new Random();

    Api(Store store) {
        this.s = store;
    }

    /** Returns {data, additional num or null}. */
    Object[] call(Req r) {
        synchronized (s) {
            Object[] out = {null, null};
            out[0] = dispatch(r, out);
            return out;
        }
    }

    private Object dispatch(Req r, Object[] out) {
        User u = r.user;
        if (u == null && !OPEN.contains(r.path)) throw new Fail(401, "请先登录");
        switch (r.path) {
            // account
            case "auth/wxlogin": // a WeChat code names a user: the same code, the same user
                return login(r, s.wxCodes, r.s("code"), "微信用户");
            case "auth/login": // the passport's bduss likewise
                return login(r, s.passports, r.s("bduss"), "百度用户");
            case "auth/bindbdpassport":
                if (empty(r.s("bduss"))) throw new Fail(400, "绑定失败");
                s.passports.put(r.s("bduss"), u.id);
                return null;
            case "auth/logout":
                s.tokens.remove(r.cookies.get("token"));
                return null;
            case "auth":
                return map("money", u.money, "earn", u.earn);
            case "money/bonus": {
                if (u.bonus) throw new Fail(410, "用户已经领过新手红包了");
                float money = 20 + random.nextInt(500) / 100f;
                u.bonus = true;
                u.money = cents(u.money + money);
                u.earn = cents(u.earn + money);
                return map("money", money);
            }
            case "money/cash": {
                int money = r.i("money");
                if (money <= 0) throw new Fail(400, "提现金额不正确");
                if (empty(u.phone)) throw new Fail(400, "请先绑定手机号");
                if (money > u.money) throw new Fail(402, "余额不足，无法提现");
                u.money = cents(u.money - money);
                u.cashLog.add(time(new Date()) + " 提现到微信 " + money + "元");
                return null;
            }
            case "auth/generateverificationcode": {
                String phone = r.s("phone");
                if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
                String code = String.format("%04d", random.nextInt(10000));
                s.smsCodes.put(phone, code);
                return map("code", code);
            }
            case "auth/bindPhone": {
                String phone = r.s("phone");
                if (phone == null || empty(r.s("code")) || !r.s("code").equals(s.smsCodes.get(phone))) {
                    throw new Fail(400, "验证码错误");
                }
                for (User o : s.users.values()) {
                    if (o != u && phone.equals(o.phone)) throw new Fail(409, "该手机号已绑定其他账号");
                }
                u.phone = phone;
                s.smsCodes.remove(phone);
                return map();
            }
            case "friend/visit": {
                String phone = r.s("phone");
                if (u.inviterPhone != null) throw new Fail(409, "已经绑定过邀请人");
                if (phone == null || phone.equals(u.phone)) throw new Fail(400, "不能绑定自己为邀请人");
                if (s.users.values().stream().noneMatch(o -> phone.equals(o.phone))) throw new Fail(404, "该手机号还未注册");
                u.inviterPhone = phone;
                return null;
            }
            case "friend/myinfo":
                return map("nickname", u.nickname, "userdetail", u.userdetail, "avatar", url(r, u.avatar),
                        "focusCount", u.follows.size(), "praiseCount", u.newsLikes.size(),
                        "srcMobilephone", u.inviterPhone, "circles", circleList(r, u));
            // start-up and services
            case "applaunch":
                if (u != null) u.channel = r.s("yun_channel_id");
                return map("redPktStatus", u != null && u.bonus ? 1 : 0);
            case "applaunch/getactivity": {
                List<Object> list = new ArrayList<>();
                list.add(map("type", 0, "link", r.base + "static/invitation.html",
                        "icon", map("show", 1, "img", url(r, "img:promo_icon"), "width", 60, "height", 60, "right", 10, "bottom", 90),
                        "extra", map("show", 1, "img", url(r, "img:promo"), "width", 280, "height", 380, "top", 120)));
                if (u == null || !u.bonus) list.add(map("type", 1));
                return list;
            }
            case "applaunch/updatescore":
                if (u != null) u.score = Math.max(u.score, r.i("score"));
                return null;
            case "log/heart":
                if (u != null) Store.locate(u, r.s("gps"));
                return null;
            case "weather":
                return weather(r);
            case "channel/getChannelList":
                return s.channels;
            // discover
            case "main":
                return feed(r);
            case "focus/update":
                if (!s.authors.containsKey(r.s("author_id"))) throw new Fail(404, "作者不存在");
                if (r.i("status") == 1) u.follows.add(r.s("author_id"));
                else u.follows.remove(r.s("author_id"));
                return null;
            case "focus/creates":
                for (String id : ids(r.s("author_ids"))) {
                    if (s.authors.containsKey(id)) u.follows.add(id);
                }
                return null;
            case "praise/add":
                if (empty(r.s("circle_id"))) likeNews(r, u);
                else likeMoment(r, u);
                return null;
            // circles
            case "circle":
                out[1] = MAX_CIRCLES - owned(u);
                return circleList(r, u);
            case "circle/update":
                return empty(r.s("circle_id")) ? createCircle(r, u) : editCircle(r, u);
            case "circle/autocreate":
                return createCircle(r, u);
            case "circle/detail":
                return detail(r, member(r), u, false);
            case "circle/dellist":
                return detail(r, owner(r), u, true);
            case "circle/addusers": {
                Circle c = member(r);
                int added = 0;
                for (String id : ids(r.s("userids"))) {
                    if (s.users.containsKey(id) && !c.members.contains(id)) {
                        c.members.add(id);
                        added++;
                    }
                }
                if (added == 0) throw new Fail(400, "请选择要添加的好友");
                return null;
            }
            case "circle/deleteusers": {
                Circle c = owner(r);
                for (String id : ids(r.s("userids"))) {
                    if (!id.equals(c.owner)) c.members.remove(id);
                }
                return null;
            }
            case "circle/delete": {
                Circle c = member(r);
                if (c.owner.equals(u.id)) {
                    s.circles.remove(c.id);
                    s.moments.values().removeIf(m -> m.circle == c.id);
                    s.notes.removeIf(n -> n.circle == c.id);
                } else {
                    c.members.remove(u.id);
                    s.notes.removeIf(n -> n.circle == c.id && n.to.equals(u.id));
                }
                return null;
            }
            case "circle/messageupdate": {
                Circle c = member(r);
                if (r.i("msg_status") == 1) c.muted.remove(u.id);
                else c.muted.add(u.id);
                return null;
            }
            case "circle/checkvisitbyqr":
                circle(r.s("circle_id"));
                return new ArrayList<>();
            case "circle/addtocircle": {
                List<Circle> join = new ArrayList<>();
                for (String id : ids(r.s("circle_ids"))) join.add(circle(id));
                if (join.isEmpty()) throw new Fail(404, "圈子不存在或已解散");
                for (Circle c : join) {
                    if (!c.members.contains(u.id)) c.members.add(u.id);
                }
                return null;
            }
            case "circle/maininfo": {
                Circle c = member(r);
                List<Note> unread = unread(u, c.id);
                String icon = unread.isEmpty() ? null : url(r, s.users.get(unread.get(unread.size() - 1).from).avatar);
                return map("name", c.name, "desc", c.desc, "img", url(r, c.img), "bg", url(r, "img:cover" + c.id),
                        "msgCount", unread.size(), "icon", icon);
            }
            case "friend/circlerec":
            case "nearby/user":
                return people(r, u, r.path.equals("nearby/user"));
            // moments
            case "space/power": {
                Circle c = member(r);
                return map("power", c.owner.equals(u.id) ? 1 : 0, "isFirst", c.powerSeen.add(u.id) ? 1 : 0);
            }
            case "space/contentlist": {
                Circle c = member(r);
                return moments(r, u, m -> m.circle == c.id);
            }
            case "circle/circlediscuss": {
                Set<Integer> mine = new LinkedHashSet<>();
                for (Circle c : myCircles(u)) mine.add(c.id);
                return moments(r, u, m -> mine.contains(m.circle));
            }
            case "space/contentpublish":
                return publish(r, u);
            case "space/share":
                return share(r, u);
            case "dance/ugcdetail": {
                Moment m = moment(r.s("content_id"), u);
                List<Object> one = new ArrayList<>();
                one.add(moment(r, m, u));
                return one;
            }
            case "dance/addcomment":
                return comment(r, u);
            case "dance/delete": {
                Moment m = moment(r.s("content_id"), u);
                if (!m.user.equals(u.id)) throw new Fail(405, "只能删除自己发布的内容");
                s.moments.remove(m.id);
                s.notes.removeIf(n -> n.moment == m.id);
                return null;
            }
            case "author/messagelist": {
                List<Object> list = new ArrayList<>();
                String cid = r.s("circle_id");
                for (Iterator<Note> it = s.notes.iterator(); it.hasNext(); ) {
                    Note n = it.next();
                    if (n.to.equals(u.id) && (empty(cid) || String.valueOf(n.circle).equals(cid))) {
                        list.add(0, message(r, n));
                        it.remove();
                    }
                }
                return list;
            }
            default:
                throw new Fail(404, "接口不存在: " + r.path);
        }
    }

    // ---- account helpers

    private Object login(Req r, Map<String, String> ids, String key, String name) {
        if (empty(key)) throw new Fail(400, "登录失败，请重试");
        User u = s.users.get(ids.get(key));
        if (u == null) {
            u = s.newUser(name);
            ids.put(key, u.id);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.id);
        u.cuid = r.cookies.get("cuid");
        if (r.s("yun_channel_id") != null) u.channel = r.s("yun_channel_id");
        return map("token", token, "nickname", u.nickname, "redPktStatus", u.bonus ? 1 : 0, "score", u.score,
                "isbindbd", empty(u.phone) ? 0 : 1);
    }

    /** A made-up but steady forecast: the season and latitude give the temperature, the place and day the sky. */
    private Object weather(Req r) {
        Calendar now = Calendar.getInstance();
        User at = new User();
        Store.locate(at, r.s("gps"));
        String place = r.s("province") + r.s("city") + r.s("district");
        int h = Math.abs((place + now.get(Calendar.DAY_OF_YEAR)).hashCode());
        double season = 15 - 13 * Math.cos(2 * Math.PI * now.get(Calendar.MONTH) / 12);
        int temp = (int) Math.round(season - (at.located ? (Math.abs(at.lat) - 30) * 0.6 : 0) + h % 5 - 2);
        String[] sky = {"晴", "多云", "阴", "小雨"};
        return map("temperature", temp, "weather", sky[h % 4], "icon", r.base + "img/weather" + h % 4 + ".png",
                "district", r.s("district"));
    }

    // ---- discover

    private Object feed(Req r) {
        User u = r.user;
        int channel = r.i("channel"), action = r.i("action");
        long feedId = r.l("feed_id"), ts = r.l("publish_time");
        List<Object> contents = new ArrayList<>(), rec = new ArrayList<>();
        if (channel == 1 && (u == null || u.follows.isEmpty())) {
            for (Author a : s.authors.values()) rec.add(author(r, a, u));
            return map("contents", contents, "recommendAuthors", rec);
        }
        for (int i = s.news.size() - 1; i >= 0 && contents.size() < PAGE; i--) {
            News n = s.news.get(i);
            boolean shown = channel == 2 || (channel == 1 ? n.type == 1 && u.follows.contains(n.author)
                    : n.type == 4 || n.channels.contains(channel));
            if (channel == 1 && feedId <= 1 && ts > 0) {
                shown &= action == 1 ? n.time.getTime() / 1000 > ts : n.time.getTime() / 1000 < ts;
            } else if (feedId > 1) {
                shown &= action == 1 ? n.feedid > feedId : n.feedid < feedId;
            }
            Object item = shown ? newsItem(r, n, u) : null;
            if (item != null) contents.add(item);
        }
        return map("contents", contents, "recommendAuthors", rec);
    }

    private Object newsItem(Req r, News n, User u) {
        Map<String, Object> m = map("feedid", n.feedid, "type", n.type);
        if (n.type == 4) {
            m.put("ad", new JsonParser().parse(n.ad.toString().replaceAll("\"img:(\\w+)\"", "\"" + r.base + "img/$1.png\"")));
        } else if (n.type == 3) {
            List<Object> rec = new ArrayList<>();
            for (Author a : s.authors.values()) {
                if (u == null || !u.follows.contains(a.authorId)) rec.add(author(r, a, u));
            }
            if (rec.isEmpty()) return null;
            m.put("recAuthors", rec);
        } else {
            List<String> images = new ArrayList<>();
            for (String im : n.images) images.add(url(r, im));
            Object content = n.contentType == 0 ? map("contents", map("titleImages", images))
                    : n.contentType == 1 ? map("image", map("titleImages", images))
                    : map("video", map("thumbUrl", url(r, n.video), "duration", n.duration));
            m.put("author", author(r, s.authors.get(n.author), u));
            m.put("meterial", map("contentId", n.contentId, "type", 1, "contentType", n.contentType, "title", n.title,
                    "desc", n.desc, "publishTime", n.time, "readTime", n.read, "praiseTime", n.praise + n.likes.size(),
                    "status", u != null && n.likes.contains(u.id) ? 1 : 0, "content", content));
        }
        return m;
    }

    private News news(String contentId) {
        for (News n : s.news) {
            if (n.contentId != null && n.contentId.equals(contentId)) return n;
        }
        return null;
    }

    private Object author(Req r, Author a, User u) {
        return map("authorId", a.authorId, "name", a.name, "avatar", url(r, a.avatar), "authorType", a.authorType,
                "status", u != null && u.follows.contains(a.authorId) ? 1 : 0);
    }

    private void likeNews(Req r, User u) {
        News n = news(r.s("content_id"));
        if (n == null) throw new Fail(404, "内容不存在");
        if (r.i("status") == 1) {
            n.likes.add(u.id);
            u.newsLikes.add(n.contentId);
        } else {
            n.likes.remove(u.id);
            u.newsLikes.remove(n.contentId);
        }
    }

    // ---- circles

    private List<Circle> myCircles(User u) {
        List<Circle> list = new ArrayList<>();
        for (Circle c : s.circles.values()) {
            if (c.members.contains(u.id)) list.add(0, c);
        }
        return list;
    }

    private List<Object> circleList(Req r, User u) {
        List<Object> list = new ArrayList<>();
        for (Circle c : myCircles(u)) list.add(circleEntity(r, c, u));
        return list;
    }

    private int owned(User u) {
        return (int) s.circles.values().stream().filter(c -> c.owner.equals(u.id)).count();
    }

    private Circle circle(String id) {
        Circle c = id != null && id.trim().matches("\\d{1,9}") ? s.circles.get(Integer.parseInt(id.trim())) : null;
        if (c == null) throw new Fail(404, "圈子不存在或已解散");
        return c;
    }

    private Circle member(Req r) {
        return member(circle(r.s("circle_id")), r.user);
    }

    private static Circle member(Circle c, User u) {
        if (!c.members.contains(u.id)) throw new Fail(403, "你不是该圈子的成员");
        return c;
    }

    private Circle owner(Req r) {
        Circle c = member(r);
        if (!c.owner.equals(r.user.id)) throw new Fail(405, "只有圈主可以进行此操作");
        return c;
    }

    /** circle/update without circle_id (multipart, with the chosen members and a picture) and circle/autocreate. */
    private Object createCircle(Req r, User u) {
        String name = text(r, "circle_name").trim();
        if (name.isEmpty()) throw new Fail(400, "圈子名称不能为空");
        if (owned(u) >= MAX_CIRCLES) throw new Fail(400, "最多只能创建" + MAX_CIRCLES + "个圈子");
        Circle c = new Circle();
        c.id = s.nextCircle++;
        c.name = name;
        c.desc = text(r, "circle_desc");
        c.status = r.i("status");
        c.owner = u.id;
        c.gps = r.s("gps");
        c.img = r.files.containsKey("circle_img") ? r.files.get("circle_img") : "img:circle" + c.id;
        c.members.add(u.id);
        for (String id : ids(r.s("userids"))) {
            if (s.users.containsKey(id) && !c.members.contains(id)) c.members.add(id);
        }
        s.circles.put(c.id, c);
        return map("id", String.valueOf(c.id));
    }

    private Object editCircle(Req r, User u) {
        Circle c = owner(r);
        if (r.s("circle_name") != null) {
            String name = text(r, "circle_name").trim();
            if (name.isEmpty()) throw new Fail(400, "圈子名称不能为空");
            c.name = name;
        }
        if (r.s("circle_desc") != null) c.desc = text(r, "circle_desc");
        if (r.s("status") != null) c.status = r.i("status");
        if (r.files.containsKey("circle_img")) c.img = r.files.get("circle_img");
        return null;
    }

    private List<Note> unread(User u, int circle) {
        List<Note> list = new ArrayList<>();
        for (Note n : s.notes) {
            if (n.circle == circle && n.to.equals(u.id)) list.add(n);
        }
        return list;
    }

    private Object circleEntity(Req r, Circle c, User u) {
        boolean owner = c.owner.equals(u.id);
        return map("id", String.valueOf(c.id), "circleName", c.name, "circleDesc", c.desc, "circleImg", url(r, c.img),
                "powerName", owner ? "圈主" : "成员", "power", owner ? 1 : 0, "count", c.members.size(),
                "messagecount", unread(u, c.id).size());
    }

    private Object detail(Req r, Circle c, User u, boolean removable) {
        List<Object> friends = new ArrayList<>();
        for (String id : c.members) {
            if (!removable || !id.equals(c.owner)) friends.add(friend(r, s.users.get(id), 0));
        }
        return map("circleName", c.name, "circleDesc", c.desc, "circleImg", url(r, c.img),
                "powerName", c.owner.equals(u.id) ? "圈主" : "成员", "status", c.status,
                "msgStatus", c.muted.contains(u.id) ? 0 : 1, "count", c.members.size(), "friends", friends);
    }

    private Object friend(Req r, User o, double distance) {
        return map("userid", o.id, "nickname", o.nickname, "avatar", url(r, o.avatar), "userdetail", o.userdetail,
                "distance", distance, "type", 0);
    }

    /**
     * friend/circlerec: the caller's friends, those who share a circle or an invitation with the caller;
     * nearby/user: the users within NEARBY_METERS of the gps sent, nearest first. With circle_id both
     * leave out that circle's members.
     */
    private Object people(Req r, User u, boolean nearby) {
        List<String> skip = empty(r.s("circle_id")) ? Collections.singletonList(u.id) : member(r).members;
        if (nearby) Store.locate(u, r.s("gps"));
        List<Circle> mine = myCircles(u);
        List<User> found = new ArrayList<>();
        for (User o : s.users.values()) {
            boolean friend = (o.phone != null && o.phone.equals(u.inviterPhone)) || (u.phone != null && u.phone.equals(o.inviterPhone))
                    || mine.stream().anyMatch(c -> c.members.contains(o.id));
            if (o != u && !skip.contains(o.id) && (nearby ? meters(u, o) <= NEARBY_METERS : friend)) found.add(o);
        }
        if (nearby) found.sort(Comparator.comparingDouble(o -> meters(u, o)));
        List<Object> list = new ArrayList<>();
        for (User o : found) list.add(friend(r, o, nearby ? Math.max(1, Math.round(meters(u, o))) : 0));
        return list;
    }

    private static double meters(User a, User b) {
        if (!a.located || !b.located) return Double.MAX_VALUE;
        double dLat = Math.toRadians(b.lat - a.lat), dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    // ---- moments

    /** A page of moments, newest first: type 1 newer than the cursor id, otherwise older. */
    private Object moments(Req r, User u, Predicate<Moment> scope) {
        long cursor = r.l("id");
        boolean newer = r.i("type") == 1;
        List<Object> list = new ArrayList<>();
        for (Moment m : s.moments.descendingMap().values()) {
            if (list.size() >= MOMENT_PAGE) break;
            if (scope.test(m) && (cursor <= 0 || (newer ? m.id > cursor : m.id < cursor))) list.add(moment(r, m, u));
        }
        return list;
    }

    private Moment moment(String id, User u) {
        Moment m = id != null && id.trim().matches("\\d{1,18}") ? s.moments.get(Long.parseLong(id.trim())) : null;
        if (m == null) throw new Fail(404, "内容不存在或已删除");
        member(s.circles.get(m.circle), u);
        return m;
    }

    private Object moment(Req r, Moment m, User u) {
        User author = s.users.get(m.user);
        Circle c = s.circles.get(m.circle);
        Object content = null;
        if (m.link != null) {
            content = map("link", map("title", m.link.get("title"), "description", m.link.get("description"),
                    "img", url(r, (String) m.link.get("img")), "link", m.link.get("link")));
        } else if (m.contentType == 1) {
            List<String> urls = new ArrayList<>(), thumbs = new ArrayList<>();
            for (String x : m.urls) urls.add(url(r, x));
            for (String x : m.thumbs) thumbs.add(url(r, x));
            content = map("image", map("urls", urls, "thumbUrls", thumbs));
        } else if (m.contentType == 2) {
            content = map("video", map("url", m.video, "thumbUrl", m.videoThumb));
        }
        List<Object> praises = new ArrayList<>(), comments = new ArrayList<>();
        for (String id : m.praises) {
            praises.add(map("userid", id, "nickname", s.users.get(id).nickname, "power", id.equals(u.id) ? 1 : 0));
        }
        for (Comment cm : m.comments) {
            comments.add(map("id", cm.id, "comment", cm.text, "user", commentUser(cm.user),
                    "re", cm.re == null ? null : commentUser(cm.re), "power", cm.user.equals(u.id) ? 1 : 0));
        }
        return map("id", String.valueOf(m.id), "type", 1, "contentType", m.contentType, "title", m.title,
                "publishTime", m.time, "power", m.user.equals(u.id) ? 1 : 0,
                "user", map("nickname", author.nickname, "avatar", url(r, author.avatar)),
                "circleInfo", map("id", c.id, "name", c.name), "content", content,
                "praises", praises, "comments", comments);
    }

    /** praise/add and dance/addcomment name the moment's circle too; another circle is refused. */
    private static Moment inCircle(Req r, Moment m) {
        if (r.i("circle_id") != m.circle) throw new Fail(400, "内容不属于该圈子");
        return m;
    }

    private Object commentUser(String id) {
        return map("userid", id, "nickname", s.users.get(id).nickname);
    }

    private Object publish(Req r, User u) {
        Circle c = member(r);
        String title = text(r, "title");
        List<String> images = new ArrayList<>();
        for (int i = 0; r.files.containsKey("imgs" + i); i++) images.add(r.files.get("imgs" + i));
        String video = r.files.get("video");
        if (title.trim().isEmpty() && images.isEmpty() && video == null) throw new Fail(400, "发表内容不能为空");
        Moment m = s.newMoment(c.id, u.id, new Date());
        m.title = title;
        m.urls.addAll(images);
        m.thumbs.addAll(images);
        m.video = video;
        m.videoThumb = r.files.get("thumbImg");
        m.contentType = video != null ? 2 : images.isEmpty() ? 0 : 1;
        return map("id", String.valueOf(m.id));
    }

    private Object share(Req r, User u) {
        List<Circle> targets = new ArrayList<>();
        for (String id : ids(r.s("circle_ids"))) {
            targets.add(member(circle(id), u));
        }
        if (targets.isEmpty()) throw new Fail(400, "请选择要分享到的圈子");
        News n = news(r.s("content_id"));
        String img = n == null ? null : n.contentType == 2 ? n.video : n.images.isEmpty() ? null : n.images.get(0);
        Map<String, Object> link = map("title", n != null ? n.title : r.s("link"), "description", n != null ? n.desc : "",
                "img", img, "link", r.s("link"));
        for (Circle c : targets) {
            Moment m = s.newMoment(c.id, u.id, new Date());
            m.title = r.s("title") == null ? "" : r.s("title");
            m.link = link;
        }
        return null;
    }

    private void likeMoment(Req r, User u) {
        Moment m = inCircle(r, moment(r.s("content_id"), u));
        if (r.i("status") == 1) {
            if (!m.praises.contains(u.id)) {
                m.praises.add(u.id);
                note(m, u, 0, null);
            }
        } else {
            m.praises.remove(u.id);
            s.notes.removeIf(n -> n.kind == 0 && n.moment == m.id && n.from.equals(u.id));
        }
    }

    private Object comment(Req r, User u) {
        Moment m = inCircle(r, moment(r.s("content_id"), u));
        String text = r.s("comment");
        if (empty(text) || text.trim().isEmpty()) throw new Fail(400, "评论内容不能为空");
        Comment cm = new Comment();
        cm.id = String.valueOf(s.nextComment++);
        cm.user = u.id;
        cm.text = text;
        if (!empty(r.s("comment_id"))) {
            for (Comment o : m.comments) {
                if (o.id.equals(r.s("comment_id"))) cm.re = o.user;
            }
            if (cm.re == null) throw new Fail(404, "回复的评论不存在");
        }
        m.comments.add(cm);
        note(m, u, 1, text);
        return map("id", cm.id, "user", commentUser(u.id));
    }

    private void note(Moment m, User from, int kind, String comment) {
        if (m.user.equals(from.id)) return;
        Note n = new Note();
        n.to = m.user;
        n.from = from.id;
        n.moment = m.id;
        n.circle = m.circle;
        n.kind = kind;
        n.comment = comment;
        n.time = new Date();
        s.notes.add(n);
    }

    private Object message(Req r, Note n) {
        Moment m = s.moments.get(n.moment);
        User from = s.users.get(n.from);
        String img = m.contentType == 1 ? url(r, m.thumbs.get(0)) : m.contentType == 2 ? m.videoThumb : null;
        return map("contentId", String.valueOf(m.id), "circleId", n.circle, "nickname", from.nickname,
                "avatar", url(r, from.avatar), "messageType", n.kind, "comment", n.comment,
                "formatTime", ago(n.time), "contentType", m.contentType, "title", m.title, "img", img);
    }

    // ---- pages, debug, client update

    /**
     * The small static/*.html pages that WebviewUrl names, built from the state. A user page knows
     * its user by the token cookie, which the app's WebView sends only with a request of the page's
     * that carries ajax=1 (WebViewUtils posts it on): so it is served with a script that asks for
     * NAME.html?ajax=1, and that POST is answered with the user part alone.
     */
    String page(Req r, boolean ajax) {
        synchronized (s) {
            String name = r.path.substring("static/".length()).replace(".html", ""), title;
            User u = r.user;
            List<String> lines = new ArrayList<>();
            switch (name) {
                case "account":
                case "accountdraw":
                    title = name.equals("account") ? "我的账户" : "提现记录";
                    if (u != null) {
                        lines.add(String.format("余额：%.2f元，累计收益：%.2f元", u.money, u.earn));
                        lines.addAll(u.cashLog);
                    }
                    break;
                case "friends":
                    title = "我邀请的好友";
                    for (User o : s.users.values()) {
                        if (u != null && u.phone != null && u.phone.equals(o.inviterPhone)) lines.add(o.nickname);
                    }
                    break;
                case "myparise":
                    title = "我的点赞";
                    for (News n : s.news) {
                        if (u != null && n.likes.contains(u.id)) lines.add(n.title);
                    }
                    break;
                case "myfollow":
                    title = "我的关注";
                    for (Author a : s.authors.values()) {
                        if (u != null && u.follows.contains(a.authorId)) lines.add(a.name);
                    }
                    break;
                case "feedback":
                    title = "意见反馈";
                    lines.add("欢迎提出您的宝贵意见");
                    break;
                case "invitation":
                    title = "邀请好友";
                    if (u != null) lines.add("我的邀请手机号：" + (u.phone == null ? "未绑定" : u.phone));
                    break;
                case "dancelist":
                case "user": {
                    Author a = s.authors.get(r.s("userid"));
                    title = a != null ? a.name : name.equals("user") ? "作者主页" : "广场舞";
                    for (News n : s.news) {
                        if (n.type == 1 && (a != null ? n.author.equals(a.authorId) : n.channels.contains(3))) lines.add(n.title);
                    }
                    break;
                }
                case "articledetail":
                case "videodetail": {
                    News n = news(r.s("aid"));
                    if (n == null) return null;
                    title = n.title;
                    lines.add(n.desc);
                    lines.add("阅读 " + ++n.read);
                    break;
                }
                case "jushunxinshared": {
                    Circle c = s.circles.get((int) r.l("circleid"));
                    title = c == null ? "圈子已解散" : c.name;
                    if (c != null) lines.add(c.desc + "（" + c.members.size() + "人）");
                    break;
                }
                default:
                    return null;
            }
            if (lines.isEmpty()) lines.add(u == null ? "请先登录" : "暂无内容");
            StringBuilder part = new StringBuilder();
            for (String line : lines) part.append("<p>").append(esc(line)).append("</p>");
            boolean userPage = USER_PAGES.contains(name);
            if (userPage && ajax) return part.toString();
            StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset='utf-8'><title>")
                    .append(esc(title)).append("</title></head><body><h1>").append(esc(title)).append("</h1>");
            b.append(userPage ? "<div id='user'></div><script>var x = new XMLHttpRequest();"
                    + " x.onload = function () { document.getElementById('user').innerHTML = x.responseText; };"
                    + " x.open('GET', '" + name + ".html?ajax=1'); x.send();</script>" : part.toString());
            return b.append("</body></html>").toString();
        }
    }

    /** GET /debug/lastcode?phone=P (the code last sent to P) and /debug/state (a summary). */
    String debug(Req r) {
        synchronized (s) {
            if (r.path.equals("debug/lastcode")) {
                return BackendServer.GSON.toJson(map("phone", r.s("phone"), "code", s.smsCodes.get(r.s("phone"))));
            }
            return r.path.equals("debug/state") ? BackendServer.GSON.toJson(map("users", new ArrayList<>(s.users.values()),
                    "circles", new ArrayList<>(s.circles.values()), "moments", new ArrayList<>(s.moments.values()),
                    "notes", s.notes, "tokens", s.tokens)) : null;
        }
    }

    /** client/update: the client-update stand-in's own JSON (no envelope) about the seed's release. */
    String clientUpdate(Req r) {
        Map<String, Object> rel = s.release;
        if (r.i("versioncode") >= ((Number) rel.get("versioncode")).intValue()) {
            return BackendServer.GSON.toJson(map("status", "0"));
        }
        return BackendServer.GSON.toJson(map("status", "1", "changelog", rel.get("changelog"), "isforce", rel.get("isforce"),
                "downurl", r.base + "download/xunta-" + rel.get("versionname") + ".apk", "patchdownurl", ""));
    }

    // ---- small helpers

    private String url(Req r, String s) {
        return s != null && s.startsWith("img:") ? r.base + "img/" + s.substring(4) + ".png" : s;
    }

    private static List<String> ids(String joined) {
        List<String> list = new ArrayList<>();
        if (joined != null) {
            for (String id : joined.split("[_,]")) {
                if (!id.trim().isEmpty()) list.add(id.trim());
            }
        }
        return list;
    }

    /** A text field; the upload presenters URL-encode theirs before they go into the multipart body. */
    private static String text(Req r, String name) {
        String v = r.s(name) == null ? "" : r.s(name);
        try {
            return r.multipart ? URLDecoder.decode(v, "UTF-8") : v;
        } catch (Exception e) {
            return v;
        }
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    private static float cents(float v) {
        return Math.round(v * 100) / 100f;
    }

    private static String time(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
    }

    private static String ago(Date d) {
        long min = (System.currentTimeMillis() - d.getTime()) / 60000;
        return min < 1 ? "刚刚" : min < 60 ? min + "分钟前" : min < 1440 ? min / 60 + "小时前" : new SimpleDateFormat("MM-dd HH:mm").format(d);
    }

    private static String esc(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
