/*
 * Stand-in for the app's HTTP backend (not available here): the JSON API under
 * Constants.JASON_SERVICE_URL ("QlwManager/appapi/", also the group-chat calls of the dravivan
 * AppConfig), the update host under JASON_SERVICE_URLSJ ("CommonFunction/app/appupdate/"), the H5
 * pages under "MUI/", the images the app uploads and the fallback picture "/1.jpg". Written from the app's call sites; a small JDK
 * com.sun.net.httpserver server with Gson, all data in memory.
 *
 * Every reply is HTTP 200 with the object {status, msg, data, total}: status 1 is success, msg is
 * always set, list data is never null. JSON names are the app beans' field names. Paths are matched
 * with "//" collapsed; parameters come from the UTF-8 form-decoded query, a form, JSON or multipart
 * body (a value "null", which the app sends for a null Java string, counts as absent). The acting
 * user is the one whose login token (the "cookie") arrives in the "token" header or parameter, else
 * the one the call names by id or user name.
 *
 * SMS: no gateway exists, so sendSms prints each code it issues and lastCode(phone) hands it to
 * tests. qrCode: a msize px PNG of the download URL's QR code (zxing core).
 * Calls the app makes only from its H5 pages or its room list, whose names the code does not show,
 * are given plain names here: appJobWorkersService|qlwjobhireinfo|qlwjobtemphireinfo/save (publish a
 * post), cmsfavorite/save?userId=&fInfoId=, qlxroomuserrelation/queryRoomByUser?userid= (the user's rooms, one
 * row per room, HuoQuBean) and qlxroomuserrelation/deleteRoomUser?userid=&roomName= (leave a room).
 * XMPP: when the system property app.xmpp names a host, register also creates the user's account
 * there (in-band registration on port 5222, user = password = phone number, as Login stores them
 * for chat); failures are logged and ignored.
 *
 * Run: java com.TelbeLio.server.BackendServer PORT [START_DATA.json]  (prints "listening on PORT").
 * Tests: new BackendServer().start(0); port(); lastCode(phone); stop().
 * Start data (every key optional; objects use the JSON names of the replies):
 *   {"users":[{"fUserId":1,"fUsername":"13800000001","password":"123456","fNickName":"Ann",...}],
 *    "follows":[{"userName":follower,"jid":followee,"nick":..}],
 *    "rooms":[{"id":..,"roomName":..,"creator":userId,"members":[userId,..]}],
 *    "roomMessages":[{"roomId":..,"userId":..,"userName":..,"phone":..,"content":..}],
 *    "gis":[{"userid":..,"lat":..,"lng":..,"uploadtime":"yyyy-MM-dd HH:mm:ss"}],
 *    "jobWanted"|"hireInfo"|"tempHire":[{"id":..,"userid":..,"title":..,"money":"3000",...}],
 *    "records":[{"hireInfoid":..,"userid":..,"state":1}], "resumes":[{"fUserId":"1","fRemark":"1",...}],
 *    "nodes":[{"fNodeId":..,"fParentId":..,"fName":..}], "infos":[{"fInfoId":..,"fNodeId":190,...}],
 *    "favorites":[{"userId":..,"fInfoId":..}], "feedback":[..],
 *    "appInfo":{"versionName":"1.0","updateurl":"http://.../app.apk"}}
 */
