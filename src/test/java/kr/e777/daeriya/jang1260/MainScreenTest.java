/*
 * Drives the app from IntroActivity to MainActivity under Robolectric against the test server and
 * checks each main-screen job: the start-up data, the notice dialog, the area choice, the call
 * buttons, flower ordering, the store finder, sharing, the menu buttons, back-to-exit, the update
 * prompt and location tracking. The tests never call app methods directly. They click views, run
 * the main looper, and then look at the next started intent, the latest dialog or toast, and the
 * saved preferences. seed rewrites stubs/seed.json with a regex and restarts the server, so later
 * launches in the same test see the changed data.
 */
package kr.e777.daeriya.jang1260;

import static android.content.Intent.*;
import static android.location.LocationManager.GPS_PROVIDER;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kr.e777.daeriya.jang1260.adapter.AreaListAdapter;
import kr.e777.daeriya.jang1260.dialog.DialogNotice;
import kr.e777.daeriya.jang1260.ui.*;
import stub.CompanyServer;

/** The main screen jobs from IntroActivity against the stub server (seed figures). */
public class MainScreenTest extends AppTestBase {
    /**
     * A push url that MainActivity is expected to open in WebViewActivity, while the news url
     * further down is expected to go out as ACTION_VIEW.
     */
    static final String SHOP = "http://m.shop.example/p?id=1";

    @Test
    public void startKeepsInitStoresAndHandsOnPushUrl() {
        // The push url rides on the intro intent; introToMain returns the intent IntroActivity
        // built for MainActivity, and the checks that follow confirm what saveInit stored.
        Intent m = introToMain(intro().putExtra("url", SHOP));
        assertEquals("https://www.service.example/", BaseActivity.initVO.homepage);
        assertEquals(12, BaseActivity.directArrayList.size());
        assertEquals("16005002", BaseActivity.directArrayList.get(7).get("phone"));
        assertTrue(pref().getKakaotalkMessage().startsWith("대리운전 부를 때"));
        assertEquals("https://www.service.example/app/event.php", pref().getBannerUrl());
        assertTrue(pref().getNoticeContent().startsWith("스텁 서버 공지") && pref().isNoticeState());
        // Starting MainActivity with the handed-on intent makes it act on the url, so the next
        // started intent is the WebViewActivity.
        start(MainActivity.class, m);
        Intent w = nextStarted();
        is(WebViewActivity.class, w);
        assertEquals(SHOP, w.getStringExtra("webUrl"));
        start(MainActivity.class, introToMain(intro().putExtra("url", "https://news.example/a")));
        view(nextStarted(), "https://news.example/a");
        // startMain drops an empty url, so MainActivity starts nothing more.
        start(MainActivity.class, introToMain(intro().putExtra("url", "")));
        assertNull(nextStarted());
        // INIT failing: nothing listens on port 1
        System.setProperty("daeriya.server", "http://127.0.0.1:1/");
        start(IntroActivity.class, intro());
        // The failure callback arrives on the main looper, so the test polls until the toast
        // appears; MainActivity must never be started.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        toast(R.string.toast_error_showing);
        assertNull(nextStarted());
    }

