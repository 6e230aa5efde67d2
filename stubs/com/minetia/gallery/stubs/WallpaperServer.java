// Stands in for the online wallpaper backend that api.CategoryService calls (not reachable from
// this machine): a small HTTP server on 127.0.0.1 answering the four calls from a folder of
// pictures and serving the picture files themselves.
package com.minetia.gallery.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The wallpaper server. Its data is a folder (system property "gallery.wallpapers.dir", default
 * stubs/wallpapers): one sub-folder per category named ID_Name holding its pictures, and a folder
 * premium/ holding the premium pictures. Calls (GET, relative to the base URL "gallery.api.url"):
 * <ul>
 * <li>api/categories?app= : {"categories":[{"id","name","url"}]}, url = the category's first picture;</li>
 * <li>api/categories/ID/wallpapers?key=&amp;app= : {"items":[{"id","name","url"}]};</li>
 * <li>api/wallpapers?key=&amp;app= : {"records":[{"wp": url}]}, the pictures of every category;</li>
 * <li>api/premium?key=&amp;app= : {"records":[{"wp": url}]}, the premium pictures;</li>
 * <li>wallpapers/FOLDER/FILE : the picture (any method).</li>
 * </ul>
 * A wrong key ("gallery.api.key" at start, default "gallery") is refused with 403, an unknown
 * path or category with 404.
 */
public class WallpaperServer {
    public static final String DIR_PROPERTY = "gallery.wallpapers.dir";
    public static final String URL_PROPERTY = "gallery.api.url";
    public static final String KEY_PROPERTY = "gallery.api.key";
    public static final String PREMIUM = "premium";

    public final File dir;
    public final String key;
    public final String baseUrl;
    private final HttpServer server;

    /**
     * Starts on the port of "gallery.api.url" when it is set, else on a free port, which is then
     * put into "gallery.api.url".
     */
    public static WallpaperServer start() throws IOException {
        String url = System.getProperty(URL_PROPERTY);
        int port = url == null ? 0 : URI.create(url).getPort();
        return start(new File(System.getProperty(DIR_PROPERTY, "stubs/wallpapers")), port);
    }

    /** Starts on port (0: a free one) serving dir, and points "gallery.api.url" at it. */
    public static WallpaperServer start(File dir, int port) throws IOException {
        return new WallpaperServer(dir, port);
    }

    private WallpaperServer(File dir, int port) throws IOException {
        this.dir = dir;
        this.key = System.getProperty(KEY_PROPERTY, "gallery");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(URL_PROPERTY, baseUrl);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
            String query = exchange.getRequestURI().getQuery();
            if (path.length == 3 && path[0].equals("wallpapers")) {
                File file = new File(new File(dir, path[1]), path[2]);
                if (file.isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            boolean keyed = path[0].equals("api") && !(path.length == 2 && path[1].equals("categories"));
            if (keyed && !key.equals(param(query, "key"))) {
                send(exchange, 403, "text/plain", "wrong key".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String json = null;
            if (path.length == 2 && path[0].equals("api") && path[1].equals("categories")) {
                StringBuilder out = new StringBuilder();
                for (File folder : categoryFolders()) {
                    List<String> urls = urls(folder);
                    append(out, "{\"id\":" + quote(id(folder)) + ",\"name\":" + quote(name(folder))
                            + ",\"url\":" + quote(urls.isEmpty() ? "" : urls.get(0)) + "}");
                }
                json = "{\"categories\":[" + out + "]}";
            } else if (path.length == 4 && path[0].equals("api") && path[1].equals("categories")
                    && path[3].equals("wallpapers")) {
                for (File folder : categoryFolders()) {
                    if (id(folder).equals(path[2])) {
                        StringBuilder out = new StringBuilder();
                        for (String url : urls(folder)) {
                            String file = url.substring(url.lastIndexOf('/') + 1);
                            append(out, "{\"id\":" + quote(path[2]) + ",\"name\":"
                                    + quote(file.substring(0, file.lastIndexOf('.'))) + ",\"url\":" + quote(url) + "}");
                        }
                        json = "{\"items\":[" + out + "]}";
                    }
                }
            } else if (path.length == 2 && path[0].equals("api")
                    && (path[1].equals("wallpapers") || path[1].equals("premium"))) {
                List<File> folders = path[1].equals("premium")
                        ? Arrays.asList(new File(dir, PREMIUM)) : categoryFolders();
                StringBuilder out = new StringBuilder();
                for (File folder : folders) {
                    for (String url : urls(folder)) {
                        append(out, "{\"wp\":" + quote(url) + "}");
                    }
                }
                json = "{\"records\":[" + out + "]}";
            }
            if (json == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The category folders, sorted by name (premium/ is not a category). */
    private List<File> categoryFolders() {
        List<File> folders = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isDirectory() && !file.getName().equals(PREMIUM)) {
                    folders.add(file);
                }
            }
        }
        return folders;
    }

    /** The urls of the pictures of a folder, sorted by file name. */
    private List<String> urls(File folder) {
        List<String> urls = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"))) {
                    urls.add(baseUrl + "wallpapers/" + folder.getName() + "/" + file.getName());
                }
            }
        }
        return urls;
    }

    private static String id(File folder) {
        String name = folder.getName();
        return name.contains("_") ? name.substring(0, name.indexOf('_')) : name;
    }

    private static String name(File folder) {
        String name = folder.getName();
        return name.contains("_") ? name.substring(name.indexOf('_') + 1) : name;
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static void append(StringBuilder out, String item) {
        out.append(out.length() == 0 ? "" : ",").append(item);
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
