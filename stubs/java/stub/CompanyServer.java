package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stub company server: a small working stand-in for the company's comm.php server, for local runs
 * and tests. It keeps its data in memory, loaded from a seed file (stubs/seed.json), and answers
 * every request code the app sends from that data and the request.
 *
 * Wire format: POST /comm.php?code=REQUEST_CODE, form-url-encoded body with one field "json"
 * holding the request JSON; the user token is the last space-separated word of the User-Agent
 * header. Replies are JSON. Account calls with an unknown token get {"code":"404","msg":...}, a
 * malformed request {"code":"400","msg":...}.
 *
 * Run: java -cp CLASSES:gson.jar stub.CompanyServer [port [seed]] (port 8777, stubs/seed.json),
 * then start the app with -Ddaeriya.server=THE_PRINTED_URL.
 */
public class CompanyServer {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final JsonObject init;
    private final JsonArray stores;
    private final JsonObject accounts;

    private CompanyServer(HttpServer server, JsonObject seed) {
        this.server = server;
        init = seed.getAsJsonObject("init");
        stores = seed.getAsJsonArray("stores");
        accounts = seed.getAsJsonObject("accounts");
        LocalDate today = LocalDate.now();
        // Relative seed dates become real ones, stored as the server sends them.
        for (String token : accounts.keySet()) {
            JsonObject acc = accounts.getAsJsonObject(token);
            for (JsonElement e : acc.getAsJsonArray("deposits")) {
                JsonObject d = e.getAsJsonObject();
                String time = d.has("time") ? d.remove("time").getAsString() : "12:00:00";
                d.addProperty("TIME", today.minusDays(d.remove("days_ago").getAsLong()).format(DAY) + " " + time);
                d.addProperty("amount", d.get("amount").getAsString());
            }
            for (JsonElement e : acc.getAsJsonArray("withdrawals")) {
                JsonObject w = e.getAsJsonObject();
                w.addProperty("date", today.minusDays(w.remove("days_ago").getAsLong()).format(DAY));
                w.addProperty("amount", w.get("amount").getAsString());
            }
        }
    }

    public static CompanyServer start(int port, Path seed) {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            CompanyServer stub = new CompanyServer(http, GSON.fromJson(reader, JsonObject.class));
            http.createContext("/comm.php", stub::handle);
            http.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8777;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/seed.json");
        System.out.println(start(port, seed).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String ua = ex.getRequestHeaders().getFirst("User-Agent");
        String[] words = ua == null ? new String[]{""} : ua.trim().split(" +");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String json = param(body, "json");
        JsonObject reply;
        try {
            JsonObject req = json == null || json.isEmpty() ? new JsonObject() : GSON.fromJson(json, JsonObject.class);
            synchronized (this) {
                reply = answer(param(ex.getRequestURI().getRawQuery(), "code"), words[words.length - 1], req);
            }
        } catch (RuntimeException e) {
            reply = result("400", "잘못된 요청입니다: " + e.getMessage());
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private JsonObject answer(String code, String token, JsonObject req) {
        JsonObject acc = accounts.has(token) ? accounts.getAsJsonObject(token) : null;
        if ("INIT".equals(code)) {
            JsonObject res = init.deepCopy();
            res.addProperty("is_join", acc != null);
            res.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            return res;
        }
        if (acc == null) return result("404", "가입되지 않은 사용자입니다.");
        JsonObject res = new JsonObject();
        switch (String.valueOf(code)) {
            case "DEPOSIT_INFO": {
                long total = totalDeposit(acc);
                res.addProperty("name", acc.get("name").getAsString());
                res.addProperty("total_deposit", String.valueOf(total));
                res.addProperty("withdrawable_deposit", String.valueOf(total - withdrawn(acc)));
                return res;
            }
            case "EDIT_AREA":
                acc.addProperty("area_id", str(req, "area_id"));
                acc.addProperty("area_phone", str(req, "area_phone"));
                return result("200", "지역이 변경되었습니다.");
            case "DEPOSIT_LIST_NEW": {
                String type = str(req, "type");
                JsonArray list = new JsonArray();
                long complete = 0, sum = 0;
                for (JsonObject d : newestFirst(acc.getAsJsonArray("deposits"), "TIME")) {
                    if (!d.get("type").getAsString().equals(type) || !inRange(d.get("TIME").getAsString(), req)) continue;
                    list.add(d.deepCopy());
                    if ("complete".equals(d.get("status").getAsString())) {
                        complete++;
                        sum += d.get("amount").getAsLong();
                    }
                }
                res.add("list", list);
                res.addProperty("total_cnt", String.valueOf(list.size()));
                res.addProperty("complet_cnt", String.valueOf(complete));
                res.addProperty("total_deposit", String.valueOf(sum));
                return res;
            }
            case "WITHDRAW": {
                long amount = Long.parseLong(str(req, "amount").trim());
                if (amount <= 0) return result("400", "출금 금액을 확인해 주세요.");
                if (amount > totalDeposit(acc) - withdrawn(acc)) return result("801", "출금 가능 금액이 부족합니다.");
                JsonObject w = new JsonObject();
                w.addProperty("date", LocalDate.now().format(DAY));
                w.addProperty("bank_name", str(req, "bank_name"));
                w.addProperty("holder_name", str(req, "holder_name"));
                w.addProperty("account_num", str(req, "account_num"));
                w.addProperty("amount", String.valueOf(amount));
                w.addProperty("state", "신청");
                acc.getAsJsonArray("withdrawals").add(w);
                return result("200", "출금 신청이 접수되었습니다.");
            }
            case "WITHDRAW_LIST": {
                JsonArray list = new JsonArray();
                for (JsonObject w : newestFirst(acc.getAsJsonArray("withdrawals"), "date")) {
                    if (!inRange(w.get("date").getAsString(), req)) continue;
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"amount", "bank_name", "date", "state"}) row.add(key, w.get(key));
                    list.add(row);
                }
                res.add("list", list);
                return res;
            }
            case "PERSONAL_INFO":
                res.addProperty("name", acc.get("name").getAsString());
                res.addProperty("recomm_phone", acc.get("recomm_phone").getAsString());
                res.add("company", acc.has("company") ? acc.get("company").deepCopy() : new JsonArray());
                return res;
            case "EDIT_PERSONAL": {
                String name = str(req, "name").trim();
                res.addProperty("code", name.isEmpty() ? 400 : 200);
                if (name.isEmpty()) {
                    res.addProperty("msg", "이름을 입력해 주세요.");
                    return res;
                }
                acc.addProperty("name", name);
                if (req.has("recomm_phone")) acc.addProperty("recomm_phone", str(req, "recomm_phone").trim());
                res.addProperty("msg", "회원정보가 수정되었습니다.");
                return res;
            }
            case "GET_FIND_STORE": {
                String cate = req.get("cate_id").getAsString();
                double lat = req.get("lat").getAsDouble(), lon = req.get("lon").getAsDouble();
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : stores) {
                    JsonObject s = e.getAsJsonObject().deepCopy();
                    if (!cate.equals(s.get("cate_02").getAsString())) continue;
                    String[] geo = s.get("geocode").getAsString().split(",");
                    s.addProperty("km", km(lat, lon, Double.parseDouble(geo[0].trim()), Double.parseDouble(geo[1].trim())));
                    found.add(s);
                }
                found.sort(Comparator.comparingDouble(s -> s.get("km").getAsDouble()));
                JsonArray list = new JsonArray();
                for (JsonObject s : found) {
                    s.addProperty("distance", String.format(Locale.US, "%.1f", s.remove("km").getAsDouble()));
                    list.add(s);
                }
                res.add("res", list);
                return res;
            }
            default:
                return result("400", "알 수 없는 요청 코드입니다: " + code);
        }
    }