    @Test
    public void noticeShowsUntilNeverAndTotalIsWon() {
        MainActivity m = launchMain();
        TextView t = m.findViewById(R.id.total_money);
        // The total is filled when the server reply arrives, so the test waits for any text before
        // comparing.
        await(() -> t.length() > 0);
        assertEquals("78,000원", t.getText().toString());
        Dialog d = notice();
        assertTrue(((TextView) d.findViewById(R.id.notice_content)).getText().toString().startsWith("스텁 서버 공지"));
        // Close only hides the dialog and keeps the notice state on, so the next launch shows the
        // notice again.
        d.findViewById(R.id.notice_close_btn).performClick();
        idle();
        assertTrue(pref().isNoticeState());
        launchMain();
        d = notice();
        // The never button turns the notice state off; the third launch opens no new dialog, so
        // the latest dialog is still this one.
        d.findViewById(R.id.notice_never_btn).performClick();
        idle();
        assertFalse(d.isShowing() || pref().isNoticeState());
        launchMain();
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void areaGridSavesChoiceAndOneAreaIsChosenWithoutAsking() throws Exception {
        // main() does not save an area first, so MainActivity opens the area grid as the latest
        // dialog.
        main();
        Dialog d = ShadowDialog.getLatestDialog();
        GridView g = find(d.getWindow().getDecorView(), GridView.class);
        List<String> cells = col(g, R.id.item_set_area);
        assertEquals(14, cells.size());
        assertEquals("서울경기인천", String.join("", cells));
        // the grid opens only while no area is saved (-1), so no cell is highlighted
        for (int i = 0; i < 14; i++) assertNull(g.getChildAt(i).getBackground());
        // a saved area's cell has the border, and a recycled cell loses it
        AreaListAdapter a = new AreaListAdapter(getApplication(), new ArrayList<>(cells), 1);
        View cell = a.getView(1, null, g);
        assertNotNull(cell.getBackground());
        assertNull(a.getView(2, cell, g).getBackground());
        // A click on cell 5 saves nothing and keeps the grid open; cell 1 saves index 1 with its
        // id and number and closes it.
        g.performItemClick(g.getChildAt(5), 5, 5);
        assertTrue(d.isShowing());
        assertEquals(-1, pref().getDaeriCall());
        g.performItemClick(g.getChildAt(1), 1, 1);
        assertFalse(d.isShowing());
        assertEquals(1, pref().getDaeriCall());
        assertEquals("102", pref().getDaeriCallId());
        assertEquals("16001002", pref().getDaeriCallNumber());
        // The choice is also sent to the server; area() reads the server's stored account to
        // confirm it once the async request lands.
        await(() -> "102".equals(area()));
        main();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogNotice);
        // a seed whose areas 102/103 are another type leaves one type-1 area
        seed("(10[23]\", \"service_type\": \")1", "$19");
        // With the area cleared and only one type-1 area left, MainActivity picks index 0, id 101,
        // without opening the grid.
        pref().setDaeriCall(-1);
        MainActivity m = main();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogNotice);
        assertEquals(0, pref().getDaeriCall());
        assertEquals("101", pref().getDaeriCallId());
        await(() -> "101".equals(area()));
        dial(click(m, R.id.main_call_btn), "16001001");
    }

    @Test
    public void callButtonsDialOneOrListOthers() throws Exception {
        MainActivity m = launchMain();
        // With three type-1 entries, the call button opens MainCallListActivity for type "1"
        // instead of dialing; list() also checks the title.
        RecyclerView rv = list(click(m, R.id.main_call_btn), "1", R.string.app_name);
        assertEquals(List.of("서울", "경기", "인천"), col(rv, R.id.data_txt01));
        // Numbers are shown with hyphens, as phoneNumberHyphenAdd turns 16001002 into 1600-1002.
        assertEquals("전화번호 : 1600-1002", col(rv, R.id.data_txt02).get(1));
        dial(click(rv.getChildAt(1).findViewById(R.id.data_btn)), "16001002");
        // Call taxi and quick each dial directly here, while drive has two entries and opens a
        // list.
        dial(click(m, R.id.calltaxi_btn), "16004001");
        dial(click(m, R.id.quick_btn), "16002001");
        rv = list(click(m, R.id.drive_btn), "5", R.string.app_tacsong_name);
        assertEquals(List.of("탁송 서울", "탁송 경기"), col(rv, R.id.data_txt01));
        assertEquals(List.of("전화번호 : 1600-5001", "전화번호 : 1600-5002"), col(rv, R.id.data_txt02));
        dial(click(rv.getChildAt(0).findViewById(R.id.data_btn)), "16005001");
        // Moving types 2 and 4 to 9 leaves those buttons without entries; they then open an empty
        // list instead of dialing.
        seed("\"service_type\": \"[24]\"", "\"service_type\": \"9\"");
        m = launchMain();
        assertEquals(0, list(click(m, R.id.calltaxi_btn), "4", R.string.app_calltaxi_name).getAdapter().getItemCount());
        list(click(m, R.id.quick_btn), "2", R.string.app_quick_name);
    }

    @Test
    public void flowerCallAndHomepage() throws Exception {
        MainActivity m = launchMain();
        // The flower button passes the type-3 number as flower_num, and FlowerActivity's own
        // button dials it.
        Intent f = click(m, R.id.flower_call_btn);
        is(FlowerActivity.class, f);
        assertEquals("16003001", f.getStringExtra("flower_num"));
        dial(click(start(FlowerActivity.class, f), R.id.flower_call_btn), "16003001");
        view(click(m, R.id.homepage_btn), "http://flower.example/");
        // With no type-3 entry, the flower button starts nothing and shows the not-ready toast.
        seed("\"service_type\": \"3\"", "\"service_type\": \"9\"");
        assertNull(click(launchMain(), R.id.flower_call_btn));
        toast(R.string.service_prepare_no);
    }

    @Test
    public void storeFinderListsNearestFirstOrAsksForGps() throws Exception {
        MainActivity m = launchMain();
        // Without a location fix the stores come back in this order, and the first row shows
        // 0.5km.
        BaseStoreActivity s = start(BaseStoreActivity.class, store(m));
        RecyclerView rv = stores(s);
        assertEquals(List.of("시청 국밥", "서울역 분식", "강남 한식당"), col(rv, R.id.store_name));
        assertEquals("0.5km", col(rv, R.id.store_distance).get(0));
        ((Spinner) s.findViewById(R.id.store_cate)).setSelection(1);
        await(() -> col(rv, R.id.store_name).equals(List.of("광화문 카페")));
        // With GPS off, the store button starts nothing, and OK in chkGpsService's dialog opens
        // the location settings.
        shadowOf(lm(m)).setProviderEnabled(GPS_PROVIDER, false);
        assertNull(click(m, R.id.store_btn));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, ok(R.string.gps_setting_msg).getAction());
        // Empties every cate_sub array; the store button then neither starts a screen nor opens a
        // new dialog, so the notice is still the latest dialog.
        seed("\"cate_sub\": \\[[^\\]]*\\]", "\"cate_sub\": []");
        m = launchMain();
        Dialog n = ShadowDialog.getLatestDialog();
        assertNull(click(m, R.id.store_btn));
        assertSame(n, ShadowDialog.getLatestDialog());
    }

    @Test
    public void recommendSharesKakaoMessageAndOpensRecommender() {
        // The token is saved before launch so the recommender url can carry it.
        pref().setUserToken("demo");
        MainActivity m = launchMain();
        Intent c = click(m, R.id.recommend_btn);
        assertEquals(ACTION_CHOOSER, c.getAction());
        // The chooser wraps the ACTION_SEND intent, whose text is the Kakao message that saveInit
        // stored.
        Intent send = c.getParcelableExtra(EXTRA_INTENT);
        assertEquals(pref().getKakaotalkMessage(), send.getStringExtra(EXTRA_TEXT));
        assertTrue(send.getStringExtra(EXTRA_TEXT).startsWith("대리운전 부를 때"));
        Intent w = click(m, R.id.recommender_btn);
        is(WebViewActivity.class, w);
        assertTrue(w.getStringExtra("webUrl").matches("https://.*/recommend\\.php\\?.*token=demo"));
    }

    @Test
    public void benefitOpensBannerAndMenuButtonsOpenScreens() throws Exception {
        MainActivity m = launchMain();
        // The benefit button opens the banner url that saveInit stored, as ACTION_VIEW.
        view(click(m, R.id.benefit_btn), "https://www.service.example/app/event.php");
        is(SettingActivity.class, click(m, R.id.setting_btn));
        is(WithdrawalActivity.class, click(m, R.id.withdraw_btn));
        is(MileageActivity.class, click(m, R.id.deposit_btn));
        // With an empty banner, the button starts nothing and shows the not-ready toast.
        seed("\"banner\": \"[^\"]*\"", "\"banner\": \"\"");
        assertNull(click(launchMain(), R.id.benefit_btn));
        toast(R.string.service_prepare_no);
    }

    @Test
    public void backTwiceWithin2sLeavesAndNewerVersionAsksToUpdate() throws Exception {
        MainActivity m = launchMain();
        notice();
        m.onBackPressed();
        toast(R.string.back_press_exit);
        // The clock moves exactly 2000 ms, which is not under the 2-second limit, so the second
        // press only shows the toast again; the third press comes at once and finishes the
        // activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        m.onBackPressed();
        assertFalse(m.isFinishing());
        m.onBackPressed();
        assertTrue(m.isFinishing());
        // Raising the server's apk_version to 1.1 makes the launch ask for an update, and OK opens
        // the market url.
        seed("\"apk_version\": \"1.0\"", "\"apk_version\": \"1.1\"");
        launchMain();
        view(ok(R.string.version_update_msg), Constants.MARKET_URL);
    }

    @Test
    public void locationFixIsStoredAndSentByStoreFinder() {
        // Location permission is granted so MainActivity can listen for fixes; the simulated fix
        // must then reach the preferences.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        pref().setDaeriCall(0);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, introToMain(intro())).setup();
        MainActivity m = c.get();
        Location l = new Location(GPS_PROVIDER);
        l.setLatitude(37.4979);
        l.setLongitude(127.0276);
        shadowOf(lm(m)).simulateLocation(l);
        await(() -> pref().getLocationLat() == 37.4979);
        assertEquals(127.0276, pref().getLocationLon(), 0);
        RecyclerView rv = stores(start(BaseStoreActivity.class, store(m)));
        // Measured from the saved fix, the order changes and the nearest store shows 0.0km.
        assertEquals(List.of("강남 한식당", "서울역 분식", "시청 국밥"), col(rv, R.id.store_name));
        assertEquals("0.0km", col(rv, R.id.store_distance).get(0));
        c.destroy();
        // Destroying the activity must remove its location listener.
        assertTrue(shadowOf(lm(m)).getLocationUpdateListeners().isEmpty());
    }

    /** Restarts the stub with stubs/seed.json edited by replaceAll(from, to). */
    private void seed(String from, String to) throws Exception {
        // The edited copy goes to a temp file deleted when the JVM exits; the new server's baseUrl
        // is published so later requests reach it.
        Path p = Files.createTempFile("seed", ".json");
        p.toFile().deleteOnExit();
        Files.writeString(p, Files.readString(Paths.get("stubs/seed.json")).replaceAll(from, to));
        server.stop();
        server = CompanyServer.start(0, p);
        System.setProperty("daeriya.server", server.baseUrl());
    }

    private String area() {
        // Reads the server's private accounts JSON by reflection and returns the area_id of
        // account "0".
        return ReflectionHelpers.<JsonObject>getField(server, "accounts").getAsJsonObject("0").get("area_id").getAsString();
    }

    private static Intent intro() {
        return new Intent(getApplication(), IntroActivity.class);
    }

    /**
     * Unlike launchMain, this leaves the saved area as it is, so the grid opens when none is
     * saved.
     */
    private static MainActivity main() {
        return start(MainActivity.class, introToMain(intro()));
    }

    private static Dialog notice() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof DialogNotice && d.isShowing());
        return d;
    }

    /** The latest dialog shows msg; its positive button's started intent. */
    private static Intent ok(int msg) {
        // Checks the latest dialog's message, then presses its positive button and returns what
        // that started.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(s(msg), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        return click(d.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static LocationManager lm(Activity a) {
        return a.getSystemService(LocationManager.class);
    }

    private static Intent store(MainActivity m) {
        Intent i = click(m, R.id.store_btn);
        is(BaseStoreActivity.class, i);
        return i;
    }

    private static RecyclerView stores(Activity s) {
        RecyclerView rv = s.findViewById(R.id.store_list);
        // The adapter is set only once the async store reply arrives.
        await(() -> rv.getAdapter() != null);
        return rv;
    }

    private static RecyclerView list(Intent i, String type, int title) {
        is(MainCallListActivity.class, i);
        assertEquals(type, i.getStringExtra("type"));
        MainCallListActivity a = start(MainCallListActivity.class, i);
        assertEquals(s(title), ((TextView) a.findViewById(R.id.main_call_list_title)).getText().toString());
        return a.findViewById(R.id.main_call_list);
    }

    private static Intent click(Activity a, int id) {
        return click(a.findViewById(id));
    }

    private static Intent click(View v) {
        // idle runs the work the click posted; getNextStartedActivity gives null when nothing was
        // started, which the tests use for do-nothing cases.
        v.performClick();
        idle();
        return nextStarted();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static void is(Class<?> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    private static void view(Intent i, String url) {
        assertEquals(ACTION_VIEW, i.getAction());
        assertEquals(url, i.getDataString());
    }

    private static void dial(Intent i, String n) {
        // ACTION_DIAL is expected because these tests do not grant CALL_PHONE, so callTel opens
        // the dialer.
        assertEquals(ACTION_DIAL, i.getAction());
        assertEquals("tel:" + n, i.getDataString());
    }

    private static void toast(int id) {
        assertEquals(s(id), ShadowToast.getTextOfLatestToast());
    }

    private static String s(int id) {
        return getApplication().getString(id);
    }

    private static <T> T find(View v, Class<T> c) {
        // Depth-first search that returns the first view of the type, or null.
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), c);
                if (t != null) return t;
            }
        return null;
    }

    /** Lays the list out and returns the text of view id in each row. */
    private static List<String> col(ViewGroup g, int id) {
        // A fixed 1000x3000 layout makes the adapter create its row views; only rows that fit
        // become children and get read.
        int w = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), h = View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY);
        g.measure(w, h);
        g.layout(0, 0, 1000, 3000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) out.add(((TextView) g.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }
}
