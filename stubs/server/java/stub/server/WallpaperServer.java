package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/*
 * Stand-in for the app's server, which cannot be reached from here: the PhalApi-style API
 * ("service=Class.Method", reply {"ret":200,"msg":"","data":{"code":0,"msg":"…","info":[…]}}) at
 * /beauty-api/Public/demo/index.php on https://s.wallpaper.example (WallpaperApiClient) and on
 * http://s.wallpaper-service.example (MemberApi, Retrofit), and the files its replies point to
 * (pictures as solid-colour PNGs, uploaded avatars, the update apk). The host names resolve through
 * stubs/hosts (-Djdk.net.hosts.file); the TLS key is the javax.net.ssl.trustStore keystore the build
 * makes. The catalogue is read from stubs/server/catalogue.json; users, SMS codes, collects and
 * follows live in memory for the life of the JVM. A test may set the next reply of one service
 * (nextReply) to try a shape the catalogue never gives.
 */
public final class WallpaperServer {
    private static final String API = "/beauty-api/Public/demo/index.php";
    private static final long CODE_LIFE_MS = 10 * 60 * 1000L;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Random RANDOM = new Random();
    private static final Object HERE = new Object();

    private static boolean started;
    private static Catalogue catalogue;
    private static final Map<String, PicSet> sets = new LinkedHashMap<>();
    private static final Map<String, Tag> tags = new LinkedHashMap<>();
    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, String> oauthUsers = new HashMap<>(); // "type:openid" -> uid
    private static final Map<String, String[]> codes = new HashMap<>();    // phone -> {code, time made}
    private static final Map<String, byte[]> uploads = new HashMap<>();    // path -> uploaded avatar
    private static final Map<String, List<?>> nextInfo = new HashMap<>(); // service -> a test's reply
    private static int nextUid = 1001;
    private static int uploadCount;

    static class Catalogue { List<Tag> tags; List<PicSet> sets; List<String> slides, hotTags, indexTags; Version version; }
    static class Tag { String id, tag; }
    static class PicSet { String id, title; List<String> tags; int images, hits; }
    static class Version { int versionCode; String description, is_upload; }
    static class User {
        String userid, phone = "", password, nickname, headimgurl;
        int sex, age = 18;
        Set<String> collects = new LinkedHashSet<>(), follows = new LinkedHashSet<>();
    }

    private WallpaperServer() {
    }

