// Stand-in for the exam server behind https://exam-portal.example/ (login, version, answers, uploads).
// Runs as a Java 17 single-file program with Gson on the class path, or in-process via start().
package examserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExamServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final byte[] CRLF = {'\r', '\n'};

    private final HttpServer server;
    private final ExecutorService executor;
    private final File resultsDir;
    private final File uploadsDir;
    private final JsonObject version;
    private final JsonArray students;
    private final JsonObject instruction;
    private final JsonArray questions;
    // Every token ever issued -> its student; logout only closes the session.
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    private ExamServer(int port, File dataFile, File dir) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        version = data.getAsJsonObject("version");
        students = data.getAsJsonArray("students");
        JsonObject exam = data.getAsJsonObject("exam");
        questions = exam.getAsJsonArray("questions");
        // Times in the data file are minutes from now.
        instruction = exam.getAsJsonObject("instruction").deepCopy();
        LocalDateTime now = LocalDateTime.now().withNano(0);
        relativeTime(now, "startMinutes", "startDateTime");
        relativeTime(now, "endMinutes", "endDateTime");
        relativeTime(now, "restrictionMinutes", "restrictionDateTime");
        if (!instruction.has("questionCount")) {
            instruction.addProperty("questionCount", String.valueOf(questions.size()));
        }
        resultsDir = new File(dir, "results");
        uploadsDir = new File(dir, "uploads");
        if (!resultsDir.isDirectory() && !resultsDir.mkdirs() || !uploadsDir.isDirectory() && !uploadsDir.mkdirs()) {
            throw new IOException("Cannot create folders in " + dir);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "exam-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the loopback address; port 0 picks a free port. */
    public static ExamServer start(int port, File dataFile, File dir) throws IOException {
        return new ExamServer(port, dataFile, dir);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = 8089;
        File data = new File("stubs/exam-server/exam-data.json");
        File dir = new File("/tmp/exam-server");
        for (int i = 0; i < args.length; i += 2) {
            if (i + 1 == args.length) {
                throw new IllegalArgumentException("No value for " + args[i]);
            }
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--data": data = new File(args[i + 1]); break;
                case "--dir": dir = new File(args[i + 1]); break;
                default: throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        ExamServer s = start(port, data, dir);
        System.out.println("Exam server on http://127.0.0.1:" + s.port() + "/ data " + data + " dir " + dir);
    }

    private void relativeTime(LocalDateTime now, String minutesKey, String dateKey) {
        JsonElement minutes = instruction.remove(minutesKey);
        if (minutes != null) {
            instruction.addProperty(dateKey, now.plusMinutes(minutes.getAsLong()).format(DATE));
        }
    }

    // One context for every path; answers are JSON, errors included.
    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        int status = 200;
        JsonObject answer;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            answer = route(method, path, body, ex.getRequestHeaders().getFirst("Content-Type"));
            if (answer == null) {
                status = 404;
                answer = message(0, "Not found");
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = message(0, "Bad request: " + e);
        } catch (IOException e) {
            status = 500;
            answer = message(0, "Server error: " + e);
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // Each answer closes its connection, so no client keeps one across a restart of the server.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        System.out.println(method + " " + path + " " + status);
    }

    // Null for an unknown path (or a known one with the wrong method).
    private synchronized JsonObject route(String method, String path, byte[] body, String contentType)
            throws IOException {
        boolean post = "POST".equals(method);
        switch (path) {
            case "/api/version/index":
                return "GET".equals(method) ? version : null;
            case "/api/login":
                return post ? login(json(body)) : null;
            case "/api/logout":
                return post ? logout(json(body)) : null;
            case "/webapi/api/index.php/insert_questions":
                return post ? insertQuestions(json(body)) : null;
            case "/webapi/api/index.php/insert_webcam":
                return post ? insertWebcam(json(body)) : null;
            case "/webapi/api/upload_image.php":
            case "/webapi/api/upload_webcam_image.php":
                return post ? upload(body, contentType) : null;
            default:
                return null;
        }
    }

    private JsonObject login(JsonObject req) {
        String username = str(req, "username");
        String password = str(req, "password");
        for (JsonElement e : students) {
            JsonObject student = e.getAsJsonObject();
            if (username == null || password == null
                    || !username.equals(str(student, "username")) || !password.equals(str(student, "password"))) {
                continue;
            }
            String studentID = str(student, "studentID");
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, studentID);
            sessions.put(token, studentID);
            JsonObject ins = instruction.deepCopy();
            for (Map.Entry<String, JsonElement> column : student.entrySet()) {
                if (!column.getKey().equals("username") && !column.getKey().equals("password")) {
                    ins.add(column.getKey(), column.getValue());
                }
            }
            ins.addProperty("id_token", token);
            ins.addProperty("examAlreadyTaken", resultFile(studentID, "").exists() ? "1" : "0");
            JsonObject answer = message(1, "Login successful");
            answer.add("instruction", ins);
            answer.add("questions", questions);
            return answer;
        }
        return message(0, "Invalid user name or password");
    }

    private JsonObject logout(JsonObject req) {
        String token = str(req, "tokenID");
        if (token != null) {
            sessions.remove(token);
        }
        return message(1, "Logged out");
    }

    // A token issued to this student counts even after its logout.
    private JsonObject insertQuestions(JsonObject req) throws IOException {
        String token = str(req, "tokenID");
        String studentID = str(req, "studentID");
        if (token == null || studentID == null || !studentID.equals(tokens.get(token))) {
            return message(0, "Invalid token");
        }
        JsonArray data = req.has("questionData") && req.get("questionData").isJsonArray()
                ? req.getAsJsonArray("questionData") : new JsonArray();
        write(resultFile(studentID, ""), GSON.toJson(req).getBytes(StandardCharsets.UTF_8));
        return message(1, data.size() + " answers saved");
    }

    private JsonObject insertWebcam(JsonObject req) throws IOException {
        String studentID = str(req, "studentID");
        if (studentID == null) {
            return message(0, "Missing studentID");
        }
        write(resultFile(studentID, "-webcam"), GSON.toJson(req).getBytes(StandardCharsets.UTF_8));
        return message(1, "saved");
    }

    // Saves the part named "file" as uploads/<its file name>.
    private JsonObject upload(byte[] body, String contentType) throws IOException {
        JsonObject failed = new JsonObject();
        failed.addProperty("status", 0);
        String boundary = boundary(contentType);
        if (boundary == null) {
            return failed;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] endOfData = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int lineEnd = indexOf(body, CRLF, pos + delimiter.length);
            int headersEnd = indexOf(body, new byte[]{'\r', '\n', '\r', '\n'}, pos + delimiter.length);
            if (lineEnd < 0 || headersEnd < 0 || startsWith(body, pos + delimiter.length, new byte[]{'-', '-'})) {
                break;
            }
            String headers = new String(body, lineEnd + 2, Math.max(0, headersEnd - lineEnd - 2),
                    StandardCharsets.UTF_8);
            int dataStart = headersEnd + 4;
            int dataEnd = indexOf(body, endOfData, dataStart);
            if (dataEnd < 0) {
                break;
            }
            String name = param(headers, "name");
            String fileName = param(headers, "filename");
            if ("file".equals(name) && fileName != null) {
                String base = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
                if (base.isEmpty() || base.equals(".") || base.equals("..")) {
                    return failed;
                }
                write(new File(uploadsDir, base), Arrays.copyOfRange(body, dataStart, dataEnd));
                JsonObject ok = new JsonObject();
                ok.addProperty("status", 1);
                return ok;
            }
            pos = dataEnd + 2;
        }
        return failed;
    }

    // --- helpers ---

    private File resultFile(String studentID, String suffix) {
        String safe = studentID.replaceAll("[^A-Za-z0-9_.-]", "_");
        return new File(resultsDir, safe + suffix + ".json");
    }

    private static void write(File file, byte[] bytes) throws IOException {
        Files.write(file.toPath(), bytes);
    }

    private static JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject message(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    // A member as a string: numbers too; null when missing or null.
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String boundary(String contentType) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")) {
            return null;
        }
        String b = param(contentType, "boundary");
        return b == null || b.isEmpty() ? null : b;
    }

    // Value of key=value or key="value" in a header line; the key must start a parameter.
    private static String param(String header, String key) {
        for (String piece : header.split("[;\r\n]")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            if (startsWith(data, i, pattern)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean startsWith(byte[] data, int at, byte[] pattern) {
        if (at < 0 || at + pattern.length > data.length) {
            return false;
        }
        for (int j = 0; j < pattern.length; j++) {
            if (data[at + j] != pattern[j]) {
                return false;
            }
        }
        return true;
    }
}