package com.TelbeLio.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    static final int PAGE_SIZE = 10;          // Constants.DEFAULT_PAGE_SIZE
    static final int BANNER_NODE = 190;       // HomeFragment's banner
    static final String XMPP_DOMAIN = "im-host.example"; // dravivan AppConfig.ServerName
    static final String JOB_FIELDS = "title,content,money,location,telno,qq,wx,memo,begintime,endtime,companyname";
    static final String RESUME_FIELDS = "fName,fGender,fBirthDate,fEducationExperience,fMobile,fEmail,fPost,"
            + "fExpectedSalary,fWorkExperience,fRemark,fCreationDate";

    // ---- data (the start data file has this shape) ----
    static class User {
        int fUserId, isHavePwd;
        String fUsername, fMobile, fNickName, fRealName, fGender, fBio, fQq, fWeixin, company, avatar, fEmail,
                fBirthDate, fCreationDate, fLastLoginDate, fLogins, deviceToken, alias, sessionId, zoneId, password;
    }
    static class Follow { String userName, jid, nick, createTime; }
    static class Room { int id, creator; String roomName; List<Integer> members = new ArrayList<>(); }
    static class RoomMessage { int id, roomId, userId; String userName, phone, content, createTime; }
    static class Gis { int userid; double lat, lng; String uploadtime; }
    static class Job {
        int id, userid;
        String title, content, money, location, telno, qq, wx, memo, publishtime, begintime, endtime, companyname;
    }
    static class Record { int hireInfoid, userid, state; String time; }
    static class Resume {
        int fResumeId, fSiteId;
        String fUserId, fName, fGender, fBirthDate, fEducationExperience, fMobile, fEmail, fPost, fExpectedSalary,
                fWorkExperience, fRemark, fCreationDate;
    }
    static class Node {
        int fNodeId, fParentId, fViews, fCreatorId;
        String fName, fMetaDescription, fSmallImage, fLargeImage, fCreationDate;
    }
    static class Info {
        int fInfoId, fNodeId, fCreatorId, fOrgId, fScore, fP0, fComments, fPriority, fViews, fDownloads, fDiggs;
        String fAuthor, fTitle, fFullTitle, fSubtitle, fMetaDescription, fValue, fVideo, fVideoTime, fVideoName,
                fSmallImage, fLargeImage, fFile, fFileName, fStatus, fPublishDate, fOffDate;
        List<Image> fImage = new ArrayList<>();
    }
    static class Image { int fIndex, fInfoId; String fImage, fName, fText; }
    static class Favorite { int userId, fInfoId; String createTime; }
    static class Feedback { int id, userId; String title, content, createTime; }
    static class AppInfo { String versionName, updateurl; }
    static class Db {
        List<User> users = new ArrayList<>();
        List<Follow> follows = new ArrayList<>();
        List<Room> rooms = new ArrayList<>();
        List<RoomMessage> roomMessages = new ArrayList<>();
        List<Gis> gis = new ArrayList<>();
        List<Job> jobWanted = new ArrayList<>(), hireInfo = new ArrayList<>(), tempHire = new ArrayList<>();
        List<Record> records = new ArrayList<>();
        List<Resume> resumes = new ArrayList<>();
        List<Node> nodes = new ArrayList<>();
        List<Info> infos = new ArrayList<>();
        List<Favorite> favorites = new ArrayList<>();
        List<Feedback> feedback = new ArrayList<>();
        AppInfo appInfo;
    }

    /** One request: parameters (query first, then body), uploaded files, token and host. */
    static class Req {
        final Map<String, String> p = new LinkedHashMap<>();
        final List<Upload> files = new ArrayList<>();
        String token, host;

        String get(String k) {
            String v = p.get(k);
            return "null".equals(v) ? null : v;
        }
        int num(String k, int def) {
            return toInt(get(k), def);
        }
    }
    static class Upload { String name, filename, type; byte[] data; }
    static class Stored { String type; byte[] data; Stored(String t, byte[] d) { type = t; data = d; } }
    static class Raw { int code; String type; byte[] data; Raw(int c, String t, byte[] d) { code = c; type = t; data = d; } }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Db db;
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();     // phone#type -> code
    private final Map<String, String> lastCodes = new HashMap<>(); // phone -> last code sent
    private final Map<String, Stored> files = new HashMap<>();    // served path -> file
    private final Random random = new Random();
    private final Map<String, Integer> lastId = new HashMap<>();
    private HttpServer http;

    public BackendServer() { this(new Db()); }

    public BackendServer(File startData) throws IOException {
        this(read(new String(Files.readAllBytes(startData.toPath()), StandardCharsets.UTF_8)));
    }

    /** Start data given as JSON text (the shape in the top comment). */
    public BackendServer(String startDataJson) { this(read(startDataJson)); }

    private BackendServer(Db db) {
        this.db = db;
        for (User u : db.users) { seen("user", u.fUserId); if (u.password == null) u.isHavePwd = 1; }
        for (Room r : db.rooms) seen("room", r.id);
        for (RoomMessage m : db.roomMessages) seen("message", m.id);
        for (Job j : db.jobWanted) seen("appJobWorkersService", j.id);
        for (Job j : db.hireInfo) seen("qlwjobhireinfo", j.id);
        for (Job j : db.tempHire) seen("qlwjobtemphireinfo", j.id);
        for (Resume r : db.resumes) seen("resume", r.fResumeId);
        for (Info i : db.infos) seen("info", i.fInfoId);
        for (Feedback f : db.feedback) seen("feedback", f.id);
    }

    private void seen(String kind, int id) { lastId.merge(kind, id, Math::max); }

    /** The next id of this kind of record. */
    private int next(String kind) { return lastId.merge(kind, 1, Integer::sum); }

    private static Db read(String json) {
        Reader in = new StringReader(json);
        Db d = new Gson().fromJson(in, Db.class);
        return d == null ? new Db() : d;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        BackendServer s = args.length > 1 ? new BackendServer(new File(args[1])) : new BackendServer();
        s.start(port);
        System.out.println("listening on " + s.port());
    }

    /** Listens on 127.0.0.1:port; port 0 takes a free port. */
    public BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** The last SMS code sent to this phone (any type), or null. */
    public synchronized String lastCode(String phone) { return lastCodes.get(phone); }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        Object reply;
        try {
            Req r = request(ex);
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            synchronized (this) { reply = route(path, r); }
        } catch (Exception e) {
            e.printStackTrace();
            reply = fail("服务器错误: " + e);
        }
        Raw raw = reply instanceof Raw ? (Raw) reply
                : new Raw(200, "application/json;charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.code, raw.data.length == 0 ? -1 : raw.data.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(raw.data); }
    }

    private Req request(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.contains("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (m.find()) multipart(body, m.group(1), r);
        } else if (type.contains("x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), r);
        } else if (body.length > 0) {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet())
                    if (!f.getValue().isJsonNull()) r.p.putIfAbsent(f.getKey(),
                            f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : f.getValue().toString());
            } catch (RuntimeException notJson) { /* no parameters in it */ }
        }
        r.token = ex.getRequestHeaders().getFirst("token");
        if (r.token == null) r.token = r.get("token");
        r.host = ex.getRequestHeaders().getFirst("Host");
        if (r.host == null) r.host = "127.0.0.1:" + port();
        return r;
    }

    private static void form(String s, Req r) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i)), v = i < 0 ? "" : decode(pair.substring(i + 1));
            if (!k.isEmpty()) r.p.putIfAbsent(k, v);
        }
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename != null) {
                Upload u = new Upload();
                u.name = name; u.filename = filename; u.data = content;
                Matcher m = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                u.type = m.find() ? m.group(1) : null;
                r.files.add(u);
            } else if (name != null) {
                r.p.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private Object route(String path, Req r) throws Exception {
        if (path.startsWith("/QlwManager/appapi/")) return api(path.substring("/QlwManager/appapi/".length()), r);
        if (path.equals("/CommonFunction/app/appupdate/getAppInfo")) return appInfo(r);
        if (path.equals("/CommonFunction/app/appupdate/qrCode")) return qrCode(r);
        if (path.startsWith("/MUI/") && path.endsWith(".html")) return page(path.substring(5), r);
        if (path.equals("/1.jpg")) return fallbackPicture();
        Stored f = files.get(path);
        if (f != null) return new Raw(200, f.type, f.data);
        return new Raw(404, "text/plain;charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
    }

    private Object api(String call, Req r) {
        switch (call) {
            case "user/sendSms": return sendSms(r);
            case "user/register": return register(r);
            case "user/login": return login(r);
            case "user/loginByCode": return loginByCode(r);
            case "user/resetPassword": return resetPassword(r);
            case "user/changePassword": return changePassword(r);
            case "user/getUserById": return getUserById(r);
            case "user/editAppUser": return editAppUser(r);
            case "user/editAppUserImage": return editAppUserImage(r);
            case "user/searchUser": return searchUser(r);
            case "user/uploadAliasInfo": return uploadAliasInfo(r);
            case "appFriends/addAttention": return addAttention(r);
            case "appFriends/cancelAttention": return cancelAttention(r);
            case "appFriends/getIdols": return friends(r, "idols");
            case "appFriends/getFans": return friends(r, "fans");
            case "appFriends/getFriends": return friends(r, "friends");
            case "qlxroomuserrelation/saveById": return saveRoom(r);
            case "qlxroomuserrelation/queryRoomByUser": return myRooms(r);
            case "qlxroomuserrelation/deleteRoomUser": return leaveRoom(r);
            case "qlxroomuserrelation/querygisByroom": return roomGis(r);
            case "qlxroomuserrelation/queryListRoomMessage": return roomMessages(r);
            case "qlxroomuserrelation/saveRoomMessage": return saveRoomMessage(r);
            case "Gis/save": return saveGis(r);
            case "Gis/queryMy": return gisMy(r);
            case "Gis/query": return gisTrack(r);
            case "Gis/queryNewest": return gisNewest(r);
            case "qlwjobtemphireinforecord/update": return takeOrder(r);
            case "resume/querylist": return resumeList(r);
            case "resume/query": return resumeMine(r);
            case "resume/save": return resumeSave(r, false);
            case "resume/update": return resumeSave(r, true);
            case "resume/revokestate": return resumeState(r);
            case "info/getInfo": return infoByNode(r);
            case "info/queryNewest": return infoNewest();
            case "info/getList": return nodes(r);
            case "info/saveInfo": return saveAlbum(r);
            case "info/saveInfoImages": return saveInfoImage(r);
            case "info/saveInfoByPhone": return saveArticle(r);
            case "cmsfavorite/applist": return favorites(r);
            case "cmsfavorite/save": return addFavorite(r);
            case "cmsfavorite/delete": return deleteFavorite(r);
            case "qlwfeedback/appsave": return feedback(r);
            default:
                int slash = call.indexOf('/');
                String module = slash < 0 ? call : call.substring(0, slash), action = call.substring(slash + 1);
                if (module.equals("appJobWorkersService")) return jobs(r, module, action, db.jobWanted, false);
                if (module.equals("qlwjobhireinfo")) return jobs(r, module, action, db.hireInfo, false);
                if (module.equals("qlwjobtemphireinfo")) return jobs(r, module, action, db.tempHire, true);
                return fail("接口不存在: " + call);
        }
    }

    // ---- envelope and helpers ----
    private static Map<String, Object> reply(int status, String msg, Object data, int total) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        m.put("data", data);
        m.put("total", total);
        return m;
    }
    private static Map<String, Object> ok(String msg, Object data) {
        return reply(1, msg, data, data instanceof List ? ((List<?>) data).size() : data == null ? 0 : 1);
    }
    private static Map<String, Object> fail(String msg) { return reply(0, msg, null, 0); }
    private static Map<String, Object> failList(String msg) { return reply(0, msg, new ArrayList<>(), 0); }

    /** One page (1-based, PAGE_SIZE rows) of a list; total is the whole list's size. */
    private static Map<String, Object> page(List<?> all, int page, String emptyMsg) {
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * PAGE_SIZE);
        List<?> rows = new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
        return reply(1, rows.isEmpty() ? (page <= 1 ? emptyMsg : "暂无更多数据") : "查询成功", rows, all.size());
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
    private static boolean empty(String s) { return s == null || s.isEmpty(); }
    private static int toInt(String s, int def) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return def; }
    }

    /** Copies the named parameters that are present into the same-named fields of o. */
    private static void fill(Object o, Req r, String names) {
        for (String n : names.split(",")) {
            String v = r.get(n);
            if (v == null) continue;
            try {
                Field f = o.getClass().getDeclaredField(n);
                if (f.getType() == int.class) f.setInt(o, toInt(v, f.getInt(o)));
                else f.set(o, v);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private User userById(int id) {
        for (User u : db.users) if (u.fUserId == id) return u;
        return null;
    }
    private User userByName(String name) {
        for (User u : db.users) if (u.fUsername != null && u.fUsername.equals(name)) return u;
        return null;
    }

    /** The acting user: the token's, else the first given parameter (a user name when its key says so). */
    private User me(Req r, String... keys) {
        Integer id = r.token == null ? null : sessions.get(r.token);
        if (id != null && userById(id) != null) return userById(id);
        for (String k : keys) {
            String v = r.get(k);
            if (v != null) return k.toLowerCase().contains("name") ? userByName(v) : userById(toInt(v, -1));
        }
        return null;
    }

    private static String label(User u) {
        return !empty(u.fNickName) ? u.fNickName : !empty(u.fRealName) ? u.fRealName : u.fUsername;
    }

    /** The user record (PersonalBean/gethaoyouBean names) plus the login names of LogBean. */
    private JsonObject userJson(User u, String cookie) {
        JsonObject o = gson.toJsonTree(u).getAsJsonObject();
        o.remove("password");
        o.addProperty("userId", u.fUserId);
        o.addProperty("userName", u.fUsername);
        if (cookie != null) {
            o.addProperty("cookie", cookie);
            o.addProperty("date", u.fLastLoginDate);
        }
        return o;
    }

    /** Keeps an upload to be served at base + its file name's extension; returns that path. */
    private String store(String base, Upload f) {
        String ext = f.filename != null && f.filename.lastIndexOf('.') > 0
                ? f.filename.substring(f.filename.lastIndexOf('.')).toLowerCase() : ".jpg";
        String type = f.type != null ? f.type : ext.equals(".png") ? "image/png" : ext.equals(".gif") ? "image/gif" : "image/jpeg";
        files.put(base + ext, new Stored(type, f.data));
        return base + ext;
    }

    // ---- users ----
    private Object sendSms(Req r) {
        String phone = r.get("phone");
        int type = r.num("type", 0);
        if (empty(phone)) return fail("请输入手机号");
        User u = userByName(phone);
        if (type == 0 && u != null) return fail("该手机号已注册");
        if (type != 0 && u == null) return fail("用户不存在");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "#" + type, code);
        lastCodes.put(phone, code);
        System.out.println("SMS to " + phone + " (type " + type + "): code " + code);
        return ok("验证码已发送", null);
    }

    /** True when code is the last one sent to phone for this type; it is used up then. */
    private boolean useCode(String phone, int type, String code) {
        String key = phone + "#" + type;
        if (code == null || !code.equals(codes.get(key))) return false;
        codes.remove(key);
        return true;
    }

    private Object register(Req r) {
        String phone = r.get("fUsername"), pwd = r.get("fPassword");
        if (empty(phone) || empty(pwd)) return fail("请输入手机号和密码");
        if (userByName(phone) != null) return fail("该手机号已注册");
        if (!useCode(phone, 0, r.get("verificationCode"))) return fail("验证码错误");
        User u = new User();
        u.fUserId = next("user");
        u.fUsername = u.fMobile = phone;
        u.password = pwd;
        u.fCreationDate = now();
        db.users.add(u);
        String xmpp = System.getProperty("app.xmpp");
        if (!empty(xmpp)) {
            try {
                Xmpp.createAccount(xmpp, phone, phone);
            } catch (Throwable e) {
                System.out.println("XMPP account for " + phone + " on " + xmpp + " not created: " + e);
            }
        }
        return ok("注册成功", userJson(u, null));
    }

    private Object session(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.fUserId);
        u.fLastLoginDate = now();
        u.fLogins = String.valueOf(toInt(u.fLogins, 0) + 1);
        return ok("登录成功", userJson(u, token));
    }

    private Object login(Req r) {
        User u = userByName(r.get("fUsername"));
        if (u == null) return fail("用户不存在");
        if (u.password == null || !u.password.equals(r.get("fPassword"))) return fail("密码错误");
        return session(u);
    }

    private Object loginByCode(Req r) {
        User u = userByName(r.get("fUsername"));
        if (u == null) return fail("用户不存在");
        if (!useCode(u.fUsername, 1, r.get("verificationCode"))) return fail("验证码错误");
        return session(u);
    }

    private Object resetPassword(Req r) {
        User u = userByName(r.get("userName"));
        if (u == null) return fail("用户不存在");
        if (empty(r.get("newPwd"))) return fail("请输入新密码");
        if (!useCode(u.fUsername, 2, r.get("verificationCode"))) return fail("验证码错误");
        u.password = r.get("newPwd");
        u.isHavePwd = 0;
        return ok("密码重置成功", userJson(u, null));
    }

    private Object changePassword(Req r) {
        User u = me(r, "userId", "userName");
        if (u == null) return fail("用户不存在");
        if (u.isHavePwd == 0 && !Objects.equals(u.password, r.get("oldPwd"))) return fail("原密码错误");
        if (empty(r.get("newPwd"))) return fail("请输入新密码");
        u.password = r.get("newPwd");
        u.isHavePwd = 0;
        return ok("修改成功", null);
    }

    private Object getUserById(Req r) {
        User u = userById(r.num("userid", r.num("userId", -1)));
        return u == null ? fail("用户不存在") : ok("查询成功", userJson(u, null));
    }

    private Object editAppUser(Req r) {
        User u = me(r, "fUserId", "fUsername");
        if (u == null) return fail("用户不存在");
        fill(u, r, "fBio,fQq,fWeixin,fNickName,company,fGender");
        return ok("修改成功", userJson(u, null));
    }

    private Object editAppUserImage(Req r) {
        User u = me(r, "fUserId", "fUserName");
        if (u == null) return fail("用户不存在");
        if (r.files.isEmpty()) return fail("请选择图片");
        u.avatar = store("/QlwManager/upload/avatar/" + u.fUserId + "_" + next("file"), r.files.get(0)).substring("/QlwManager/".length());
        return ok("上传成功", u.avatar);
    }

    private Object searchUser(Req r) {
        User u = userByName(r.get("userName"));
        return ok(u == null ? "暂无此用户" : "查询成功", u == null ? null : userJson(u, null));
    }

    private Object uploadAliasInfo(Req r) {
        User u = me(r, "userId", "userName");
        if (u == null) return failList("用户不存在");
        u.deviceToken = r.get("deviceToken");
        u.alias = r.get("alias");
        u.sessionId = r.get("sessionId");
        return ok("上传成功", new ArrayList<>());
    }

    // ---- friends: a follow is (userName = follower, jid = followee, nick); friends follow each other ----
    private Follow follow(String from, String to) {
        for (Follow f : db.follows) if (f.userName.equals(from) && f.jid.equals(to)) return f;
        return null;
    }

    private Object addAttention(Req r) {
        User me = me(r, "userName"), other = userByName(r.get("jid"));
        if (me == null) return failList("用户不存在");
        if (other == null) return failList("该用户不存在");
        if (me == other) return failList("不能关注自己");
        if (follow(me.fUsername, other.fUsername) != null) return failList("已关注");
        Follow f = new Follow();
        f.userName = me.fUsername;
        f.jid = other.fUsername;
        f.nick = r.get("nick");
        f.createTime = now();
        db.follows.add(f);
        return ok("关注成功", new ArrayList<>());
    }

    private Object cancelAttention(Req r) {
        User me = me(r, "userName");
        Follow f = me == null ? null : follow(me.fUsername, r.get("jid"));
        if (f == null) return failList("未关注该用户");
        db.follows.remove(f);
        return ok("取消成功", new ArrayList<>());
    }

    private Map<String, Object> friendRow(String userName, String jid, String nick, User shown) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userName", userName);
        m.put("jid", jid);
        m.put("nick", !empty(nick) ? nick : shown.fNickName);
        m.put("avatar", shown.avatar);
        m.put("userId", shown.fUserId);
        return m;
    }

    private Object friends(Req r, String which) {
        User me = me(r, "userName");
        if (me == null) return failList("用户不存在");
        List<Object> rows = new ArrayList<>();
        for (Follow f : db.follows) {
            if (which.equals("fans")) {
                User fan = userByName(f.userName);
                if (f.jid.equals(me.fUsername) && fan != null) rows.add(friendRow(fan.fUsername, me.fUsername, null, fan));
            } else if (f.userName.equals(me.fUsername)) {
                User idol = userByName(f.jid);
                if (idol == null) continue;
                if (which.equals("idols")) rows.add(friendRow(me.fUsername, idol.fUsername, f.nick, idol));
                else if (follow(idol.fUsername, me.fUsername) != null) rows.add(friendRow(idol.fUsername, idol.fUsername, f.nick, idol));
            }
        }
        return ok("查询成功", rows);
    }

    // ---- group rooms ----
    private Room room(String name) {
        for (Room m : db.rooms) if (m.roomName.equals(name)) return m;
        return null;
    }

    private Object saveRoom(Req r) {
        String name = r.get("roomName");
        if (empty(name)) return fail("请输入群名");
        Room room = room(name);
        int distinguish = r.num("distinguish", 0);
        if (distinguish == 1) {
            if (room != null) return ok("该房间已存在", null);
            User creator = me(r, "ids");
            if (creator == null) return fail("用户不存在");
            room = new Room();
            room.id = next("room");
            room.roomName = name;
            room.creator = creator.fUserId;
            room.members.add(creator.fUserId);
            db.rooms.add(room);
            return ok("创建成功", null);
        }
        if (distinguish == 2) {
            if (room == null) return fail("房间不存在");
            for (String id : String.valueOf(r.get("ids")).split(",")) {
                User u = userById(toInt(id, -1));
                if (u != null && !room.members.contains(u.fUserId)) room.members.add(u.fUserId);
            }
            return ok("添加成功", null);
        }
        return fail("参数错误");
    }

    /** The rooms of userid, one row per room (HuoQuBean). */
    private Object myRooms(Req r) {
        User me = me(r, "userid", "userId");
        if (me == null) return failList("用户不存在");
        List<Object> rows = new ArrayList<>();
        for (Room m : db.rooms) {
            if (!m.members.contains(me.fUserId)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", m.id);
            row.put("roomname", m.roomName);
            row.put("userid", me.fUserId);
            rows.add(row);
        }
        return ok("查询成功", rows);
    }

    /** userid leaves roomName. */
    private Object leaveRoom(Req r) {
        User me = me(r, "userid", "userId");
        Room m = room(r.get("roomName"));
        if (me == null || m == null || !m.members.remove((Integer) me.fUserId)) return failList("不在该群中");
        return ok("退出成功", new ArrayList<>());
    }

    private Gis latest(int userid) {
        Gis best = null;
        for (Gis g : db.gis)
            if (g.userid == userid && (best == null || String.valueOf(g.uploadtime).compareTo(String.valueOf(best.uploadtime)) >= 0)) best = g;
        return best;
    }

    private Map<String, Object> gisRow(User u, Gis g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.fUserId);
        m.put("userName", u.fUsername);
        m.put("realName", label(u));
        m.put("lat", g.lat);
        m.put("lng", g.lng);
        m.put("uploadtime", g.uploadtime);
        return m;
    }

    private Object roomGis(Req r) {
        Room m = room(r.get("roomName"));
        if (m == null) return failList("房间不存在");
        List<Object> rows = new ArrayList<>();
        for (int id : m.members) {
            User u = userById(id);
            Gis g = latest(id);
            if (u != null && g != null) rows.add(gisRow(u, g));
        }
        return ok("查询成功", rows);
    }

    private Object roomMessages(Req r) {
        int roomId = r.num("roomId", -1);
        List<RoomMessage> rows = new ArrayList<>();
        for (RoomMessage m : db.roomMessages) if (m.roomId == roomId) rows.add(0, m);
        return ok("查询成功", rows);
    }

    private Object saveRoomMessage(Req r) {
        RoomMessage m = new RoomMessage();
        m.id = next("message");
        m.roomId = r.num("roomId", 0);
        m.userId = r.num("userId", 0);
        m.userName = r.get("userName");
        m.phone = r.get("phone");
        m.content = r.get("content");
        m.createTime = now();
        db.roomMessages.add(m);
        return ok("保存成功", null);
    }

    // ---- GIS ----
    private Object saveGis(Req r) {
        User u = me(r, "userid");
        if (u == null) return failList("用户不存在");
        Gis g = new Gis();
        try {
            g.lat = Double.parseDouble(r.get("lat"));
            g.lng = Double.parseDouble(r.get("lng"));
        } catch (RuntimeException e) {
            return failList("参数错误");
        }
        g.userid = u.fUserId;
        g.uploadtime = now();
        db.gis.add(g);
        return ok("上传成功", new ArrayList<>());
    }

    private Object gisMy(Req r) {
        User u = userById(r.num("userid", -1));
        Gis g = u == null ? null : latest(u.fUserId);
        return g == null ? fail("暂无位置") : ok("查询成功", gisRow(u, g));
    }

    private Object gisTrack(Req r) {
        int userid = r.num("userid", -1);
        String begin = r.get("beginTime"), end = r.get("endTime");
        List<Gis> rows = new ArrayList<>();
        for (Gis g : db.gis)
            if (g.userid == userid && g.uploadtime != null && (begin == null || g.uploadtime.compareTo(begin) >= 0)
                    && (end == null || g.uploadtime.compareTo(end) <= 0)) rows.add(g);
        rows.sort(Comparator.comparing(g -> g.uploadtime));
        return ok("查询成功", rows);
    }

    private Object gisNewest(Req r) {
        User me = me(r, "userId", "userName");
        List<Object> rows = new ArrayList<>();
        for (User u : db.users) {
            Gis g = latest(u.fUserId);
            if (u != me && g != null) rows.add(gisRow(u, g));
        }
        return ok("查询成功", rows);
    }

    // ---- jobs: job-wanted, hire info and temporary hire share one shape ----
    private JsonObject jobJson(Job j, boolean temp, User viewer) {
        JsonObject o = gson.toJsonTree(j).getAsJsonObject();
        User owner = userById(j.userid);
        if (owner != null && owner.avatar != null) o.addProperty("avatar", owner.avatar);
        if (temp) o.addProperty("state", viewer == null ? 0 : viewer.fUserId == j.userid ? 3 : recordState(j.id, viewer.fUserId));
        return o;
    }

    private int recordState(int hireInfoid, int userid) {
        Record rec = record(hireInfoid, userid);
        return rec == null ? 0 : rec.state;
    }

    private Record record(int hireInfoid, int userid) {
        for (Record rec : db.records) if (rec.hireInfoid == hireInfoid && rec.userid == userid) return rec;
        return null;
    }

    private Object jobs(Req r, String module, String action, List<Job> list, boolean temp) {
        switch (action) {
            case "save": {
                User u = me(r, "userid", "useId");
                if (u == null) return failList("用户不存在");
                if (empty(r.get("title"))) return failList("请输入标题");
                Job j = new Job();
                fill(j, r, JOB_FIELDS);
                j.id = next(module);
                j.userid = u.fUserId;
                j.publishtime = now();
                list.add(j);
                return ok("发布成功", new ArrayList<>(Collections.singletonList(jobJson(j, temp, u))));
            }
            case "query":
            case "list":
            case "listmy": {
                // query/list: userid picks the owner; listmy: all posts, userid is the viewer.
                boolean all = action.equals("listmy");
                int owner = all ? -1 : r.num("userid", -1);
                User viewer = me(r, "userid");
                String location = r.get("location");
                List<Job> found = new ArrayList<>();
                for (Job j : list)
                    if ((owner < 0 || j.userid == owner) && (empty(location)
                            || String.valueOf(j.location).toLowerCase().contains(location.toLowerCase()))) found.add(j);
                found.sort(Comparator.comparing((Job j) -> String.valueOf(j.publishtime)).thenComparingInt(j -> j.id).reversed());
                List<Object> rows = new ArrayList<>();
                for (Job j : found) rows.add(jobJson(j, temp, viewer));
                return page(rows, r.num("page", 1), "暂无数据");
            }
            case "delete":
            case "deleteBatch": {
                User u = me(r, "userid");
                if (u == null && r.get("userid") != null) return failList("用户不存在");
                List<Job> gone = new ArrayList<>();
                for (String id : String.valueOf(r.get("id")).split(",")) {
                    Job j = null;
                    for (Job k : list) if (k.id == toInt(id, -1)) j = k;
                    if (j == null) return failList("信息不存在");
                    if (u != null && j.userid != u.fUserId) return failList("无权删除");
                    gone.add(j);
                }
                list.removeAll(gone);
                for (Job j : gone) db.records.removeIf(rec -> temp && rec.hireInfoid == j.id);
                return ok("删除成功", new ArrayList<>());
            }
            default:
                return failList("接口不存在: " + action);
        }
    }

    /** Takes (state 1) or cancels (state 2) the viewer's order on a temporary hire post. */
    private Object takeOrder(Req r) {
        User u = me(r, "userid");
        int id = r.num("hireInfoid", -1), state = r.num("state", 0);
        Job j = null;
        for (Job k : db.tempHire) if (k.id == id) j = k;
        if (u == null) return fail("用户不存在");
        if (j == null) return fail("信息不存在");
        if (j.userid == u.fUserId) return fail("不能自己接自己单");
        if (state != 1 && state != 2) return fail("参数错误");
        Record rec = record(id, u.fUserId);
        if (state == 2 && (rec == null || rec.state != 1)) return fail("未接单");
        if (rec == null) {
            rec = new Record();
            rec.hireInfoid = id;
            rec.userid = u.fUserId;
            db.records.add(rec);
        }
        rec.state = state;
        rec.time = now();
        return ok(state == 1 ? "接单成功" : "取消接单", null);
    }

    // ---- resumes ----
    private Resume resumeOf(User u) {
        for (Resume m : db.resumes) if (String.valueOf(u.fUserId).equals(m.fUserId)) return m;
        return null;
    }

    private JsonObject resumeJson(Resume m, User viewer) {
        JsonObject o = gson.toJsonTree(m).getAsJsonObject();
        User owner = userById(toInt(m.fUserId, -1));
        if (owner != null) o.addProperty("jid", owner.fUsername);
        o.addProperty("attention", viewer != null && owner != null && follow(viewer.fUsername, owner.fUsername) != null);
        return o;
    }

    private Object resumeList(Req r) {
        User viewer = me(r, "fName");
        String post = r.get("fPost");
        List<Resume> found = new ArrayList<>();
        for (Resume m : db.resumes)
            if ("1".equals(m.fRemark) && (empty(post) || String.valueOf(m.fPost).toLowerCase().contains(post.toLowerCase()))) found.add(m);
        found.sort(Comparator.comparing((Resume m) -> String.valueOf(m.fCreationDate)).thenComparingInt(m -> m.fResumeId).reversed());
        List<Object> rows = new ArrayList<>();
        for (Resume m : found) rows.add(resumeJson(m, viewer));
        return page(rows, r.num("page", 1), "暂无数据");
    }

    private Object resumeMine(Req r) {
        User u = me(r, "fUserId");
        if (u == null) return failList("用户不存在");
        Resume m = resumeOf(u);
        List<Object> rows = new ArrayList<>();
        if (m != null) rows.add(resumeJson(m, u));
        return ok(m == null ? "暂无简历" : "查询成功", rows);
    }

    private Object resumeSave(Req r, boolean update) {
        User u = me(r, "fUserId");
        if (u == null) return failList("用户不存在");
        Resume m = resumeOf(u);
        if (update && m == null) return failList("简历不存在");
        if (!update && m != null) return failList("简历已存在");
        if (m == null) {
            m = new Resume();
            m.fResumeId = next("resume");
            m.fUserId = String.valueOf(u.fUserId);
            m.fRemark = "0";
            m.fCreationDate = now();
            db.resumes.add(m);
        }
        fill(m, r, RESUME_FIELDS);
        return ok("提交成功", new ArrayList<>(Collections.singletonList(resumeJson(m, u))));
    }

    private Object resumeState(Req r) {
        User u = me(r, "fUserId");
        Resume m = u == null ? null : resumeOf(u);
        if (m == null) return failList("简历不存在");
        m.fRemark = "1".equals(r.get("fRemark")) ? "1" : "0";
        return ok("操作成功", new ArrayList<>());
    }

    // ---- info (CMS) ----
    private Info info(int id) {
        for (Info i : db.infos) if (i.fInfoId == id) return i;
        return null;
    }

    private static final Comparator<Info> NEWEST =
            Comparator.comparing((Info i) -> String.valueOf(i.fPublishDate)).thenComparingInt(i -> i.fInfoId).reversed();

    private Object infoByNode(Req r) {
        int node = r.num("fNodeId", -1);
        List<Info> rows = new ArrayList<>();
        for (Info i : db.infos) if (i.fNodeId == node) rows.add(i);
        rows.sort(Comparator.comparingInt((Info i) -> -i.fPriority).thenComparing(NEWEST));
        return ok(rows.isEmpty() ? "暂无数据" : "查询成功", rows);
    }

    private Object infoNewest() {
        List<Info> rows = new ArrayList<>();
        for (Info i : db.infos) if (i.fNodeId != BANNER_NODE) rows.add(i);
        rows.sort(NEWEST);
        return ok(rows.isEmpty() ? "暂无数据" : "查询成功", new ArrayList<>(rows.subList(0, Math.min(rows.size(), PAGE_SIZE))));
    }

    private Object nodes(Req r) {
        int parent = r.num("fNodeId", -1);
        List<Node> rows = new ArrayList<>();
        for (Node n : db.nodes) if (n.fParentId == parent) rows.add(n);
        return ok(rows.isEmpty() ? "暂无数据" : "查询成功", rows);
    }

    private Info newInfo(Req r, User u) {
        Info i = new Info();
        fill(i, r, "fTitle,fMetaDescription,fAuthor,fOffDate,fValue");
        i.fInfoId = next("info");
        i.fNodeId = r.num("fNodeId", 0);
        i.fCreatorId = u.fUserId;
        i.fStatus = "1";
        i.fPublishDate = now();
        db.infos.add(i);
        return i;
    }

    /** An album: the uploaded images become fImage, the first one fSmallImage. */
    private Object saveAlbum(Req r) {
        User u = me(r, "fCreatorId");
        if (u == null) return fail("用户不存在");
        if (empty(r.get("fTitle"))) return fail("请输入标题");
        Info info = newInfo(r, u);
        for (Upload f : r.files) {
            Image img = new Image();
            img.fImage = store("/upload/info/" + next("file"), f);
            img.fIndex = info.fImage.size();
            img.fInfoId = info.fInfoId;
            img.fName = f.filename;
            img.fText = "";
            info.fImage.add(img);
        }
        if (!info.fImage.isEmpty()) info.fSmallImage = info.fImage.get(0).fImage;
        return ok("发布成功", null);
    }

    /** One image for an article; data is its absolute URL. */
    private Object saveInfoImage(Req r) {
        if (r.files.isEmpty()) return fail("请选择图片");
        return ok("上传成功", "http://" + r.host + store("/upload/info/" + next("file"), r.files.get(0)));
    }

    private Object saveArticle(Req r) {
        User u = me(r, "fCreatorId");
        if (u == null) return fail("用户不存在");
        if (empty(r.get("fTitle"))) return fail("请输入标题");
        newInfo(r, u);
        return ok("发布成功", null);
    }

    // ---- favourites, feedback ----
    private Object favorites(Req r) {
        User u = me(r, "userId", "userid");
        if (u == null) return failList("用户不存在");
        List<Info> rows = new ArrayList<>();
        for (Favorite f : db.favorites) {
            Info i = info(f.fInfoId);
            if (f.userId == u.fUserId && i != null) rows.add(0, i);
        }
        return r.get("page") == null ? ok("查询成功", rows) : page(rows, r.num("page", 1), "暂无数据");
    }

    private Object addFavorite(Req r) {
        User u = me(r, "userId", "userid");
        int id = r.num("fInfoId", -1);
        if (u == null) return failList("用户不存在");
        if (info(id) == null) return failList("信息不存在");
        for (Favorite f : db.favorites) if (f.userId == u.fUserId && f.fInfoId == id) return failList("已收藏");
        Favorite f = new Favorite();
        f.userId = u.fUserId;
        f.fInfoId = id;
        f.createTime = now();
        db.favorites.add(f);
        return ok("收藏成功", new ArrayList<>());
    }

    private Object deleteFavorite(Req r) {
        User u = me(r, "userId", "userid");
        int id = r.num("did", -1);
        if (u == null || !db.favorites.removeIf(f -> f.userId == u.fUserId && f.fInfoId == id)) return failList("收藏不存在");
        return ok("删除成功", new ArrayList<>());
    }

    private Object feedback(Req r) {
        User u = me(r, "userId");
        Feedback f = new Feedback();
        f.id = next("feedback");
        f.userId = u == null ? r.num("userId", 0) : u.fUserId;
        f.title = r.get("title");
        f.content = r.get("content");
        f.createTime = now();
        db.feedback.add(f);
        return ok("提交成功", null);
    }

    // ---- app update, QR image, H5 pages ----
    private String updateUrl(Req r) {
        return db.appInfo != null && db.appInfo.updateurl != null ? db.appInfo.updateurl : "http://" + r.host + "/download/app.apk";
    }

    private Object appInfo(Req r) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("vername", "V" + (db.appInfo != null && db.appInfo.versionName != null ? db.appInfo.versionName : "1.0"));
        row.put("updateurl", updateUrl(r));
        return ok("查询成功", new ArrayList<>(Collections.singletonList(row)));
    }

    /** A msize px PNG of the download URL's QR code, black on white. */
    private Object qrCode(Req r) throws Exception {
        int size = Math.max(32, Math.min(2000, r.num("msize", 550)));
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix m = new QRCodeWriter().encode(updateUrl(r), BarcodeFormat.QR_CODE, size, size, hints);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Raw(200, "image/png", out.toByteArray());
    }

    /** "/1.jpg", the picture the app shows for an item without one of its own: plain grey. */
    private static Raw fallbackPicture() throws IOException {
        BufferedImage img = new BufferedImage(96, 72, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 72; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, 0x999999);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return new Raw(200, "image/jpeg", out.toByteArray());
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A plain page naming the H5 page and the parameters it was opened with. */
    private Object page(String name, Req r) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(html(name)).append("</title></head><body><h1>").append(html(name)).append("</h1><ul>");
        for (Map.Entry<String, String> e : r.p.entrySet())
            b.append("<li>").append(html(e.getKey())).append(" = ").append(html(e.getValue())).append("</li>");
        b.append("</ul></body></html>");
        return new Raw(200, "text/html;charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** In-band registration on the chat server; loaded only when app.xmpp is set. */
    static class Xmpp {
        static void createAccount(String host, String user, String password) throws Exception {
            org.jivesoftware.smack.ConnectionConfiguration c =
                    new org.jivesoftware.smack.ConnectionConfiguration(host, 5222, XMPP_DOMAIN);
            c.setSecurityMode(org.jivesoftware.smack.ConnectionConfiguration.SecurityMode.disabled);
            c.setReconnectionAllowed(false);
            c.setSendPresence(false);
            org.jivesoftware.smack.XMPPConnection x = new org.jivesoftware.smack.XMPPConnection(c);
            try {
                x.connect();
                x.getAccountManager().createAccount(user, password);
                System.out.println("XMPP account " + user + "@" + XMPP_DOMAIN + " created on " + host);
            } finally {
                if (x.isConnected()) x.disconnect();
            }
        }
    }
}
