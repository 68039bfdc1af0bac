package kr.e777.daeriya.jang1260;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import kr.e777.daeriya.jang1260.ui.BaseActivity;
import kr.e777.daeriya.jang1260.ui.IntroActivity;
import kr.e777.daeriya.jang1260.ui.MainActivity;
import kr.e777.daeriya.jang1260.util.DaeriyaSharedPrefHelper;
import kr.e777.daeriya.jang1260.util.E777SharedPreferences;
import kr.e777.daeriya.jang1260.widget.MenuView;
import stub.CompanyServer;

/**
 * Runs the app under Robolectric against a fresh stub server (stubs/) per test, with the app's
 * static state cleared as a new process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected CompanyServer server;

    @Before
    public void startServer() throws Exception {
        server = CompanyServer.start(0, Paths.get("stubs/seed.json"));
        System.setProperty("daeriya.server", server.baseUrl());
        clearStatic(E777SharedPreferences.class, "instance");
        clearStatic(DaeriyaSharedPrefHelper.class, "instance");
        clearStatic(MenuView.class, "pref");
        BaseActivity.initVO = null;
        BaseActivity.directArrayList = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds (server replies arrive on it). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static E777SharedPreferences pref() {
        return E777SharedPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The next activity the app started, across all activities. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts IntroActivity with the given intent and returns the intent it opens MainActivity with. */
    protected static Intent introToMain(Intent launch) {
        Robolectric.buildActivity(IntroActivity.class, launch).setup();
        Intent[] main = new Intent[1];
        await(() -> (main[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        return main[0];
    }

    /** The app from its start to the main screen, with a saved area unless the test wants the picker. */
    protected static MainActivity launchMain() {
        pref().setDaeriCall(0);
        Intent main = introToMain(new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class));
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
