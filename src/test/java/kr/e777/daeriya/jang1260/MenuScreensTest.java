/*
 * Drives the menu screen and the screens it opens through Robolectric against a stub company
 * server, asserting the Intent each button or link starts rather than following it. Most tests
 * build the menu with menu(), press a view with click(), which runs queued main-looper work and
 * returns the next started Intent, then check it with web(), view(), dial() or shares(). A second
 * test restarts the shared stub server with an edited seed to reach the "missing" branches.
 * blinks() and links() are shared checks reused by the menu and profit screens for the blinking
 * recommend button and tel:/sms: link handling.
 */
package kr.e777.daeriya.jang1260;

import static android.content.Intent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import kr.e777.daeriya.jang1260.ui.*;
import stub.CompanyServer;

/** Menu, life-info list, web page, settings and profit screens against the stub server. */
public class MenuScreensTest extends AppTestBase {
    /**
     * Base address of the stub pages; event, install, life, a and profit pages are expected to be
     * SITE plus a file name.
     */
    private static final String SITE = "https://www.service.example/app/";

    @Test
    public void menuButtonsDoTheirJobsAndRecommendBlinks() {
        ActivityController<MenuActivity> c = menu();
        MenuActivity m = c.get();
        assertEquals(MileageActivity.class.getName(), cls(click(m, R.id.menu_btn01)));
        Intent i = click(m, R.id.menu_btn02);
        web(i, "추천인 등록", i.getStringExtra("webUrl"));
        // The recommend page carries the logged-in user's token as its last query value, so a
        // token change breaks this match.
        assertTrue(i.getStringExtra("webUrl").endsWith("token=" + pref().getUserToken()));
        view(click(m, R.id.menu_btn03), SITE + "event.php");
        view(click(m, R.id.menu_btn04), SITE + "install.php");
        web(click(m, R.id.menu_btn05), "공지사항", Constants.NOTICE_URL);
        // GPS is switched on before menu_btn06 so the click reaches BaseStoreActivity instead of
        // whatever path a disabled provider takes.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertEquals(BaseStoreActivity.class.getName(), cls(click(m, R.id.menu_btn06)));
        i = click(m, R.id.menu_btn07);
        assertEquals(ServiceCallListActivity.class.getName(), cls(i));
        assertEquals("106", i.getStringExtra("type"));
        // menu_btn08 starts nothing by itself; it only shows the tel_check dialog, whose positive
        // button then yields the dial Intent.
        assertNull(click(m, R.id.menu_btn08));
        dial(click(dialog(R.string.tel_check).getButton(AlertDialog.BUTTON_POSITIVE)), "16007001");
        assertEquals(SettingActivity.class.getName(), cls(click(m, R.id.menu_btn09)));
        shares(click(m, R.id.recommand_btn));
        blinks(c, R.id.recommand_btn);
    }

    @Test
    public void menuTellsWhenBannerInstallOrAllianceIsMissingAndZeroPhoneRowLinks() throws Exception {
        // seed without banner, type 105 (made a type-106 row with phone "0") and type 107
        String seed = Files.readString(Paths.get("stubs/seed.json")).replace(SITE + "event.php", "")
                .replace("\"107\"", "\"x\"").replaceFirst("\"105\"(.*?)\"phone\": \"", "\"106\"$1\"phone\": \"0");
        Path p = Files.createTempFile("seed", ".json");
        Files.writeString(p, seed);
        p.toFile().deleteOnExit();
        server.stop();
        // Port 0 lets the stub pick a free port, and the new base URL is published before menu()
        // so the screens built afterwards talk to this server.
        server = CompanyServer.start(0, p);
        System.setProperty("daeriya.server", server.baseUrl());
        MenuActivity m = menu().get();
        assertNull(click(m, R.id.menu_btn03));
        toast(R.string.service_prepare_no);
        assertNull(click(m, R.id.menu_btn04));
        toast(R.string.toast_error_showing);
        assertNull(click(m, R.id.menu_btn08));
        toast(R.string.service_prepare_no);
        // The missing-alliance branch shows only a toast, so no tel_check dialog may exist.
        assertNull(ShadowDialog.getLatestDialog());
        // The zero-phone type-106 row is expected to act as a link row, not a dial row, and to
        // open the install page.
        View r = row(start(ServiceCallListActivity.class, click(m, R.id.menu_btn07)), 0);
        assertEquals("설치하기", text(r.findViewById(R.id.data_txt01)));
        assertEquals("연결하기", text(r.findViewById(R.id.data_btn)));
        view(click(r.findViewById(R.id.data_btn)), SITE + "install.php");
    }