    /** Starts both hosts once per JVM (daemon threads). */
    public static synchronized void start() {
        if (home("start") != HERE || started)
            return;
        try {
            catalogue = GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")), UTF_8), Catalogue.class);
            for (Tag t : catalogue.tags) tags.put(t.id, t);
            for (PicSet s : catalogue.sets) sets.put(s.id, s);
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            final HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("s.wallpaper.example"), 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            final HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("s.wallpaper-service.example"), 80), 0);
            ExecutorService pool = Executors.newCachedThreadPool(task -> {
                Thread t = new Thread(task, "stub-server");
                t.setDaemon(true);
                return t;
            });
            for (HttpServer server : new HttpServer[]{https, http}) {
                server.createContext("/", WallpaperServer::handle);
                server.setExecutor(pool);
            }
            // The servers' dispatcher threads take their daemon flag from the thread that starts them.
            Thread starter = new Thread(() -> {
                https.start();
                http.start();
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** The code last sent to this phone and not yet used, or null (no SMS is sent). */
    public static String smsCode(String phone) {
        Object r = home("smsCode", phone);
        if (r != HERE)
            return (String) r;
        synchronized (WallpaperServer.class) {
            String[] c = codes.get(phone);
            return c == null ? null : c[0];
        }
    }

    /** Picture-set ids this user has collected, in the order collected. */
    public static List<String> collects(int uid) {
        Object r = home("collects", uid);
        if (r != HERE)
            return cast(r);
        synchronized (WallpaperServer.class) {
            User u = users.get(String.valueOf(uid));
            return u == null ? new ArrayList<String>() : new ArrayList<>(u.collects);
        }
    }

    /** Tag ids this user follows, in the order followed. */
    public static List<String> follows(int uid) {
        Object r = home("follows", uid);
        if (r != HERE)
            return cast(r);
        synchronized (WallpaperServer.class) {
            User u = users.get(String.valueOf(uid));
            return u == null ? new ArrayList<String>() : new ArrayList<>(u.follows);
        }
    }

    /** Every user's profile as the login replies carry it (userid, nickname, headimgurl, sex, age, phone). */
    public static List<Map<String, Object>> users() {
        Object r = home("users");
        if (r != HERE)
            return cast(r);
        synchronized (WallpaperServer.class) {
            return users.values().stream().map(WallpaperServer::profile).collect(Collectors.toList());
        }
    }

    /** The next call of this service answers success with this info list, a shape a test picks. */
    public static void nextReply(String service, List<?> info) {
        if (home("nextReply", service, info) != HERE)
            return;
        synchronized (WallpaperServer.class) {
            nextInfo.put(service, info);
        }
    }

    /**
     * Robolectric loads test classes again in each sandbox, so several copies of this class can live
     * in one JVM. Every copy hands its public calls to the copy of the JVM's class loader, so one
     * server and one state serve all tests. Returns HERE when this copy is that one.
     */
    private static Object home(String method, Object... args) {
        Class<?> c;
        try {
            c = Class.forName(WallpaperServer.class.getName(), true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException e) {
            return HERE;
        }
        if (c == WallpaperServer.class)
            return HERE;
        try {
            for (Method m : c.getMethods())
                if (m.getName().equals(method))
                    return m.invoke(null, args);
            throw new NoSuchMethodException(method);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) {
        return (T) o;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String base = (ex instanceof HttpsExchange ? "https://" : "http://") + ex.getRequestHeaders().getFirst("Host");
            byte[] body = read(ex.getRequestBody());
            String type = "application/json; charset=utf-8";
            byte[] reply = null;
            if (path.equals(API)) {
                Map<String, String> params = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), params);
                String contentType = ex.getRequestHeaders().getFirst("Content-Type");
                if (contentType != null && contentType.startsWith("multipart/form-data"))
                    multipart(body, contentType, params, files);
                else
                    form(new String(body, UTF_8), params);
                synchronized (WallpaperServer.class) {
                    reply = GSON.toJson(api(params, files, base)).getBytes(UTF_8);
                }
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                String name = path.substring(5, path.length() - 4);
                type = "image/png";
                synchronized (WallpaperServer.class) {
                    if (isPicture(name))
                        reply = png(name.hashCode() * 0x9E3779B1 & 0xFFFFFF, 180, 320);
                }
            } else if (path.startsWith("/avatar/")) {
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                synchronized (WallpaperServer.class) {
                    reply = uploads.get(path);
                }
            } else if (path.equals(apkPath())) {
                type = "application/vnd.android.package-archive";
                reply = apk();
            }
            if (reply == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(200, reply.length);
                ex.getResponseBody().write(reply);
            }
        } finally {
            ex.close();
        }
    }

    private static Map<String, Object> api(Map<String, String> p, Map<String, byte[]> files, String base) {
        String service = p.containsKey("service") ? p.get("service") : "";
        User u = users.get(p.get("uid"));
        if (nextInfo.containsKey(service))
            return ok("", nextInfo.remove(service));
        switch (service) {
            case "Picture.GetRecommend":
                return ok("", page(sets.values().stream(), p, s -> cover(s, base)));
            case "Picture.GetRanking":
                return ok("", page(byHits(), p, s -> cover(s, base)));
            case "Picture.GetConcern":
                return ok("", page(sets.values().stream().filter(s -> u != null && !Collections.disjoint(s.tags, u.follows)), p, s -> cover(s, base)));
            case "Picture.Search": {
                String word = p.containsKey("tag") ? p.get("tag").trim().toLowerCase(Locale.ROOT) : "";
                return ok("", page(sets.values().stream().filter(s -> s.title.toLowerCase(Locale.ROOT).contains(word)
                        || s.tags.stream().anyMatch(t -> tags.get(t).tag.toLowerCase(Locale.ROOT).contains(word))), p, s -> thumb(s, base)));
            }
            case "Picture.GetWallpaperList": {
                Tag tag = tags.values().stream().filter(t -> t.tag.equals(p.get("tag"))).findFirst().orElse(null);
                Map<String, Object> reply = ok("", page(sets.values().stream().filter(s -> tag != null && s.tags.contains(tag.id)), p, s -> thumb(s, base)));
                Map<String, Object> data = cast(reply.get("data"));
                data.put("isattention", tag != null && u != null && u.follows.contains(tag.id) ? 1 : 0);
                return reply;
            }
            case "Picture.GuessYouLike": // what others look at most
                return ok("", page(byHits(), p, s -> thumb(s, base)));
            case "Picture.Hottag":
                return ok("", catalogue.hotTags.stream().map(id -> m("tag", tags.get(id).tag)).collect(Collectors.toList()));
            case "Picture.TagList":
                return ok("", page(tags.values().stream(), p, t -> tagItem(t, u, base)));
            case "Picture.IndexTag":
                return ok("", page(catalogue.indexTags.stream().map(tags::get), p, t -> tagItem(t, u, base)));
            case "Picture.GetSlide":
                return ok("", catalogue.slides.stream().map(id -> m("thumb", image(base, id, 0), "picture_id", id)).collect(Collectors.toList()));
            case "Picture.GetPictureList": {
                PicSet s = sets.get(p.get("id"));
                if (s == null)
                    return refuse("图集不存在");
                s.hits++;
                List<String> ids = new ArrayList<>(sets.keySet());
                int at = ids.indexOf(s.id);
                List<String> images = new ArrayList<>();
                for (int i = 0; i < s.images; i++) images.add(image(base, s.id, i));
                return ok("", Collections.singletonList(m("id", s.id, "title", s.title, "imageurl", images,
                        "tags", s.tags.stream().map(t -> tagItem(tags.get(t), u, base)).collect(Collectors.toList()),
                        "status", u != null && u.collects.contains(s.id) ? 1 : 0,
                        "next", m("id", at + 1 < ids.size() ? ids.get(at + 1) : "0"))));
            }
            case "Concern.PostConcern":
                if (u == null)
                    return refuse("请先登录");
                if (!tags.containsKey(p.get("tag_id")))
                    return refuse("标签不存在");
                u.follows.add(p.get("tag_id"));
                return ok("关注成功", new ArrayList<>());
            case "Concern.PostCancel":
                if (u == null)
                    return refuse("请先登录");
                for (String id : String.valueOf(p.get("tag_id")).split(",")) u.follows.remove(id.trim());
                return ok("已取消关注", new ArrayList<>());
            case "Concern.MyConcern":
                return ok("", page(newestFirst(u == null ? null : u.follows).map(tags::get), p, t -> tagItem(t, u, base)));
            case "Collect.PostCollect":
                if (u == null)
                    return refuse("请先登录");
                if (!sets.containsKey(p.get("collect_id")))
                    return refuse("图集不存在");
                u.collects.add(p.get("collect_id"));
                return ok("收藏成功", new ArrayList<>());
            case "Collect.PostCancel":
                if (u == null)
                    return refuse("请先登录");
                for (String id : String.valueOf(p.get("collect_id")).split(",")) u.collects.remove(id.trim());
                return ok("已取消收藏", new ArrayList<>());
            case "Collect.MyCollect":
                return ok("", page(newestFirst(u == null ? null : u.collects), p, id -> m("id", id, "thumb", image(base, id, 0))));
            case "Version.Update": {
                Version v = catalogue.version;
                if (v.versionCode <= number(p.get("version"), 0))
                    return ok("已是最新版本", new ArrayList<>());
                return ok("发现新版本", Collections.singletonList(m("apk", base + apkPath(), "description", v.description, "is_upload", v.is_upload)));
            }
            case "Member.SetCode": {
                String phone = p.get("phone");
                if (phone == null || phone.isEmpty())
                    return refuse("请输入手机号");
                codes.put(phone, new String[]{String.format("%06d", RANDOM.nextInt(1000000)), String.valueOf(System.currentTimeMillis())});
                return ok("验证码已发送", new ArrayList<>());
            }
            case "Member.Register": {
                String phone = p.get("phone");
                if (byPhone(phone) != null)
                    return refuse("该手机号已注册");
                if (!useCode(phone, p.get("code")))
                    return refuse("验证码错误或已过期");
                User nu = newUser(base, "用户" + phone.substring(Math.max(0, phone.length() - 4)), null, 0);
                nu.phone = phone;
                nu.password = p.get("password");
                return ok("注册成功", new ArrayList<>());
            }
            case "Member.Login":
                for (User x : users.values())
                    if ((x.phone.equals(p.get("username")) || x.nickname.equals(p.get("username")))
                            && x.password != null && x.password.equals(p.get("password")))
                        return ok("登录成功", Collections.singletonList(profile(x)));
                return refuse("用户名或密码错误");
            case "OAuth.OAuth": {
                String openid = p.get("openid");
                if (openid == null || openid.isEmpty())
                    return refuse("授权失败");
                String key = p.get("type") + ":" + openid;
                User x = users.get(oauthUsers.get(key));
                if (x == null) {
                    // gender comes as 1 = 男, 2 = 女, 0 = unknown; the profile's sex is 1 = 男, 0 = 女
                    x = newUser(base, p.get("nickname"), p.get("avatar"), "1".equals(p.get("gender")) ? 1 : 0);
                    oauthUsers.put(key, x.userid);
                }
                return ok("登录成功", Collections.singletonList(profile(x)));
            }
            case "Member.BindPhone": {
                String phone = p.get("phone");
                if (u == null)
                    return refuse("请先登录");
                if (phone == null || phone.isEmpty())
                    return refuse("请输入手机号");
                User owner = byPhone(phone);
                if (owner != null && owner != u)
                    return refuse("该手机号已被绑定");
                if (!useCode(phone, p.get("code")))
                    return refuse("验证码错误或已过期");
                u.phone = phone;
                return ok("绑定成功", new ArrayList<>());
            }
            case "Member.CheckOldPhone":
                if (u == null)
                    return refuse("请先登录");
                if (u.phone.isEmpty() || !u.phone.equals(p.get("oldphone")))
                    return refuse("原手机号不正确");
                if (!useCode(u.phone, p.get("code")))
                    return refuse("验证码错误或已过期");
                return ok("验证成功", new ArrayList<>());
            case "Member.ForgotPassword": {
                User x = byPhone(p.get("phone"));
                if (x == null)
                    return refuse("该手机号未注册");
                if (p.get("password") == null || !p.get("password").equals(p.get("passwordConfirm")))
                    return refuse("两次输入的密码不一致");
                if (!useCode(x.phone, p.get("code")))
                    return refuse("验证码错误或已过期");
                x.password = p.get("password");
                return ok("密码重置成功", new ArrayList<>());
            }
            case "Member.ChangeUserInfo": {
                if (u == null)
                    return refuse("请先登录");
                String type = p.get("type");
                if ("11".equals(type) && p.get("nickname") != null && !p.get("nickname").isEmpty())
                    u.nickname = p.get("nickname");
                else if ("12".equals(type) && p.containsKey("sex"))
                    u.sex = number(p.get("sex"), u.sex);
                else if ("13".equals(type) && p.containsKey("age"))
                    u.age = number(p.get("age"), u.age);
                else
                    return refuse("请先输入或选择，然后再提交");
                return ok("修改成功", Collections.singletonList(profile(u)));
            }
            case "Member.SetHeadImg": {
                byte[] file = files.get("file");
                if (u == null)
                    return refuse("请先登录");
                if (file == null || file.length == 0)
                    return refuse("请选择图片");
                String path = "/avatar/" + u.userid + "-" + (++uploadCount) + (p.get("file").toLowerCase(Locale.ROOT).endsWith(".png") ? ".png" : ".jpg");
                uploads.put(path, file);
                u.headimgurl = base + path;
                return ok("设置成功", Collections.singletonList(profile(u)));
            }
            default:
                return m("ret", 400, "msg", "非法请求：接口服务" + service + "不存在", "data", m());
        }
    }

    private static Map<String, Object> ok(String msg, List<?> info) {
        return m("ret", 200, "msg", "", "data", m("code", 0, "msg", msg, "info", info));
    }

    private static Map<String, Object> refuse(String msg) {
        return m("ret", 200, "msg", "", "data", m("code", 1, "msg", msg, "info", new ArrayList<>()));
    }

    private static Map<String, Object> m(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** One page: pageNum from 1, pageSize items (20 when not sent); a page past the end is empty. */
    private static <T> List<Object> page(Stream<T> all, Map<String, String> p, Function<T, Object> item) {
        int size = Math.max(1, number(p.get("pageSize"), 20));
        long from = (Math.max(1, number(p.get("pageNum"), 1)) - 1L) * size;
        return all.skip(from).limit(size).map(item).collect(Collectors.toList());
    }

    private static Stream<PicSet> byHits() {
        return sets.values().stream().sorted((a, b) -> b.hits - a.hits);
    }

    private static Stream<String> newestFirst(Set<String> ids) {
        List<String> list = ids == null ? new ArrayList<String>() : new ArrayList<>(ids);
        Collections.reverse(list);
        return list.stream();
    }

    private static Map<String, Object> cover(PicSet s, String base) {
        return m("picture_id", s.id, "imageurl", image(base, s.id, 0), "picsnum", String.valueOf(s.images), "name", s.title, "count", s.images);
    }

    private static Map<String, Object> thumb(PicSet s, String base) {
        return m("id", s.id, "thumb", image(base, s.id, 0), "picsnum", String.valueOf(s.images));
    }

    /** A tag with the cover of the first set that names it first (else names it at all), and whether this user follows it. */
    private static Map<String, Object> tagItem(Tag t, User u, String base) {
        String first = sets.values().stream().filter(s -> s.tags.contains(t.id)).min(Comparator.comparingInt(s -> s.tags.indexOf(t.id))).map(s -> s.id).orElse(null);
        return m("id", t.id, "tag", t.tag, "thumb", first == null ? "" : image(base, first, 0), "is_concern", u != null && u.follows.contains(t.id) ? 1 : 0);
    }

    private static String image(String base, String setId, int index) {
        return base + "/img/s" + setId + "-" + index + ".png";
    }

    /** "s<set id>-<index>" for a picture of the catalogue, "u<uid>" for a user's first avatar. */
    private static boolean isPicture(String name) {
        if (name.startsWith("u"))
            return users.containsKey(name.substring(1));
        int dash = name.lastIndexOf('-');
        PicSet s = name.startsWith("s") && dash > 1 ? sets.get(name.substring(1, dash)) : null;
        int index = s == null ? -1 : number(name.substring(dash + 1), -1);
        return s != null && index >= 0 && index < s.images;
    }

    private static User byPhone(String phone) {
        if (phone == null || phone.isEmpty())
            return null;
        for (User x : users.values())
            if (x.phone.equals(phone))
                return x;
        return null;
    }

    private static User newUser(String base, String nickname, String avatar, int sex) {
        User x = new User();
        x.userid = String.valueOf(nextUid++);
        x.nickname = nickname == null || nickname.isEmpty() ? "用户" + x.userid : nickname;
        x.headimgurl = avatar == null || avatar.isEmpty() ? base + "/img/u" + x.userid + ".png" : avatar;
        x.sex = sex;
        users.put(x.userid, x);
        return x;
    }

    private static Map<String, Object> profile(User x) {
        return m("userid", x.userid, "nickname", x.nickname, "headimgurl", x.headimgurl, "sex", x.sex, "age", x.age, "phone", x.phone);
    }

    /** A code is good once, for the phone it was sent to, within its life. */
    private static boolean useCode(String phone, String code) {
        String[] c = codes.get(phone);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() - Long.parseLong(c[1]) > CODE_LIFE_MS)
            return false;
        codes.remove(phone);
        return true;
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String apkPath() {
        return "/apk/wallpaper-" + catalogue.version.versionCode + ".apk";
    }

    private static byte[] apk() throws IOException {
        // A zip whose only entry is description.txt, so a download completes but Android will not
        // install it: an installable package needs a manifest and a signature.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("description.txt"));
            zip.write(catalogue.version.description.getBytes(UTF_8));
        }
        return out.toByteArray();
    }

    /** A PNG of one colour (8-bit RGB). */
    private static byte[] png(int rgb, int width, int height) throws IOException {
        byte[] row = new byte[1 + 3 * width];
        for (int x = 0; x < width; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(ISO_8859_1));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** name=value&… in UTF-8 percent-encoding (query string or form body). */
    private static void form(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null)
            return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: text parts into params, a file part's file name into params and its bytes into files. */
    private static void multipart(byte[] body, String contentType, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        Pattern namePattern = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
        Pattern filePattern = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.endsWith("\r\n"))
                continue;
            String head = part.substring(0, split);
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(ISO_8859_1);
            Matcher name = namePattern.matcher(head);
            Matcher file = filePattern.matcher(head);
            if (!name.find())
                continue;
            if (file.find()) {
                params.put(name.group(1), new String(file.group(1).getBytes(ISO_8859_1), UTF_8));
                files.put(name.group(1), content);
            } else {
                params.put(name.group(1), new String(content, UTF_8));
            }
        }
    }
}
