package com.example.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.time.LocalDateTime;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the vendor's server, which can't be had: the server behind the app's ApiClient (app.core), whose
 * base URL is the system property {@value #SERVER_URL_PROPERTY}. A plain JDK HTTP server on a loopback port.
 * <p>
 * It answers the app's calls from what they send, with the protocol encoding of libcommon_utils
 * (src/main/c/common_utils/crypto.c): AES-128-CBC, PKCS#7 padding, the same key, a random IV, upper-case hex of
 * IV || ciphertext. Queries come encrypted in the "data" parameter ("&amp;key=value&amp;..." as UrlBuilder builds
 * them), bodies are encrypted strings, and every API answer is encrypted.
 * <ul>
 * <li>GET api/resource/verify: the AI model pack manifest (VerifyResource): ver, url and zip_md5 of the pack it
 * serves, name and md5 of each top-level file ("files") and of each image in iv3_images/, vdsr_images/,
 * esrgan_images/ and style_transfer_images/, an empty blacklist.</li>
 * <li>GET api/llm/verify: the LLM pack manifest (LLMResourceVerify) for the query's llm_type: ver, model_zip,
 * model_md5, model_sub_md5 (every file by its path in the pack), and the question lists of the questions file.</li>
 * <li>GET api/device/alias: the device's display name (DeviceInfoAlias), derived from the marketName, brand and
 * model sent; errorCode and status 0. The device record (with the encoded numbers read back) is kept.</li>
 * <li>POST api/report/upload and api/llm/report: the report JSON is kept; answer code 0 (ReportResult), or 1
 * when the body does not decrypt to a JSON object.</li>
 * <li>POST api/feedback: the form fields are kept; answer "1", or "0" when the body does not decrypt.</li>
 * <li>GET download/ai/aitutupack.zip and download/llm/NAME.zip: the packs, zipped from the given folders (one
 * Range "bytes=N-" is honoured, for resumed downloads).</li>
 * </ul>
 * Start it with {@link #start(Path, Path, Path)} (any folder may be null: that pack is then not offered), point the
 * app at it with {@link #pointApp()}, stop it with {@link #close()}.
 */
public final class VendorServer implements AutoCloseable {

    /** The app's server setting, read by app.core.ApiClient. */
    public static final String SERVER_URL_PROPERTY = "aibench.server.url";
    public static final String AI_PACK_NAME = "aitutupack.zip";

    private static final byte[] KEY = "aibench-standin1".getBytes(StandardCharsets.US_ASCII);
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Gson GSON = new Gson();
    /** The time of every zip entry (a local date-time, the same in every time zone). */
    private static final LocalDateTime ZIP_TIME = LocalDateTime.of(2024, 1, 1, 0, 0);
    private static final String[] IMAGE_DIRS = {"iv3_images", "vdsr_images", "esrgan_images", "style_transfer_images"};

    private final HttpServer server;
    private final Path aiPack;
    private final Path llmPack;
    private final Path llmQuestions;
    private byte[] aiZip;
    private byte[] llmZip;

    public final List<Map<String, String>> devices = new CopyOnWriteArrayList<>();
    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    public final List<JsonObject> llmReports = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    /** "METHOD path" of every request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private VendorServer(Path aiPack, Path llmPack, Path llmQuestions) throws IOException {
        this.aiPack = aiPack;
        this.llmPack = llmPack;
        this.llmQuestions = llmQuestions;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts on a free loopback port.
     *
     * @param aiPack       folder whose files make the AI model pack, or null
     * @param llmPack      folder whose files make the LLM model pack, or null
     * @param llmQuestions JSON object with question_list, choice_question_list and brief_question_list, or null
     */
    public static VendorServer start(Path aiPack, Path llmPack, Path llmQuestions) throws IOException {
        VendorServer vendorServer = new VendorServer(aiPack, llmPack, llmQuestions);
        vendorServer.server.start();
        return vendorServer;
    }

    /** The base URL, e.g. "http://127.0.0.1:41234/". */
    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    /** Sets the app's server setting to this server. */
    public void pointApp() {
        System.setProperty(SERVER_URL_PROPERTY, url());
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Runs until stopped: java ... VendorServer [aiPackDir|-] [llmPackDir|-] [questions.json|-]. */
    public static void main(String[] args) throws IOException {
        VendorServer vendorServer = start(arg(args, 0), arg(args, 1), arg(args, 2));
        System.out.println("vendor server stand-in at " + vendorServer.url() + " (set -D" + SERVER_URL_PROPERTY + "=" + vendorServer.url() + ")");
    }

    private static Path arg(String[] args, int i) {
        return args.length > i && !args[i].equals("-") ? Paths.get(args[i]) : null;
    }

    // ---- the protocol encoding of libcommon_utils

    public static String encrypt(String plain) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[16 + body.length];
            System.arraycopy(iv, 0, all, 0, 16);
            System.arraycopy(body, 0, all, 16, body.length);
            return HexFormat.of().withUpperCase().formatHex(all);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text, or null when the text is not of this encoding. */
    public static String decrypt(String hex) {
        try {
            byte[] all = HexFormat.of().parseHex(hex.trim());
            if (all.length < 32 || all.length % 16 != 0) return null;
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return null;
        }
    }

    /** "&a=1&b=x=y" as {a: "1", b: "x=y"}; values are taken as they are (UrlBuilder does not URL-encode them). */
    static Map<String, String> parseFields(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            if (eq < 0) fields.put(pair, "");
            else fields.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return fields;
    }

    // ---- requests

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            requests.add(method + " " + path);
            if (method.equals("GET") && path.startsWith("/download/")) {
                download(exchange, path);
                return;
            }
            switch (method + " " + path) {
                case "GET /api/resource/verify": {
                    Map<String, String> query = query(exchange);
                    if (query == null || aiPack == null) {
                        send(exchange, query == null ? 400 : 404, "");
                        return;
                    }
                    send(exchange, 200, encrypt(GSON.toJson(aiManifest())));
                    return;
                }
                case "GET /api/llm/verify": {
                    Map<String, String> query = query(exchange);
                    String llmType = query == null ? null : query.get("llm_type");
                    if (llmType == null || llmType.isEmpty() || llmPack == null) {
                        send(exchange, llmType == null || llmType.isEmpty() ? 400 : 404, "");
                        return;
                    }
                    send(exchange, 200, encrypt(GSON.toJson(llmManifest(llmType))));
                    return;
                }
                case "GET /api/device/alias": {
                    Map<String, String> query = query(exchange);
                    if (query == null) {
                        send(exchange, 400, "");
                        return;
                    }
                    send(exchange, 200, encrypt(GSON.toJson(alias(query))));
                    return;
                }
                case "POST /api/report/upload":
                    send(exchange, 200, encrypt(GSON.toJson(report(body(exchange), reports))));
                    return;
                case "POST /api/llm/report":
                    send(exchange, 200, encrypt(GSON.toJson(report(body(exchange), llmReports))));
                    return;
                case "POST /api/feedback": {
                    String plain = decrypt(body(exchange));
                    if (plain != null) feedback.add(parseFields(plain));
                    send(exchange, 200, encrypt(plain != null ? "1" : "0"));
                    return;
                }
                default:
                    send(exchange, 404, "");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            try {
                send(exchange, 500, "");
            } catch (IOException ignored) {
                // the answer was already under way
            }
        } finally {
            exchange.close();
        }
    }

    /** The decrypted fields of the "data" query parameter, or null. */
    private static Map<String, String> query(HttpExchange exchange) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return null;
        for (String pair : raw.split("&")) {
            if (pair.startsWith("data=")) {
                String plain = decrypt(URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8));
                return plain == null ? null : parseFields(plain);
            }
        }
        return null;
    }

    private static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    // ---- answers

    /** Name from what the device sent: its market name, else the brand (capitalised) and model, brand said once. */
    private JsonObject alias(Map<String, String> query) {
        Map<String, String> device = new LinkedHashMap<>(query);
        for (String key : new String[]{"softversion", "phonememory", "ramsize"}) {
            device.computeIfPresent(key, (k, v) -> readBase36(v));
        }
        device.computeIfPresent("cpuMax", (k, v) -> v.startsWith("-") ? "-" + new StringBuilder(v.substring(1)).reverse() : new StringBuilder(v).reverse().toString());
        devices.add(device);
        String brand = query.getOrDefault("brand", "").trim();
        String model = query.getOrDefault("model", "").trim();
        String name = query.getOrDefault("marketName", "").trim();
        if (name.isEmpty()) {
            String shownBrand = brand.isEmpty() ? "" : brand.substring(0, 1).toUpperCase(Locale.ROOT) + brand.substring(1);
            name = model.toLowerCase(Locale.ROOT).startsWith(brand.toLowerCase(Locale.ROOT)) ? model : (shownBrand + " " + model).trim();
        }
        JsonObject alias = new JsonObject();
        alias.addProperty("errorCode", name.isEmpty() ? 1 : 0);
        alias.addProperty("status", name.isEmpty() ? 1 : 0);
        alias.addProperty("name", name);
        return alias;
    }

    private static String readBase36(String text) {
        try {
            return Long.toString(Long.parseLong(text, 36));
        } catch (NumberFormatException e) {
            return text;
        }
    }

    private static JsonObject report(String body, List<JsonObject> store) {
        JsonObject answer = new JsonObject();
        String plain = decrypt(body);
        JsonObject report = null;
        try {
            JsonElement parsed = plain == null ? null : JsonParser.parseString(plain);
            if (parsed != null && parsed.isJsonObject()) report = parsed.getAsJsonObject();
        } catch (RuntimeException e) {
            report = null;
        }
        if (report == null) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", "report is not an encrypted JSON object");
            return answer;
        }
        store.add(report);
        JsonObject data = new JsonObject();
        data.addProperty("id", String.valueOf(store.size()));
        data.addProperty("status", "stored");
        data.addProperty("result", "");
        answer.addProperty("code", 0);
        answer.add("data", data);
        answer.addProperty("msg", "ok");
        return answer;
    }

    private synchronized JsonObject aiManifest() {
        if (aiZip == null) aiZip = zip(aiPack);
        JsonObject manifest = new JsonObject();
        manifest.addProperty("ver", (int) newest(aiPack));
        manifest.addProperty("url", url() + "download/ai/" + AI_PACK_NAME);
        manifest.addProperty("zip_md5", md5(aiZip));
        manifest.add("files", entries(aiPack, false));
        for (String dir : IMAGE_DIRS) {
            manifest.add(dir, entries(aiPack.resolve(dir), false));
        }
        manifest.add("blacklist", new JsonArray());
        return manifest;
    }

    private synchronized JsonObject llmManifest(String llmType) throws IOException {
        if (llmZip == null) llmZip = zip(llmPack);
        JsonObject manifest = new JsonObject();
        if (llmQuestions != null) {
            JsonObject questions = JsonParser.parseString(Files.readString(llmQuestions)).getAsJsonObject();
            for (String key : new String[]{"question_list", "choice_question_list", "brief_question_list"}) {
                if (questions.has(key)) manifest.add(key, questions.get(key));
            }
        }
        manifest.addProperty("ver", newest(llmPack));
        manifest.addProperty("model_zip", url() + "download/llm/" + llmType + ".zip");
        manifest.addProperty("model_md5", md5(llmZip));
        manifest.add("model_sub_md5", entries(llmPack, true));
        manifest.add("blacklist", new JsonArray());
        manifest.addProperty("verify", false);
        return manifest;
    }

    private void download(HttpExchange exchange, String path) throws IOException {
        byte[] zip;
        synchronized (this) {
            if (path.equals("/download/ai/" + AI_PACK_NAME) && aiPack != null) {
                if (aiZip == null) aiZip = zip(aiPack);
                zip = aiZip;
            } else if (path.startsWith("/download/llm/") && path.endsWith(".zip") && llmPack != null) {
                if (llmZip == null) llmZip = zip(llmPack);
                zip = llmZip;
            } else {
                zip = null;
            }
        }
        if (zip == null) {
            send(exchange, 404, "");
            return;
        }
        int from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-")) {
            from = (int) Math.min(Long.parseLong(range.substring(6, range.length() - 1)), zip.length);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (zip.length - 1) + "/" + zip.length);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, zip.length - from == 0 ? -1 : zip.length - from);
        if (zip.length - from > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip, from, zip.length - from);
            }
        }
    }

    // ---- packs

    /** The files under dir (sorted by path), each as {name, md5}: the whole tree by relative path, or only its top level by name. */
    private static JsonArray entries(Path dir, boolean recursive) {
        JsonArray array = new JsonArray();
        for (Path file : files(dir, recursive)) {
            JsonObject entry = new JsonObject();
            entry.addProperty("name", dir.relativize(file).toString().replace('\\', '/'));
            try {
                entry.addProperty("md5", md5(Files.readAllBytes(file)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            array.add(entry);
        }
        return array;
    }

    private static List<Path> files(Path dir, boolean recursive) {
        if (!Files.isDirectory(dir)) return Collections.emptyList();
        try (Stream<Path> walk = recursive ? Files.walk(dir) : Files.list(dir)) {
            List<Path> files = new ArrayList<>();
            walk.filter(Files::isRegularFile).sorted().forEach(files::add);
            return files;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The newest modification time in the tree, in seconds: the manifest's version, which grows when the pack changes. */
    private static long newest(Path dir) {
        long newest = 0;
        for (Path file : files(dir, true)) {
            try {
                newest = Math.max(newest, Files.getLastModifiedTime(file).toMillis() / 1000);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return newest;
    }

    /**
     * The tree as a zip: folders and files by relative path, all with one fixed time, so the same files give the
     * same zip (and zip_md5) on every checkout, as the app's seed manifest (assets/configs) records it.
     */
    private static byte[] zip(Path dir) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> walk = Files.walk(dir)) {
            List<Path> paths = new ArrayList<>();
            walk.filter(p -> !p.equals(dir)).sorted().forEach(paths::add);
            for (Path path : paths) {
                String name = dir.relativize(path).toString().replace('\\', '/');
                boolean folder = Files.isDirectory(path);
                ZipEntry entry = new ZipEntry(folder ? name + "/" : name);
                entry.setTimeLocal(ZIP_TIME);
                zip.putNextEntry(entry);
                if (!folder) zip.write(Files.readAllBytes(path));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
