/*
 * Runs an HTTP server on a free port of the loopback address and an FTP server on port 21 of the
 * same address, then points the JVM's http.proxyHost and http.proxyPort at the HTTP server, so
 * plain-HTTP requests sent through those proxy settings arrive here. Each request becomes a Req
 * whose parameters merge the query string, a URL-encoded or multipart body, and the fields of a
 * jsonRequest parameter. Routes.dispatch answers the Req while the Db lock is held; a String
 * result is sent as HTML and any other non-null result as JSON. A GET that no route answers and
 * whose file name has a known media extension gets a matching file saved under the FTP root, or a
 * small generated file of that kind when none is found. stop() shuts down both servers and clears
 * the proxy properties.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Stand-in for the app's backend hosts (reached through the JVM's HTTP proxy setting) and its FTP server. */
public class StubServer {
    public static final String FTP_USER = "gbapp", FTP_PASSWORD = "gbapp-ftp";
    /** The loopback address both servers bind (a setting, so that separate runs can share the machine). */
    public static final String HOST = System.getProperty("stub.host", "127.0.0.1");
    /** Where FTPUpload's remote paths start (FTPUpload.ftpUrl); an upload's message path is relative to it. */
    static final String FTP_BASE = "/home/www/html/yii/apps/cms";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Db db;
    private final Routes routes;
    private final File root;
    private final HttpServer http;
    private final FtpServer ftp;

