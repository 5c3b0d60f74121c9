/*
 * A small working replacement for the app's backend, used by tests and local runs (not shipped with the
 * app). Every endpoint X is "POST /X" with a JSON-object body, answered with a JSON object (Endpoints);
 * GET /slider/<name> serves the banner images beside the data file, GET /chart/<gameId> and
 * GET /chart/starline small HTML charts of declared results, and GET /withdraw-info the withdraw rules.
 * Markets, rates and texts come from the data file; users, wallets, bids and requests live in memory (State). Listens on 127.0.0.1 only.
 *
 * Run: java -cp <classes>:gson.jar bidserver.BidServer [port, default 8080] [data file, default
 * stubs/backend/data.json]. Tests call start(), the admin methods below, and stop().
 */
package bidserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.LocalDate;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class BidServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final State state;
    private final Endpoints endpoints;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private BidServer(int port, Path dataFile) throws IOException {
        state = new State(dataFile);
        endpoints = new Endpoints(state, this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /** Loads the data file and starts listening on 127.0.0.1:port (0 = any free port). */
    public static BidServer start(int port, Path dataFile) {
        try {
            BidServer s = new BidServer(port, dataFile);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend replacement: " + e.getMessage(), e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/", the base URL for the app. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/backend/data.json");
        BidServer s = start(port, data);
        System.out.println("Backend replacement listening on " + s.url());
    }

    // ---- admin methods (for tests and local runs; the app never calls them)

    /** All times and dates come from this clock. */
    public void setClock(Clock clock) {
        synchronized (state) {
            state.clock = clock;
        }
    }

    /** Registers a user directly (no OTP) and returns its user_id; a positive balance is a ledger deposit. */
    public String createUser(String mobile, String password, String name, String email, String pin, int balance) {
        synchronized (state) {
            return state.createUser(mobile, password, name, email, pin, balance).id;
        }
    }

    public int balance(String userId) {
        synchronized (state) {
            State.User u = state.users.get(userId);
            if (u == null) {
                throw new IllegalArgumentException("no user " + userId);
            }
            return (int) u.wallet;
        }
    }

    /** Lets a user transfer points or not (getWalletBalance's transfer_point_status). */
    public void setTransferAllowed(String userId, boolean allowed) {
        synchronized (state) {
            state.users.get(userId).transferAllowed = allowed;
        }
    }

    /**
     * Declares today's result of a market (either pana may be null or "" to declare one side only; a side
     * already declared stays) and settles today's bids on it whose sides are now known.
     */
    public void declareResult(String gameId, String openPana, String closePana) {
        synchronized (state) {
            if (state.market(gameId) == null) {
                throw new IllegalArgumentException("no market " + gameId);
            }
            String[] r = state.results.computeIfAbsent(gameId, k -> new TreeMap<>())
                    .computeIfAbsent(state.today(), k -> new String[]{"", ""});
            if (openPana != null && !openPana.isEmpty()) {
                r[0] = pana(openPana);
            }
            if (closePana != null && !closePana.isEmpty()) {
                r[1] = pana(closePana);
            }
            state.settle(gameId, false);
        }
    }

    /** Declares today's result of a starline slot and settles today's bids on it. */
    public void declareStarlineResult(String slotId, String pana) {
        synchronized (state) {
            if (state.slot(slotId) == null) {
                throw new IllegalArgumentException("no starline slot " + slotId);
            }
            state.starlineResults.computeIfAbsent(slotId, k -> new TreeMap<>()).put(state.today(), pana(pana));
            state.settle(slotId, true);
        }
    }

    public void setMaintenance(boolean on, String msg) {
        synchronized (state) {
            state.maintenance = on;
            state.maintenanceMsg = msg == null ? "" : msg;
        }
    }

    private static String pana(String p) {
        String c = Panas.canonical(p);
        if (c == null) {
            throw new IllegalArgumentException("not a pana: " + p);
        }
        return c;
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (method.equals("GET") && path.startsWith("/slider/")) {
                serveSlider(ex, path.substring("/slider/".length()));
                return;
            }
            if (method.equals("GET") && path.startsWith("/chart/")) {
                String html;
                synchronized (state) {
                    html = chart(path.substring("/chart/".length()));
                }
                if (html == null) {
                    send(ex, 404, "text/plain", "Not found");
                } else {
                    send(ex, 200, "text/html; charset=utf-8", html);
                }
                return;
            }
            if (method.equals("GET") && path.equals("/withdraw-info")) {
                send(ex, 200, "text/html; charset=utf-8", "<html><body><h3>Withdraw rules</h3><p>Minimum withdrawal: "
                        + state.minWithdrawal + " points.</p><p>Requests are taken from " + state.withdrawOpen.format(State.HOUR)
                        + " to " + state.withdrawClose.format(State.HOUR) + ".</p></body></html>");
                return;
            }
            Function<JsonObject, JsonObject> endpoint = endpoints.byName.get(path.substring(1));
            if (endpoint == null) {
                send(ex, 404, "application/json", GSON.toJson(Endpoints.fail("Unknown path " + path)));
                return;
            }
            if (!method.equals("POST")) {
                send(ex, 405, "application/json", GSON.toJson(Endpoints.fail("Use POST")));
                return;
            }
            JsonElement body;
            try {
                body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                body = null;
            }
            if (body == null || !body.isJsonObject()) {
                send(ex, 400, "application/json", GSON.toJson(Endpoints.fail("The body must be a JSON object")));
                return;
            }
            JsonObject answer;
            synchronized (state) {
                String key = State.str(body.getAsJsonObject(), "app_key");
                if (!state.appKey.isEmpty() && !state.appKey.equals(key)) {
                    answer = Endpoints.fail("Invalid app key");
                } else {
                    answer = endpoint.apply(body.getAsJsonObject());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", GSON.toJson(Endpoints.fail("Internal server error: " + e)));
        } finally {
            ex.close();
        }
    }

    private void serveSlider(HttpExchange ex, String name) throws IOException {
        Path file = state.dir.resolve("slider").resolve(name);
        if (!name.matches("[A-Za-z0-9._-]+") || name.startsWith(".") || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "Not found");
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        byte[] bytes = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The results chart of one market, or of all starline slots ("starline"); null for an unknown id. */
    private String chart(String id) {
        StringBuilder rows = new StringBuilder();
        String title;
        if (id.equals("starline")) {
            title = "Starline";
            rows.append("<tr><th>Date</th><th>Time</th><th>Game</th><th>Result</th></tr>\n");
            TreeMap<String, String> byKey = new TreeMap<>();
            for (State.Slot s : state.slots) {
                for (Map.Entry<LocalDate, String> e : state.starlineResults.getOrDefault(s.id, new TreeMap<>()).entrySet()) {
                    byKey.put(e.getKey() + " " + s.time + " " + s.id, "<tr><td>" + e.getKey() + "</td><td>" + s.time
                            + "</td><td>" + esc(s.name) + "</td><td>" + State.openResult(e.getValue()) + "</td></tr>\n");
                }
            }
            byKey.descendingMap().values().forEach(rows::append);
        } else {
            State.Market m = state.market(id);
            if (m == null) {
                return null;
            }
            title = m.name;
            rows.append("<tr><th>Date</th><th>Open</th><th>Jodi</th><th>Close</th></tr>\n");
            for (Map.Entry<LocalDate, String[]> e : state.results.getOrDefault(id, new TreeMap<>()).descendingMap().entrySet()) {
                String open = e.getValue()[0];
                String close = e.getValue()[1];
                String jodi = (open.isEmpty() ? "*" : Panas.digitOf(open)) + (close.isEmpty() ? "*" : Panas.digitOf(close));
                rows.append("<tr><td>").append(e.getKey()).append("</td><td>").append(open.isEmpty() ? "***" : open)
                        .append("</td><td>").append(jodi).append("</td><td>").append(close.isEmpty() ? "***" : close)
                        .append("</td></tr>\n");
            }
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(title) + " chart</title></head>\n"
                + "<body><h1>" + esc(title) + " chart</h1>\n<table border=\"1\">\n" + rows + "</table></body></html>\n";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