    @Test
    public void lifeInfoRowsLinkOrDial() {
        ServiceCallListActivity s = start(ServiceCallListActivity.class, click(menu().get(), R.id.menu_btn07));
        assertEquals("생활정보", text(s.findViewById(R.id.service_call_list_title)));
        // Two life-info rows come from the unedited seed: row 0 is a link, row 1 a phone number.
        assertEquals(2, ((RecyclerView) s.findViewById(R.id.service_call_list)).getAdapter().getItemCount());
        View r = row(s, 0);
        assertEquals("생활정보 안내", text(r.findViewById(R.id.data_txt01)));
        assertEquals("연결하기", text(r.findViewById(R.id.data_btn)));
        view(click(r.findViewById(R.id.data_btn)), SITE + "life.php");
        r = row(s, 1);
        // The shown number keeps its dash, while the dial Intent below carries digits only.
        assertEquals("전화번호 : 1600-6002", text(r.findViewById(R.id.data_txt02)));
        assertEquals("전화걸기", text(r.findViewById(R.id.data_btn)));
        dial(click(r.findViewById(R.id.data_btn)), "16006002");
    }

    @Test
    public void webPageShowsTitleHandlesLinksAndGoesBackFirst() {
        WebViewActivity w = start(WebViewActivity.class, click(menu().get(), R.id.menu_btn05));
        assertEquals("공지사항", w.getTitle().toString());
        WebView v = w.findViewById(R.id.web_view);
        links(v, Constants.NOTICE_URL);
        // A normal http(s) link returns true yet is loaded in the same WebView, as the last loaded
        // URL shows.
        assertTrue(shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, SITE + "a.php"));
        assertEquals(SITE + "a.php", shadowOf(v).getLastLoadedUrl());
        // With history available, back goes one page back and keeps the screen open; only with no
        // history does back finish the activity.
        shadowOf(v).setCanGoBack(true);
        w.onBackPressed();
        assertEquals(1, shadowOf(v).getGoBackInvocations());
        assertFalse(w.isFinishing());
        shadowOf(v).setCanGoBack(false);
        w.onBackPressed();
        assertTrue(w.isFinishing());
    }

    @Test
    public void settingShowsAndSavesProfileAndOpensPages() {
        SettingActivity s = start(SettingActivity.class, click(launchMain(), R.id.setting_btn));
        EditText name = s.findViewById(R.id.setting_name);
        // The profile arrives asynchronously, so the field is polled until filled before reading
        // it.
        await(() -> name.length() > 0);
        assertEquals("홍길동", text(name));
        assertEquals("01098765432", text(s.findViewById(R.id.setting_recomm_phone)));
        name.setText("김영희");
        click(s, R.id.setting_save_btn);
        await(() -> app().getString(R.string.setting_saved).equals(ShadowToast.getTextOfLatestToast()));
        // An empty name must be refused with its own toast rather than saved.
        name.setText("");
        click(s, R.id.setting_save_btn);
        await(() -> "이름을 입력해 주세요.".equals(ShadowToast.getTextOfLatestToast()));
        // A freshly started settings screen shows the saved name, proving the first save persisted
        // and the empty one did not overwrite it.
        EditText again = start(SettingActivity.class, new Intent(app(), SettingActivity.class)).findViewById(R.id.setting_name);
        await(() -> text(again).equals("김영희"));
        web(click(s, R.id.setting_notice_btn), "공지사항", Constants.NOTICE_URL);
        web(click(s, R.id.setting_agreement_btn), "이용약관", Constants.AGREEMENT_URL);
        web(click(s, R.id.setting_privacy_btn), "개인정보처리방침", Constants.PRIVACY_URL);
        web(click(s, R.id.setting_faq_btn), "자주 묻는 질문", Constants.FAQ_URL);
        web(click(s, R.id.setting_guide_btn), "이용안내", Constants.GUIDE_URL);
    }

    @Test
    public void profitLoadsPageHandlesLinksStopsOnSslErrorAndShares() {
        introToMain(new Intent(app(), IntroActivity.class));
        String page = SITE + "profit.php";
        ActivityController<ProfitActivity> c = Robolectric.buildActivity(ProfitActivity.class,
                new Intent(app(), ProfitActivity.class).putExtra("profitPage", page)).setup();
        ProfitActivity p = c.get();
        WebView v = p.findViewById(R.id.web_view);
        links(v, page);
        boolean[] cancelled = {false};
        // The handler records cancel() so the test can prove the page stops instead of proceeding
        // past an untrusted certificate.
        shadowOf(v).getWebViewClient().onReceivedSslError(v, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("a", "b", "c", "d"), page));
        assertTrue(cancelled[0]);
        assertTrue(dialog(R.string.notification_error_ssl_cert_invalid).isShowing());
        shares(click(p, R.id.profit_btn));
        blinks(c, R.id.profit_btn);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static ActivityController<MenuActivity> menu() {
        // Runs the intro-to-main flow first so login state exists before the menu is built.
        introToMain(new Intent(app(), IntroActivity.class));
        return Robolectric.buildActivity(MenuActivity.class, new Intent(app(), MenuActivity.class)).setup();
    }

    /**
     * Idling the main looper lets work the click posted run before the started Intent is read; the
     * tests expect null when nothing was started.
     */
    private static Intent click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted();
    }

    private static Intent click(Activity a, int id) {
        return click(a.findViewById(id));
    }

    private static String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Idling first lets the RecyclerView lay out its rows; getChildAt returns the i-th attached
     * child, so i must be a row currently on screen.
     */
    private static View row(Activity a, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) a.findViewById(R.id.service_call_list)).getChildAt(i);
    }

    private static void web(Intent i, String title, String url) {
        assertEquals(WebViewActivity.class.getName(), cls(i));
        assertEquals(title, i.getStringExtra("title"));
        assertEquals(url, i.getStringExtra("webUrl"));
    }

    private static void view(Intent i, String url) {
        assertEquals(ACTION_VIEW, i.getAction());
        assertEquals(url, i.getDataString());
    }

    private static void dial(Intent i, String tel) {
        assertEquals(ACTION_DIAL, i.getAction());
        assertEquals("tel:" + tel, i.getDataString());
    }

    private static void toast(int msg) {
        assertEquals(app().getString(msg), ShadowToast.getTextOfLatestToast());
        // Resetting clears the latest toast so a later toast() check cannot pass on a stale
        // message.
        ShadowToast.reset();
    }

    /**
     * Reads the latest dialog's message view, failing if the newest dialog is not an AlertDialog
     * with that text.
     */
    private static AlertDialog dialog(int msg) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(msg), text(d.findViewById(android.R.id.message)));
        return d;
    }

    private static void shares(Intent i) {
        assertEquals(ACTION_CHOOSER, i.getAction());
        // The chooser wraps the actual send Intent, whose EXTRA_TEXT holds the share message.
        assertEquals("대리운전 부를 때 이 앱을 써 보세요. 이용할 때마다 적립금이 쌓입니다.",
                i.<Intent>getParcelableExtra(EXTRA_INTENT).getStringExtra(EXTRA_TEXT));
    }

    /** The button starts as profit_btn, swaps with profit_btn_ov every 500 ms and stops when its screen is destroyed. */
    private static void blinks(ActivityController<?> c, int id) {
        View b = c.get().findViewById(id);
        // Trace: at 0 ms profit_btn, after 500 ms profit_btn_ov, at 1000 ms profit_btn, at 1500 ms
        // profit_btn_ov.
        assertEquals(R.drawable.profit_btn, shadowOf(b.getBackground()).getCreatedFromResId());
        for (int r : new int[]{R.drawable.profit_btn_ov, R.drawable.profit_btn, R.drawable.profit_btn_ov}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(r, shadowOf(b.getBackground()).getCreatedFromResId());
        }
        c.destroy();
        // After destroy, another 500 ms must leave the last drawable unchanged, proving the
        // periodic swap was removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(R.drawable.profit_btn_ov, shadowOf(b.getBackground()).getCreatedFromResId());
    }

    /** tel: dials and sms: writes without leaving the loaded page. */
    private static void links(WebView v, String page) {
        assertEquals(page, shadowOf(v).getLastLoadedUrl());
        WebViewClient c = shadowOf(v).getWebViewClient();
        assertTrue(c.shouldOverrideUrlLoading(v, "tel:0212345678"));
        dial(nextStarted(), "0212345678");
        assertTrue(c.shouldOverrideUrlLoading(v, "sms:01011112222"));
        Intent i = nextStarted();
        assertEquals(ACTION_SENDTO, i.getAction());
        assertEquals("smsto:01011112222", i.getDataString());
        // Neither tel: nor sms: link may replace the page the WebView last loaded.
        assertEquals(page, shadowOf(v).getLastLoadedUrl());
    }
}