    public static StubServer start() {
        try {
            return new StubServer();
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    private StubServer() throws Exception {
        InputStream seed = StubServer.class.getResourceAsStream("/stubserver/seed.json");
        if (seed == null) throw new IllegalStateException("/stubserver/seed.json is not on the class path");
        db = Db.load(seed);
        routes = new Routes(db);
        root = Files.createTempDirectory("stubserver-ftp").toFile();
        for (String d : new String[]{"/upload/sjftp/rainbowfm/LiuYan", "/upload/sjftp/rainbowfm/GBAppErrorLog"})
            new File(root, FTP_BASE + d).mkdirs();
        http = HttpServer.create(new InetSocketAddress(HOST, 0), 0);
        http.createContext("/", this::handle);
        http.start();
        try {
            ftp = startFtp();
        } catch (Exception e) {
            http.stop(0);
            throw e;
        }
        System.setProperty("http.proxyHost", HOST);
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.out.println("stub server on " + HOST + ":" + port() + ", FTP on " + HOST + ":21 in " + root);
    }

    private FtpServer startFtp() throws Exception {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(HOST);
        listener.setPort(21);
        factory.addListener("default", listener.createListener());
        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager manager = users.createUserManager();
        BaseUser user = new BaseUser();
        user.setName(FTP_USER);
        user.setPassword(FTP_PASSWORD);
        user.setHomeDirectory(root.getAbsolutePath());
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        manager.save(user);
        factory.setUserManager(manager);
        FtpServer server = factory.createServer();
        server.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        ftp.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server's in-memory state. */
    public Db db() {
        return db;
    }

    /** The folder the FTP login is rooted in. */
    public File ftpRoot() {
        return root;
    }

    /** One request: where it went and its parameters (query, form, multipart text parts and the ApiClient JSON). */
    public static class Req {
        public final String method, host, path;
        public final Map<String, String> p = new LinkedHashMap<>();
        public final Map<String, String> vars = new HashMap<>();

        Req(String method, String host, String path) {
            this.method = method;
            this.host = host;
            this.path = path;
        }

        public String s(String name) {
            String v = vars.containsKey(name) ? vars.get(name) : p.get(name);
            return v == null ? "" : v;
        }

        public int i(String name, int def) {
            try {
                return Integer.parseInt(s(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "")
                    : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            Req r = new Req(ex.getRequestMethod(), host, uri.getPath());
            form(uri.getRawQuery(), r.p);
            readBody(ex, r);
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
            Object out;
            synchronized (db) {
                out = routes.dispatch(r);
            }
            if (out == null && "GET".equals(r.method) && KINDS.containsKey(ext)) {
                byte[] file = uploaded(r.path);
                send(ex, 200, KINDS.get(ext), file != null ? file : placeholder(ext));
            } else if (out == null) {
                System.out.println("stub server: no handler for " + r.method + " " + uri);
                send(ex, 404, "application/json; charset=UTF-8", "{\"status\":0,\"msg\":\"no such api\"}".getBytes(StandardCharsets.UTF_8));
            } else if (out instanceof String) {
                send(ex, 200, "text/html; charset=UTF-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static void form(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.ISO_8859_1), r.p);
        } else if (type.startsWith("multipart/")) {
            multipart(body, "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        }
        String json = r.p.remove("jsonRequest");
        if (json != null) {
            // ApiClient.encryption: {"serviceName":..,"callType":..,"params":{..}}
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            r.p.put("serviceName", o.get("serviceName").getAsString());
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("params").entrySet())
                r.p.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
        }
    }

    /** Text parts become parameters; a file part is stored under upload/ and its parameter is its served path. */
    private void multipart(byte[] body, String boundary, Req r) throws IOException {
        byte[] b = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, b, 0);
        while (at >= 0) {
            int start = at + b.length + 2, next = indexOf(body, b, start);
            if (next < 0) break;
            int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, split - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, split + 4, next - 2);
            String name = field(head, "name"), fileName = field(head, "filename");
            if (fileName == null) {
                r.p.put(name, new String(data, StandardCharsets.UTF_8));
            } else {
                String path = "/upload/" + System.currentTimeMillis() + "_" + new File(fileName).getName();
                File f = new File(root, path);
                f.getParentFile().mkdirs();
                Files.write(f.toPath(), data);
                r.p.put(name, path);
            }
            at = next;
        }
    }

    private static String field(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) i = head.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int s = i + name.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** An uploaded file for a served path: under FTPUpload's base, under the root, or by its name. */
    private byte[] uploaded(String path) throws IOException {
        for (File f : new File[]{new File(root, FTP_BASE + path), new File(root, path)})
            if (f.isFile()) return Files.readAllBytes(f.toPath());
        String name = path.substring(path.lastIndexOf('/') + 1);
        try (Stream<Path> all = Files.walk(root.toPath())) {
            Optional<Path> hit = all.filter(p -> p.getFileName().toString().equals(name) && Files.isRegularFile(p)).findFirst();
            return hit.isPresent() ? Files.readAllBytes(hit.get()) : null;
        }
    }

    static final Map<String, String> KINDS = new HashMap<>();

    static {
        for (String e : new String[]{"png", "webp", "bmp"}) KINDS.put(e, "image/png");
        KINDS.put("jpg", "image/jpeg");
        KINDS.put("jpeg", "image/jpeg");
        KINDS.put("gif", "image/gif");
        KINDS.put("mp3", "audio/mpeg");
        KINDS.put("aac", "audio/mpeg");
        KINDS.put("amr", "audio/amr");
        KINDS.put("mp4", "video/mp4");
        KINDS.put("m3u8", "application/vnd.apple.mpegurl");
        KINDS.put("apk", "application/vnd.android.package-archive");
        KINDS.put("txt", "text/plain");
    }

    private static final Map<String, byte[]> PLACEHOLDERS = new HashMap<>();

    /** A tiny valid file of the kind the extension names. */
    static synchronized byte[] placeholder(String ext) throws IOException {
        byte[] made = PLACEHOLDERS.get(ext);
        if (made != null) return made;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String kind = KINDS.get(ext);
        if (kind.startsWith("image/")) {
            BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, 0x9E9E9E);
            ImageIO.write(img, kind.substring(6).replace("jpeg", "jpg"), out);
        } else if (ext.equals("mp3") || ext.equals("aac")) {
            for (int i = 0; i < 4; i++) { // silent MPEG-1 layer III frames, 128 kbit/s, 44.1 kHz
                byte[] frame = new byte[417];
                frame[0] = (byte) 0xFF; frame[1] = (byte) 0xFB; frame[2] = (byte) 0x90; frame[3] = (byte) 0x44;
                out.write(frame);
            }
        } else if (ext.equals("amr")) {
            out.write("#!AMR\n".getBytes(StandardCharsets.ISO_8859_1));
            for (int i = 0; i < 10; i++) { out.write(0x3C); out.write(new byte[31]); }
        } else if (ext.equals("mp4")) {
            out.write(new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
        } else if (ext.equals("apk")) {
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.closeEntry();
            }
        } else if (ext.equals("m3u8")) {
            out.write("#EXTM3U\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.ISO_8859_1));
        } else {
            out.write("placeholder\n".getBytes(StandardCharsets.ISO_8859_1));
        }
        PLACEHOLDERS.put(ext, out.toByteArray());
        return out.toByteArray();
    }

    static {
        // keeps the stub usable from JVMs that never touched AWT
        System.setProperty("java.awt.headless", "true");
    }
}
