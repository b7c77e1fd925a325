/*
 * STAND-IN for the app's REST server (the endpoints of org.pritetix.api.RfeRestInterface and
 * RfeXmlRestInterface). It is not the real service: it runs in-process on a free loopback port, keeps its
 * content in stubs/server/data/content.json (per service id) and answers each request from that content and
 * the request's own parameters. It also serves the images, audio/video files and article pages its data names.
 * See stubs/server/README.md for the URL scheme and the JSON keys.
 *
 *   StubServer server = StubServer.start();   // daemon threads
 *   server.baseUrl();                          // "http://127.0.0.1:PORT/"; a service's base is baseUrl() + id + "/"
 *   server.close();
 */
package org.pritetix.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public final class StubServer implements AutoCloseable {

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    /** The app's utcdatetime format (DateTimeUtils.formatUtcTimestamp). */
    private static final DateTimeFormatter UTC_PARAM = DateTimeFormatter.ofPattern("yyyyMMdd-HHmm");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** How long a live stream's file plays: streams have no duration. */
    private static final int LIVE_SECONDS = 4 * 3600;
    private static final Comparator<JsonObject> NEWEST_FIRST = Comparator.comparing(StubServer::pubDate).reversed();

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Map<String, Content> services = new HashMap<>();

    private StubServer(HttpServer http, ExecutorService executor) throws IOException {
        this.http = http;
        this.executor = executor;
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        JsonObject all = JsonParser.parseString(Files.readString(dataFile()).replace("{base}", baseUrl)).getAsJsonObject();
        resolveDates(all, Instant.now().truncatedTo(ChronoUnit.MINUTES));
        for (String id : all.keySet()) {
            if (!id.startsWith("_")) services.put(id, new Content(id, all.getAsJsonObject(id)));
        }
    }

    public static StubServer start() throws IOException {
        return start(0);
    }

    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        StubServer server = new StubServer(http, executor);
        http.setExecutor(executor);
        http.createContext("/", server::handle);
        // The dispatcher thread inherits the daemon flag of the thread that starts it.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return server;
    }

    public String baseUrl() {
        return baseUrl;
    }

    @Override
    public void close() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        new CountDownLatch(1).await();
    }

    private static Path dataFile() {
        for (Path dir = Path.of("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path file = dir.resolve("stubs/server/data/content.json");
            if (Files.isRegularFile(file)) return file;
        }
        throw new IllegalStateException("stubs/server/data/content.json not found above " + Path.of("").toAbsolutePath());
    }

    /** "@N" strings become the date N minutes from now, in the ISO-8601 form Gson reads into java.util.Date. */
    private static void resolveDates(JsonElement e, Instant now) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> resolveDates(x, now));
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String key : new ArrayList<>(o.keySet())) {
                JsonElement v = o.get(key);
                if (v.isJsonPrimitive() && v.getAsString().matches("@[+-]?\\d+")) {
                    o.addProperty(key, ISO.format(now.plus(Long.parseLong(v.getAsString().substring(1)), ChronoUnit.MINUTES)));
                } else {
                    resolveDates(v, now);
                }
            }
        }
    }

    // region: content of one service

    /** One service's content, each item completed at start with the keys the app reads. */
    private final class Content {
        final String id;
        final JsonObject data;
        final Map<Integer, JsonObject> articles = new LinkedHashMap<>();
        final Map<Integer, JsonObject> audios = new LinkedHashMap<>();
        final Map<Integer, JsonObject> videos = new LinkedHashMap<>();
        final Map<Integer, JsonObject> widgets = new LinkedHashMap<>();
        final Map<Integer, String> zoneTitles = new HashMap<>();

        Content(String id, JsonObject data) {
            this.id = id;
            this.data = data;
            for (String zones : List.of("articlezones", "audiozones", "videozones")) {
                for (JsonObject z : objects(data.getAsJsonArray(zones))) {
                    int zoneId = z.get("id").getAsInt();
                    zoneTitles.put(zoneId, z.get("name").getAsString());
                    z.addProperty("icon", baseUrl + "files/zone-" + zoneId + ".png");
                    z.addProperty("squareIcon", baseUrl + "files/zone-square-" + zoneId + ".png");
                    if (!z.has("hasProgramPage")) z.addProperty("hasProgramPage", false);
                }
            }
            for (JsonObject a : objects(data.getAsJsonArray("audios"))) {
                audios.put(complete(a, "b", "audio"), a);
                a.addProperty("wideImage", baseUrl + "files/audio-wide-" + a.get("id").getAsInt() + ".png");
            }
            for (JsonObject v : objects(data.getAsJsonArray("videos"))) videos.put(complete(v, "v", "video"), v);
            for (JsonObject a : objects(data.getAsJsonArray("articles"))) {
                articles.put(complete(a, "a", "article"), a);
                if (a.has("videos")) a.add("videos", resolve(a.getAsJsonArray("videos"), videos));
                if (a.has("audios")) a.add("audios", resolve(a.getAsJsonArray("audios"), audios));
                for (JsonObject g : objects(a.getAsJsonArray("galleries"))) {
                    for (JsonObject p : objects(g.getAsJsonArray("photos"))) {
                        p.addProperty("url", baseUrl + "files/photo-" + p.get("id").getAsInt() + ".png");
                    }
                }
            }
            for (JsonObject a : articles.values()) {
                if (!a.has("relatedStories")) continue;
                JsonArray related = new JsonArray();
                for (JsonElement r : a.getAsJsonArray("relatedStories")) related.add(listItem(articles.get(r.getAsInt()), false));
                a.add("relatedStories", related);
            }
            for (JsonObject w : objects(data.getAsJsonArray("widgets"))) widgets.put(w.get("id").getAsInt(), w);
        }

        /** Fills siteId, type, zoneTitle, image, url and canonical_url; returns the id. */
        private int complete(JsonObject o, String type, String kind) {
            int itemId = o.get("id").getAsInt();
            String page = baseUrl + id + "/a/" + itemId + ".html";
            o.addProperty("siteId", Integer.parseInt(id));
            if (!o.has("type")) o.addProperty("type", type);
            if (o.has("zone")) o.addProperty("zoneTitle", zoneTitles.get(o.get("zone").getAsInt()));
            if (!o.has("image")) o.addProperty("image", baseUrl + "files/" + kind + "-" + itemId + ".png");
            if (!o.has("url")) o.addProperty("url", kind.equals("article") ? page : baseUrl + "files/" + kind + "-" + itemId + ".wav");
            o.addProperty("canonical_url", page);
            return itemId;
        }

        boolean hasZone(String zones, int zoneId) {
            return objects(data.getAsJsonArray(zones)).stream().anyMatch(z -> z.get("id").getAsInt() == zoneId);
        }

        Stream<JsonObject> byIds(String key) {
            return ids(data.getAsJsonArray(key)).stream().map(articles::get);
        }

        Stream<JsonObject> widgetArticles(JsonObject widget) {
            return ids(widget.getAsJsonArray("articles")).stream().map(articles::get);
        }
    }

    private static JsonArray resolve(JsonArray ids, Map<Integer, JsonObject> items) {
        JsonArray out = new JsonArray();
        for (Integer i : ids(ids)) out.add(items.get(i));
        return out;
    }

    // endregion

    // region: HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/files/")) {
                file(ex, path.substring("/files/".length()));
            } else if (path.endsWith("push.svc/register") || path.endsWith("push.svc/unregister")) {
                boolean complete = Stream.of("DeviceKey", "ServiceCode", "Platform", "Secret").allMatch(k -> !q.getOrDefault(k, "").isEmpty());
                send(ex, complete ? 200 : 400, "text/xml; charset=utf-8", xml(complete ? "Success" : "Error", null), false);
            } else if (path.endsWith("UgcUpload.svc/upload")) {
                upload(ex);
            } else {
                String[] parts = path.substring(1).split("/", 2);
                Content content = services.get(parts[0]);
                String endpoint = parts.length > 1 ? parts[1] : "";
                Matcher page = Pattern.compile("(a|asim)/(\\d+)\\.html").matcher(endpoint);
                if (content != null && page.matches()) {
                    page(ex, content, Integer.parseInt(page.group(2)));
                    return;
                }
                JsonElement body = content == null ? null : answer(content, endpoint, q);
                if (body == null) {
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8), false);
                } else {
                    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8), true);
                }
            }
        } catch (NumberFormatException | DateTimeParseException e) {
            // A missing or malformed parameter.
            send(ex, 400, "text/plain", ("Bad request: " + e).getBytes(StandardCharsets.UTF_8), false);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8), false);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            q.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** JSON answers carry an ETag; a request whose If-None-Match equals it gets 304 and no body. */
    private static void send(HttpExchange ex, int code, String type, byte[] body, boolean etag) throws IOException {
        if (etag) {
            String tag = "\"" + Integer.toHexString(Arrays.hashCode(body)) + "\"";
            ex.getResponseHeaders().set("ETag", tag);
            String sent = ex.getRequestHeaders().getFirst("If-None-Match");
            if (sent != null && sent.replace("W/", "").replace("\"", "").equals(tag.replace("\"", ""))) {
                ex.sendResponseHeaders(304, -1);
                ex.close();
                return;
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    // endregion

    // region: endpoints of RfeRestInterface

    private JsonElement answer(Content c, String endpoint, Map<String, String> q) {
        boolean media = "true".equals(q.get("mediadata"));
        switch (endpoint) {
            case "breakingnews":
                return list(c.byIds("breakingnews"), media);
            case "topstories":
                if (!q.containsKey("widgetid")) return list(c.byIds("topstories"), media);
                // fall through: a widget's articles
            case "widget": {
                JsonObject widget = c.widgets.get(Integer.parseInt(q.get("widgetid")));
                return widget == null ? null : list(c.widgetArticles(widget), media);
            }
            case "mostpopular": {
                String type = q.get("type");
                return list(c.byIds("mostpopular").filter(a -> type == null || type(a).contains(type.toLowerCase(Locale.ROOT))), media);
            }
            case "liveblogs":
                return list(sorted(c.articles.values().stream().filter(a -> type(a).contains("l"))), true);
            case "latestvideos":
                return list(sorted(c.articles.values().stream().filter(a -> type(a).contains("v"))), media);
            case "articles": {
                int zone = Integer.parseInt(q.get("zoneid"));
                if (!c.hasZone("articlezones", zone)) return null;
                return list(sorted(c.articles.values().stream().filter(a -> a.get("zone").getAsInt() == zone)), media);
            }
            case "search":
                return list(sorted(c.articles.values().stream().filter(matches(q.getOrDefault("q", ""), q.get("contenttype")))), media);
            case "articledetail": {
                JsonObject a = c.articles.get(Integer.parseInt(q.get("articleid")));
                return a == null ? null : "128".equals(q.get("html")) ? detail(a) : withContent(a);
            }
            case "articlezones":
            case "audiozones":
            case "videozones": {
                boolean programOnly = "1".equals(q.get("programonly"));
                return array(objects(c.data.getAsJsonArray(endpoint)).stream()
                        .filter(z -> !programOnly || z.get("hasProgramPage").getAsBoolean()));
            }
            case "audioclips":
                return clips(c, c.audios, "audiozones", q.get("audioid"), q);
            case "videoclips":
                return clips(c, c.videos, "videozones", null, q);
            case "audioscheduler":
                return array(c.audios.values().stream().filter(onDay(q.get("utcdatetime"))).sorted(NEWEST_FIRST.reversed()));
            case "videoscheduler":
                return array(c.videos.values().stream().filter(onDay(q.get("utcdatetime"))).sorted(NEWEST_FIRST.reversed()));
            case "live":
                return liveFeed(c);
            case "config":
                return config(c);
            case "homescreen":
                return homeScreen(c, q);
            case "homescreen2": {
                JsonArray widgets = new JsonArray();
                for (JsonObject w : c.widgets.values()) {
                    JsonObject copy = w.deepCopy();
                    copy.add("articles", list(c.widgetArticles(w), true));
                    widgets.add(copy);
                }
                JsonObject response = new JsonObject();
                response.add("widgets", widgets);
                return response;
            }
            default:
                return null;
        }
    }

    /** Audio or video clips: one by id, or those of a show (zoneid), of one day (utcdatetime), newest first. */
    private static JsonElement clips(Content c, Map<Integer, JsonObject> clips, String zones, String clipId, Map<String, String> q) {
        if (clipId != null) {
            JsonObject clip = clips.get(Integer.parseInt(clipId));
            return clip == null ? null : array(Stream.of(clip));
        }
        Stream<JsonObject> s = clips.values().stream();
        if (q.containsKey("zoneid")) {
            int zone = Integer.parseInt(q.get("zoneid"));
            if (!c.hasZone(zones, zone)) return null;
            s = s.filter(m -> m.get("zone").getAsInt() == zone);
        }
        if (!q.getOrDefault("utcdatetime", "").isEmpty()) s = s.filter(onDay(q.get("utcdatetime")));
        return array(s.sorted(NEWEST_FIRST));
    }

    /** Items dated in the 24 hours that start at the given UTC time (yyyyMMdd-HHmm). */
    private static Predicate<JsonObject> onDay(String utcDateTime) {
        Instant start = LocalDateTime.parse(String.valueOf(utcDateTime), UTC_PARAM).toInstant(ZoneOffset.UTC);
        Instant end = start.plus(1, ChronoUnit.DAYS);
        return m -> {
            Instant date = Instant.parse(pubDate(m));
            return !date.isBefore(start) && date.isBefore(end);
        };
    }

    /**
     * Search: the query in title, introduction or text, case-insensitive; contenttype is the app's bit mask
     * (ArticleModel.FilterType), 0 or absent meaning any type.
     */
    private static Predicate<JsonObject> matches(String query, String contentType) {
        String needle = query.toLowerCase(Locale.ROOT);
        int mask = contentType == null ? 0 : Integer.parseInt(contentType);
        return a -> (mask == 0 || (typeBits(a) & mask) != 0)
                && Stream.of("title", "introduction", "content").anyMatch(k -> a.has(k) && a.get(k).getAsString().toLowerCase(Locale.ROOT).contains(needle));
    }

    private static int typeBits(JsonObject a) {
        String t = type(a);
        int bits = a.has("contenttype") && "Infographics".equals(a.get("contenttype").getAsString()) ? 0x00200000 : 0;
        if (t.contains("a")) bits |= 0x00000001;
        if (t.contains("l")) bits |= 0x00008000;
        if (t.contains("p")) bits |= 0x00010000;
        if (t.contains("v")) bits |= 0x00800000;
        if (t.matches(".*[bcf].*")) bits |= 0x4C000000;
        return bits;
    }

    /** An article as list entries carry it: no text, and media lists only with mediadata=true. */
    private static JsonObject listItem(JsonObject a, boolean media) {
        JsonObject item = a.deepCopy();
        Stream.of("content", "audios", "relatedStories").forEach(item::remove);
        if (!media) Stream.of("videos", "galleries").forEach(item::remove);
        return item;
    }

    private static JsonArray list(Stream<JsonObject> articles, boolean media) {
        return array(articles.map(a -> listItem(a, media)));
    }

    /** articledetail: the Article with its HTML text. */
    private static JsonObject withContent(JsonObject a) {
        JsonObject article = a.deepCopy();
        article.remove("audios");
        return article;
    }

    /** articledetail?html=128: the ArticleDetail, its text split into content items (contentJson). */
    private static JsonObject detail(JsonObject a) {
        JsonObject d = a.deepCopy();
        JsonArray items = new JsonArray();
        JsonObject html = item("Html", "Builder", new JsonPrimitive("html1"));
        html.add("html", d.remove("content"));
        items.add(html);
        for (JsonObject v : objects(d.getAsJsonArray("videos"))) {
            items.add(media(item("Media", "Video", v.get("id")), v));
        }
        for (JsonObject au : objects(d.getAsJsonArray("audios"))) {
            JsonObject identifier = new JsonObject();
            identifier.addProperty("AudioItemIdentifier", au.get("id").getAsString());
            identifier.addProperty("AudioType", 0);
            items.add(media(item("Media", "Audio", identifier), au));
        }
        for (JsonObject g : objects(d.getAsJsonArray("galleries"))) {
            JsonObject gallery = item("Media", "Gallery", g.get("id"));
            gallery.add("itemData", g);
            items.add(gallery);
        }
        d.add("contentJson", items);
        d.addProperty("imageCaption", d.get("title").getAsString());
        String type = type(d);
        JsonArray main = type.contains("p") ? d.getAsJsonArray("galleries") : type.contains("v") ? d.getAsJsonArray("videos") : null;
        if (main != null && main.size() > 0) {
            d.addProperty("imageMediaType", type.contains("p") ? "p" : "v");
            d.add("imageMediaId", main.get(0).getAsJsonObject().get("id"));
        }
        return d;
    }

    private static JsonObject item(String objectType, String itemType, JsonElement identifier) {
        JsonObject item = new JsonObject();
        item.addProperty("objectType", objectType);
        item.addProperty("itemType", itemType);
        item.add("objectIdentifier", identifier);
        return item;
    }

    private static JsonObject media(JsonObject item, JsonObject clip) {
        item.addProperty("html", "");
        item.add("itemData", clip);
        return item;
    }

    /** live: the live streams with their episodes (by tubeId) and the live blogs. */
    private JsonObject liveFeed(Content c) {
        JsonObject feed = new JsonObject();
        feed.add("audioLiveStreams", streams(c, "audio", c.audios, false));
        feed.add("videoLiveStreams", streams(c, "video", c.videos, false));
        feed.add("liveBlogs", list(sorted(c.articles.values().stream().filter(a -> type(a).contains("l"))), true));
        return feed;
    }

    /** Live streams in the live feed's form, or (forConfig) in the config's form. */
    private JsonArray streams(Content c, String kind, Map<Integer, JsonObject> clips, boolean forConfig) {
        JsonArray out = new JsonArray();
        for (JsonObject s : objects(c.data.getAsJsonObject("streams").getAsJsonArray(kind))) {
            int tube = s.get("id").getAsInt();
            String image = baseUrl + "files/live-" + tube + ".png";
            JsonObject stream = new JsonObject();
            stream.addProperty(forConfig ? "tubeId" : "id", tube);
            stream.add("is24", s.get("is24"));
            stream.addProperty("url", baseUrl + "files/live-" + tube + ".wav");
            stream.add("title", s.get("title"));
            stream.add(forConfig ? "description" : "introduction", s.get("introduction"));
            if (forConfig) {
                JsonObject img = new JsonObject();
                img.addProperty("Type", "Image");
                img.addProperty("id", tube);
                img.addProperty("url", image);
                stream.add("image", img);
            } else {
                stream.addProperty("image", image);
                stream.add("episodes", array(clips.values().stream()
                        .filter(m -> m.has("tubeId") && m.get("tubeId").getAsInt() == tube).sorted(NEWEST_FIRST.reversed())));
            }
            out.add(stream);
        }
        return out;
    }

    private JsonObject config(Content c) {
        JsonObject config = c.data.getAsJsonObject("config").deepCopy();
        config.add("audioLiveStreams", streams(c, "audio", c.audios, true));
        config.add("videoLiveStreams", streams(c, "video", c.videos, true));
        return config;
    }

    /**
     * homescreen: zones (zoneid "a|b", or every article zone when neither zoneid nor addextrawidget is given),
     * countperzone articles each, after the BreakingNews, TopStory and Widget zones that were asked for.
     */
    private static JsonObject homeScreen(Content c, Map<String, String> q) {
        int count = q.containsKey("countperzone") ? Integer.parseInt(q.get("countperzone")) : Integer.MAX_VALUE;
        JsonArray zones = new JsonArray();
        if ("true".equals(q.get("addbreakingnews"))) zones.add(zone(0, "BreakingNews", c.byIds("breakingnews"), count));
        if ("true".equals(q.get("addtopstory"))) zones.add(zone(0, "TopStory", c.byIds("topstories"), count));
        if (q.containsKey("addextrawidget")) {
            JsonObject widget = c.widgets.get(Integer.parseInt(q.get("addextrawidget")));
            if (widget == null) return null;
            zones.add(zone(widget.get("id").getAsInt(), "Widget", c.widgetArticles(widget), count));
        }
        List<Integer> zoneIds;
        if (q.containsKey("zoneid")) {
            zoneIds = Arrays.stream(q.get("zoneid").split("\\|")).map(Integer::parseInt).collect(Collectors.toList());
        } else if (!q.containsKey("addextrawidget")) {
            zoneIds = objects(c.data.getAsJsonArray("articlezones")).stream().map(z -> z.get("id").getAsInt()).collect(Collectors.toList());
        } else {
            zoneIds = List.of();
        }
        for (int zoneId : zoneIds) {
            if (!c.hasZone("articlezones", zoneId)) return null;
            zones.add(zone(zoneId, c.zoneTitles.get(zoneId),
                    sorted(c.articles.values().stream().filter(a -> a.get("zone").getAsInt() == zoneId)), count));
        }
        JsonObject response = new JsonObject();
        response.add("zones", zones);
        return response;
    }

    private static JsonObject zone(int id, String title, Stream<JsonObject> articles, int count) {
        JsonObject zone = new JsonObject();
        zone.addProperty("zoneid", id);
        zone.addProperty("zoneTitle", title);
        zone.add("articles", list(articles.limit(count), true));
        return zone;
    }

    // endregion

    // region: RfeXmlRestInterface, files and pages

    private static byte[] xml(String status, String description) {
        String body = "<response><status>" + status + "</status>"
                + (description == null ? "" : "<description>" + escape(description) + "</description>") + "</response>";
        return body.getBytes(StandardCharsets.UTF_8);
    }

    /** UgcUpload.svc/upload: OK when the multipart body holds a title and a file. */
    private static void upload(HttpExchange ex) throws IOException {
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String title = null;
        int fileBytes = -1;
        if (boundary.find()) {
            for (String part : body.split(Pattern.quote("--" + boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String headers = part.substring(0, split);
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                if (headers.contains("filename=")) fileBytes = value.length();
                else if (headers.contains("name=\"title\"")) title = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
        }
        boolean ok = title != null && fileBytes >= 0;
        send(ex, 200, "text/xml; charset=utf-8",
                xml(ok ? "OK" : "ERROR", ok ? "Received \"" + title + "\" (" + fileBytes + " bytes)" : "A title and a file are required"), false);
    }

    /** The web page of an article or clip (what WebViews open), at /ID/a/N.html and /ID/asim/N.html. */
    private static void page(HttpExchange ex, Content c, int itemId) throws IOException {
        JsonObject item = Stream.of(c.articles, c.audios, c.videos).map(m -> m.get(itemId)).filter(x -> x != null).findFirst().orElse(null);
        if (item == null) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8), false);
            return;
        }
        String title = escape(item.get("title").getAsString());
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1><p><i>" + escape(item.get("introduction").getAsString())
                + "</i></p>" + (item.has("content") ? item.get("content").getAsString() : "") + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), false);
    }

    /**
     * /files/NAME.png: a solid-colour image (colour from the name); /files/KIND-ID.wav: silence as long as the item
     * (seconds()). The size, rounding, style and crop suffixes that UiUtils.buildImageUrl adds are ignored.
     */
    private void file(HttpExchange ex, String name) throws IOException {
        String plain = name.replaceAll("(_w\\d+|_h\\d+|_r1|_s|_c[xyw][^_.]*)+(?=\\.[a-z0-9]+$)", "");
        Integer seconds = plain.matches("(audio|video|live)-\\d+\\.wav") ? seconds(plain) : null;
        if (plain.matches("[a-z0-9-]+\\.png")) {
            BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
            Color colour = Color.getHSBColor((plain.hashCode() & 0xff) / 255f, 0.45f, 0.75f);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 36; y++) image.setRGB(x, y, colour.getRGB());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, 200, "image/png", png.toByteArray(), false);
        } else if (seconds != null) {
            wav(ex, seconds);
        } else {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8), false);
        }
    }

    /** Seconds of a media file: its clip's duration from the data; a live stream, which has none, plays for hours. */
    private Integer seconds(String name) {
        String kind = name.substring(0, name.indexOf('-'));
        int itemId = Integer.parseInt(name.substring(kind.length() + 1, name.length() - ".wav".length()));
        for (Content c : services.values()) {
            if (kind.equals("live")) {
                JsonObject streams = c.data.getAsJsonObject("streams");
                if (Stream.of("audio", "video").flatMap(k -> objects(streams.getAsJsonArray(k)).stream())
                        .anyMatch(stream -> stream.get("id").getAsInt() == itemId)) return LIVE_SECONDS;
            } else {
                JsonObject clip = (kind.equals("audio") ? c.audios : c.videos).get(itemId);
                if (clip != null) return clip.get("duration").getAsInt();
            }
        }
        return null;
    }

    /**
     * A silent WAV (8 kHz, 8-bit mono: 8000 bytes a second) of that length, written as it is sent, never held whole.
     * A Range request ("bytes=FROM-[TO]", as the player sends to resume or seek) gets that part (206).
     */
    private static void wav(HttpExchange ex, int seconds) throws IOException {
        long total = 44 + seconds * 8000L;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt((int) total - 8).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt((int) total - 44);
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        boolean ranged = range.find();
        long from = ranged ? Long.parseLong(range.group(1)) : 0;
        long to = ranged && !range.group(2).isEmpty() ? Math.min(Long.parseLong(range.group(2)), total - 1) : total - 1;
        ex.getResponseHeaders().set("Content-Type", "audio/wav");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (from >= total) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + total);
            ex.sendResponseHeaders(416, -1);
            ex.close();
            return;
        }
        if (ranged) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + total);
        ex.sendResponseHeaders(ranged ? 206 : 200, to + 1 - from);
        byte[] silence = new byte[8000];
        Arrays.fill(silence, (byte) 0x80); // 8-bit samples are unsigned: 128 is silence
        try (OutputStream out = ex.getResponseBody()) { // the player closing the connection ends the writing
            if (from < 44) out.write(header.array(), (int) from, (int) Math.min(44, to + 1) - (int) from);
            for (long at = Math.max(from, 44); at <= to; at += silence.length) out.write(silence, 0, (int) Math.min(silence.length, to + 1 - at));
        }
    }

    // endregion

    // region: small helpers

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String type(JsonObject o) {
        return o.has("type") ? o.get("type").getAsString().toLowerCase(Locale.ROOT) : "";
    }

    private static String pubDate(JsonObject o) {
        return o.has("pubDate") ? o.get("pubDate").getAsString() : "";
    }

    private static Stream<JsonObject> sorted(Stream<JsonObject> items) {
        return items.sorted(NEWEST_FIRST);
    }

    private static JsonArray orEmpty(JsonArray a) {
        return a == null ? new JsonArray() : a;
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : orEmpty(a)) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<Integer> ids(JsonArray a) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : orEmpty(a)) out.add(e.getAsInt());
        return out;
    }

    private static JsonArray array(Stream<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    // endregion
}
