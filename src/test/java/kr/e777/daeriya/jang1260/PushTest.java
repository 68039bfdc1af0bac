/*
 * Feeds FCM data messages straight into MyFirebaseMessagingService and checks the popup Intent it
 * starts, the single notification it posts and the screens both open. A message's "message" value
 * is a comma-separated type and payload; each type selects the displayed text and a target screen,
 * while kakao_img and kakao_url pass through to the popup and notification Intents. Later tests
 * start the popup and, via the notification, the intro-to-main path to see where a pushed URL is
 * routed.
 */
package kr.e777.daeriya.jang1260;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import kr.e777.daeriya.jang1260.ui.*;

/** Push messages (MyFirebaseMessagingService) and the screens they open. */
public class PushTest extends AppTestBase {
    private static final String P = "kr.e777.daeriya.jang1260", IMG = "http://img.example/a.png";
    /**
     * A new service instance is set up for each test, since JUnit creates a fresh test object per
     * method.
     */
    private final MyFirebaseMessagingService svc = Robolectric.setupService(MyFirebaseMessagingService.class);

    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static NotificationManager nm() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Sends a push and returns the popup intent it started (null if none). */
    private Intent push(String msg, String img, String url) {
        RemoteMessage.Builder b = new RemoteMessage.Builder("x@fcm");
        if (msg != null) b.addData("message", msg);
        if (img != null) b.addData("kakao_img", img);
        if (url != null) b.addData("kakao_url", url);
        // Clearing notifications first lets notified() demand exactly one, the one this push
        // created.
        nm().cancelAll();
        svc.onMessageReceived(b.build());
        return nextStarted();
    }

    /** The single notification's text and the intent it opens. */
    private static Intent notified(String text) {
        // Exactly one notification must exist; its title is the app name and its content intent is
        // read back for routing checks.
        List<Notification> all = shadowOf(nm()).getAllNotifications();
        assertEquals(1, all.size());
        Notification n = all.get(0);
        assertEquals(s(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void eachTypeSetsTextAndTargetThenShowsPopupAndNotification() {
        // Each row holds the raw message, expected text and target class suffix; for example
        // "0,7^오늘 할인" shows only the text after ^, and "1,5000" prefixes 5000 to push_msg01.
        String[][] cases = {
                {"0,7^오늘 할인", "오늘 할인", ".ui.IntroActivity"},
                {"1,5000", "5000" + s(R.string.push_msg01), ".ui.MileageActivity"},
                {"2,1", s(R.string.push_msg02), ".ui.WithdrawalActivity"},
                {"3,1", s(R.string.push_msg03), ".ui.WithdrawalActivity"},
                {"4,1", s(R.string.push_msg04), ".ui.WithdrawalActivity"},
                {"5,1", s(R.string.push_msg05), ".ui.IntroActivity"},
                {"9,1", s(R.string.push_msg06), ".ui.IntroActivity"}};
        for (String[] c : cases) {
            Intent popup = push(c[0], IMG, "http://u.example/" + c[0]);
            assertEquals(c[0], PushPopupActivity.class.getName(), popup.getComponent().getClassName());
            assertEquals(s(R.string.app_name), popup.getStringExtra("title"));
            assertEquals(c[1], popup.getStringExtra("message"));
            assertEquals(IMG, popup.getStringExtra("img"));
            assertEquals("http://u.example/" + c[0], popup.getStringExtra("url"));
            assertEquals(c[2], popup.getStringExtra("className"));
            Intent open = notified(c[1]);
            assertEquals(c[0], P + c[2], open.getComponent().getClassName());
            assertEquals("http://u.example/" + c[0], open.getStringExtra("url"));
            // Only withdrawal targets carry position 1; the others have no position extra and read
            // the default 0.
            assertEquals(c[0], c[2].contains("Withdrawal") ? 1 : 0, open.getIntExtra("position", 0));
        }
    }

    @Test
    public void emptyOrMissingMessageShowsNothing() {
        assertNull(push("", IMG, "http://u.example/"));
        assertNull(push(null, IMG, "http://u.example/"));
        // A null RemoteMessage must also be tolerated without a popup or notification.
        svc.onMessageReceived(null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(nextStarted());
        assertTrue(shadowOf(nm()).getAllNotifications().isEmpty());
    }

    @Test
    public void popupShowsPushAndConfirmOpensTargetCloseJustCloses() {
        PushPopupActivity popup = start(PushPopupActivity.class, push("3,1", IMG, "http://u.example/w"));
        assertEquals(s(R.string.app_name), ((TextView) popup.findViewById(R.id.push_title)).getText().toString());
        assertEquals(s(R.string.push_msg03), ((TextView) popup.findViewById(R.id.push_message)).getText().toString());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.push_img).getVisibility());
        popup.findViewById(R.id.push_ok_btn).performClick();
        assertTrue(popup.isFinishing());
        Intent open = nextStarted();
        assertEquals(WithdrawalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://u.example/w", open.getStringExtra("url"));
        // opened from the push, the withdrawal screen shows its history tab (seed: one withdrawal this month)
        WithdrawalActivity w = start(WithdrawalActivity.class, open);
        assertEquals(View.VISIBLE, w.findViewById(R.id.layerWithdrawList).getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.layerWithdraw).getVisibility());
        TextView cnt = w.findViewById(R.id.tvTotalCnt);
        await(() -> cnt.getText().toString().equals("1건"));

        popup = start(PushPopupActivity.class, push("1,300", null, null));
        assertEquals("300" + s(R.string.push_msg01), ((TextView) popup.findViewById(R.id.push_message)).getText().toString());
        // Without kakao_img the image view is hidden.
        assertEquals(View.GONE, popup.findViewById(R.id.push_img).getVisibility());
        popup.findViewById(R.id.push_close_btn).performClick();
        assertTrue(popup.isFinishing());
        // The close button finishes the popup without starting any screen.
        assertNull(nextStarted());
    }

    /** Opens the app from a push's notification and returns what MainActivity starts first. */
    private Intent openFromPush(String msg, String url) {
        push(msg, null, url);
        // Type 0 messages show their text after ^ ("안내" here); the type-5 pushes used here show
        // push_msg05.
        Intent main = introToMain(notified(msg.startsWith("0") ? "안내" : s(R.string.push_msg05)));
        assertEquals(url, main.getStringExtra("url"));
        // Resets the stored daeri-call value before MainActivity starts, so its first started
        // Intent is the URL route being tested.
        pref().setDaeriCall(0);
        start(MainActivity.class, main);
        return nextStarted();
    }

    @Test
    public void introFromPushHandsUrlToMainWhichRoutesIt() {
        Intent web = openFromPush("0,1^안내", "http://m.shop.example/x");
        // The shop URL opens inside the app's web screen, while the other URL below goes to an
        // external ACTION_VIEW.
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://m.shop.example/x", web.getStringExtra("webUrl"));
        Intent view = openFromPush("5,1", "https://other.example/y");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://other.example/y", view.getDataString());
        assertNull(openFromPush("0,1^안내", null)); // no url: nothing to open
    }
}
