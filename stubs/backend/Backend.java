/*
 * Stand-in for the app's backend: the REST server behind rest/ApiInterface, run on this machine.
 * This class is the HTTP side (JDK com.sun.net.httpserver): it parses JSON and multipart/form-data
 * bodies, hands each POST to BackendState by the last path segment (so any base path such as
 * /api/ works), answers every call with HTTP 200 and a JSON envelope, and serves uploaded files
 * with GET .../files/<name> and plain help, privacyPolicy and termsOfService pages.
 * Start: `java -cp <classes>:<gson> backend.Backend [port]` or Backend.start(port) /
 * Backend.stop() in-process. The seed file is stubs/backend/seed.json under the working directory.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    public static final int DEFAULT_PORT = 8089;
    /** The plain pages the profile opens next to the API: path segment to title. */
    private static final Map<String, String> PAGES = Map.of("help", "Help", "privacyPolicy", "Privacy Policy", "termsOfService", "Terms of Service");
    private static HttpServer server;
    private static BackendState state;

    /** One uploaded file part. */
    static final class Part {
        final String filename;
        final byte[] bytes;

        Part(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** What an endpoint sees of a request. */
    static final class Req {
        String token, timezone, baseUrl;
        JsonObject body = new JsonObject();
        final List<Part> files = new ArrayList<>();
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("backend stand-in listening on http://localhost:" + port + "/api/");
    }

    /** Starts the server on localhost (port 0 picks a free one) with a fresh state; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        state = new BackendState(Files.createTempDirectory("backend-files"));
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", Backend::exchange);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int cut = path.lastIndexOf('/');
            if ("GET".equals(ex.getRequestMethod())) {
                String page = PAGES.get(path.substring(cut + 1));
                if (page != null) {
                    reply(ex, 200, ("<!DOCTYPE html><html><head><title>" + page + "</title></head><body><h1>" + page
                            + "</h1><p>" + page + " of the field app.</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                    return;
                }
                byte[] file = path.contains("/files/") ? state.file(path.substring(cut + 1)) : null;
                reply(ex, file == null ? 404 : 200, file == null ? new byte[0] : file,
                        file == null ? "text/plain" : guessType(path));
                return;
            }
            Req req = new Req();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            req.token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            req.timezone = ex.getRequestHeaders().getFirst("timezone");
            req.baseUrl = "http://" + ex.getRequestHeaders().getFirst("Host") + path.substring(0, cut + 1);
            byte[] raw = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(raw, type, req);
            } else if (raw.length > 0) {
                JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) req.body = e.getAsJsonObject();
            }
            JsonObject answer = state.call(path.substring(cut + 1), req);
            reply(ex, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject data = BackendState.result(500, "Server error: " + e);
            reply(ex, 200, BackendState.envelope(500, data).toString().getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private static void reply(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static final Pattern NAME = Pattern.compile("(?i)\\bname=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)\\bfilename=\"([^\"]*)\"");

    /** Splits a multipart/form-data body: text parts go into req.body, file parts into req.files. */
    private static void multipart(byte[] raw, String type, Req req) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!b.find()) return;
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher n = NAME.matcher(head), f = FILENAME.matcher(head);
            String name = n.find() ? n.group(1) : "";
            if (f.find()) req.files.add(new Part(f.group(1), content));
            else req.body.addProperty(name, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String guessType(String path) {
        String t = java.net.URLConnection.guessContentTypeFromName(path);
        return t != null ? t : path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    static Path seedPath() {
        return Path.of("stubs/backend/seed.json");
    }
}
