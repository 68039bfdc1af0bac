package stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stub company server's rules, over HTTP as the app sends them (seed: stubs/seed.json). */
public class CompanyServerTest {

    private CompanyServer server;

    @Before
    public void setUp() {
        server = CompanyServer.start(0, Paths.get("stubs/seed.json"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject call(String code, String token, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "comm.php?code=" + code).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("User-Agent", "E777 jang1260 30000265 " + token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(("json=" + URLEncoder.encode(json, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        try (Reader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, JsonObject.class);
        }
    }

    private static String range(LocalDate start, LocalDate stop) {
        return "\"start_date\":\"" + start + "\",\"stop_date\":\"" + stop + "\"";
    }

    private static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    @Test
    public void initTellsJoinAndCarriesSeedData() throws IOException {
        JsonObject init = call("INIT", "0", "{}");
        assertTrue(init.get("is_join").getAsBoolean());
        assertFalse(call("INIT", "nobody", "{}").get("is_join").getAsBoolean());
        assertEquals("1.0", s(init, "apk_version"));
        assertFalse(s(init.getAsJsonObject("noti"), "text").isEmpty());
        assertEquals(2, init.getAsJsonArray("cate_sub").size());
        int[] count = new int[200];
        for (JsonElement e : init.getAsJsonArray("direct_call")) count[e.getAsJsonObject().get("service_type").getAsInt()]++;
        assertEquals(3, count[1]);
        assertEquals(2, count[5]);
        assertEquals(2, count[106]);
        assertEquals(1, count[105]);
    }

    @Test
    public void depositInfoSumsCompletedDepositsLessWithdrawals() throws IOException {
        JsonObject info = call("DEPOSIT_INFO", "0", "{}");
        assertEquals("홍길동", s(info, "name"));
        assertEquals("78000", s(info, "total_deposit"));
        assertEquals("58000", s(info, "withdrawable_deposit"));
        assertEquals("7000", s(call("DEPOSIT_INFO", "demo", "{}"), "withdrawable_deposit"));
        assertEquals("404", s(call("DEPOSIT_INFO", "nobody", "{}"), "code"));
    }

    @Test
    public void depositListFiltersByTypeAndDate() throws IOException {
        LocalDate today = LocalDate.now();
        JsonObject my = call("DEPOSIT_LIST_NEW", "0", "{\"type\":\"my\"," + range(today.minusMonths(1), today) + "}");
        assertEquals("4", s(my, "total_cnt"));
        assertEquals("2", s(my, "complet_cnt"));
        assertEquals("35000", s(my, "total_deposit"));
        JsonArray list = my.getAsJsonArray("list");
        assertEquals("15000", s(list.get(0).getAsJsonObject(), "amount"));
        assertTrue(s(list.get(0).getAsJsonObject(), "TIME").compareTo(s(list.get(1).getAsJsonObject(), "TIME")) > 0);

        JsonObject rec = call("DEPOSIT_LIST_NEW", "0", "{\"type\":\"recommend\"," + range(today.minusDays(100), today) + "}");
        assertEquals("4", s(rec, "total_cnt"));
        assertEquals("3", s(rec, "complet_cnt"));
        assertEquals("13000", s(rec, "total_deposit"));

        LocalDate day = today.minusDays(5);
        JsonObject one = call("DEPOSIT_LIST_NEW", "0", "{\"type\":\"my\"," + range(day, day) + "}");
        assertEquals(1, one.getAsJsonArray("list").size());
        assertTrue(s(one.getAsJsonArray("list").get(0).getAsJsonObject(), "TIME").startsWith(day.toString()));
    }

    @Test
    public void withdrawChecksBalanceAndAddsHistoryRow() throws IOException {
        String req = "{\"bank_name\":\"신한은행\",\"holder_name\":\"홍길동\",\"account_num\":\"1102345678\",\"amount\":\"%s\"}";
        assertEquals("801", s(call("WITHDRAW", "0", String.format(req, "58001")), "code"));
        assertEquals("200", s(call("WITHDRAW", "0", String.format(req, "50000")), "code"));
        assertEquals("8000", s(call("DEPOSIT_INFO", "0", "{}"), "withdrawable_deposit"));
        assertEquals("801", s(call("WITHDRAW", "0", String.format(req, "10000")), "code"));

        LocalDate today = LocalDate.now();
        JsonArray list = call("WITHDRAW_LIST", "0", "{" + range(today, today) + "}").getAsJsonArray("list");
        assertEquals(1, list.size());
        JsonObject row = list.get(0).getAsJsonObject();
        assertEquals("50000", s(row, "amount"));
        assertEquals("신한은행", s(row, "bank_name"));
        assertEquals("신청", s(row, "state"));
    }

    @Test
    public void withdrawListFiltersByDate() throws IOException {
        LocalDate today = LocalDate.now();
        JsonArray month = call("WITHDRAW_LIST", "0", "{" + range(today.minusMonths(1), today) + "}").getAsJsonArray("list");
        assertEquals(1, month.size());
        assertEquals("20000", s(month.get(0).getAsJsonObject(), "amount"));
        assertEquals(today.minusDays(25).toString(), s(month.get(0).getAsJsonObject(), "date"));
        assertEquals(2, call("WITHDRAW_LIST", "0", "{" + range(today.minusDays(50), today) + "}").getAsJsonArray("list").size());
        assertEquals(0, call("WITHDRAW_LIST", "0", "{" + range(today.minusDays(24), today) + "}").getAsJsonArray("list").size());
    }

    @Test
    public void findStoreListsCategoryNearestFirst() throws IOException {
        JsonArray res = call("GET_FIND_STORE", "0", "{\"cate_id\":\"11\",\"lat\":37.5665,\"lon\":126.9780}").getAsJsonArray("res");
        assertEquals(3, res.size());
        String ids = "";
        double last = -1;
        for (JsonElement e : res) {
            ids += s(e.getAsJsonObject(), "id");
            double km = Double.parseDouble(s(e.getAsJsonObject(), "distance"));
            assertTrue(km >= last);
            last = km;
        }
        assertEquals("123", ids);
        assertTrue(last > 8 && last < 10);
        JsonArray cafe = call("GET_FIND_STORE", "0", "{\"cate_id\":\"12\",\"lat\":37.4979,\"lon\":127.0276}").getAsJsonArray("res");
        assertEquals(1, cafe.size());
        assertEquals("4", s(cafe.get(0).getAsJsonObject(), "id"));
    }

    @Test
    public void editPersonalThenPersonalInfo() throws IOException {
        assertEquals("01098765432", s(call("PERSONAL_INFO", "0", "{}"), "recomm_phone"));
        JsonObject bad = call("EDIT_PERSONAL", "0", "{\"name\":\"\",\"recomm_phone\":\"01011112222\"}");
        assertTrue(bad.get("code").getAsInt() != 200);
        assertFalse(s(bad, "msg").isEmpty());
        assertEquals(200, call("EDIT_PERSONAL", "0", "{\"name\":\"이몽룡\",\"recomm_phone\":\"01011112222\"}").get("code").getAsInt());
        JsonObject info = call("PERSONAL_INFO", "0", "{}");
        assertEquals("이몽룡", s(info, "name"));
        assertEquals("01011112222", s(info, "recomm_phone"));
        assertEquals("200", s(call("EDIT_AREA", "0", "{\"area_id\":\"102\",\"area_phone\":\"16001002\"}"), "code"));
    }
}