    // Completed deposits of both kinds (my, recommend).
    private static long totalDeposit(JsonObject acc) {
        long total = 0;
        for (JsonElement e : acc.getAsJsonArray("deposits")) {
            JsonObject d = e.getAsJsonObject();
            String type = d.get("type").getAsString();
            if ("complete".equals(d.get("status").getAsString()) && ("my".equals(type) || "recommend".equals(type)))
                total += d.get("amount").getAsLong();
        }
        return total;
    }

    // Withdrawals that still count against the balance (all but cancelled ones).
    private static long withdrawn(JsonObject acc) {
        long sum = 0;
        for (JsonElement e : acc.getAsJsonArray("withdrawals")) {
            JsonObject w = e.getAsJsonObject();
            if (!"취소".equals(w.get("state").getAsString())) sum += w.get("amount").getAsLong();
        }
        return sum;
    }

    private static List<JsonObject> newestFirst(JsonArray rows, String dateKey) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) list.add(rows.get(i).getAsJsonObject());
        list.sort(Comparator.comparing((JsonObject r) -> r.get(dateKey).getAsString()).reversed());
        return list;
    }

    // The day of a "yyyy-MM-dd..." value lies within [start_date, stop_date]; a missing end is open.
    private static boolean inRange(String date, JsonObject req) {
        LocalDate day = LocalDate.parse(date.substring(0, 10));
        String start = str(req, "start_date"), stop = str(req, "stop_date");
        return (start.isEmpty() || !day.isBefore(LocalDate.parse(start)))
                && (stop.isEmpty() || !day.isAfter(LocalDate.parse(stop)));
    }

    // Great-circle distance in km (haversine).
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonObject result(String code, String msg) {
        JsonObject res = new JsonObject();
        res.addProperty("code", code);
        res.addProperty("msg", msg);
        return res;
    }

    private static String str(JsonObject obj, String key) {
        return obj.has(key) && !obj.get(key).isJsonNull() ? obj.get(key).getAsString() : "";
    }

    // One value of a query string or form body ("a=1&b=2"), URL-decoded; null when absent.
    private static String param(String encoded, String key) {
        if (encoded == null) return null;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            if (name.equals(key)) return URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }
}
